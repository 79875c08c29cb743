package uicomponents.article.utils

import org.jsoup.nodes.h
import uicomponents.model.LinkConfig

interface HtmlPostProcessor {

    /**
     * Takes and returns the same node type, so calls can be chained.
     */
    fun process(root: h, placeholderMap: Map<*, *>, linkConfig: LinkConfig): h
}
