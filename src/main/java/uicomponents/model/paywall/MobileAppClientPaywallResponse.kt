/*
 * Gson model whose nullable rules, when absent, make MeterRules.mapFrom return disabled rules.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName
import uicomponents.model.utils.EmbeddedErrorContainer

data class MobileAppClientPaywallResponse(
        @SerializedName("rules") val rules: MeterRulesResponse?
) : EmbeddedErrorContainer()
