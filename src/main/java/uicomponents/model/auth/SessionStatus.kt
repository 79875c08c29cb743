/*
 * Sealed base for session states, so a when over its subclasses can be exhaustive.
 */
package uicomponents.model.auth

sealed class SessionStatus
