/*
 * Two background jobs for a purchase, each turning its outcome into a WorkManager result.
 * Validation sends the receipt to the subscription repository and saves the status that comes
 * back. Acknowledgement passes the purchase token to the billing client. Neither job emits an
 * error: failures map to retry, or to failure when nothing can be retried.
 */
package unnamed

import androidx.work.ListenableWorker
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.jalvivo.rxbilling.client.RxBilling
import io.reactivex.Single
import uicomponents.common.repository.BaseSubscriptionRepository
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.utils.EmbeddedErrorException
import uicomponents.subscription.dependencies.BasePurchaseWork

/**
 * Validates a purchase's receipt with the subscription API and saves the status it ends with. A
 * refused receipt is final (FAILED); any other error is retried.
 */
class PurchaseValidationWork(private val subscriptionRepository: BaseSubscriptionRepository) : BasePurchaseWork {
    override fun process(purchaseInfo: PurchaseInfo?): Single<ListenableWorker.Result> {
        // Without purchase info there is nothing to send, so the job fails at once instead of
        // retrying.
        if (purchaseInfo == null || purchaseInfo.isEmpty()) return Single.just(ListenableWorker.Result.failure())
        return subscriptionRepository.purchaseSubscription(purchaseInfo)
            .map { status ->
                subscriptionRepository.saveLastPurchaseStatus(status)
                ListenableWorker.Result.success()
            }
            .onErrorReturn { error ->
                Logger.e(error)
                // An EmbeddedErrorException counts as a refusal: FAILED is saved and the job
                // stops. Any other error is logged and retried later without a status being saved.
                if (error is EmbeddedErrorException) {
                    subscriptionRepository.saveLastPurchaseStatus(PurchaseStatus.FAILED)
                    ListenableWorker.Result.failure()
                } else ListenableWorker.Result.retry()
            }
    }
}

/**
 * Acknowledges a purchase with the store, retrying until the store takes it.
 */
class PurchaseAcknowledgementWork(private val rxBilling: RxBilling) : BasePurchaseWork {
    override fun process(purchaseInfo: PurchaseInfo?): Single<ListenableWorker.Result> {
        // A null or empty purchase info has no token to acknowledge.
        if (purchaseInfo == null || purchaseInfo.isEmpty()) return Single.just(ListenableWorker.Result.failure())
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseInfo.purchaseToken).build()
        return rxBilling.acknowledgePurchaseRx(params)
            .toSingleDefault(ListenableWorker.Result.success())
            .onErrorReturn { error ->
                Logger.e(error)
                // Every acknowledgement error is retried, so the job ends only when the store
                // accepts the token.
                ListenableWorker.Result.retry()
            }
    }
}
