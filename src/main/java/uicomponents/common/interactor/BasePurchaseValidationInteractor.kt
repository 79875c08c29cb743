package uicomponents.common.interactor

import io.reactivex.Completable

import kotlinx.coroutines.flow.Flow

import uicomponents.model.paywall.PurchaseStatus

/**
 * Purchase validation comes in two forms: suspend functions that run it, and flows that report
 * results.
 */
interface BasePurchaseValidationInteractor {
    /**
     * Validate the purchase
     */
     suspend fun validatePurchase(
        dummy: Any?
    )

    /**
     * Revalidate the purchase
     */
    suspend fun revalidatePurchase(
        dummy: Any?
    )

    /**
     * Acknowledge the purchase
     **/
    fun acknowledgePurchase(): Completable

    /**
     * Observe purchase status updates .
     */
    fun purchaseStatus(dummy: Any? = null): Flow<PurchaseStatus?>

    /**
     * Observe purchase validation updates.
     */
     fun validatePurchaseUpdates(dummy: Any?): Flow<Boolean?>
}
