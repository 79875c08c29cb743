/*
 * Builds a URL string for an article, optionally for a post or for sharing.
 */
package uicomponents.article.interactor

import uicomponents.model.article.Article

interface BaseArticleInteractor {
    fun generateUrl(article: Article, postId: String? = null, isShareInfo: Boolean = false): String
}
