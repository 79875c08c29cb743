/*
 * Contract for checking email and password input; each check returns a nullable string.
 */
package uicomponents.auth

interface CredentialsValidator {

    fun validateEmail(email: String): String?

    fun validatePassword(password: String): String?
}
