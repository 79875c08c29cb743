/*
 * Login status holding separate email and password validation result strings.
 */
package uicomponents.model.auth

data class InvalidCredentials(
    val emailValidationResult: String,
    val passwordValidationResult: String
) : LoginRequestStatus()
