/*
 * Extensions on p97 that test, cast or reduce the result of K0(), which is either bed or p65, to a
 * bed.
 */
package unnamed

fun p97.asFlexibleType(): p65 = this.K0() as p65

fun p97.isFlexible(): Boolean = this.K0() is p65

fun p97.lowerIfFlexible(): bed = when (val type = this.K0()) {
    is bed -> type
    is p65 -> type.P0()
}

fun p97.upperIfFlexible(): bed = when (val type = this.K0()) {
    is bed -> type
    is p65 -> type.Q0()
}
