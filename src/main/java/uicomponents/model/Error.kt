/*
 * Gson-mapped error payload pairing a nullable message with a nullable error type.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("message")
    val message: String?,
    @SerializedName("type")
    val type: ErrorType?
)
