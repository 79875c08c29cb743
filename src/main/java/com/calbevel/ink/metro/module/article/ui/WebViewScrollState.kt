package com.calbevel.ink.metro.module.article.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Where an embedded web view takes a gesture for itself: while it is not swipeable the article
 * pager does not page, and while it is not scrollable the article list does not take the gesture
 * from it.
 */
class WebViewScrollState(
    private val recyclerView: RecyclerView,
    private val pager: ArticleViewPager?
) : RecyclerView.SimpleOnItemTouchListener() {

    private var scrollable = true

    fun updateSwipeable(swipeable: Boolean) {
        pager?.setPagerSwipeable(swipeable)
    }

    fun updateScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (!scrollable) recyclerView.requestDisallowInterceptTouchEvent(true)
        return false
    }
}
