package com.calbevel.ink.metro.module.article.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.paywall.interactor.BasePaywallRuleInteractor

/**
 * The article page's state beside its content (ArticleFragment's pageViewModel): whether the
 * reader may open the article (the paywall rule and meter allow it, or the reader subscribes),
 * whether it is for subscribers only, and how far down the page the reader scrolled.
 */
@HiltViewModel
class ArticlePageViewModel @Inject constructor(
    private val paywallRuleInteractor: BasePaywallRuleInteractor,
    private val entitlementInteractor: BaseEntitlementInteractor,
) : ViewModel() {

    private val _scrollDepth = MutableStateFlow(0)
    val scrollDepth: StateFlow<Int> = _scrollDepth.asStateFlow()

    private val _scrolledToBottom = MutableStateFlow(false)
    val scrolledToBottom: StateFlow<Boolean> = _scrolledToBottom.asStateFlow()

    fun hasAccess(articleId: String): Flow<Boolean> =
        combine(
            paywallRuleInteractor.flowArticleAccess(articleId),
            entitlementInteractor.isUserSubscribedUpdates()
        ) { allowed, subscribed -> allowed || subscribed }

    fun isSubscriberOnly(articleId: String): Flow<Boolean> = paywallRuleInteractor.flowArticleRule(articleId)

    fun onScrollDepthChanged(depth: Int) {
        _scrollDepth.value = depth
    }

    fun onScrolledToBottom() {
        _scrolledToBottom.value = true
    }

    /** The meter's phase on this page, from how far the reader scrolled (MeteringViewModel's phases). */
    fun transitionStates(): Flow<Any?> = scrollDepth.map { MeteringViewModel.resolveTransition(it) }.distinctUntilChanged()
}
