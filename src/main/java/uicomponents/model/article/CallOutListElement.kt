package uicomponents.model.article

import org.jsoup.nodes.Element

/**
 * An element that holds a callout list item (li) of an OL or UL list.
 */
data class CallOutListElement(val root: Element, var isLastItem: Boolean = false) : ArticleElement {

    override val viewType: Int
        get() = 24

    /**
     * These keys name values about a list item's sibling index and list order type.
     */
    companion object {
        const val ELEMENT_SIBLING_INDEX: String = "elementSiblingIndex"
        const val LIST_ORDER_TYPE: String = "listOrderType"
    }
}
