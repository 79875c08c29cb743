/*
 * Builds an inline ad element for an article at a given position and nuid. The second method also
 * takes a map of string parameters.
 */
package uicomponents.article.ads

import uicomponents.model.AdConfig
import uicomponents.model.ads.InlineAd
import uicomponents.model.article.Article

interface ArticleAdElementFactory {

    fun createInlineAd(
            adConfig: AdConfig,
            article: Article,
            position: Int,
            nuid: String): InlineAd

    fun createInlineAdWithParams(
            adConfig: AdConfig,
            article: Article,
            position: Int,
            params: Map<String, String>,
            nuid: String): InlineAd

}
