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

        // Dimensions come from packedSize through density; the size argument is not used.
        val width = with(receiver = density) {
            packedSize.width.toPx()
        }

        val height = with(receiver = density) {
            this@DownTriangleShape.packedSize.height.toPx()
        }

        // Points (w/2, 0), (0, h), (-w/2, 0): a downward triangle centred on x = 0, so half of it
        // lies left of the origin.
        trianglePath.moveTo(x = 0f, y = 0f)
        trianglePath.lineTo(x = width / 2, y = 0f)
        trianglePath.lineTo(x = 0f, y = height)
        trianglePath.lineTo(x = -width / 2, y = 0f)
        trianglePath.close()

        return Outline.Generic(path = trianglePath)
    }
}
