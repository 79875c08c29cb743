// Stand-in for the homepage ad service (ad services are not rebuilt here): each ad slot of a feed
// gets an ad model without ad unit or sizes, which the ad views leave empty.
package stub.ads

import javax.inject.Inject
import uicomponents.homepage.ads.HomepageAdManager
import uicomponents.model.AdUnit
import uicomponents.model.SectionAsset
import uicomponents.model.ads.CustomNativeFeedAd
import uicomponents.model.ads.NewsFeedAd

class HomepageAdStandIn @Inject constructor() : HomepageAdManager {

    override fun createNewsFeedAd(
        adUnit: AdUnit?,
        feedList: List<*>?,
        sectionAsset: SectionAsset?,
        targetLayout: String?,
        nuid: String?
    ): NewsFeedAd = NewsFeedAd(
        adSizes = emptyList(), adUnitId = "", targetingParams = emptyMap(), contentUrl = "",
        publisherProvidedId = nuid.orEmpty()
    )

    override fun createCustomNativeFeedAd(nuid: String?): CustomNativeFeedAd = CustomNativeFeedAd(
        adUnitId = "", targetingParams = emptyMap(), contentUrl = "", publisherProvidedId = nuid.orEmpty()
    )
}
