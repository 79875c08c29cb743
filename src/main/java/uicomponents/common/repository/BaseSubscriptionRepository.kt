package uicomponents.common.repository

import com.android.billingclient.api.ProductDetails
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

import uicomponents.model.paywall.Package
import uicomponents.model.paywall.PriceChangeInfo
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.paywall.SubscriptionPackagesPayload

/**
 * Keeps purchase and subscription state; the purchase info stays EMPTY and the status UNKNOWN
 * until a purchase is made.
 */
interface BaseSubscriptionRepository {
    fun readLatestPurchaseInfo(): PurchaseInfo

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
    fun lastPurchaseStatus(params: Any? = null): Flow<PurchaseStatus>

    /**
     * Fetch sku details
     */
    suspend fun fetchSkuDetail(skuId: String): Package?

    /**
     * Access the current sku details
     */
    fun ownedSubscriptionsFlow(params: Any? = null): Flow<List<ProductDetails>>

    /**
     * Access to the current purchase status
     */
    fun getPurchaseStatus(): PurchaseStatus
    fun observePurchases(): Observable<PriceChangeInfo>
    fun observeSubscriptionState(): Observable<PurchaseStatus>

    /**
     * Fetch existing subscriptions.
     */
    fun fetchSubscriptions(): Single<GraphContainer<SubscriptionPackagesPayload>>

    /**
     * Fetch and restore both return Rx Singles, while refresh and upgrade are suspend functions.
     */
    fun restoreSubscriptions(
    ): Single<List<Package>>

    fun getCachedPackages(): Single<List<Package>>

    suspend fun refreshSubscriptions(params: Any? = null): List<Package>

    fun purchaseSubscription(purchaseInfo: PurchaseInfo): Single<PurchaseStatus>

    suspend fun fetchPurchaseInfo(skuId: Any? = null): GraphContainer<SubscriptionPackagesPayload>

    suspend fun upgradeSubscription(currentPackage: String, newSkuId: Any? = null): GraphContainer<SubscriptionPackagesPayload>
}
