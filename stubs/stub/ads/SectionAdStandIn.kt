// Stand-in for the section pages' ad service (ad services are not rebuilt here): each ad slot of a
// section's feed gets an ad model without ad unit or sizes, which the ad views leave empty.
package stub.ads

import javax.inject.Inject
import uicomponents.article.ads.SectionAdManager
import uicomponents.model.AdUnit
import uicomponents.model.ads.NewsFeedAd

class SectionAdStandIn @Inject constructor() : SectionAdManager {

    override fun loadSectionAd(adUnit: AdUnit, section: String, subSection: String, position: Int, nuid: String): NewsFeedAd =
        NewsFeedAd(adSizes = emptyList(), adUnitId = "", targetingParams = emptyMap(), contentUrl = "", publisherProvidedId = nuid)
}
