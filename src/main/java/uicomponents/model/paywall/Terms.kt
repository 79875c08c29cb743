/*
 * Gson model that holds terms text as a list of strings.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class Terms(
    @SerializedName("text")
    val text: List<String>
)
