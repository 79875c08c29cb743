/*
 * Pairs a plan string with its list of entitlement strings, both read by Gson.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PlanEntitlement(
    @SerializedName("plan")
    val plan: String,
    @SerializedName("entitlements")
    val entitlements: List<String>
)
