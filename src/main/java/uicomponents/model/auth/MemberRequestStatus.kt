/*
 * Enum of member request states, with exactly three values and no payload.
 */
package uicomponents.model.auth

enum class MemberRequestStatus {
    SUCCESS,
    FAILURE,
    PROCESSING
}
