/*
 * Bundles a title, an UpgradeMessage and CallToActions, which Gson reads from the matching JSON
 * keys.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class UpgradeAction(
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: UpgradeMessage,
    @SerializedName("callToActions") val callToActions: CallToActions
)
