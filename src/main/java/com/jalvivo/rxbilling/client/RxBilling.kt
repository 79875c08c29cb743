package com.jalvivo.rxbilling.client

import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.d
import com.android.billingclient.api.e
import com.jalvivo.rxbilling.lifecycle.Connectable

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import unnamed.PurchaseRequest

/**
 * Rx counterpart of the [BillingClient]
 */
interface RxBilling : Connectable<BillingClient> {

    /**
     * Narrows the covariant Connectable.connect() return type to a Flowable of BillingClient.
     */
    override fun connect(): Flowable<BillingClient>

    /**
     * Observe the connection state.
     */
    fun observeConnectionState(): Flowable<*>

    fun queryPurchasesRx(@BillingClient.SkuType skuType: String): Single<*>

    fun queryPurchaseHistory(@BillingClient.SkuType skuType: String): Single<*>

    fun acknowledgePurchaseRx(params: d): Single<*>

    /**
     * The return type is nullable, so callers must handle a null Completable as well as errors.
     */
    fun launchBillingFlowAsync(
        activity: Activity,
        requestBuilder: BillingFlowParams
    ): Completable?

    fun handlePurchaseUpdate(request: PurchaseRequest): Completable

    /**
     * The suspend variants return Any?, so callers cast the result themselves.
     */
    suspend fun fetchPurchases(skuType: String): Any?

    suspend fun querySkuDetails(skuDetailsParams: e): Any?

    suspend fun acknowledgePurchase(acknowledgePurchaseParams: d): Any?

    suspend fun launchBillingFlow(activity: Activity, request: BillingFlowParams): Any?
}
