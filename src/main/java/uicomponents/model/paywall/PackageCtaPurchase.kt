/*
 * Gson model with separate optional call-to-action data for regular and promotion purchases.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PackageCtaPurchase(
        @SerializedName("regular") val regular: PackageCtaData?,
        @SerializedName("promotion") val promotion: PackageCtaData?
)
