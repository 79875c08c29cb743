package uicomponents.common.repository

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus

/**
 * Keeps purchase and subscription state; most getters are nullable because they stay unset until a
 * purchase is made.
 */
interface BaseSubscriptionRepository {
    val currentPurchaseInfo: PurchaseInfo?

    fun setPurchaseInfo(purchaseInfo: PurchaseInfo)

    /**
     * setPurchaseStatus and saveLastPurchaseStatus are separate setters; lastPurchaseStatus emits
     * only what is saved.
     */
    fun setPurchaseStatus(status: PurchaseStatus)

    /**
     * Save a purchase status update
     */
    fun saveLastPurchaseStatus(status: PurchaseStatus)

    /**
     * get purchase status updates
     */
    fun lastPurchaseStatus(dummy: Any? = null): Flow<PurchaseStatus?>

    /**
     * Fetch sku details
     */
    suspend fun fetchSkuDetail(skuId: String): Any?

    /**
     * Access the current sku details
     */
    fun currentSkuDetail(dummy: Any? = null): Flow<*>

    /**
     * Access to the current purchase status
     */
    val purchaseStatus: PurchaseStatus?
    val purchases: Observable<*>
    val subscriptionState: Observable<*>

    /**
     * Fetch existing subscriptions.
     */
    fun fetchSubscriptions(): Single<*>

    /**
     * Fetch and restore both return Rx Singles, while refresh and upgrade are suspend functions.
     */
    fun restoreSubscriptions(
    ): Single<*>

    suspend fun refreshSubscriptions(dummy: Any?): Any?

    fun purchaseSubscription(purchaseInfo: PurchaseInfo): Single<*>

    /**
     * Returns null when no purchase info is available.
     */
    suspend fun fetchPurchaseInfo(dummy: Any?): PurchaseInfo?

    suspend fun upgradeSubscription(currentPackage: String, dummy: Any?): PurchaseInfo?
}
