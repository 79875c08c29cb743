/*
 * Holds regular and promotion headline variants; Gson leaves either one null when its key is
 * absent.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PackageHeadline(
    @SerializedName("regular")
    val regular: PackageHeadlineData?,
    @SerializedName("promotion")
    val promotion: PackageHeadlineData?
)
