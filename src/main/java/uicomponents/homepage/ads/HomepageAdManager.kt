/*
 * Declares how feed ad models are built: a NewsFeedAd from an optional ad unit, feed list, section
 * asset, target layout and nuid, and a CustomNativeFeedAd from the nuid alone.
 */
package uicomponents.homepage.ads

import uicomponents.model.AdUnit
import uicomponents.model.SectionAsset
import uicomponents.model.ads.CustomNativeFeedAd
import uicomponents.model.ads.NewsFeedAd

interface HomepageAdManager {

    fun createNewsFeedAd(
        adUnit: AdUnit?,
        feedList: List<*>?,
        sectionAsset: SectionAsset?,
        targetLayout: String?,
        nuid: String?
    ): NewsFeedAd

    fun createCustomNativeFeedAd(nuid: String?): CustomNativeFeedAd

}
