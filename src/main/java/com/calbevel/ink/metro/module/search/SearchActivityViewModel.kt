/*
 * Decides, for a search result item, whether the user may read it and which paywall to show,
 * reporting back through caller callbacks. Both methods launch coroutines in viewModelScope that
 * keep collecting interactor flows, so callbacks can fire repeatedly until the ViewModel is
 * cleared.
 */
package com.calbevel.ink.metro.module.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import uicomponents.model.Entitlement
import uicomponents.model.feeditem.SearchFeedItemModel
import unnamed.EntitlementInteractor
import unnamed.PaywallRuleInteractor

class SearchActivityViewModel(
    val entitlementInteractor: EntitlementInteractor,
    val paywallRuleInteractor: PaywallRuleInteractor
) : ViewModel() {

    fun checkReadAccess(searchFeedItemModel: SearchFeedItemModel, isAllowedToRead: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Readable when either the user is entitled or the paywall rule grants access
            combine(
                entitlementInteractor.observeEntitlement(),
                paywallRuleInteractor.observeFreeAccess(searchFeedItemModel.id, "")
            ) { a, b -> a || b }
                    .collectLatest {
                        // Runs for each combined value, but only after both flows have emitted at
                        // least once.
                        isAllowedToRead.invoke(it)
                    }
        }
    }

    fun showPaywall(searchFeedItemModel: SearchFeedItemModel, callPaywall: (Entitlement) -> Unit) {
        viewModelScope.launch {
            paywallRuleInteractor.observeSubscriberOnly(searchFeedItemModel.id, "")
                    .collectLatest {
                        // A true emission picks METRO_SUBSCRIBER_ONLY; false picks METRO_ARTICLE.
                        callPaywall.invoke(if (it) Entitlement.METRO_SUBSCRIBER_ONLY else Entitlement.METRO_ARTICLE)
                    }
        }
    }
}
