/*
 * Wraps the application entry of a Gson-mapped version upgrade response.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class VersionUpgrade(
    @SerializedName("application")
    val application: AvailableApplication,
)
