/*
 * Holds one url, which Gson reads from the JSON key url.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class CollectionNotice (
        @SerializedName("url")
        val url : String

)
