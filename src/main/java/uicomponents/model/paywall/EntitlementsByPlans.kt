/*
 * Gson model holding a planEntitlements list, extending EmbeddedErrorContainer as the receipt
 * models also do.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName
import uicomponents.model.utils.EmbeddedErrorContainer

data class EntitlementsByPlans(
    @SerializedName("planEntitlements")
    val planEntitlements: List<PlanEntitlement>
) : EmbeddedErrorContainer()
