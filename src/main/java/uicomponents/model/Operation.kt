/*
 * Gson model pairing an operation name with a host name, both read as strings.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Operation (
    @SerializedName("operationName")
    val operationName:String,
    @SerializedName("hostName")
    val hostName:String
)
