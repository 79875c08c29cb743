package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * View helpers of the crossword screen and the feed lists.
 */
object ViewUtils {

    /** Ends the pull-to-refresh spinner of a feed list. */
    @JvmStatic
    fun stopRefreshing(layout: SwipeRefreshLayout) {
        layout.isRefreshing = false
    }

    /** Lets the reader pull a feed list to refresh it. */
    @JvmStatic
    fun enableRefresh(layout: SwipeRefreshLayout) {
        layout.isEnabled = true
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        view.text = text
    }

    @JvmStatic
    fun setEnabled(view: View, isEnabled: Boolean?) {
        view.isEnabled = isEnabled == true
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Lets [view] take the touches that land on it, so they do not reach the views under it. */
    @JvmStatic
    fun setUp(view: View) {
        view.isClickable = true
    }

    /** Hides the view at once, stopping a fade that is running. */
    @JvmStatic
    fun hideImmediately(view: View) {
        view.animate().cancel()
        hide(view)
    }

    /** Widens the touch area of [view] by [extra] pixels on each side, through its parent. */
    @JvmStatic
    fun extendHitArea(view: View, extra: Int) {
        val parent = view.parent as? View ?: return
        parent.post {
            val bounds = Rect()
            view.getHitRect(bounds)
            bounds.inset(-extra, -extra)
            parent.touchDelegate = TouchDelegate(bounds, view)
        }
    }

    @JvmStatic
    fun animateBlur(view: View, alpha: Float, radius: Float, fragment: Fragment, animate: Boolean) =
        view.blur(alpha, radius, fragment, animate)
}

/** Runs [block] except in a layout editor's preview. */
inline fun View.unlessInEditMode(block: () -> Unit) {
    if (!isInEditMode) block()
}
