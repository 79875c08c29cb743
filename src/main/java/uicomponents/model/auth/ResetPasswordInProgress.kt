/*
 * A data-free ResetPasswordStatus case; as an object, it has exactly one instance.
 */
package uicomponents.model.auth

object ResetPasswordInProgress:ResetPasswordStatus()
