/*
 * Loads subscription packages from a GraphQL API, caches each response in shared preferences and
 * falls back to that cache on failure. It also verifies Google Play receipts by polling for a
 * verification result, and publishes purchase status and price-change info through behavior
 * subjects. The status subject starts from the persisted value; saveLastPurchaseStatus stores a
 * status and then pushes it. Each emitted status makes the billing client query owned
 * subscriptions again. The suspend wrappers switch to ioDispatcher and await the Rx singles.
 */
package uicomponents.subscription.repository

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.jalvivo.rxbilling.client.RxBilling
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import uicomponents.common.repository.BaseSubscriptionRepository
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.paywall.GooglePlayVerifyResultStatus
import uicomponents.model.paywall.Package
import uicomponents.model.paywall.PriceChangeInfo
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.paywall.SubscriptionPackagesPayload
import uicomponents.model.utils.EmbeddedErrorException
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class SubscriptionRepository constructor(
    private val api: Api,
    private val queryBuilder: QueryBuilder,
    private val environment: Environment,
    private val persister: SharedPrefObjectPersister,
    private val context: Context,
    private val rxBilling: RxBilling,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseSubscriptionRepository {

    /**
     * Seeded at construction from the persisted status, so every subscriber gets a current value
     * at once, even before anything calls setPurchaseStatus.
     */
    private val statusSubject: BehaviorSubject<PurchaseStatus> = BehaviorSubject.createDefault(
        getPurchaseStatus()
    )

    /**
     * Exposed through hide() so callers can only observe; pushes go through setPurchaseStatus or
     * saveLastPurchaseStatus.
     */
    private val statusObservable = statusSubject.hide()

    /**
     * Starts with a default PriceChangeInfo and changes only when a receipt verification ends in a
     * non-pending status.
     */
    private val priceChangeSubject: BehaviorSubject<PriceChangeInfo> = BehaviorSubject.createDefault(
        PriceChangeInfo()
    )

    //<editor-fold desc="Subscription Fetching">

    override fun fetchSubscriptions(): Single<GraphContainer<SubscriptionPackagesPayload>> {
        return getPackages(null)
    }

    override fun observePurchases(): Observable<PriceChangeInfo> {
        return priceChangeSubject.hide()
    }

    override fun restoreSubscriptions(): Single<List<Package>> {
        // Uses the unkeyed fetch, so on a network failure this may return the packages cached
        // under "subscriptionPackages".
        return fetchSubscriptions().map { it.data!!.subscriptionPackagesByChannel.packages }
    }

    fun getPackagesFor(currentPackage: String): Single<GraphContainer<SubscriptionPackagesPayload>> {
        return getPackages(currentPackage)
    }

    fun getPackages(skuId: String?): Single<GraphContainer<SubscriptionPackagesPayload>> {
        return api.getSubscriptionPackages(
            environment.getGraphQLEndpoint(),
            queryBuilder.subscriptionPackagesQuery(skuId)
        )
            .map {
                // checkNoError runs before saving, so a response carrying an embedded error is
                // never cached. Anything thrown here reaches onErrorResumeNext just like a network
                // failure.
                it.data!!.checkNoError()
                persister.saveObject(cacheKey(skuId), it)
                return@map it
            }
            .onErrorResumeNext { error ->
                Timber.e(error)
                // Fall back to the last cached response for this key
                if (persister.hasKey(cacheKey(skuId))) {
                    // A failed request still succeeds if an earlier response was cached under the
                    // same sku-derived key; otherwise the original error is passed on.
                    persister.readObjectSingleOrError<GraphContainer<SubscriptionPackagesPayload>>(
                        cacheKey(skuId)
                    )
                } else {
                    Single.error(error)
                }
            }
    }

    override fun setPurchaseStatus(status: PurchaseStatus) {
        statusSubject.onNext(status)
    }

    /**
     * Persists first, then emits, so a later getPurchaseStatus call agrees with what observers
     * saw.
     */
    override fun saveLastPurchaseStatus(status: PurchaseStatus) {
        persister.saveEnum("purchaseStatus", status)
        setPurchaseStatus(status)
    }

    override fun observeSubscriptionState(): Observable<PurchaseStatus> {
        return statusObservable
    }

    override fun purchaseSubscription(purchaseInfo: PurchaseInfo): Single<PurchaseStatus> {
        val endpoint = environment.getGraphQLEndpoint()
        // Counts polls for this call only; each purchaseSubscription call starts again from zero.
        val atomicInteger = AtomicInteger(0)
        return api.validateReceipt(
            endpoint,
            queryBuilder.validateReceiptQuery(
                context.packageName,
                purchaseInfo.skuId,
                purchaseInfo.purchaseToken
            )
        ).flatMap {
            it.data!!.googlePlayReceiptVerify.checkNoError()
            // retryWhen wraps only this result query, so a failed initial validateReceipt request
            // is not retried and fails the call directly.
            api.validateReceiptResult(
                endpoint,
                queryBuilder.validateReceiptResultQuery(it.data!!.googlePlayReceiptVerify.requestId)
            ).flatMap { result ->
                result.data!!.googlePlayReceiptVerifyResult.checkNoError()
                val receiptResult = result.data!!.googlePlayReceiptVerifyResult

                if (receiptResult.status == GooglePlayVerifyResultStatus.PENDING) {
                    // A still-pending verification is turned into an error so that retryWhen polls
                    // again.
                    Single.error(Exception(receiptResult.status.name))
                } else {
                    priceChangeSubject.onNext(PriceChangeInfo.from(receiptResult, purchaseInfo.skuId))
                    Single.just(
                        PurchaseStatus.from(receiptResult)
                    )
                }
            }.retryWhen { error ->
                // Poll the verification result with backoff, at most 15 attempts
                error.takeWhile {
                    // After 15 delayed retries the error stream stops, so no further polls are
                    // made.
                    atomicInteger.get() != 15
                }.flatMap {
                    if (it is EmbeddedErrorException) {
                        // An EmbeddedErrorException is passed through and fails the call at once
                        // instead of being polled again.
                        return@flatMap Flowable.error<Long>(it)
                    } else {
                        // getAndAdd returns the value before the increment, so delays run 1, 2, 4,
                        // 8, 16 and then 16 seconds, about 191 seconds in total over 15 retries.
                        return@flatMap Flowable.timer(
                            retryDelaySeconds(atomicInteger.getAndAdd(1)),
                            TimeUnit.SECONDS
                        )
                    }
                }
            }
        }
    }

    override fun lastPurchaseStatus(params: Any?): Flow<PurchaseStatus> {
        return observeSubscriptionState().asFlow()
    }

    fun distinctPurchaseStatus(): Observable<List<ProductDetails>> {
        // Every status emission starts a new owned-subscriptions query. flatMap keeps earlier
        // queries running, so their results can interleave.
        return observeSubscriptionState()
            .flatMap {
                queryOwnedSubscriptions()
                    .toObservable()
            }
            .onErrorResumeNext { error: Throwable ->
                Timber.e(error)
                // Any error ends the stream with a single empty list; distinctUntilChanged then
                // drops consecutive equal lists.
                Observable.just(emptyList())
            }
            .distinctUntilChanged()
    }

    override fun ownedSubscriptionsFlow(params: Any?): Flow<List<ProductDetails>> {
        return distinctPurchaseStatus().asFlow()
    }

    override suspend fun fetchSkuDetail(skuId: String) =
        withContext(ioDispatcher) {
            // The value holds the package container rather than a status. It is checked again here
            // and gives the first package, or null when the list is empty.
            val purchaseStatus = getPackagesFor(skuId).await()
            purchaseStatus.data!!.checkNoError()
            purchaseStatus.data!!.subscriptionPackagesByChannel.packages.firstOrNull()
        }

    override suspend fun upgradeSubscription(currentPackage: String, newSkuId: Any?) =
        withContext(ioDispatcher) {
            // Returns the package container fetched for currentPackage, which may come from that
            // key's cache.
            getPackagesFor(currentPackage).await()
        }

    //</editor-fold>

    private fun queryOwnedSubscriptions(): Single<List<ProductDetails>> {
        // Only the first product id of each owned purchase becomes a product entry, typed as a
        // subscription.
        return rxBilling.queryPurchasesRx("subs")
            .map { purchaseList ->
                val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList(10)
                purchaseList.forEach { purchase ->
                    productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(purchase.products[0])
                            .setProductType("subs")
                            .build()
                    )
                }
                return@map productList
            }
            .flatMap { productList ->
                if (productList.isEmpty()) {
                    // An empty purchase list short-circuits to an empty result without calling
                    // queryProductDetailsRx.
                    return@flatMap Single.just(emptyList<ProductDetails>())
                } else {
                    val params = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList).build()
                    return@flatMap rxBilling.queryProductDetailsRx(params)
                }
            }
    }

    // Exponential backoff in seconds, capped at 16
    private fun retryDelaySeconds(attempt: Int): Long {
        // Attempt 3 gives 8 seconds, attempt 4 gives 16, and attempt 5 gives 32, which is capped
        // to 16.
        val delaySeconds = 2.0.pow(attempt.toDouble())
        return if (delaySeconds > 16) 16 else delaySeconds.toLong()
    }

    override fun getPurchaseStatus(): PurchaseStatus {
        // -1 marks a status that was never saved and maps to UNKNOWN; any other stored value is
        // used as an index into PurchaseStatus.values().
        val savedVal = persister.sharedPreferences.getInt("purchaseStatus", -1)
        var status = PurchaseStatus.UNKNOWN
        if (savedVal >= 0) {
            status = PurchaseStatus.values()[savedVal]
        }
        return status
    }

    override suspend fun fetchPurchaseInfo(skuId: Any?) =
        withContext(ioDispatcher) {
            fetchSubscriptions().await()
        }

    fun cacheKey(skuId: String?): String {
        // Null, empty and blank skus share the unkeyed entry; for example "abc" maps to
        // "subscriptionPackages_abc".
        return if (skuId.isNullOrBlank())
            "subscriptionPackages"
        else
            "subscriptionPackages_$skuId"
    }

    override suspend fun refreshSubscriptions(params: Any?) =
        withContext(ioDispatcher) {
            // Reads only the cache and makes no network call.
            getCachedPackages().await()
        }

    override fun readLatestPurchaseInfo(): PurchaseInfo {
        // Falls back to PurchaseInfo.EMPTY when nothing has been stored under "lastPurchase".
        return persister.readObject<PurchaseInfo>("lastPurchase") ?: PurchaseInfo.EMPTY
    }

    override fun setPurchaseInfo(purchaseInfo: PurchaseInfo) {
        persister.saveObject("lastPurchase", purchaseInfo)
    }

    /**
     * Reads only the unkeyed entry written by fetchSubscriptions. A miss, a read failure or
     * missing data all give an empty list.
     */
    override fun getCachedPackages(): Single<List<Package>> =
        persister.readObjectSingleOrError<GraphContainer<SubscriptionPackagesPayload>>("subscriptionPackages")
            .map { it.data!!.subscriptionPackagesByChannel.packages }
            .onErrorReturn { emptyList() }

}
