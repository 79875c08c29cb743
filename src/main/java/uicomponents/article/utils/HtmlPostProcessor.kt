/*
 * Contract that transforms a parsed HTML element using a placeholder map and link configuration.
 */
package uicomponents.article.utils

import org.jsoup.nodes.Element
import uicomponents.model.LinkConfig

interface HtmlPostProcessor {

    fun process(root: Element, placeholderMap: Map<*, *>, linkConfig: LinkConfig): Element
}
