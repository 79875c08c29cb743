/*
 * Holds header text that Gson reads from the JSON "text" array of strings.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PackageHeaderData(
    @SerializedName("text")
    val text: List<String>
)
