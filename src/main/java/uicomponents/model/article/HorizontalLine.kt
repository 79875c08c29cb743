/*
 * Stateless divider element that contributes only its view type.
 */
package uicomponents.model.article

class HorizontalLine : ArticleElement {
    override val viewType: Int get() = 7
}
