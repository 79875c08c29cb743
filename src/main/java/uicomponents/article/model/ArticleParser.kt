/*
 * Turns one article into a list of article elements.
 */
package uicomponents.article.model

import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement

interface ArticleParser {
    fun parse(article: Article): List<ArticleElement>
}
