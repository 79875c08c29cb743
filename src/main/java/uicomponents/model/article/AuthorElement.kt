/*
 * Article element wrapping an Author with position flags and an optional woodcutId, always
 * reporting the AUTHOR view type.
 */
package uicomponents.model.article

class AuthorElement(val author: Author,
                    val isSingleAuthor: Boolean = false,
                    val isFirstAuthor: Boolean = false,
                    val woodcutId: String? = null) : ArticleElement {
    override val viewType: Int
        get() = ArticleViewType.AUTHOR
}
