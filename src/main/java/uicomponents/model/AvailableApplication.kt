/*
 * Gives the latest available version string and, when present, an upgrade action.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AvailableApplication(
    @SerializedName("latestVersion")
    val latestVersion: String,
    @SerializedName("upgradeAction")
    val upgradeAction: UpgradeAction?
)
