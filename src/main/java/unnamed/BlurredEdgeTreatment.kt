/*
 * Wraps an optional Shape, with a shared rectangle-shaped instance and a private null-shaped
 * instance in its companion.
 */
package unnamed

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

@JvmInline
value class BlurredEdgeTreatment(val shape: Shape?) {

    companion object {

        val defaultShape = BlurredEdgeTreatment(RectangleShape)

        private val noShape = BlurredEdgeTreatment(null)
    }
}
