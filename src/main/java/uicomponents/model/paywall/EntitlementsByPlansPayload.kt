/*
 * Gson envelope that nests EntitlementsByPlans under the key entitlementsByPlans.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class EntitlementsByPlansPayload(
    @SerializedName("entitlementsByPlans")
    val entitlementsByPlans: EntitlementsByPlans
)
