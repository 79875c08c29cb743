/*
 * Immutable pair of float coordinates that default to zero, with one shared ZERO instance.
 */
package unnamed

class Offset2D(val x: Float = 0f, val y: Float = 0f) {
    companion object {
        @JvmField
        val ZERO = Offset2D(0f, 0f)
    }
}
