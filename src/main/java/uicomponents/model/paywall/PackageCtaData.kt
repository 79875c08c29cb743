/*
 * Gson model of optional subscribe and paywall call-to-action texts for one purchase variant.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PackageCtaData(
        @SerializedName("subscribe") val subscribe: CtaText?,
        @SerializedName("paywall") val paywall: CtaText?
)
