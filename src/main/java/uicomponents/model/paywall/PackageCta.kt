/*
 * Gson model wrapping a package's optional purchase call-to-action texts.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PackageCta(
        @SerializedName("purchase") val purchase: PackageCtaPurchase?
)
