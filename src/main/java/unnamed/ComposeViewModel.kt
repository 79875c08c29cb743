package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import uicomponents.model.Entitlement
import uicomponents.model.feeditem.SearchFeedItemModel
import uicomponents.paywall.interactor.BasePaywallRuleInteractor

/** The Compose screens' paywall checks of a search result: whether the reader may open it, and the entitlement its paywall offers. */
@HiltViewModel
class ComposeViewModel @Inject constructor(
    private val paywallRuleInteractor: BasePaywallRuleInteractor,
) : ViewModel() {

    fun checkSearchItemAccess(item: SearchFeedItemModel, onResult: (Boolean) -> Unit) {
        viewModelScope.launch { onResult(paywallRuleInteractor.flowArticleAccess(item.id).first()) }
    }

    /** As the article screen picks it: subscriber-only articles ask for the subscriber entitlement. */
    fun checkEntitlement(item: SearchFeedItemModel, onResult: (Entitlement) -> Unit) {
        viewModelScope.launch {
            val subscriberOnly = paywallRuleInteractor.flowArticleRule(item.id).first()
            onResult(if (subscriberOnly) Entitlement.METRO_SUBSCRIBER_ONLY else Entitlement.METRO_ARTICLE)
        }
    }
}
