/*
 * Provides a Compose Shape whose outline is a downward-pointing triangle, built as a Path in
 * createOutline from a DpSize given at construction.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection

internal class DownTriangleShape(private val packedSize: DpSize) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val trianglePath = Path()

        // Width and height come from packedSize converted to pixels with the given density. The
        // size argument plays no part, so the triangle keeps its dp size whatever bounds it is
        // drawn in.
        val width = with(receiver = density) {
            packedSize.width.toPx()
        }

        val height = with(receiver = density) {
            this@DownTriangleShape.packedSize.height.toPx()
        }

        // Points (0, 0), (w, 0), (w/2, h): a downward triangle centred on x = w/2, lying wholly
        // within the bounds.
        trianglePath.moveTo(x = 0f, y = 0f)
        // This vertex lies on the top edge between the two corners, so it does not change the
        // outline.
        trianglePath.lineTo(x = width / 2, y = 0f)
        trianglePath.lineTo(x = width, y = 0f)
        trianglePath.lineTo(x = width / 2, y = height)
        trianglePath.close()

        return Outline.Generic(path = trianglePath)
    }
}
