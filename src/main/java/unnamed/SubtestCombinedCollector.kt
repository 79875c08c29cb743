/*
 * Folds the subscription flag, purchase result and product list into one PlanState. Only SUCCESS
 * counts as purchased, and an empty product list gives an empty package name and message.
 */
package unnamed

import com.android.billingclient.api.ProductDetails
import uicomponents.model.paywall.PurchaseStatus

internal class SubtestCombinedCollector {
    suspend operator fun invoke(
        isSubscribed: Boolean,
        purchaseStatus: PurchaseStatus,
        skuDetails: List<ProductDetails>
    ): PlanState {
        val isPurchased = purchaseStatus == PurchaseStatus.SUCCESS
        return PlanState(
            isSubscribed = isSubscribed,
            isPurchased = isPurchased,
            currentStorePackageName = skuDetails.firstOrNull()?.b() ?: "",
            message = skuDetails.firstOrNull()?.a() ?: ""
        )
    }

}
