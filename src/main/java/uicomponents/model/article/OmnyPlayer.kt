package uicomponents.model.article

/**
 * viewType 32 picks this element's layout, so it must not clash with another element's viewType.
 */
data class OmnyPlayer(val url: String): ArticleElement {
    override val viewType get() = 32
}
