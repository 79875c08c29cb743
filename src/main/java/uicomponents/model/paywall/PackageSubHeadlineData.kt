/*
 * Holds optional SubHeadline values for subscribe and paywall; unlike PackageHeadlineData, it has
 * no subscriberOnly entry.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PackageSubHeadlineData(
    @SerializedName("subscribe")
    val subscribe: SubHeadline?,
    @SerializedName("paywall")
    val paywall: SubHeadline?
)
