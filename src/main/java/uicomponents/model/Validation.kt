/*
 * Wraps the password rules read from a Gson-mapped validation object.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Validation(
        @SerializedName("password")
        val password: Password,
)
