/*
 * Wraps Indicator's default-style drawing as a three-argument function value, so it fits wherever
 * such a drawing lambda is expected.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws the indicator with the default style of [Indicator].
 */
internal object IndicatorDrawer : (DrawScope, DimensionValue, DensityValue) -> Unit {

    fun drawSurface(surface: DrawScope, dimension: DimensionValue, density: DensityValue) {
        Indicator.draw(surface, dimension, Indicator.defaultStyle(), density)
    }

    /**
     * Forwards the positional arguments to drawSurface in the same order.
     */
    override fun invoke(p1: DrawScope, p2: DimensionValue, p3: DensityValue) {
        drawSurface(surface = p1, dimension = p2, density = p3)
    }
}
