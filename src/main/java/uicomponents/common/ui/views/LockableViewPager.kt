/*
 * ViewPager whose swiping can be switched off. onInterceptTouchEvent chooses the mode from
 * pagingEnabled and allChildrenEnabled. When paging is off, the pager either lets every touch
 * through to the pages, or steals only ACTION_UP events that land outside every visible locked
 * view on the current page. onTouchEvent consumes nothing while paging is off, so drags never move
 * pages.
 */
package uicomponents.common.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

class LockableViewPager : ViewPager {

    private var pagingEnabled = true
    private var allChildrenEnabled = false

    /**
     * While this set is empty, every ACTION_UP counts as outside and is intercepted when the pager
     * is locked and allChildrenEnabled is false.
     */
    private val lockedViewIds: MutableSet<Int> = mutableSetOf()




    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun getCurrentPage(): View? {
        // Returns the first child, in child order, that has any visible area on screen.
        children.forEach { child ->
            val rect = Rect()
            if (child.getGlobalVisibleRect(rect)) {
                return child
            }
        }
        return null
    }

    private fun isTouchOutsideLockedViews(event: MotionEvent?): Boolean {
        // Only the release is tested; DOWN and MOVE return false, so children keep receiving the
        // gesture.
        if (event?.action == MotionEvent.ACTION_UP) {
            lockedViewIds.forEach { viewId ->
                val lockedView = getCurrentPage()?.findViewById<View>(viewId)
                lockedView?.let {
                    val rect = Rect()
                    if (it.visibility == View.VISIBLE && it.getGlobalVisibleRect(rect)) {
                        // The raw event position is compared with the view's global visible rect;
                        // a release at (120, 400) inside rect (100, 380)-(200, 450) returns false,
                        // so the child keeps the event.
                        if (rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            return false
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev)
        } else {
            if (allChildrenEnabled) {
                // Returning false lets every touch reach the page's children.
                return false
            } else {
                return isTouchOutsideLockedViews(ev)
            }
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (pagingEnabled) {
            super.onTouchEvent(ev)
        } else {
            // Returning false while locked means the pager never handles drags, so pages cannot be
            // swiped.
            false
        }
    }

    fun setAllChildrenEnabled(allChildrenEnabled: Boolean) {
        this.allChildrenEnabled = allChildrenEnabled
    }

    fun setPagingEnabled(pagingEnabled: Boolean) {
        this.pagingEnabled = pagingEnabled
    }
}
