/*
 * Holds optional Headline values for subscribe, paywall and subscriberOnly, so callers must handle
 * any of them being null.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PackageHeadlineData(
    @SerializedName("subscribe")
    val subscribe: Headline?,
    @SerializedName("paywall")
    val paywall: Headline?,
    @SerializedName("subscriberOnly")
    val subscriberOnly: Headline?
)
