/*
 * Reports swipes between pages of the article pager to analytics. It sends the given headlines
 * string as the label of a scroll-left or scroll-right event under the article page category. It
 * also exposes a read-only page event stream.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import javax.inject.Inject
import uicomponents.common.dependencies.MetroErrorUtil
import unnamed.Analytics

@HiltViewModel
class ArticlePagerViewModel @Inject constructor(analytics: Analytics, metroErrorUtil: MetroErrorUtil) : BaseViewModel(analytics, metroErrorUtil) {

    // BaseViewModel holds the analytics as the app's base interface; the screens' forms are on Analytics
    private val screenAnalytics = analytics

    /**
     * A PublishRelay never terminates and does not replay, so only observers subscribed at
     * emission time receive a page event.
     */
    private val pageSubject = PublishRelay.create<Any>()
    val pageEvents: Observable<Any> = pageSubject.hide()

    fun trackScrollLeft(headlines: String) {
        screenAnalytics.trackEvent("article page", "scroll left", headlines)
    }

    fun trackScrollRight(headlines: String) {
        screenAnalytics.trackEvent("article page", "scroll right", headlines)
    }
}
