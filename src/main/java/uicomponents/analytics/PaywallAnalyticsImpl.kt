/*
 * Sends each paywall step to the shared analytics as an event whose action names the step and
 * whose label is a package or product id when there is one. Its one piece of state is the
 * entitlement name set by trackEntitlement. Every later event carries that name as its property,
 * so that call should come before the events it should tag.
 */
package uicomponents.analytics

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel

/**
 * Reports the paywall's steps as events of the "paywall" category on the app's analytics; the
 * requested entitlement (none when absent) goes with each event as its property.
 */
class PaywallAnalyticsImpl @Inject constructor(override val analytics: Analytics) : PaywallAnalytics {

    /**
     * Stays "none" until trackEntitlement runs, and keeps its last value for all later events.
     */
    private var requestedEntitlement: String = "none"

    /**
     * Every event goes through here; the label is empty unless a package or product id is given.
     */
    private fun send(action: String, label: String = "") =
        analytics.sendEvent(CATEGORY, action, label, property = requestedEntitlement)

    override fun trackPaywallShown() = send("shown")

    override fun trackPaywallClosed() = send("closed")

    override fun trackRestorePurchases() = send("restore purchases")

    override fun trackPackageViewed(subscriptionPackage: SubscriptionPackageItemModel) =
        send("package viewed", subscriptionPackage.skuId)

    /**
     * An empty current store subscription means a first purchase; any other means "upgrade
     * selected".
     */
    override fun trackPackageSelected(
        selectedPackage: SubscriptionPackageItemModel,
        currentStoreSubscription: PurchaseInfo
    ) = send(if (currentStoreSubscription.isEmpty()) "package selected" else "upgrade selected", selectedPackage.skuId)

    /**
     * Label is the first product of the completed purchase; if its product list is empty, the id
     * from productDetails is used.
     */
    override fun trackPurchase(
        selectedPackage: SubscriptionPackageItemModel,
        currentStoreSubscription: PurchaseInfo,
        purchasesUpdate: Purchase,
        productDetails: ProductDetails
    ) = send(
        if (currentStoreSubscription.isEmpty()) "purchase" else "upgrade",
        purchasesUpdate.products.firstOrNull() ?: productDetails.productId
    )

    /**
     * A null value in the Optional resets the property to "none".
     */
    override fun trackEntitlement(entitlement: Optional<Entitlement?>) {
        requestedEntitlement = entitlement.value?.name ?: "none"
    }

    private companion object {
        const val CATEGORY = "paywall"
    }
}
