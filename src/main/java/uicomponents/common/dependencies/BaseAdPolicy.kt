/*
 * Declares whether the user is ad-free, whether ads are enabled, and which ad unit id to use.
 */
package uicomponents.common.dependencies

interface BaseAdPolicy {
    fun isAdFree(): Boolean

    fun isAdsEnabled(): Boolean

    fun getAdUnitId(): String
}
