/*
 * Builds a platform drag shadow from a Compose DrawScope lambda: the shadow's pixel size comes
 * from size, the touch point sits at its center, and onDrawShadow runs the lambda on the shadow
 * canvas with the given density.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas as ComposeCanvas
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class DragShadowBuilder(
    private val density: Density,
    private val size: Size,
    private val block: DrawScope.() -> Unit
) : View.DragShadowBuilder() {

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        // Converting to dp and back with roundToPx rounds each side to whole pixels: width 150.4
        // at density 2 gives 75.2 dp, then 150 px.
        outShadowSize.set(
            with(density) { size.width.toDp().roundToPx() },
            with(density) { size.height.toDp().roundToPx() }
        )
        // Integer division, so a side of 151 puts the touch point at 75.
        outShadowTouchPoint.set(
            outShadowSize.x / 2,
            outShadowSize.y / 2
        )
    }

    override fun onDrawShadow(canvas: Canvas) {
        val drawContext = CanvasDrawScope()
        val composeCanvas = ComposeCanvas(canvas)

        val info = drawContext.drawParams
        val prevDensity = info.density
        val prevLayout = info.layoutDirection
        val prevCanvas = info.canvas
        val prevSize = info.size

        // A fresh CanvasDrawScope is aimed at the shadow canvas with left-to-right layout; save
        // and restore stop any transform or clip from the lambda staying on the canvas, and the
        // earlier params are put back afterwards.
        drawContext.drawParams.let {
            it.density = density
            it.layoutDirection = LayoutDirection.Ltr
            it.canvas = composeCanvas
            it.size = size
        }
        composeCanvas.save()
        drawContext.block()
        composeCanvas.restore()
        drawContext.drawParams.let {
            it.density = prevDensity
            it.layoutDirection = prevLayout
            it.canvas = prevCanvas
            it.size = prevSize
        }
    }
}
