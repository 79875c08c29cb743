/*
 * Keeps its own copy of the current position. moveNext and movePrevious change this copy, and a
 * page change listener updates it whenever the pager selects a page. When scrolling reports idle,
 * the listener can jump without animation from the first page to the last or from the last to the
 * first.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that wraps around from the last page to the first and from the first page to the last.
 * Touch swiping is disabled; pages are changed through [moveNext] and [movePrevious].
 */
class CircularViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    initialScrollState: Int = SCROLL_STATE_IDLE,
    initialCurrentPosition: Int = 0
) : ViewPager(context, attrs) {

    /**
     * Never set to true in this class, so both touch overrides short-circuit and never pass events
     * on to ViewPager.
     */
    private var swipeEnabled = false
    /**
     * Holds the state from the previous onPageScrollStateChanged call until that call finishes.
     */
    private var scrollState: Int = initialScrollState
    private var currentPosition: Int = initialCurrentPosition

    init {
        addOnPageChangeListener(PageChangeListener())
    }

    /**
     * Throws IllegalStateException if no adapter is set; with 5 pages it returns 4.
     */
    private fun computeLastIndex(): Int = checkNotNull(adapter).count - 1

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return swipeEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return swipeEnabled && super.onTouchEvent(event)
    }

    fun moveNext() {
        // With 3 pages, repeated calls go 0, 1, 2, then back to 0.
        currentPosition = if (currentPosition == computeLastIndex()) 0 else currentPosition + 1
        setCurrentItem(currentPosition)
    }

    fun movePrevious() {
        currentPosition = if (currentPosition == 0) computeLastIndex() else currentPosition - 1
        setCurrentItem(currentPosition)
    }

    private inner class PageChangeListener : OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            this@CircularViewPager.currentPosition = position
        }

        private fun handleScrollState(state: Int) {
            if (state == SCROLL_STATE_IDLE) {
                wrapIfIdle()
            }
        }

        /**
         * handleScrollState runs before scrollState is updated, so isScrolling sees the previous
         * state: a change from SETTLING to IDLE does not wrap, while IDLE reported after DRAGGING
         * or IDLE does.
         */
        override fun onPageScrollStateChanged(state: Int) {
            handleScrollState(state)
            this@CircularViewPager.scrollState = state
        }

        private fun wrapToEdge() {
            val lastIndex = computeLastIndex()

            // There is no else branch, so middle positions are left alone; with a single page,
            // lastIndex is 0 and the first branch applies.
            when (this@CircularViewPager.currentPosition) {
                // false turns off the animation, so the jump between ends is not shown as a scroll
                // across every page.
                0 -> setCurrentItem(lastIndex, false)
                lastIndex -> setCurrentItem(0, false)
            }
        }

        private fun isScrolling(): Boolean = scrollState == SCROLL_STATE_SETTLING

        private fun wrapIfIdle() {
            if (!isScrolling()) wrapToEdge()
        }
    }
}
