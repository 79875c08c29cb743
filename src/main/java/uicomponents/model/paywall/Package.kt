/*
 * Gson model of one package, whose headline, sub-headline and call to action may be missing.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class Package(
        @SerializedName("id") val id: String,
        @SerializedName("header") val header: PackageHeader,
        @SerializedName("headline") val headline: PackageHeadline?,
        @SerializedName("subHeadline") val subHeadline: PackageSubHeadline?,
        @SerializedName("name") val name: PackageName,
        @SerializedName("features") val features: PackageFeatures,
        @SerializedName("pricing") val pricing: PackagePricing,
        @SerializedName("cta") val cta: PackageCta?,
        @SerializedName("termsAndConditions") val terms: Terms
) {
    /**
     * The SKU id is taken only from the monthly pricing key.
     */
    fun getSkuId() = pricing.monthly.key
}
