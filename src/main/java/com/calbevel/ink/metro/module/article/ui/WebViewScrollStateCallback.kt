/*
 * Callback for reporting whether web content can currently be swiped or scrolled.
 */
package com.calbevel.ink.metro.module.article.ui

public interface WebViewScrollStateCallback {
    public fun onSwipeableChanged(swipeable: Boolean): Unit

    public fun onScrollableChanged(scrollable: Boolean): Unit
}
