/*
 * Holds a set of inset sides as an Int bitmask: the four low bits encode horizontal sides for each
 * layout direction, and top and bottom have their own bits. Sets combine with plus, are tested
 * with hasAny, and print as side names.
 */
package unnamed

/**
 * A set of window inset sides, stored as bit flags.
 */
@JvmInline
value class WindowInsetsSides private constructor(private val value: Int) {

    /**
     * Union is a bitwise OR, so adding a side already present changes nothing.
     */
    operator fun plus(sides: WindowInsetsSides): WindowInsetsSides = WindowInsetsSides(value or sides.value)

    /** Returns true if any of the given sides' bits are set in this set. */
    fun hasAny(sides: WindowInsetsSides): Boolean = (value and sides.value) != 0

    override fun toString(): String = "WindowInsetsSides(" + valueToString() + ")"

    /**
     * A name is added only when all its bits are set, so value 15 prints Start+Left+End+Right
     * while 9 prints only Start.
     */
    private fun valueToString(): String {
        val builder = StringBuilder()
        if ((value and start.value) == start.value) {
            builder.appendPlus("Start")
        }
        if ((value and left.value) == left.value) {
            builder.appendPlus("Left")
        }
        if ((value and top.value) == top.value) {
            builder.appendPlus("Top")
        }
        if ((value and end.value) == end.value) {
            builder.appendPlus("End")
        }
        if ((value and right.value) == right.value) {
            builder.appendPlus("Right")
        }
        if ((value and bottom.value) == bottom.value) {
            builder.appendPlus("Bottom")
        }
        return builder.toString()
    }

    /**
     * Puts a plus only between names; an empty set prints nothing inside the parentheses.
     */
    private fun StringBuilder.appendPlus(text: String) {
        if (length > 0) {
            append('+')
        }
        append(text)
    }

    companion object {
        // Layout-direction dependent bits: start and end map to left or right depending on LTR/RTL
        val allowLeftInLtr = WindowInsetsSides(8)
        val allowRightInLtr = WindowInsetsSides(4)
        val allowLeftInRtl = WindowInsetsSides(2)
        val allowRightInRtl = WindowInsetsSides(1)
        /**
         * Start is left in LTR and right in RTL, so one value covers both directions.
         */
        private val start = allowLeftInLtr + allowRightInRtl
        private val end = allowRightInLtr + allowLeftInRtl
        val top = WindowInsetsSides(16)
        val bottom = WindowInsetsSides(32)
        private val left = allowLeftInLtr + allowLeftInRtl
        private val right = allowRightInLtr + allowRightInRtl
        private val horizontal = left + right
        private val vertical = top + bottom
    }
}
