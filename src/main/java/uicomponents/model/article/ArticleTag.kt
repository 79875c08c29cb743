/*
 * Gson model of one tag, each of its four string fields read from the JSON key of the same name.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class ArticleTag(@SerializedName("context") val context: String,
                      @SerializedName("description") val description: String,
                      @SerializedName("displayName") val displayName: String,
                      @SerializedName("name") val name: String)
