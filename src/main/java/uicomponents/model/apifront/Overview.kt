/*
 * Gson model with about, intro and label strings, each possibly null.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Overview(
    @SerializedName("about")
    val about: String?,
    @SerializedName("intro")
    val intro: String?,
    @SerializedName("label")
    val label: String?
)
