/*
 * Holds the title, message text and SKU id for a subscription error.
 */
package uicomponents.model.paywall

data class SubscriptionErrorInfo(
    val title: String,
    val messages: String,
    val skuId: String
)
