/*
 * Registration status with no data, held as one shared singleton.
 */
package uicomponents.model.auth

object RegisterSuccessful : RegisterStatus()
