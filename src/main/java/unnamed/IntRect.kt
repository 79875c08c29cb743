/*
 * Integer rectangle kept as its four edges, from which width, height, emptiness, a shifted copy
 * and packed corner and center points are computed on each access.
 */
package unnamed

public data class IntRect(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    public companion object {
        public val Zero: IntRect = IntRect(0, 0, 0, 0)
    }

    public val center: Long
        get() {
            val centerX = left + width / 2
            // x goes in the high 32 bits and y in the low 32, and masking y keeps a negative y's
            // sign bits out of the x half; IntRect(0, 0, 10, 4) packs x 5 and y 2.
            return PlacementOffset.fromPackedValue((top + height / 2).toLong() and 4294967295L or (centerX.toLong() shl 32))
        }

    public val height: Int
        get() {
            return bottom - top
        }

    public val topLeft: Long
        get() {
            return PlacementOffset.fromPackedValue(top.toLong() and 4294967295L or (left.toLong() shl 32))
        }

    public val width: Int
        get() {
            return right - left
        }

    public fun isEmpty(): Boolean {
        return left >= right || top >= bottom
    }

    public fun translate(offset: Int, offset2: Int): IntRect {
        return IntRect(left + offset, top + offset2, right + offset, bottom + offset2)
    }

    public override fun toString(): String {
        return "IntRect.fromLTRB($left, $top, $right, $bottom)"
    }
}
