/*
 * Quote text and byline rendered under viewType 20; only type may be null.
 */
package uicomponents.model.article

data class Quote(
    val quote: String,
    val quoteByline: String,
    val type: String?
    ): ArticleElement {
    override val viewType get() = 20
}
