/*
 * Base for WebView-backed elements; height stays null until a caller assigns it.
 */
package uicomponents.model.article

abstract class WebViewElement: ArticleElement {
    abstract val currentUrl: String
    var height: Int? = null
}
