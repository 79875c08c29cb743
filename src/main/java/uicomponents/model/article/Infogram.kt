package uicomponents.model.article

data class Infogram(val url: String, val html: String) : WebViewElement() {
    /**
     * The embed HTML travels together with its source URL.
     */
    override fun getViewType() = 11
    override fun getCurrentUrl(): String { return this.url }
}
