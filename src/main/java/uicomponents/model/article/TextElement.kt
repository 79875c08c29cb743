/*
 * Wraps one jsoup Element as viewType 4 text, optionally flagged as a sub-header.
 */
package uicomponents.model.article

import org.jsoup.nodes.Element

data class TextElement(val root: Element, val isSubHeader: Boolean = false): ArticleElement {
    override val viewType get() = 4
}
