/*
 * Wraps an Int as a kind tag with named constants for values 0 through 3.
 */
package unnamed

@JvmInline
value class ItemKind(val value: Int) {
    companion object {
        val First = ItemKind(0)
        val Second = ItemKind(1)
        private val Third = ItemKind(2)
        val Fourth = ItemKind(3)
    }
}
