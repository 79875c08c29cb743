/*
 * Gson model that wraps the subscriptionPackagesByChannel JSON field and extends
 * EmbeddedErrorContainer.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName
import uicomponents.model.utils.EmbeddedErrorContainer

data class SubscriptionPackagesPayload(
    @SerializedName("subscriptionPackagesByChannel")
    val subscriptionPackagesByChannel : SubscriptionPackages
) : EmbeddedErrorContainer()
