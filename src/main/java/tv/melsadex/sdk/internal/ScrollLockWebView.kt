package tv.melsadex.sdk.internal

import android.content.Context
import android.util.Log
import android.webkit.WebView

/**
 * While locked, the page is told it sits at the top with nothing to scroll, and every path that
 * could move it vertically is pinned to lockedScrollY; horizontal movement still passes through.
 */
internal class ScrollLockWebView(context: Context) : WebView(context) {
    @Volatile
    private var scrollLocked = false

    @Volatile
    private var lockedScrollY = 0

    /**
     * When scroll is locked, tell web content the scroll position is top (offset 0, extent == range).
     */
    override fun computeVerticalScrollOffset(): Int {
        // Offset 0 together with range equal to extent makes web content see no scrollable area.
        if (scrollLocked) return 0
        return super.computeVerticalScrollOffset()
    }

    override fun computeVerticalScrollRange(): Int {
        if (scrollLocked) {
            // Report that the content fits, so there is no scrollable range
            return computeVerticalScrollExtent()
        }
        return super.computeVerticalScrollRange()
    }

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        // Passing clampedY = true reports the vertical edge as reached, so the overscroll does not
        // move the view.
        if (scrollLocked) {
            // Report a vertically clamped overscroll at the locked position
            super.onOverScrolled(scrollX, lockedScrollY, clampedX, true)
            // Only snaps back when actually displaced, avoiding a redundant scrollTo on every
            // overscroll event.
            if (this.scrollY != lockedScrollY) {
                super.scrollTo(scrollX, lockedScrollY)
            }
            return
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // super.scrollTo is used so the locked override is bypassed; the listener is not notified
        // of the rejected position.
        if (scrollLocked && t != lockedScrollY) {
            super.scrollTo(l, lockedScrollY)
            return
        }
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun scrollBy(x: Int, y: Int) {
        if (scrollLocked) {
            // Keeps horizontal movement and drops the vertical part; a pure vertical scrollBy does
            // nothing.
            if (x != 0) super.scrollBy(x, 0)
            return
        }
        super.scrollBy(x, y)
    }

    override fun scrollTo(x: Int, y: Int) {
        if (scrollLocked) {
            super.scrollTo(x, lockedScrollY)
            return
        }
        super.scrollTo(x, y)
    }

    /**
     * When locking scroll: stop any in-progress fling, then keep the current vertical position
     * fixed while locked. When unlocking: no forced scroll.
     */
    fun setScrollLocked(locked: Boolean) {
        Log.d(
            "ScrollLockableWebView",
            "setScrollLocked: locked=$locked, currentScrollY=$scrollY"
        )
        // Capture only on the unlocked-to-locked transition, so locking twice does not overwrite
        // the saved position.
        if (locked && !scrollLocked) {
            // Stop any ongoing fling
            flingScroll(0, 0)
            // Keep current position as the locked position; only intercept future scroll changes
            lockedScrollY = scrollY
        }
        // Unlocking leaves the view at lockedScrollY; scrolling resumes from there.
        scrollLocked = locked
    }
}
