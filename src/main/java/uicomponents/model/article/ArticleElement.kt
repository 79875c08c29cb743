/*
 * Contract for article elements exposing an Int view type marked ViewType.
 */
package uicomponents.model.article

interface ArticleElement {

    @get: ViewType
    val viewType: Int
}
