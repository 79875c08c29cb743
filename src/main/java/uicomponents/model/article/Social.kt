/*
 * Gson-mapped social accounts; both networks default to null, so either may be missing.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Social(
    @SerializedName("facebook") val facebook: Facebook? = null,
    @SerializedName("twitter") val twitter: Twitter? = null
)
