/*
 * Holds a file-private constant, ARTICLE_EMPTY_ICON, whose value is 0.
 */
package uicomponents.article.model

private const val ARTICLE_EMPTY_ICON = 0
