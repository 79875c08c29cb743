/*
 * Holds regular and promotion sub-headline variants, and either one may be null, as in
 * PackageHeadline.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PackageSubHeadline(
    @SerializedName("regular")
    val regular: PackageSubHeadlineData?,
    @SerializedName("promotion")
    val promotion: PackageSubHeadlineData?
)
