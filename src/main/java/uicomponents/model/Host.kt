/*
 * Gson-mapped host: a name, a URL and an endpoint, all non-null strings.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Host(
    @SerializedName("hostName") val hostName: String,
    @SerializedName("hostUrl") val hostUrl: String,
    @SerializedName("endpoint") val endpoint: String
)
