/*
 * Contract for turning one placeholder into a typed element, or null.
 */
package uicomponents.article.model

import uicomponents.model.article.ArticleElement
import uicomponents.model.article.Placeholder

interface ElementFactory<T: ArticleElement> {
    fun create(placeholder: Placeholder) : T?
}
