/*
 * Login status with no data, so one shared singleton instance serves everywhere.
 */
package uicomponents.model.auth

object InProgress : LoginRequestStatus()
