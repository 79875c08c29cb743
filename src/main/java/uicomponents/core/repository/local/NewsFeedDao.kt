/*
 * Declares storage for section assets and their lists of assets, with the queries left to an
 * implementation. Each reactive query has a Flow overload with an unused trailing parameter that
 * adapts it to coroutines. Flowable results go through the reactive-streams asFlow, and the
 * Observable result goes through the rx2 adapter imported as rxAsFlow. The batch insert and delete
 * default methods split each SectionAssetAndAssets pair and pass it to the single-pair abstract
 * method.
 */
package uicomponents.core.repository.local

import io.reactivex.Flowable
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.asFlow as rxAsFlow
import uicomponents.model.Asset
import uicomponents.model.SectionAsset
import uicomponents.model.SectionAssetAndAssets

interface NewsFeedDao {
    fun loadHeadlinesWithAssets(): Flowable<List<SectionAssetAndAssets>>

    // Flow variants delegate to the Rx queries; the unused parameter only keeps the overloads apart.
    fun loadHeadlinesWithAssets(dummy: Any? = null): Flow<List<SectionAssetAndAssets>> =
        loadHeadlinesWithAssets().asFlow()

    fun loadSectionGroupsWithAssets(): Flowable<List<SectionAssetAndAssets>>

    /**
     * A call that leaves out the unused argument resolves to the Rx overload. To get the Flow,
     * pass the argument explicitly, as in loadSectionGroupsWithAssets(null).
     */
    fun loadSectionGroupsWithAssets(dummy: Any? = null): Flow<List<SectionAssetAndAssets>> =
        loadSectionGroupsWithAssets().asFlow()

    fun loadWithAssets(sectionKey: String): Flowable<SectionAssetAndAssets>

    /**
     * The unused parameter follows sectionKey, so loadWithAssets(key) returns the Flowable and
     * loadWithAssets(key, null) returns the Flow.
     */
    fun loadWithAssets(sectionKey: String, dummy: Any? = null): Flow<SectionAssetAndAssets> =
        loadWithAssets(sectionKey).asFlow()

    fun getAllSectionAssets(): List<SectionAsset>

    fun getAllAssets(): Flowable<List<Asset>>

    fun getAllAssets(dummy: Any? = null): Flow<List<Asset>> = getAllAssets().asFlow()

    fun insertWithAssets(sectionAsset: SectionAsset, assets: List<Asset>)

    fun updateWithAssets(sectionAsset: SectionAsset, assets: List<Asset>)

    fun findAssetsBySectionKey(sectionKey: String): List<Asset>

    fun findSectionAssetsBySectionKey(sectionKey: String): List<SectionAsset>

    fun findSectionAssetByHeadLink(headlink: String): SectionAsset?

    fun findAssetByArticleId(articleId: String): Asset?

    fun deleteAssetByAssetId(assetId: String, sectionKey: String)

    fun deleteAllSectionAssets()

    fun deleteAssetsBySectionKey(sectionKey: String): Int

    fun updateAsset(asset: Asset)

    /**
     * Empty input does nothing. Each pair's sectionAsset and assets are passed together to
     * insertWithAssets, one pair at a time in list order.
     */
    fun insertAllWithAssets(sectionAssetsAndAssets: List<SectionAssetAndAssets>) {
        for (sectionAssetAndAssets in sectionAssetsAndAssets) insertWithAssets(
            sectionAssetAndAssets.sectionAsset,
            sectionAssetAndAssets.assets
        )
    }

    /**
     * Mirrors insertAllWithAssets, passing each pair in list order to deleteWithAssets.
     */
    fun deleteAllWithAssets(sectionAssetsAndAssets: List<SectionAssetAndAssets>) {
        for (sectionAssetAndAssets in sectionAssetsAndAssets) deleteWithAssets(
            sectionAssetAndAssets.sectionAsset,
            sectionAssetAndAssets.assets
        )
    }

    fun deleteWithAssets(sectionAsset: SectionAsset, assets: List<Asset>)

    fun deleteAssets(assets: List<Asset>)

    fun findAssetIdsByCategoryPath(categoryPath: String): Observable<List<String>>

    /**
     * Observable is not a reactive-streams Publisher, so it needs the rx2 adapter. The adapter is
     * aliased to rxAsFlow so it does not clash with the asFlow used for the Flowable queries.
     */
    fun findAssetIdsByCategoryPath(categoryPath: String, dummy: Any? = null): Flow<List<String>> =
        findAssetIdsByCategoryPath(categoryPath).rxAsFlow()
}
