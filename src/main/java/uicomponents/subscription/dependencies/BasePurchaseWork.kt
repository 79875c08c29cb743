package uicomponents.subscription.dependencies

import androidx.work.ListenableWorker
import io.reactivex.Single
import uicomponents.model.paywall.PurchaseInfo

/**
 * One kind of background work on a purchase (validation or acknowledgement), run by its worker.
 */
interface BasePurchaseWork {
    fun process(purchaseInfo: PurchaseInfo?): Single<ListenableWorker.Result>
}
