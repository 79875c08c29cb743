/*
 * Gson model pairing a list of "from" strings with one target DefaultLayout.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class LayoutMapping(
    @SerializedName("from") val from: List<String>,
    @SerializedName("to") val to: DefaultLayout
)
