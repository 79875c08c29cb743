/*
 * Holds an overscroll glow colour, kept as a Long, and a drawing padding, and compares them by
 * value rather than by identity.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues

class OverscrollConfig(
    val glowColor: Long = colorOf(4284900966L),
    val drawPadding: PaddingValues = PaddingValues()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OverscrollConfig

        // Colours are compared through Color2.equalValues, not by raw Long equality.
        if (!Color2.equalValues(glowColor, other.glowColor)) return false

        if (drawPadding != other.drawPadding) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from Color2.hash and folds in the padding hash with the usual 31 multiplier.
        var result = Color2.hash(glowColor)
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverscrollConfiguration(glowColor=${Color2.describe(glowColor)}, drawPadding=$drawPadding)"
    }
}
