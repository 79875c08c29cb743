/*
 * Room DAO for the saved-articles and recently-read lists. These are assets stored under the fixed
 * section keys "/savedArticles" and "/recentlyRead", joined with article_status rows by asset id.
 * The simple queries run directly. The transaction methods combine calls on other DAOs, reached
 * through the injected database, so that asset rows and status timestamps change together.
 */
package uicomponents.core.repository.local

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import uicomponents.model.Asset
import uicomponents.model.SectionAsset
import uicomponents.model.article.ArticleStatus
import uicomponents.model.articleactivity.AssetArticleStatus

@Dao
abstract class ArticleActivityDao(private val db: Database) {

    /*** Asset ***/
    @Query("SELECT * FROM asset WHERE assetId=:assetId AND sectionKey=:sectionKey")
    abstract fun getAsset(assetId: String, sectionKey: String): Asset?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSectionAsset(sectionAsset: SectionAsset)

    @Query("DELETE FROM asset WHERE assetId=:assetId AND sectionKey=:sectionKey")
    abstract fun deleteAsset(assetId: String, sectionKey: String)

    @Query("DELETE FROM section_asset WHERE `key`=:key")
    abstract fun deleteSectionAsset(key: String)

    /*** SectionAsset ***/
    @Query("SELECT * FROM section_asset WHERE `key`=:key")
    abstract fun getSectionAssetByKey(key: String): SectionAsset?

    /*** Query ***/
    @Query(
        """
        SELECT * FROM asset INNER JOIN article_status
        WHERE asset.sectionKey = "/savedArticles"
        AND asset.assetId = article_status.articleId
        AND article_status.savedTime IS NOT NULL
        ORDER BY article_status.savedTime DESC
        """
    )
    /**
     * Returns only assets whose status row has a saved time, newest first; an asset with no
     * matching status row is dropped by the inner join.
     */
    abstract fun getSavedArticlesPaged(): PagingSource<Int, AssetArticleStatus>

    @Query(
        """
        SELECT * FROM asset INNER JOIN article_status
        WHERE asset.sectionKey = "/recentlyRead"
        AND asset.assetId = article_status.articleId
        AND article_status.recentlyReadTime IS NOT NULL
        ORDER BY article_status.recentlyReadTime DESC
        """
    )
    /**
     * The same join as the saved query, but filtered and ordered by recentlyReadTime under the
     * "/recentlyRead" section.
     */
    abstract fun getRecentlyReadArticlesPaged(): PagingSource<Int, AssetArticleStatus>

    @Query(
        """
        SELECT * FROM asset INNER JOIN article_status
        WHERE asset.sectionKey = "/savedArticles"
        AND asset.assetId = article_status.articleId
        AND article_status.savedTime IS NOT NULL
        ORDER BY article_status.savedTime DESC
        """
    )
    /**
     * Same query as getSavedArticlesPaged, but loaded as one list instead of a paging source.
     */
    abstract fun getSavedArticlesListed(): List<AssetArticleStatus>

    /*** Transaction ***/
    @Transaction
    open suspend fun cacheSavedArticles(
        sectionAsset: SectionAsset,
        assetList: List<Asset>,
        articleStatusList: List<ArticleStatus>
    ) {
        db.newsFeedDao.insertWithAssets(sectionAsset, assetList)
        // The section asset and its assets are written first and the saved times are upserted
        // after, all in one Room transaction, so a failure rolls back both writes.
        db.articleStatusDao.upsertSavedTime(articleStatusList)
    }

    @Transaction
    open suspend fun unSaveArticle(assetId: String, sectionKey: String) {
        // The asset is deleted only from the given section, but the saved time is cleared by asset
        // id alone, so the article drops out of the saved query either way.
        db.articleActivityDao.deleteAsset(assetId, sectionKey)
        db.articleStatusDao.updateSavedTime(assetId, null)
    }

    @Transaction
    open suspend fun cacheRecentlyReadArticles(
        sectionAsset: SectionAsset,
        assetList: List<Asset>,
        articleStatusList: List<ArticleStatus>
    ) {
        db.newsFeedDao.insertWithAssets(sectionAsset, assetList)
        db.articleStatusDao.upsertRecentlyReadTime(articleStatusList)
    }

    @Transaction
    open suspend fun refreshSavedArticles(
        sectionAsset: SectionAsset,
        assetList: List<Asset>,
        articleStatusList: List<ArticleStatus>
    ) {
        // Existing saved assets are removed before re-inserting, so assets missing from the new
        // list disappear. Their saved times are not cleared here, but with no asset row the saved
        // queries no longer return them.
        db.newsFeedDao.deleteAssetsBySectionKey("/savedArticles")
        cacheSavedArticles(sectionAsset, assetList, articleStatusList)
    }

    // Suspending variant of clearAllSavedArticles(); the argument is ignored.
    @Transaction
    open suspend fun clearAllSavedArticles(dummy: Any?) {
        db.newsFeedDao.deleteAssetsBySectionKey("/savedArticles")
        db.articleStatusDao.clearAllSavedTime()
    }

    @Transaction
    open fun clearAllSavedArticles() {
        // Removes every saved asset and clears all saved times, which empties both saved queries.
        db.newsFeedDao.deleteAssetsBySectionKey("/savedArticles")
        db.articleStatusDao.clearAllSavedTime()
    }
}
