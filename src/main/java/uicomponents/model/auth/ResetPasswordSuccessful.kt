/*
 * The success case of ResetPasswordStatus; it holds no data, so one object serves.
 */
package uicomponents.model.auth

object ResetPasswordSuccessful:ResetPasswordStatus()
