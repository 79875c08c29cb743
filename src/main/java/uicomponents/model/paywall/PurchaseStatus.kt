/*
 * Enum of purchase outcomes, plus a mapper that turns a Google Play receipt result's subscription
 * status into one of them.
 */
package uicomponents.model.paywall

import androidx.annotation.Keep

@Keep
enum class PurchaseStatus {
  CANCELED,
  PAUSED,
  HOLD,
  SUCCESS,
  FAILED,
  UNKNOWN;

  companion object {
    fun from(googlePlayReceiptResult: GooglePlayReceiptResult): PurchaseStatus {
      // If the result, the subscription or the status is null, the else branch applies and the
      // outcome is FAILED.
      return when (googlePlayReceiptResult.result?.subscription?.subscriptionStatus) {
        SubscriptionStatus.ACTIVE -> SUCCESS
        SubscriptionStatus.GRACE -> SUCCESS
        // A cancelled subscription maps to SUCCESS, as ACTIVE and GRACE do.
        SubscriptionStatus.CANCELLED -> SUCCESS
        SubscriptionStatus.PAUSED -> PAUSED
        SubscriptionStatus.HOLD -> HOLD
        SubscriptionStatus.EXPIRED -> FAILED
        else -> FAILED
      }
    }
  }
}
