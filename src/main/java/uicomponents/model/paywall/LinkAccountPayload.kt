/*
 * Gson envelope nesting LinkGooglePlayPurchase under the key linkGooglePlayPurchase.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class LinkAccountPayload(
    @SerializedName("linkGooglePlayPurchase")
    val linkGooglePlayPurchase: LinkGooglePlayPurchase
)
