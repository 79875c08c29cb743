/*
 * Web view element that reports its own url as the current URL.
 */
package uicomponents.model.article

data class Iframe(val url: String) : WebViewElement() {
    override val currentUrl: String get() = this.url

    override val viewType: Int get() = 9
}
