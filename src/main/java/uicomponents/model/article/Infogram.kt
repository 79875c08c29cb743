/*
 * Web view element that keeps both a source url and an HTML string.
 */
package uicomponents.model.article

data class Infogram(val url: String, val html: String) : WebViewElement() {
    override val viewType: Int get() = 11
    override val currentUrl: String get() = this.url
}
