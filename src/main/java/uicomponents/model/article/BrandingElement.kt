package uicomponents.model.article

import androidx.annotation.DrawableRes

/**
 * An element that displays the branding logo of an article.
 */
data class BrandingElement(
        val article: Article,
        @DrawableRes val logo: Int
) : ArticleElement {
    /**
     * Each element type returns a distinct fixed viewType; 18 identifies branding rows.
     */
    override val viewType: Int
        get() =  18
}
