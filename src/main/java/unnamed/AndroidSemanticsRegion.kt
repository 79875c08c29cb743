/*
 * Backs Compose's SemanticsRegion with an android.graphics.Region: set, intersect and difference
 * change the one platform region in place, and bounds turns its enclosing rectangle back into an
 * IntRect.
 */
package unnamed

import android.graphics.Region
import androidx.compose.ui.graphics.toComposeIntRect
import androidx.compose.ui.semantics.SemanticsRegion
import androidx.compose.ui.unit.IntRect

internal class AndroidSemanticsRegion : SemanticsRegion {
    private val region: Region = Region()

    /**
     * The cast means other must also be an AndroidSemanticsRegion. Region.op returns whether the
     * resulting region is non-empty.
     */
    override fun intersect(other: SemanticsRegion): Boolean =
        region.op((other as AndroidSemanticsRegion).region, Region.Op.INTERSECT)

    override fun difference(bounds: IntRect): Boolean =
        region.op(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom,
            Region.Op.DIFFERENCE
        )

    override fun set(bounds: IntRect) {
        region.set(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    override val bounds: IntRect
        get() = region.bounds.toComposeIntRect()

    override val isEmpty: Boolean
        get() = region.isEmpty
}
