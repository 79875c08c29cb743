/*
 * Session state that carries both the session token and the member token.
 */
package uicomponents.model.auth

data class LoggedIn(val sessionToken: String, val memberToken: String) : SessionStatus()
