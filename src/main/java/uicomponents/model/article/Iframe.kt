package uicomponents.model.article

data class Iframe(val url: String) : WebViewElement() {
    override fun getCurrentUrl(): String = this.url

    /**
     * View type 9 loads the given URL directly.
     */
    override fun getViewType() = 9
}
