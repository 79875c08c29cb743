/*
 * Gson model carrying only a layout's name, read from JSON.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class DefaultLayout(
    @SerializedName("name") val name: String
)
