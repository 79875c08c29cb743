/*
 * Single-method interface that reports, as a Boolean, whether the implementer is eligible.
 */
package uicomponents.common

interface TrackingEligibility {
    fun isEligible(): Boolean
}
