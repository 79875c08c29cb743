/*
 * Declares a reactive wrapper over the Play Billing client, where each operation returns an RxJava
 * Flowable, Single or Completable. Several operations also have a suspend form that returns the
 * result directly or throws. Connection comes from the Connectable contract, narrowed here so that
 * it emits the billing client itself.
 */
package com.jalvivo.rxbilling.client

import android.app.Activity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.jalvivo.rxbilling.lifecycle.Connectable

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Rx counterpart of the [BillingClient]
 */
interface RxBilling : Connectable<BillingClient> {

    /**
     * Narrows the Connectable signature to an exact type, so subscribers receive a BillingClient.
     */
    override fun connect(): Flowable<BillingClient>

    /**
     * Observe the connection state.
     */
    fun observeConnectionState(): Flowable<Int>

    fun observeUpdates(): Flowable<List<Purchase>>

    /**
     * skuType must be one of the BillingClient SKU type constants, as the annotation requires.
     */
    fun queryPurchasesRx(@BillingClient.SkuType skuType: String): Single<List<Purchase>>

    fun queryPurchaseHistory(@BillingClient.SkuType skuType: String): Single<List<PurchaseHistoryRecord>>

    fun queryProductDetailsRx(params: QueryProductDetailsParams): Single<List<ProductDetails>>

    fun acknowledgePurchaseRx(params: AcknowledgePurchaseParams): Completable

    /**
     * The Completable is nullable, so callers must handle null as well as completion or error.
     */
    fun launchBillingFlowAsync(
        activity: Activity,
        requestBuilder: BillingFlowParams
    ): Completable?

    suspend fun fetchPurchases(skuType: String): List<Purchase>

    /**
     * Uses the older SkuDetails query and has no Rx counterpart.
     */
    suspend fun querySkuDetails(skuDetailsParams: SkuDetailsParams): List<SkuDetails>

    suspend fun queryProductDetails(params: QueryProductDetailsParams): List<ProductDetails>

    suspend fun acknowledgePurchase(acknowledgePurchaseParams: AcknowledgePurchaseParams)

    suspend fun launchBillingFlow(activity: Activity, request: BillingFlowParams)
}
