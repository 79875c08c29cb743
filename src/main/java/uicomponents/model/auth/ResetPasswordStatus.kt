/*
 * Sealed base of the reset-password states, so a when over its subclasses can be exhaustive.
 */
package uicomponents.model.auth

sealed class ResetPasswordStatus
