/*
 * Returns a video ad for an article; the app id may be null.
 */
package uicomponents.article.ads

import uicomponents.model.ads.VideoAd
import uicomponents.model.article.Article

interface VideoAdManager {
    fun loadVideoAd(article: Article, appId: String?, nuid: String): VideoAd
}
