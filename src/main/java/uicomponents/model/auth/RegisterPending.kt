/*
 * Registration status with no data, separate from the RegisterInProgress singleton.
 */
package uicomponents.model.auth

object RegisterPending : RegisterStatus()
