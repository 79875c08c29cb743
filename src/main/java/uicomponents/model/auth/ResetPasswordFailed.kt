/*
 * The failed case of ResetPasswordStatus, carrying its error message text.
 */
package uicomponents.model.auth

data class ResetPasswordFailed(val errorMessage: String):ResetPasswordStatus()
