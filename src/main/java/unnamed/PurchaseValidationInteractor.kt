package unnamed

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.jalvivo.rxbilling.client.RxBilling
import io.reactivex.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import uicomponents.common.interactor.BasePurchaseValidationInteractor
import uicomponents.common.repository.BaseSubscriptionRepository
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus

/**
 * Hands each purchase the store reports to background validation (and acknowledgement), and keeps
 * the purchase it validates as the latest purchase info.
 */
class PurchaseValidationInteractor(
    private val rxBilling: RxBilling,
    private val subscriptionRepository: BaseSubscriptionRepository,
    private val purchaseScheduler: PurchaseScheduler,
) : BasePurchaseValidationInteractor {

    private fun schedule(purchase: Purchase) {
        val info = PurchaseInfo(purchase.products.first(), purchase.purchaseToken)
        subscriptionRepository.setPurchaseInfo(info)
        subscriptionRepository.setPurchaseStatus(PurchaseStatus.UNKNOWN)
        purchaseScheduler.enqueueWork(info, "purchase_validation")
        if (!purchase.isAcknowledged) purchaseScheduler.enqueueWork(info, "purchase_acknowledgement")
    }

    /**
     * Follows the billing flows for as long as its caller runs: each purchased item is validated.
     * A flow that ends without a purchase saves FAILED, and the next flow is followed.
     */
    override suspend fun validatePurchase(dummy: Any?) {
        rxBilling.observeUpdates()
            .doOnNext { purchases ->
                purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach(::schedule)
            }
            .doOnError { subscriptionRepository.saveLastPurchaseStatus(PurchaseStatus.FAILED) }
            .retry()
            .ignoreElements()
            .await()
    }

    /** Validates again the latest purchase that the store holds (restore). */
    override suspend fun revalidatePurchase(dummy: Any?) {
        rxBilling.queryPurchasesRx(BillingClient.SkuType.SUBS).await()
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .maxByOrNull { it.purchaseTime }
            ?.let(::schedule)
    }

    override fun acknowledgePurchase(): Completable {
        val info = subscriptionRepository.readLatestPurchaseInfo()
        if (info.isEmpty()) return Completable.complete()
        return rxBilling.acknowledgePurchaseRx(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(info.purchaseToken).build()
        )
    }

    override fun purchaseStatus(dummy: Any?): Flow<PurchaseStatus?> = subscriptionRepository.lastPurchaseStatus()

    override fun validatePurchaseUpdates(dummy: Any?): Flow<Boolean?> =
        subscriptionRepository.observeSubscriptionState().asFlow().map { it == PurchaseStatus.SUCCESS }
}
