/*
 * A data-free success case of LoginRequestStatus, declared as a singleton object.
 */
package uicomponents.model.auth

object Successful: LoginRequestStatus()
