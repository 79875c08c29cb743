/*
 * Builds a VideoAd request for an article from the shared UiComponents configuration, the
 * article's URL, its first two categories and two fresh random ids. The user id goes into the
 * request only when tracking is allowed.
 */
package unnamed

import kotlin.random.Random
import uicomponents.article.ads.VideoAdManager
import uicomponents.common.TrackingEligibility
import uicomponents.core.UiComponents
import uicomponents.model.ads.VideoAd
import uicomponents.model.article.Article

class VideoAdManagerImpl(
    private val trackingEligibility: TrackingEligibility
) : VideoAdManager {
    private fun buildBrandUrl(article: Article): String {
        val path = article.urls?.canonical?.path ?: ""
        val brandRoot = UiComponents.uicConfig.brandBaseUrl
        return when {
            // Joins root and path with one slash: for root "base/" or "base" and path "/a" or "a"
            // the result is "base/a", and an empty path yields the root unchanged.
            brandRoot.endsWith("/") -> brandRoot + path.removePrefix("/")
            path.startsWith("/") -> brandRoot + path
            path.isNotEmpty() -> "$brandRoot/$path"
            else -> brandRoot
        }
    }

    /**
     * Draws uniformly from 1,000,000 up to Int.MAX_VALUE inclusive, so ids always have at least
     * seven digits.
     */
    private fun randomAdId(): Int = (1_000_000..Int.MAX_VALUE).random(Random)

    override fun loadVideoAd(article: Article, appId: String, nuid: String): VideoAd? {
        val ppid = if (trackingEligibility.isEligible()) nuid else ""

        val baseUnitId = UiComponents.uicConfig.dfp.baseUnitId
        val appBrand = UiComponents.uicConfig.dfp.appBrand
        val adId = randomAdId()
        val secondAdId = randomAdId()
        val brandUrl = buildBrandUrl(article)

        val id = article.id
        val mobileSite = UiComponents.uicConfig.dfp.appBrand
        // A missing category gives a null tier instead of throwing.
        val articleTier1 = article.categories.getOrNull(0)?.değiştir()?.lowercase()
        val articleTier2 = article.categories.getOrNull(1)?.değiştir()?.lowercase()

        return VideoAd(
            baseUnitId = baseUnitId,
            appBrand = appBrand,
            adId = adId,
            secondAdId = secondAdId,
            brandUrl = brandUrl,
            ppid = ppid,
            mobileApp = appId,
            newsCat = "YOUR_NETWORK_CODE",
            newsKey = "sample_apps",
            articleId = id,
            articleSite = mobileSite,
            articleTier1 = articleTier1,
            articleTier2 = articleTier2,
            articleCategory = "article"
        )
    }

    companion object
}
