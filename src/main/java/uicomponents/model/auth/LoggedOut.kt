/*
 * Session state with no data, so a single shared instance stands for it.
 */
package uicomponents.model.auth

object LoggedOut : SessionStatus()
