/*
 * Gson reads the nested RegistrationProgress object from the JSON key createMember.
 */
package uicomponents.model.auth

import com.google.gson.annotations.SerializedName

data class RegistrationProgressPayload(@SerializedName("createMember") val createMember: RegistrationProgress)
