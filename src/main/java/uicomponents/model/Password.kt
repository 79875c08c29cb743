/*
 * Pairs a regex string with its errorMessage, both read from same-named JSON keys.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Password(
    @SerializedName("errorMessage")
    val errorMessage: String,
    @SerializedName("regex")
    val regex: String
)
