/*
 * Sealed root of registration statuses, letting a when expression cover every subclass
 * exhaustively.
 */
package uicomponents.model.auth

sealed class RegisterStatus
