/*
 * Passes web view swipe and scroll capability callbacks straight into the matching
 * WebViewScrollState update methods, without changing the values.
 */
package com.calbevel.ink.metro.module.article.ui


class ScrollStateAdapter internal constructor(private val scrollState: WebViewScrollState) :
    WebViewScrollStateCallback {
    override fun onSwipeableChanged(swipeable: Boolean) {
        scrollState.updateSwipeable(swipeable)
    }

    override fun onScrollableChanged(scrollable: Boolean) {
        scrollState.updateScrollable(scrollable)
    }
}
