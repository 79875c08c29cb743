/*
 * Pairs two Feature values, read by Gson from the JSON keys "subscribeNow" and "nonSubscriber".
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PackageFeatures(
    @SerializedName("subscribeNow")
    val subscribeNow: Feature,
    @SerializedName("nonSubscriber")
    val nonSubscriber: Feature
)
