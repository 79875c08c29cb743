// Stand-in for Google Play's billing service, which cannot be had here. Its client answers unpaid:
// the store knows the products of stubs/data/billing/products.json, holds no purchase, and every
// billing flow ends without payment. Only a test's own call to setPurchase puts a purchase in it;
// the subscription routes (stub.content.routes.SubscriptionRoutes) verify receipts against it.
package stub.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

object PlayBillingStandIn {

    private val purchases = CopyOnWriteArrayList<JSONObject>()

    fun newClient(context: Context, listener: PurchasesUpdatedListener): BillingClient =
        StandInBillingClient(context.packageName, listener)

    /** For tests only: the store holds a purchase of [productId] with [purchaseToken]. */
    @JvmStatic
    fun setPurchase(productId: String, purchaseToken: String, acknowledged: Boolean = false) {
        purchases += JSONObject()
            .put("orderId", "GPA.$purchaseToken")
            .put("packageName", "com.calbevel.ink.metro")
            .put("productId", productId)
            .put("purchaseTime", System.currentTimeMillis())
            .put("purchaseState", 0)
            .put("purchaseToken", purchaseToken)
            .put("acknowledged", acknowledged)
            .put("autoRenewing", true)
    }

    @JvmStatic
    fun clear() = purchases.clear()

    /** Whether the store holds a purchase of [productId] with [purchaseToken] (receipt check). */
    @JvmStatic
    fun hasPurchase(productId: String, purchaseToken: String): Boolean =
        purchases.any { it.getString("productId") == productId && it.getString("purchaseToken") == purchaseToken }

    private fun products(): List<JSONObject> {
        val file = File(System.getProperty("stub.data", "stubs/data"), "billing/products.json")
        val array = JSONArray(file.readText())
        return (0 until array.length()).map { array.getJSONObject(it) }
    }

    private fun productDetails(json: JSONObject): ProductDetails {
        // ProductDetails is built by the billing library from the store's JSON only.
        val constructor = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(json.toString())
    }

    private fun skuDetails(json: JSONObject): SkuDetails {
        val phase = json.getJSONArray("subscriptionOfferDetails").getJSONObject(0)
            .getJSONArray("pricingPhases").getJSONObject(0)
        return SkuDetails(
            JSONObject()
                .put("productId", json.getString("productId"))
                .put("type", json.getString("type"))
                .put("title", json.getString("title"))
                .put("description", json.getString("description"))
                .put("price", phase.getString("formattedPrice"))
                .put("price_amount_micros", phase.getLong("priceAmountMicros"))
                .put("price_currency_code", phase.getString("priceCurrencyCode"))
                .put("subscriptionPeriod", phase.getString("billingPeriod"))
                .toString()
        )
    }

    private fun result(code: Int, message: String = "") =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    private val ok = result(BillingResponseCode.OK)
    private val unsupported = result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "not offered by the billing stand-in")

    private class StandInBillingClient(
        private val packageName: String,
        private val listener: PurchasesUpdatedListener,
    ) : BillingClient() {
        private var state = ConnectionState.DISCONNECTED

        // The listener is called with OK before this method returns, and no service is bound,
        // whereas Play's client binds to the Play Store service and reports setup completion
        // later.
        override fun startConnection(listener: BillingClientStateListener) {
            state = ConnectionState.CONNECTED
            listener.onBillingSetupFinished(ok)
        }

        override fun endConnection() {
            state = ConnectionState.CLOSED
        }

        override fun getConnectionState(): Int = state

        override fun isReady(): Boolean = state == ConnectionState.CONNECTED

        // Every feature is reported as supported here, whereas Play's client answers
        // FEATURE_NOT_SUPPORTED for features the device's Play Store lacks.
        override fun isFeatureSupported(feature: String): BillingResult = ok

        // Each purchase gets an empty signature, where Play supplies one signed by the store.
        private fun ownPurchases(): List<Purchase> =
            purchases.map { Purchase(it.put("packageName", packageName).toString(), "") }

        // The product type in the params is ignored, so one-time products and subscriptions come
        // back together, unlike Play's client, which returns only purchases of the requested type.
        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
            listener.onQueryPurchasesResponse(ok, ownPurchases())

        override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) =
            listener.onQueryPurchasesResponse(ok, ownPurchases())

        override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) =
            listener.onPurchaseHistoryResponse(ok, history())

        override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) =
            listener.onPurchaseHistoryResponse(ok, history())

        private fun history(): List<PurchaseHistoryRecord> =
            purchases.map { PurchaseHistoryRecord(it.toString(), "") }

        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
            // The requested product ids are held in the params' only list (minified in the library).
            val wanted = (params.zza() as Iterable<*>).map { (it as QueryProductDetailsParams.Product).zza() }.toSet()
            listener.onProductDetailsResponse(ok, products().filter { it.getString("productId") in wanted }.map(::productDetails))
        }

        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
            // The SKU type in the params is not checked, so any listed product matches, unlike
            // Play, which answers only products of that type.
            val wanted = params.skusList.toSet()
            listener.onSkuDetailsResponse(ok, products().filter { it.getString("productId") in wanted }.map(::skuDetails))
        }

        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            val purchase = purchases.firstOrNull { it.getString("purchaseToken") == params.purchaseToken }
            if (purchase == null) {
                listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "no such purchase"))
            } else {
                purchase.put("acknowledged", true)
                listener.onAcknowledgePurchaseResponse(ok)
            }
        }

        // Nothing is consumed and the purchase stays owned, since the answer is always
        // FEATURE_NOT_SUPPORTED, where Play consumes the purchase.
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) =
            listener.onConsumeResponse(unsupported, params.purchaseToken)

        /** The flow opens, and ends without payment: the store answers unpaid. */
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            // No purchase screen is shown, and the activity and params are ignored, whereas Play's
            // client opens its purchase UI for the product in the params.
            Handler(Looper.getMainLooper()).post {
                listener.onPurchasesUpdated(result(BillingResponseCode.ERROR, "no payment taken by the billing stand-in"), null)
            }
            return ok
        }

        override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener) = unsupported

        override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener) = unsupported

        override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener) = unsupported

        override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) =
            listener.onAlternativeBillingOnlyTokenResponse(unsupported, null)

        override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) =
            listener.onExternalOfferReportingDetailsResponse(unsupported, null)

        override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) =
            listener.onBillingConfigResponse(unsupported, null)

        override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) =
            listener.onAlternativeBillingOnlyAvailabilityResponse(unsupported)

        override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) =
            listener.onExternalOfferAvailabilityResponse(unsupported)
    }
}
