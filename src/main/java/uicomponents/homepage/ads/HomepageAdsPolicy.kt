/*
 * Declares one yes-or-no check that implementations answer about showing ads.
 */
package uicomponents.homepage.ads

interface HomepageAdsPolicy {

    fun shouldShowAds(): Boolean

}
