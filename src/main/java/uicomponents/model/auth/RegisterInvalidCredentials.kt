/*
 * Registration status holding separate email and password validation result strings.
 */
package uicomponents.model.auth

data class RegisterInvalidCredentials(
    val emailValidationResult: String,
    val passwordValidationResult: String
) : RegisterStatus()
