/*
 * Declares an article repository interface that has no members.
 */
package au.com.obvelix.pubapps.article.data.repository

interface ArticleRepository
