/*
 * Splits an article body into elements, resolving placeholders through an optional lookup map.
 */
package uicomponents.article.model

import uicomponents.model.article.ArticleElement
import uicomponents.model.article.Placeholder

interface BodyTokenizer {
    fun tokenize(body: String, bodyPlaceholderMap: Map<String, Placeholder>?): List<ArticleElement>
}
