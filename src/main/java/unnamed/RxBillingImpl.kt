/*
 * Adapts the billing client to RxJava and coroutines. One connection Flowable, built by the
 * factory with the purchases listener, is replayed and reference-counted. The first subscriber
 * opens it, later ones get the same client, and it ends when none are left. connectionState
 * follows each open and close. Each query takes the first client and bridges the client's callback
 * into a Single, where a non-OK result becomes a BillingException. The suspend methods await those
 * same Singles. Purchase updates travel separately, from the listener through a PublishProcessor
 * to observeUpdates.
 */
package unnamed

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.jalvivo.rxbilling.client.RxBilling
import com.jalvivo.rxbilling.exception.BillingException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.await

/**
 * [RxBilling] over one shared billing connection: every call takes the connection (opening it if
 * none is open) and turns the client's callback into a Single or Completable.
 */
class RxBillingImpl(
    billingFactory: BillingClientFactory,
    private val scheduler: Scheduler = Schedulers.io(),
) : RxBilling {

    /**
     * Hot and without memory: any update that arrives while no one observes is lost.
     */
    private val updates = PublishProcessor.create<Pair<BillingResult, List<Purchase>>>()
    /**
     * Starts as DISCONNECTED, so a new observer of the state gets a value at once.
     */
    private val connectionState = BehaviorProcessor.createDefault(BillingClient.ConnectionState.DISCONNECTED)

    /**
     * A null purchase list becomes empty, so downstream never receives null.
     */
    private val updatedListener = PurchasesUpdatedListener { result, purchases ->
        updates.onNext(result to purchases.orEmpty())
    }

    /**
     * replay(1) gives late subscribers the current client. refCount connects on the first
     * subscriber and cancels upstream when the count drops to zero; doFinally then marks the state
     * DISCONNECTED, and the next subscriber opens a fresh connection.
     */
    private val connection: Flowable<BillingClient> = billingFactory.createBillingFlowable(updatedListener)
        .doOnNext { connectionState.onNext(BillingClient.ConnectionState.CONNECTED) }
        .doFinally { connectionState.onNext(BillingClient.ConnectionState.DISCONNECTED) }
        .subscribeOn(scheduler)
        .replay(1)
        .refCount()

    override fun connect(): Flowable<BillingClient> = connection

    /**
     * distinctUntilChanged drops repeats, for example a second CONNECTED while already connected.
     */
    override fun observeConnectionState(): Flowable<Int> = connectionState.distinctUntilChanged()

    /**
     * The purchases that each billing flow ends with; a flow that ends other than OK ends the
     * stream with its [BillingException].
     */
    override fun observeUpdates(): Flowable<List<Purchase>> =
        updates.flatMap { (result, purchases) ->
            if (result.isOk()) Flowable.just(purchases) else Flowable.error(BillingException.fromResult(result))
        }

    /**
     * firstOrError takes the first client the connection gives and fails if the connection
     * completes empty. The block must call back once. An OK result emits the value and anything
     * else emits a BillingException; tryOnError skips the global error handler if the Single was
     * already disposed.
     */
    private fun <T : Any> call(block: (BillingClient, (BillingResult, T) -> Unit) -> Unit): Single<T> =
        connection.firstOrError().flatMap { client ->
            Single.create<T> { emitter ->
                block(client) { result, value ->
                    if (result.isOk()) emitter.onSuccess(value) else emitter.tryOnError(BillingException.fromResult(result))
                }
            }
        }

    override fun queryPurchasesRx(skuType: String): Single<List<Purchase>> =
        call { client, done -> client.queryPurchasesAsync(skuType) { result, list -> done(result, list) } }

    /**
     * A null history list is passed on as empty.
     */
    override fun queryPurchaseHistory(skuType: String): Single<List<PurchaseHistoryRecord>> =
        call { client, done -> client.queryPurchaseHistoryAsync(skuType) { result, list -> done(result, list.orEmpty()) } }

    override fun queryProductDetailsRx(params: QueryProductDetailsParams): Single<List<ProductDetails>> =
        call { client, done -> client.queryProductDetailsAsync(params) { result, list -> done(result, list) } }

    /**
     * Private, and reached only through the suspend querySkuDetails.
     */
    private fun querySkuDetailsRx(params: SkuDetailsParams): Single<List<SkuDetails>> =
        call { client, done -> client.querySkuDetailsAsync(params) { result, list -> done(result, list.orEmpty()) } }

    /**
     * The acknowledge callback carries only a result, so Unit is passed as the value and
     * ignoreElement keeps just completion or the error.
     */
    override fun acknowledgePurchaseRx(params: AcknowledgePurchaseParams): Completable =
        call<Unit> { client, done -> client.acknowledgePurchase(params) { result -> done(result, Unit) } }.ignoreElement()

    /**
     * launchBillingFlow returns its result at once, so no callback bridge is needed. The purchase
     * itself arrives later through observeUpdates.
     */
    override fun launchBillingFlowAsync(activity: Activity, requestBuilder: BillingFlowParams): Completable =
        connection.firstOrError().flatMapCompletable { client ->
            val result = client.launchBillingFlow(activity, requestBuilder)
            // OK here only means the flow was launched, not that anything was bought.
            if (result.isOk()) Completable.complete() else Completable.error(BillingException.fromResult(result))
        }

    /**
     * await suspends until the Single succeeds and rethrows its BillingException on failure.
     * Cancelling the coroutine disposes the Single.
     */
    override suspend fun fetchPurchases(skuType: String): List<Purchase> = queryPurchasesRx(skuType).await()

    override suspend fun querySkuDetails(skuDetailsParams: SkuDetailsParams): List<SkuDetails> =
        querySkuDetailsRx(skuDetailsParams).await()

    override suspend fun queryProductDetails(params: QueryProductDetailsParams): List<ProductDetails> =
        queryProductDetailsRx(params).await()

    override suspend fun acknowledgePurchase(acknowledgePurchaseParams: AcknowledgePurchaseParams) {
        acknowledgePurchaseRx(acknowledgePurchaseParams).await()
    }

    override suspend fun launchBillingFlow(activity: Activity, request: BillingFlowParams) {
        launchBillingFlowAsync(activity, request).await()
    }

    /**
     * Only OK counts as success; every other response code, for example USER_CANCELED, becomes an
     * error.
     */
    private fun BillingResult.isOk() = responseCode == BillingClient.BillingResponseCode.OK
}
