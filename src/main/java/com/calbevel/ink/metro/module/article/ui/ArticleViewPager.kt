/*
 * Tracks the velocity of each intercepted touch gesture so that a pager with swiping turned off
 * can turn it back on partway through a gesture after a fast horizontal fling. The tracker is
 * created lazily, receives every intercepted event and is recycled when the gesture ends or is
 * cancelled.
 */
package com.calbevel.ink.metro.module.article.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * ViewPager whose page swiping can be switched off. While it is off, a horizontal
 * movement faster than [swipeVelocityThreshold] switches it back on. Every new
 * gesture starts with swiping enabled.
 */
class ArticleViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var velocityTracker: VelocityTracker? = null
    private var swipeEnabled = true
    private val swipeVelocityThreshold = 4000

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                setPagerSwipeable(true)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                velocityTracker?.recycle()
                velocityTracker = null
            }
            MotionEvent.ACTION_MOVE -> {
                if (!swipeEnabled) {
                    // A unit of 1000 gives pixels per second; for example, an xVelocity of -4500
                    // has magnitude 4500, which is above 4000 and re-enables swiping, while 3000
                    // leaves it off.
                    velocityTracker?.computeCurrentVelocity(1000)
                    val xVelocity = velocityTracker?.xVelocity ?: 0.0f
                    setPagerSwipeable(abs(xVelocity) > swipeVelocityThreshold)
                }
            }
        }
        // While swiping is off, ViewPager's own interception is skipped, so the event goes on to
        // the child views.
        return swipeEnabled && super.onInterceptTouchEvent(event)
    }

    fun setPagerSwipeable(swipeable: Boolean) {
        swipeEnabled = swipeable
    }
}
