/*
 * Registration status whose error message may be null, unlike RegisterFailed.
 */
package uicomponents.model.auth

data class RegisterLoginFailed(val errorMessage: String?) : RegisterStatus()
