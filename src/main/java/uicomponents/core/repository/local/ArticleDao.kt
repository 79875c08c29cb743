/*
 * Room DAO for cached article rows keyed by articleId; inserting an article with an existing id
 * replaces the stored row.
 */
package uicomponents.core.repository.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uicomponents.model.article.Article

@Dao
interface ArticleDao {
    /**
     * Returns null when no article has this id.
     */
    @Query("SELECT * FROM article WHERE articleId=:articleId")
    fun getArticle(articleId: String): Article?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertArticle(article: Article)

    @Query("DELETE FROM article WHERE articleId = :articleId")
    fun deleteArticle(articleId: String)

    @Query("DELETE FROM article")
    fun deleteAllArticles()

    @Query("SELECT * FROM article")
    fun getAllArticles(): List<Article>
}
