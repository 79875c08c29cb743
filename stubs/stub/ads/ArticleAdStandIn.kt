// Stand-ins for the article's ad services (ad services are not rebuilt here): ads are off, the
// article's elements come back without ad slots, a video gets an ad request without ad unit, and no
// GDPR region applies.
package stub.ads

import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy
import javax.inject.Inject
import uicomponents.article.ads.ArticleAdManager
import uicomponents.article.ads.VideoAdManager
import uicomponents.common.dependencies.BaseAdPolicy
import uicomponents.model.AdUnit
import uicomponents.model.ads.VideoAd
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement

class ArticleAdStandIn @Inject constructor() : ArticleAdManager {
    override fun loadArticleAds(
        adUnit: AdUnit,
        article: Article,
        articleElements: List<ArticleElement>,
        nuid: String
    ): List<ArticleElement> = articleElements
}

class VideoAdStandIn @Inject constructor() : VideoAdManager {
    override fun loadVideoAd(article: Article, appId: String?, nuid: String): VideoAd =
        VideoAd(gamId = "", parentAdUnitCode = "", streamCorrelationId = 0, correlator = 0, videoId = article.id, appId = appId)
}

class AdPolicyStandIn @Inject constructor() : BaseAdPolicy {
    override fun isAdFree(): Boolean = true
    override fun isAdsEnabled(): Boolean = false
    override fun getAdUnitId(): String = ""
}

class GdprPolicyStandIn @Inject constructor() : GdprPolicy {
    override fun isCompliant(): Boolean = false
}
