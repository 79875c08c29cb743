/*
 * Pairs a subscription's status and price change from a receipt verification result with the SKU
 * id.
 */
package uicomponents.model.paywall

data class PriceChangeInfo(
    val subscriptionStatus: SubscriptionStatus? = null,
    val priceChange: PriceChange? = null,
    val skuId: String? = null
) {
    companion object {
        fun from(
            googlePlayReceiptVerifyResult: GooglePlayReceiptResult,
            skuId: String
        ): PriceChangeInfo {
            // A null result or subscription makes both status and price change null, while skuId
            // is always kept.
            return PriceChangeInfo(
                subscriptionStatus = googlePlayReceiptVerifyResult.result?.subscription?.subscriptionStatus,
                priceChange = googlePlayReceiptVerifyResult.result?.subscription?.priceChange,
                skuId = skuId
            )
        }
    }
}
