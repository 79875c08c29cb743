/*
 * Profile reply carrying the user's email and shortID, both read by Gson.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class ProfileResponse(
    @SerializedName("email")
    val email: String,

    @SerializedName("shortID")
    val shortID: String
)
