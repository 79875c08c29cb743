package com.calbevel.ink.metro.module.article.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import unnamed.Analytics
import unnamed.MetroErrorUtil
import unnamed.SubjectRelay

class ArticlePagerViewModel(analytics: Analytics, metroErrorUtil: MetroErrorUtil) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * A plain relay keeps no replay value, so only current subscribers see page events.
     */
    private val pageSubject = SubjectRelay.create<Any>()
    val pageEvents: Observable<Any> = pageSubject.hide()

    /**
     * The headline text is sent as the event label, so scroll events can be told apart per
     * article.
     */
    fun trackScrollLeft(headlines: String) {
        analytics.trackEvent("article page", "scroll left", headlines)
    }

    fun trackScrollRight(headlines: String) {
        analytics.trackEvent("article page", "scroll right", headlines)
    }
}
