/*
 * Wraps the PackageHeaderData that Gson reads from the JSON key "paywall".
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PackageHeader(
    @SerializedName("paywall")
    val paywall: PackageHeaderData
)
