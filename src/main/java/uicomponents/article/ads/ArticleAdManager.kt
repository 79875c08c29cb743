/*
 * Given an ad unit, an article, its elements and a nuid, returns a list of article elements.
 */
package uicomponents.article.ads

import uicomponents.model.AdUnit
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement

interface ArticleAdManager {
    fun loadArticleAds(adUnit: AdUnit,
                       article: Article,
                       articleElements: List<ArticleElement>,
                       nuid: String): List<ArticleElement>
}
