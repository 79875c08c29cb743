/*
 * Gson model of an error's type, read from the JSON "class", "code" and "retryable" fields.
 */
package uicomponents.model.utils

import com.google.gson.annotations.SerializedName

class ErrorType(
    @SerializedName("class") val errorCategory: String,
    @SerializedName("code") val code: String?,
    @SerializedName("retryable") val retryable: Boolean?,
)
