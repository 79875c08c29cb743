/*
 * Drives a paywall screen for one subscription package read from saved state, exposing Rx streams
 * the UI observes. Subscribe results carry billing flow parameters or an error, alongside an
 * other-options flag, refresh signals and whether to show the paywall (logged out and not a
 * subscriber). A subscribe click posts an event on the flow bus, tracks analytics and, after a
 * short timer, clears the other-options flag and emits a refresh signal. startPurchase fetches the
 * current purchase info in the background, queries the package's subscription product, builds
 * billing parameters (with replacement parameters for upgrades) and publishes them on
 * subscribeEvents.
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.calbevel.ink.metro.base.viewmodel.BaseAccountViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel
import unnamed.AppSchedulers
import unnamed.BehaviorSubjectRelay
import unnamed.EntitlementInteractor
import unnamed.FlowBus
import unnamed.Logger
import unnamed.MetroErrorUtil
import unnamed.OfferTokens
import unnamed.PaywallAnalytics
import unnamed.PaywallEvent
import unnamed.RxBilling

class PaywallPackageViewModel(
    savedStateHandle: SavedStateHandle,
    sessionManager: BaseSessionManager,
    entitlementInteractor: EntitlementInteractor,
    private val flowBus: FlowBus,
    private val paywallAnalytics: PaywallAnalytics,
    private val rxBilling: RxBilling,
    metroErrorUtil: MetroErrorUtil
) : BaseAccountViewModel(sessionManager, entitlementInteractor, paywallAnalytics.analytics, metroErrorUtil) {

    /**
     * Read from the "paywall.package" key; when that key is absent a default model is built
     * instead, so the property is never null and later code reads skuId without null checks.
     */
    val selectedPackage = savedStateHandle.get<SubscriptionPackageItemModel>("paywall.package")
        ?: SubscriptionPackageItemModel("", "", null, null, null, null, "", false, null, "", "", "", "", "", "", "", null, false, "")

    /**
     * Behavior relay: each new observer first receives the latest subscribe result, so a UI that
     * resubscribes sees the last Success or Error again.
     */
    private val subscribeEventSubject =
        BehaviorSubjectRelay.create<DataResult<SubscribeEvent>>()
    val subscribeEvents: Observable<DataResult<SubscribeEvent>> = subscribeEventSubject.hide()

    /**
     * Seeded with the package's own flag so observers get a value at once; afterwards only
     * resetHasOtherOptions changes it, and only to false.
     */
    private val hasOtherOptionsSubject = BehaviorSubjectRelay.createDefault(selectedPackage.hasOtherOptions)
    val hasOtherOptions: Observable<Boolean> = hasOtherOptionsSubject.hide()

    private val refreshSignalSubject =
        BehaviorSubjectRelay.create<Unit>()
    val refreshSignals: Observable<Unit> = refreshSignalSubject.hide()

    /**
     * Emits only after both sources have emitted, then on each change; for example loggedOut true
     * with isSubscriber false gives true, while any other pair gives false.
     */
    val showPaywall: Observable<Boolean> = Observable.combineLatest(
        loggedOut,
        entitlementInteractor.isSubscriber(),
        BiFunction<Boolean, Boolean, Boolean> { isLoggedOut, isSubscriber ->
            shouldShowPaywall(
                isLoggedOut,
                isSubscriber
            )
        }
    )

    /**
     * Queries only the selected package's SUBS product and keeps the detail whose productId equals
     * skuId.
     */
    private fun getBillingFlowParams(purchaseInfo: PurchaseInfo): Single<BillingFlowParams> =
        rxBilling.queryProductDetails(
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(selectedPackage.skuId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                )
                .build()
        )
            .map { details -> details.firstOrNull { it.productId == selectedPackage.skuId } }
            .map { productDetails ->
                BillingFlowParams.newBuilder().apply {
                    // The offer token comes from OfferTokens, based on the matched product
                    // details.
                    val offerToken = OfferTokens.forProduct(productDetails)
                    setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build()
                        )
                    )
                    // Only when the interactor judges purchaseInfo an upgrade does the flow carry
                    // the old purchase token, so billing replaces that subscription rather than
                    // starting a second one.
                    if (entitlementInteractor.isUpgrade(purchaseInfo)) {
                        setSubscriptionUpdateParams(
                            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(purchaseInfo.purchaseToken)
                                // 2 = charge the prorated price
                                .setSubscriptionReplacementMode(2)
                                .build()
                        )
                    }
                }.build()
            }

    private fun shouldShowPaywall(
        isLoggedOut: Boolean,
        isSubscriber: Boolean
    ) = isLoggedOut && !isSubscriber

    // Resets the other-options state after a 300 ms delay.
    private fun scheduleRefresh() {
        // The timer emits once and completes, and doOnTerminate then runs the reset; the
        // subscription is kept in disposables with the view model's other work.
        disposables.add(
            Observable.timer(300, TimeUnit.MILLISECONDS)
                .doOnTerminate(::resetHasOtherOptions).subscribe()
        )
    }

    private fun resetHasOtherOptions() {
        // The flag is set before the signal fires, so refresh observers that read hasOtherOptions
        // already see false.
        hasOtherOptionsSubject.onNext(false)
        refreshSignalSubject.onNext(Unit)
    }

    fun onSubscribeClicked() {
        // The event is posted before the delayed reset is scheduled, and analytics is tracked
        // last.
        flowBus.post(PaywallEvent.Subscribe)
        scheduleRefresh()
        paywallAnalytics.trackSubscribeClicked(selectedPackage)
    }

    fun startPurchase() {
        // Purchase info and the product query run on the background scheduler; a failure in either
        // step reaches the error branch, which logs it and publishes DataResult.Error rather than
        // throwing.
        entitlementInteractor.getPurchaseInfo()
            .subscribeOn(AppSchedulers.background())
            .doOnSuccess { paywallAnalytics.trackPurchaseStarted(selectedPackage, it) }
            .flatMap(::getBillingFlowParams)
            .subscribe({
                subscribeEventSubject.onNext(DataResult.Success(SubscribeEvent(it)))
            }, {
                Logger.e(it)
                subscribeEventSubject.onNext(DataResult.Error(it))
            })
    }

    /**
     * Wraps the built parameters so the UI can launch the billing flow with them.
     */
    data class SubscribeEvent(val billingFlowParams: BillingFlowParams)

    fun onPaywallClosed() = paywallAnalytics.trackPaywallClosed()
}
