/*
 * Converts article data into display elements: placeholders into elements, sources into one
 * sources element, an article into optional branding, and participants (which may be null) into
 * author elements.
 */
package uicomponents.article.model

import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.BrandingElement
import uicomponents.model.article.Placeholder
import uicomponents.model.article.SourcesElement

interface ArticleElementsProvider {
    fun getArticleElementsFrom(resources: List<Placeholder>): List<ArticleElement>
    fun getSourcesElementFrom(sources: List<uicomponents.model.article.Sources>): SourcesElement
    fun getBrandingElementFrom(article: uicomponents.model.article.Article): BrandingElement?
    fun getAuthorElementsFrom(participants: uicomponents.model.article.Participants?): List<AuthorElement>
}
