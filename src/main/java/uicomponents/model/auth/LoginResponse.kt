/*
 * Gson fills tokenUri from the JSON key tokenURI, not from the property name.
 */
package uicomponents.model.auth

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("tokenURI")
    val tokenUri: String
)
