/*
 * Lists the paywall events an implementation reports through its analytics property: paywall shown
 * and closed, purchase restore, package viewed and selected, a completed purchase and the
 * entitlement. Purchase tracking takes the Play Billing Purchase and ProductDetails along with the
 * chosen package and the current store subscription, and the entitlement arrives wrapped in an
 * Optional of a nullable value.
 */
package uicomponents.analytics

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import uicomponents.common.base.Analytics
import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel

interface PaywallAnalytics {
    val analytics: Analytics
    fun trackPaywallShown()
    fun trackPaywallClosed()
    fun trackRestorePurchases()
    fun trackPackageViewed(subscriptionPackage: SubscriptionPackageItemModel)
    fun trackPackageSelected(selectedPackage: SubscriptionPackageItemModel,
                             currentStoreSubscription: PurchaseInfo)
    fun trackPurchase(selectedPackage: SubscriptionPackageItemModel,
                      currentStoreSubscription: PurchaseInfo,
                      purchasesUpdate: Purchase,
                      productDetails: ProductDetails)
    fun trackEntitlement(entitlement: Optional<Entitlement?>)
}
