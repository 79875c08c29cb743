package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Turns the story viewer's side-by-side pages like the faces of a cube about their shared edge; a
 * right-to-left viewer turns the other way.
 */
class HorizontalPageTransformer(private val rtl: Boolean) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val turn = if (rtl) -position else position
        page.pivotX = if (turn < 0) page.width.toFloat() else 0f
        page.pivotY = page.height / 2f
        page.rotationY = if (abs(turn) < 1) MAX_ANGLE * turn else 0f
    }

    private companion object {
        const val MAX_ANGLE = 45f
    }
}
