/*
 * Article label kinds, each carrying its display text.
 */
package uicomponents.model.article

enum class ArticleViewLabelType(val label: String) {
    EXPLAINER("Explainer"), OPINION("Opinion"), EDITORIAL("Editorial")
}
