/*
 * Article element carrying all source names in one String, drawn with viewType 21.
 */
package uicomponents.model.article

class SourcesElement(val sourceNames: String): ArticleElement {
    override val viewType: Int get() = 21
}
