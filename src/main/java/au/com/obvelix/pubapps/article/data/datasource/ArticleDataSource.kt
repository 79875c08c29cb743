/*
 * Declares an article data source interface that has no members.
 */
package au.com.obvelix.pubapps.article.data.datasource

interface ArticleDataSource
