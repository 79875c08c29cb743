package unnamed

import com.google.android.gms.ads.AdSize
import javax.inject.Inject
import uicomponents.article.ads.SectionAdElementFactory
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.core.UiComponents
import uicomponents.model.AdConfig
import uicomponents.model.ads.NewsFeedAd

/**
 * The ad of a section feed's slot, as the ad config gives it: the config's sizes for this device class, the reader's
 * id as the publisher's id. The ad unit is the section's path under the ad server's base unit and the app's brand;
 * with targeting params (test ads) it is the test ad unit.
 */
class SectionAdElementFactoryImpl @Inject constructor(private val deviceInfo: DeviceInfo) : SectionAdElementFactory {

    override fun createNewsFeedAd(adConfig: AdConfig, section: String, subSection: String, position: Int, nuid: String): NewsFeedAd {
        val dfp = UiComponents.uicConfig.dfp
        val path = listOf(section, subSection).filter { it.isNotEmpty() }
        return newsFeedAd(adConfig, (listOf(dfp.baseUnitId, dfp.appBrand) + path).joinToString("/"), emptyMap(), path, nuid)
    }

    override fun createNewsFeedAdWithParams(adConfig: AdConfig, position: Int, params: Map<String, String>, nuid: String): NewsFeedAd =
        newsFeedAd(adConfig, UiComponents.uicConfig.testAd.unitId, params, emptyList(), nuid)

    private fun newsFeedAd(adConfig: AdConfig, adUnitId: String, params: Map<String, String>, path: List<String>, nuid: String): NewsFeedAd {
        val sizes = if (deviceInfo.isTablet()) adConfig.sizes.tablet else adConfig.sizes.phone
        return NewsFeedAd(
            adSizes = sizes.map { AdSize(it.width, it.height) },
            adUnitId = adUnitId,
            targetingParams = params,
            contentUrl = (listOf(UiComponents.uicConfig.brandBaseUrl.trimEnd('/')) + path).joinToString("/"),
            publisherProvidedId = nuid,
        )
    }
}
