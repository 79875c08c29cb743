/*
 * Holds four optional values, each null by default, and compares and hashes instances by all four
 * values in declaration order.
 */
package unnamed

import androidx.compose.ui.text.v

class FourTextValues(
    val first: v? = null,
    val second: v? = null,
    val third: v? = null,
    val fourth: v? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FourTextValues) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        if (fourth != other.fourth) return false
        return true
    }

    /**
     * Null fields add 0 and each step multiplies by 31, so swapping two values usually changes the
     * hash.
     */
    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        result = 31 * result + (fourth?.hashCode() ?: 0)
        return result
    }
}
