/*
 * Turns a failed BillingResult into a typed exception. fromResult matches the response code to one
 * of four named subclasses, each fixing its code, and wraps any other code in ErrorException,
 * which keeps the code as given. Callers can catch a subclass or read responseCode from any of
 * them.
 */
package com.jalvivo.rxbilling.exception

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult

/**
 * A billing call that did not answer OK, by its response code.
 */
sealed class BillingException(val responseCode: Int, message: String) : Exception(message) {

    class BillingUnavailableException(message: String) : BillingException(BillingResponseCode.BILLING_UNAVAILABLE, message)

    class ServiceDisconnectedException(message: String) : BillingException(BillingResponseCode.SERVICE_DISCONNECTED, message)

    class UserCanceledException(message: String) : BillingException(BillingResponseCode.USER_CANCELED, message)

    class ItemAlreadyOwnedException(message: String) : BillingException(BillingResponseCode.ITEM_ALREADY_OWNED, message)

    /**
     * Carries whatever code it is given, so it covers every response not matched in fromResult,
     * including OK if a successful result is passed in.
     */
    class ErrorException(responseCode: Int, message: String) : BillingException(responseCode, message)

    companion object {
        fun fromResult(result: BillingResult): BillingException {
            // The message reads "billing response " followed by the raw code and the debug
            // message, so it shows the numeric code even for the named subclasses.
            val message = "billing response ${result.responseCode}: ${result.debugMessage}"
            return when (result.responseCode) {
                BillingResponseCode.BILLING_UNAVAILABLE -> BillingUnavailableException(message)
                BillingResponseCode.SERVICE_DISCONNECTED -> ServiceDisconnectedException(message)
                BillingResponseCode.USER_CANCELED -> UserCanceledException(message)
                BillingResponseCode.ITEM_ALREADY_OWNED -> ItemAlreadyOwnedException(message)
                else -> ErrorException(result.responseCode, message)
            }
        }
    }
}
