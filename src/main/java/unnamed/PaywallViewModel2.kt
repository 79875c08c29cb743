/*
 * Paywall screen state for a single subscription package read from saved state. Opening the
 * paywall shows loading and records a view, then after a short delay clears the other-options flag
 * and fires a subscribe event. Calling subscribe refreshes entitlements, records the selection and
 * builds Play Billing flow parameters. The result, success or error, is published through
 * purchaseInfo for the screen to launch. Login and entitlement streams are combined into one
 * purchase flag shared with the UI.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.jalvivo.rxbilling.client.RxBilling
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uicomponents.analytics.PaywallAnalytics
import uicomponents.auth.interactor.UserProfileInteractor
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.event.GlobalEvent
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel

@HiltViewModel
class PaywallViewModel2 @Inject constructor(
    savedStateHandle: SavedStateHandle,
    sessionManager: BaseSessionManager,
    entitlementInteractor: BaseEntitlementInteractor,
    userProfileInteractor: UserProfileInteractor,
    private val flowBus: EventBus,
    private val paywallAnalytics: PaywallAnalytics,
    private val rxBilling: RxBilling,
    metroErrorUtil: MetroErrorUtil,
) : BaseSubscriptionViewModel(entitlementInteractor, paywallAnalytics.analytics, metroErrorUtil) {

    /**
     * If the saved-state entry is missing, an all-empty package with promotion off is used, so
     * later code always has a non-null package even with a blank SKU.
     */
    val subscriptionPackage = savedStateHandle.get<SubscriptionPackageItemModel>("paywall.package") ?: SubscriptionPackageItemModel(
        name = "", skuId = "", promotionValid = false, promotionCode = null, promotionText = "", struckPriceText = "",
        actualPriceText = "", nonSubscriberText = "", terms = "", privacyUrl = "", conditionsUrl = "", ctaText = "",
    )

    /**
     * Stays null until subscribe finishes, then holds the latest Success or Error.
     */
    private val _purchaseInfo = MutableStateFlow<DataResult<SubscribeEvent>?>(null)
    val purchaseInfo : StateFlow<DataResult<SubscribeEvent>?> = _purchaseInfo.asStateFlow()

    /**
     * Starts from the package's value and is forced to false by the delayed step after the paywall
     * opens.
     */
    private val _hasOtherOptions = MutableStateFlow(subscriptionPackage.hasOtherOptions)
    val hasOtherOptions : StateFlow<Boolean?> = _hasOtherOptions.asStateFlow()

    /**
     * No replay or buffer is configured, so an emit made while nothing is collecting is dropped.
     */
    private val _subscribeEvents = MutableSharedFlow<Unit>()
    val subscribeEvents : SharedFlow<Unit> = _subscribeEvents.asSharedFlow()

    /**
     * True only when the user is neither logged in nor subscribed. It starts as false, and the
     * upstream stays active for five seconds after the last collector leaves.
     */
    private val isPurchaseBlocked: StateFlow<Boolean> = combine(
        userProfileInteractor.isLoggedIn(),
        entitlementState
    ) { isLoggedIn, isSubscribed ->
        !isLoggedIn && !isSubscribed
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    fun canSubscribe(): StateFlow<Boolean> = isPurchaseBlocked

    fun onClose() {
        paywallAnalytics.trackPaywallClosed()
    }

    /**
     * Only posts the show-loading event; the delayed step that follows does not post any matching
     * hide event.
     */
    fun onPaywallOpened() {
        flowBus.post(GlobalEvent.ShowLoadingEvent)
        hideLoadingAfterDelay()
        paywallAnalytics.trackPackageViewed(subscriptionPackage)
    }

    /**
     * Runs in viewModelScope. Any exception, including a missing product from
     * buildBillingFlowParams, is reported and emitted as DataResult.Error instead of being thrown
     * to the caller.
     */
    fun subscribe() {
        viewModelScope.launch {
            try {
                // The refresh runs on the IO dispatcher. Its PurchaseInfo feeds both the analytics
                // call and the replace-subscription decision.
                val response = withContext(Dispatchers.IO) { entitlementInteractor.refreshEntitlements(null) }
                paywallAnalytics.trackPackageSelected(subscriptionPackage, response)
                val billingFlowParams = buildBillingFlowParams(response)
                _purchaseInfo.emit(DataResult.Success(SubscribeEvent(billingFlowParams)))
            } catch (e: Exception) {
                ErrorReporting.ErrorReporter.logException(e, "Error during subscription flow")
                _purchaseInfo.emit(DataResult.Error(e))
            }
        }
    }

    private fun hideLoadingAfterDelay() {
        viewModelScope.launch {
            delay(HIDE_LOADING_DELAY_MILLIS)
            _hasOtherOptions.value = false
            _subscribeEvents.emit(Unit)
        }
    }

    /**
     * Queries product details for the package SKU as a subscription. It attaches that product and
     * its offer token to the flow parameters, and adds update parameters when a subscription is
     * already held.
     */
    private suspend fun buildBillingFlowParams(purchaseInfo: PurchaseInfo): BillingFlowParams {
        // 1) Prepare Product queries
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(subscriptionPackage.skuId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        // 2) Execute Product Query to obtain ProductDetails
        val queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        // The results are filtered by product ID, so only details that match the package SKU are
        // used.
        val productDetails = rxBilling.queryProductDetails(queryParams).find { it.productId == subscriptionPackage.skuId }
        // Throws IllegalStateException when nothing matches, for example with the empty fallback
        // SKU, and subscribe turns that into an Error result.
        checkNotNull(productDetails) { "Product details not found for SKU: ${subscriptionPackage.skuId}" }

        return BillingFlowParams.newBuilder().apply {
            val offerToken = ProductDetailsUtils.getOfferToken(productDetails)
            setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build()))

            // Replace the current subscription when the user already has one
            if (entitlementInteractor.isSubscribed(purchaseInfo)) {
                // The old purchase token comes from the refreshed entitlements, so the new
                // purchase replaces that specific subscription.
                val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(purchaseInfo.purchaseToken)
                    .setSubscriptionReplacementMode(2)
                    .build()
                setSubscriptionUpdateParams(updateParams)
            }
        }.build()
    }

    /**
     * Carries the ready-built parameters so the UI can launch the billing flow.
     */
    data class SubscribeEvent(val billingFlowParams: BillingFlowParams)

    companion object {
        /**
         * Delay in milliseconds before the post-open step runs.
         */
        private const val HIDE_LOADING_DELAY_MILLIS = 300L
    }
}
