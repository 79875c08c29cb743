/*
 * Tweet embed whose WebView URL is its own url, rendered with viewType 10.
 */
package uicomponents.model.article

data class TweetElement(val url: String): WebViewElement() {
    override val currentUrl: String get() = url
    override val viewType get() = 10
}
