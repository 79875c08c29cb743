/*
 * Names the screens' corner shapes, with default radii, and provides them through a static
 * composition local whose default is a ThemeShapes with every default.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * The shapes of the podcast screens, read through NineTheme.shapes.
 */
@Immutable
data class ThemeShapes(
    val artwork: Shape = RoundedCornerShape(12.dp),
    val thumbnail: Shape = RoundedCornerShape(4.dp),
    val image: Shape = RoundedCornerShape(8.dp),
    val card: Shape = RoundedCornerShape(8.dp),
    val button: Shape = RoundedCornerShape(8.dp),
)

object ShapeLocals {
    /**
     * Without a provider, artwork gets 12 dp corners, thumbnails 4 dp, and images, cards and
     * buttons 8 dp.
     */
    val LocalShapes = staticCompositionLocalOf { ThemeShapes() }
}
