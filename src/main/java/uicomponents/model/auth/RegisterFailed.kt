/*
 * Registration outcome that carries a non-null error message string.
 */
package uicomponents.model.auth

data class RegisterFailed(val errorMessage: String) : RegisterStatus()
