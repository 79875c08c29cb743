/*
 * Holds four radio-button colors and picks one from the enabled and selected flags. Enabled states
 * animate toward the chosen color, while disabled states switch at once. Equality and hashing
 * cover all four colors, so two instances built from the same colors are equal.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState

class RadioColors(
    selectedColor: Color,
    unselectedColor: Color,
    disabledSelectedColor: Color,
    disabledUnselectedColor: Color,
) {
    private val selectedColor = selectedColor
    private val unselectedColor = unselectedColor
    private val disabledSelectedColor = disabledSelectedColor
    private val disabledUnselectedColor = disabledUnselectedColor

    @Composable
    fun radioColor(enabled: Boolean, selected: Boolean): State<Color> {
        // For example, enabled=false and selected=true yields disabledSelectedColor; only
        // enabled=false with selected=false reaches the else branch.
        val target =
            when {
                enabled && selected -> selectedColor
                enabled && !selected -> unselectedColor
                !enabled && selected -> disabledSelectedColor
                else -> disabledUnselectedColor
            }

        // A disabled target is wrapped in remembered state with no animation, so a disabled radio
        // shows its color without a transition.
        return if (enabled) {
            animateColorAsState(target, animationSpecFor(MotionSpecKey.DefaultEffects))
        } else {
            rememberUpdatedState(target)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is RadioColors) return false

        if (selectedColor != other.selectedColor) return false
        if (unselectedColor != other.unselectedColor) return false
        if (disabledSelectedColor != other.disabledSelectedColor) return false

        return disabledUnselectedColor == other.disabledUnselectedColor
    }

    /**
     * Mixes the same four fields that equals compares, using multiplier 31, so equal instances
     * always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = selectedColor.hashCode()
        result = 31 * result + unselectedColor.hashCode()
        result = 31 * result + disabledSelectedColor.hashCode()
        result = 31 * result + disabledUnselectedColor.hashCode()
        return result
    }
}
