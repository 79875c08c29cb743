/*
 * Groups TextElements under viewType 5 and can merge their roots under one parent.
 */
package uicomponents.model.article

import org.jsoup.nodes.Element

data class TextRegion(val elements: List<TextElement>): ArticleElement {
    override val viewType get() = 5

    /**
     * jsoup's appendChild moves each root, so a repeated call empties the earlier result.
     */
    fun reparentElements(parentTag: String = "p"): Element {
        return Element(parentTag).apply {
            elements.forEach { appendChild(it.root) }
        }
    }
}
