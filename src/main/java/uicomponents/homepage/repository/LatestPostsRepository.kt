/*
 * Turns one live article's posts connection into a SectionAsset and stores it in Room.
 * fetchLatestPosts packs its arguments into Params and passes them to the inherited getData, which
 * works through getRemote, getCache and setCache. The Room entry is keyed by the public id alone,
 * so cached data does not depend on first, after, before or last.
 */
package uicomponents.homepage.repository

import io.reactivex.Observable
import io.reactivex.Single
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.core.repository.dataprovider.NoCachedDataFound
import uicomponents.core.repository.local.NewsFeedDao
import uicomponents.core.repository.remote.Api
import uicomponents.model.AssetFactory
import uicomponents.model.SectionAsset
import uicomponents.model.utils.gson

/**
 * The latest posts of a live article (by its public id) as a section of assets, newest first;
 * stored in Room under the article's public id.
 */
class LatestPostsRepository(
    private val api: Api,
    private val environment: Environment,
    private val queryBuilder: QueryBuilder,
    private val newsFeedDao: NewsFeedDao
) : DataProvider<LatestPostsRepository.Params, SectionAsset>(), BaseLatestPostsRepository {

    /**
     * These are the connection paging arguments, passed unchanged to the query builder; any of
     * them may be null.
     */
    data class Params(val publicId: String, val first: Int?, val after: String?, val before: String?, val last: Int?)

    /**
     * A null dataProviderType falls back to REMOTE_OR_CACHE.
     */
    override fun fetchLatestPosts(
        publicId: String,
        first: Int?,
        after: String?,
        before: String?,
        last: Int?,
        dataProviderType: BaseDataProvider.DataProviderType?
    ): Observable<DataResult<SectionAsset>> = getData(
        Params(publicId, first, after, before, last),
        dataProviderType ?: BaseDataProvider.DataProviderType.REMOTE_OR_CACHE,
        true
    )

    override fun getCache(input: Params?): Observable<SectionAsset> {
        val key = requireNotNull(input).publicId
        /**
         * When no section row exists for the key, this signals NoCachedDataFound as an error
         * instead of emitting an empty section.
         */
        if (newsFeedDao.findSectionAssetsBySectionKey(key).isEmpty()) return Observable.error(NoCachedDataFound())
        /**
         * Room returns the section and its assets separately, so the assets are attached back onto
         * the section before it is emitted.
         */
        return newsFeedDao.loadWithAssets(key).toObservable().map { it.sectionAsset.apply { assets = it.assets } }
    }

    override fun getRemote(input: Params?): Single<SectionAsset> {
        val params = requireNotNull(input)
        val query = queryBuilder.latestPostsConnectionQuery(params.publicId, params.first, params.after, params.before, params.last).build()
        val requestMap = mapOf("query" to "graphql/latestPosts.gql", "variables" to gson.toJson(query.variables))
        return api.getLatestPosts(environment.getGraphQLEndpoint(), requestMap).map { response ->
            val connection = response.data!!.assetByPublicId.asset?.latestPostsConnection
            SectionAsset().apply {
                key = params.publicId
                pageInfo = connection?.pageInfo
                // A null connection or null edges give an empty asset list, and each post is
                // tagged with the article's public id.
                assets = connection?.edges.orEmpty().map { AssetFactory.fromPostNode(it.node, params.publicId) }
            }
        }
    }

    override fun setCache(input: Params?, data: SectionAsset) {
        // For example, when data.key is "abc", every asset gets sectionKey "abc", which is what
        // loadWithAssets("abc") later matches on.
        data.assets.forEach { it.sectionKey = data.key }
        newsFeedDao.insertWithAssets(data, data.assets)
    }
}
