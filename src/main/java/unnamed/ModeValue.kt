/*
 * Inline wrapper over Int; the private constructor permits only the three constants below.
 */
package unnamed

@kotlin.jvm.JvmInline
value class ModeValue private constructor(@Suppress("unused") private val value: Int) {
    companion object {
        val First = ModeValue(0)

        val Second = ModeValue(1)

        val Third = ModeValue(2)
    }
}
