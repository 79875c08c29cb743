/*
 * Exception for an article id with no match; the message includes the id.
 */
package uicomponents.article.repository

class ArticleNotFoundException(private val articleId: String)
    : Exception("Cannot find article with id:$articleId")
