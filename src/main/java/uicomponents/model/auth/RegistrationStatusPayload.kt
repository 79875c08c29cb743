/*
 * Gson wrapper that reads the memberRequestProgress JSON key into a RegistrationStatus.
 */
package uicomponents.model.auth

import com.google.gson.annotations.SerializedName

data class RegistrationStatusPayload(
    @SerializedName("memberRequestProgress") val registrationStatus: RegistrationStatus
)
