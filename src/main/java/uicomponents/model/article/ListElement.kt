/*
 * Article list element that wraps a jsoup Element root and reports view type 6.
 */
package uicomponents.model.article

import org.jsoup.nodes.Element

data class ListElement(
    val root: Element
) : ArticleElement {
    override val viewType: Int
        get() = 6
}
