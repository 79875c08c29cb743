/*
 * Gson model of an embedded error: optional type plus message text.
 */
package uicomponents.model.utils

import com.google.gson.annotations.SerializedName

class ErrorClass(
    @SerializedName("type") val errorType: ErrorType?,
    @SerializedName("message") val errorMessage: String,
)
