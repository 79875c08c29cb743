/*
 * Login request outcome that carries a non-null error message string.
 */
package uicomponents.model.auth

data class Failure(val errorMessage: String) : LoginRequestStatus()
