/*
 * Gson fills memberRequestProgressId from the JSON key requestID, not from the property name.
 */
package uicomponents.model.auth

import com.google.gson.annotations.SerializedName

data class RegistrationProgress(@SerializedName("requestID") val memberRequestProgressId: String)
