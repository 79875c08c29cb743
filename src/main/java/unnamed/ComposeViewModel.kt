/*
 * Turns a search item's entitlement and paywall rule into callback results. checkReadAccess
 * combines the user's entitlement with the article's rule state and reports whether either allows
 * reading. checkPaywall maps the article's paywall flag to the entitlement the paywall should ask
 * for. Both collect in viewModelScope, so callbacks go on firing until the view model is cleared,
 * and each call starts another collection beside any earlier ones.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.model.Entitlement
import uicomponents.model.feeditem.SearchFeedItemModel
import uicomponents.paywall.interactor.BasePaywallRuleInteractor

@HiltViewModel
class ComposeViewModel @Inject constructor(

	private val entitlementInteractor: BaseEntitlementInteractor,

	private val paywallRuleInteractor: BasePaywallRuleInteractor) : ViewModel(){

	fun getEntitlementInteractor(): BaseEntitlementInteractor {
        return entitlementInteractor
    }

	fun getPaywallRuleInteractor(): BasePaywallRuleInteractor {
        return paywallRuleInteractor
    }

	fun checkReadAccess(searchFeedItemModel: SearchFeedItemModel, isAllowedToRead: (Boolean) -> Unit){
        viewModelScope.launch {
            // combine waits until both flows have emitted once. After that it emits again whenever
            // either flow emits, always pairing the latest values.
            combine(
                // The interactor's updates replay nothing: the state as it is now comes first.
                entitlementInteractor.entitlementFlow().onStart { emit(entitlementInteractor.isEntitled()) },
                paywallRuleInteractor.flowArticleRuleState(searchFeedItemModel.id, "")
            ){entitlement, paywallRule -> entitlement || paywallRule}
                .collectLatest {
                    // For example, when the user is not entitled but the rule state is true, the
                    // callback receives true.
                    isAllowedToRead(it)
                }
        }
    }

	fun checkPaywall(searchFeedItemModel: SearchFeedItemModel, callPaywall: (Entitlement?) -> Unit){
        viewModelScope.launch {
            paywallRuleInteractor.flowArticleRule(searchFeedItemModel.id, "")
                .collectLatest{ isPaywallEnabled ->
                    val entitlement = if (isPaywallEnabled) Entitlement.METRO_SUBSCRIBER_ONLY else Entitlement.METRO_ARTICLE
                    // A true flag asks for METRO_SUBSCRIBER_ONLY and false asks for METRO_ARTICLE,
                    // so the callback is never given null.
                    callPaywall(entitlement)
                }
        }
    }
}
