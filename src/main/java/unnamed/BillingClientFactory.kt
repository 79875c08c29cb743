/*
 * Wraps a billing client's connection in a Flowable. Each subscription creates a client with the
 * given purchase listener, starts its connection, and emits the client once setup reports OK. A
 * failed setup or a lost service connection ends the stream with a BillingException. Cancelling
 * the subscription ends the client's connection. The transformer is applied to the whole stream
 * before it is returned; by default it passes the stream through unchanged.
 */
package unnamed

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.jalvivo.rxbilling.exception.BillingException
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import stub.billing.PlayBillingStandIn

/**
 * Makes the billing client and connects it; the connection stays open while the flowable is
 * subscribed. Play's billing service cannot be reached here, so the client is the billing stand-in
 * (stub.billing.PlayBillingStandIn), which answers unpaid.
 */
class BillingClientFactory(
    private val context: Context,
    private val transformer: FlowableTransformer<BillingClient, BillingClient> = FlowableTransformer { it },
) {
    fun createBillingFlowable(listener: PurchasesUpdatedListener): Flowable<BillingClient> {
        // The source runs once per subscriber, so two subscribers get two separate clients and
        // connections.
        val flowable = Flowable.create<BillingClient>({ emitter ->
            val client = PlayBillingStandIn.newClient(context, listener)
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        emitter.onNext(client)
                    } else {
                        // tryOnError drops an error that arrives after the stream has already
                        // ended, instead of raising it as undeliverable.
                        emitter.tryOnError(BillingException.fromResult(result))
                    }
                }

                override fun onBillingServiceDisconnected() {
                    emitter.tryOnError(BillingException.ServiceDisconnectedException("billing service disconnected"))
                }
            })
            // This runs when the subscriber cancels and also after an error ends the stream, so
            // the connection is closed in both cases.
            emitter.setCancellable { client.endConnection() }
        }, BackpressureStrategy.LATEST)
        return flowable.compose(transformer)
    }
}
