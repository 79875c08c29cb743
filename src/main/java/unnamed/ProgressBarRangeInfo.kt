/*
 * Holds a progress value, its range and its step count, with value equality over all three and a
 * shared zero instance.
 */
package unnamed

import kotlin.ranges.ClosedFloatingPointRange

// Progress value within a range, with an optional number of steps
class ProgressBarRangeInfo(
    val current: Float,
    val range: ClosedFloatingPointRange<Float>,
    val steps: Int = 0
) {

    companion object {
        /**
         * Zero progress in the degenerate range 0..0 with zero steps; getZero returns this same
         * instance each time.
         */
        private val ZERO = ProgressBarRangeInfo(0f, 0f..0f)
        fun getZero() = ZERO
    }

    init {
        // Rejected because equals compares floats directly, so a NaN current would never equal a
        // copy of itself.
        require(!current.isNaN()) { "current must not be NaN" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBarRangeInfo) return false

        if (current != other.current) return false
        if (range != other.range) return false
        return steps == other.steps
    }

    override fun hashCode(): Int {
        var result = current.hashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + steps
        return result
    }

    override fun toString(): String {
        return "ProgressBarRangeInfo(current=$current, range=$range, steps=$steps)"
    }

}
