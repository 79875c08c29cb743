/*
 * A ripple that is masked by a white layer when bounded and projects beyond its bounds when
 * unbounded. getDirtyBounds raises the projected flag only around the superclass call, so
 * isProjected reports projection only while dirty bounds are computed. Color and radius setters
 * skip platform calls when the value is unchanged.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build

internal class ProjectedRippleDrawable(
    private val bounded: Boolean
) : RippleDrawable(
    ColorStateList.valueOf(Color.BLACK),
    null,
    if (bounded) ColorDrawable(Color.WHITE) else null
) {

    private var radius: Int? = null
    private var rippleColor: DensityValue? = null
    private var projected = false

    override fun getDirtyBounds(): Rect {
        if (!bounded) {
            // Lets the superclass compute bounds as if projected, for unbounded ripples only.
            projected = true
        }
        val rect = super.getDirtyBounds()
        projected = false
        return rect
    }

    override fun isProjected(): Boolean {
        return projected
    }

    fun setRippleColor(color: DensityValue, rippleBoost: Float) {
        val newColor = adjustColor(color, rippleBoost)
        // Compares the adjusted color, so repeating the same input does not call setColor again.
        if (rippleColor == null || rippleColor != newColor) {
            rippleColor = newColor
            setColor(ColorStateList.valueOf(newColor.toArgb()))
        }
    }

    private fun adjustColor(color: DensityValue, rippleBoost: Float): DensityValue {
        // Below API 28 the boost is doubled, then capped at 1: 0.6 becomes 1.2, then 1.
        val currentRippleBoost = rippleBoost * if (Build.VERSION.SDK_INT < 28) 2f else 1f
        return color.copy(currentRippleBoost.coerceAtMost(1f))
    }

    fun updateRadius(radius: Int) {
        // Same unchanged-value check as for the color.
        if (this.radius == null || this.radius != radius) {
            this.radius = radius
            RippleRadiusHelper.applyRadius(this, radius)
        }
    }

    private object RippleRadiusHelper {
        fun applyRadius(drawable: RippleDrawable, radius: Int) {
            drawable.setRadius(radius)
        }
    }
}
