/*
 * Gson model for the JSON list under the packages key.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class SubscriptionPackages(
    @SerializedName("packages") val packages: List<Package>
)
