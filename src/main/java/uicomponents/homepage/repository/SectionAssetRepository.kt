/*
 * Fetches one homepage section as a SectionAsset, choosing a REST or GraphQL request by the
 * section's query type. loadSection looks the type up in handlersByType, runs the matching fetch
 * function in the companion object, and stamps the section name onto the result as its group. Each
 * handler lambda hands the repository to those functions so they can reach its private api,
 * environment and queryBuilder. Converter functions turn each response into a SectionAsset, and on
 * AFR the filter functions drop edges whose type contains "URL" before mapping.
 */
package uicomponents.homepage.repository

import android.net.Uri
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Single
import java.net.URLEncoder
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.local.NewsFeedDao
import uicomponents.core.repository.remote.Api
import uicomponents.core.repository.remote.Operations
import uicomponents.model.AssetFactory
import uicomponents.model.ContentFeed
import uicomponents.model.ContentQueryResponse
import uicomponents.model.Edge
import uicomponents.model.LatestNewsPayload
import uicomponents.model.SectionAsset
import uicomponents.model.StoriesEdge
import uicomponents.model.TagByPublicIdQuery
import uicomponents.model.apifront.LatestStoriesEdge
import uicomponents.model.apifront.PageByNavigationPathQuery
import uicomponents.model.more.IASection
import uicomponents.model.more.SectionFeedInfo
import uicomponents.model.utils.gson

/**
 * Supplies FeedRepository with a cache key and a remote source for each QueryParams; both throw
 * IllegalArgumentException when params is null.
 */
open class SectionAssetRepository(
        newsFeedDao: NewsFeedDao,
        private val api: Api,
        private val environment: Environment,
        private val queryBuilder: QueryBuilder
) : FeedRepository(newsFeedDao) {


    /**
     * Each handler binds this repository as the instance whose api, environment and queryBuilder
     * the companion function uses. These fields must stay above handlersByType: properties
     * initialise in declaration order, so a map built earlier would hold null handlers.
     */
    private val restQueryHandler: (SectionFeedInfo, IASection) -> Single<SectionAsset> =
            { feedInfo: SectionFeedInfo, section: IASection ->
                fetchHeadlinesSection(this, feedInfo, section)
            }
    private val categoryIndexHandler: (SectionFeedInfo, IASection) -> Single<SectionAsset> =
            { feedInfo: SectionFeedInfo, section: IASection ->
                fetchCategorySection(this, feedInfo, section)
            }

    private val pageQueryHandler: (SectionFeedInfo, IASection) -> Single<SectionAsset> =
            { feedInfo: SectionFeedInfo, section: IASection ->
                fetchPageSection(this, feedInfo, section)
            }

    private val tagQueryHandler: (SectionFeedInfo, IASection) -> Single<SectionAsset> =
            { feedInfo: SectionFeedInfo, section: IASection ->
                fetchTagSection(this, feedInfo, section)
            }

    private val latestQueryHandler: (SectionFeedInfo, IASection) -> Single<SectionAsset> =
            { feedInfo: SectionFeedInfo, section: IASection ->
                fetchLatestSection(this, feedInfo, section)
            }

    // Handlers keyed by the section query type
    private val handlersByType: Map<String, (SectionFeedInfo, IASection) -> Single<SectionAsset>> = mapOf(
            "RestContentQuery" to restQueryHandler,
            "CategoryContentQuery" to pageQueryHandler,
            "TagContentQuery" to tagQueryHandler,
            "LatestContentQuery" to latestQueryHandler
    )

    // On AFR, edges whose node type contains "URL" are dropped
    private fun filterAfrEdges(edges: List<Edge>) = edges.filterNot { UiComponents.uicConfig.isAFR && it.node.assetType.contains("URL") }
    /**
     * Same rule for story edges that expose the type as node.type; off AFR every edge is kept.
     */
    private fun filterAfrLatestEdges(edges: List<LatestStoriesEdge>) = edges.filterNot { UiComponents.uicConfig.isAFR && it.node.type.contains("URL") }
    private fun filterAfrStoriesEdges(edges: List<StoriesEdge>) = edges.filterNot { UiComponents.uicConfig.isAFR && it.node.type.contains("URL") }

    /**
     * Pairs the feed, whose path prefixes REST URLs, with the section whose path, name and query
     * drive the request.
     */
    data class QueryParams(
            val sectionFeedInfo: SectionFeedInfo,
            val section: IASection
    )

    /**
     * Keys the section by its path, so every section with a null path shares the empty-string key.
     */
    override fun getSectionKey(params: QueryParams?): String {
        return requireNotNull(params).section.path.orEmpty()
    }

    override fun getRemote(params: QueryParams?): Single<SectionAsset> = loadSection(params)


    /**
     * Throws IllegalArgumentException when params is null or when the section's query type is null
     * or missing from handlersByType. For example, a CategoryContentQuery runs fetchPageSection.
     * After the fetch, the section name overwrites sectionGroup, including the fixed group that
     * toLatestSectionAsset sets.
     */
    protected open fun loadSection(params: QueryParams?): Single<SectionAsset> {
        requireNotNull(params)

        return requireNotNull(handlersByType[params.section.query?.type])(params.sectionFeedInfo, params.section)
                .map { applyGroupName(params, it) }
    }

    companion object {

        private fun applyGroupName(params: QueryParams, asset: SectionAsset) = asset.apply {
            sectionGroup = params.section.name
        }

        /**
         * Sends the path, asset count and sinceID as JSON variables, together with the
         * pageByNavigationPath query file, to the endpoint for that operation.
         */
        private fun fetchPageSection(repository: SectionAssetRepository, feed: SectionFeedInfo, section: IASection): Single<SectionAsset> {

        val pageByNavigationPathQuery = repository.queryBuilder.pageByNavigationPathQuery(section.path.orEmpty(), section.query?.assetsCount, section.query?.sinceID).build()
        val requestMap = mapOf("query" to "graphql/pageByNavigationPath.gql", "variables" to gson.toJson(pageByNavigationPathQuery.variables))
        return repository.api.getPageByNavigationPath(repository.environment.getGraphQLEndpoint(Operations.PageByNavigationPath.operationName), requestMap)
                .map { toPageSectionAsset(repository, section, it) }
    }

        private fun toPageSectionAsset(repository: SectionAssetRepository, section: IASection, it: GraphContainer<*>): SectionAsset {

            // data!! throws NullPointerException when the response has no data, and the cast
            // throws ClassCastException if the data is not a PageByNavigationPathQuery.
            val latestStoriesConnection = (it.data!! as PageByNavigationPathQuery).pageByNavigationPath.page?.latestStoriesConnection

            val assetElements = (it.data!! as PageByNavigationPathQuery).pageByNavigationPath.page.let {
                // Curated assets of the first unit in the first group win, and an empty curated
                // list is still used. Only a null list falls back to the filtered latest-stories
                // edges, and then to an empty list when those are missing too.
                it?.content?.groups?.firstOrNull()?.content?.units?.firstOrNull()?.content?.assets.let {
                    when {
                        it != null -> it.map { element -> AssetFactory.fromAssetElement(element, section.path.orEmpty()) }
                        else -> latestStoriesConnection?.edges?.let(repository::filterAfrLatestEdges)?.map {
                            AssetFactory.fromAssetElement(it.node, section.path.orEmpty())
                        } ?: emptyList()
                    }
                }
            }
            return SectionAsset().apply {
                // pageInfo comes from the latest-stories connection even when curated assets
                // filled the list.
                pageInfo = latestStoriesConnection?.pageInfo
                key = section.path.orEmpty()
                sectionGroup = section.name
                assets = assetElements
            }
        }

        /**
         * Builds a REST URL from the base endpoint, the feed path and the URL-encoded section
         * path, so a path of "/news/world" is appended as "%2Fnews%2Fworld".
         */
        private fun fetchHeadlinesSection(repository: SectionAssetRepository, feed: SectionFeedInfo, section: IASection) =
                repository.api.getHeadlines(repository.environment.endpoint + feed.path + URLEncoder.encode(section.path, "UTF-8"))
                        .map { toSectionAsset(it) }

        private fun fetchLatestSection(repository: SectionAssetRepository, feed: SectionFeedInfo, section: IASection) =
                repository.queryBuilder
                        .latestNewsQuery(section.query?.assetsCount ?: 20, section.query?.sinceID ?: "", emptyList())
                        .build()
                        .let {
                            mapOf("query" to "graphql/latestnews.gql", "variables" to Uri.encode(gson.toJson(it.variables)))
                        }.let {
                            repository.api.findLatest(repository.environment.getGraphQLEndpoint(), it)
                        }
                        .map { toLatestSectionAsset(repository, it) }

        private fun toLatestSectionAsset(repository: SectionAssetRepository, it: GraphContainer<*>): SectionAsset {
            val latestNews = (it.data!! as LatestNewsPayload).assetsConnectionByCriteria
            return SectionAsset().apply {
                pageInfo = latestNews.pageInfo
                // The key is fixed rather than taken from the section; the sectionGroup set here
                // is replaced by the section name in loadSection.
                key = "/savedArticles"
                sectionGroup = "Saved Articles"
                assets = repository.filterAfrEdges(latestNews.edges).map { it.node }
            }
        }

        private fun fetchTagSection(repository: SectionAssetRepository, feed: SectionFeedInfo, section: IASection): Single<SectionAsset> {

        // requireNotNull on tagId throws IllegalArgumentException before any request is made when
        // the section has no tag id.
        val tagByPublicIdQuery = repository.queryBuilder.tagByPublicId(section.path.orEmpty(), section.query?.assetsCount, section.query?.sinceID, requireNotNull(section.query?.tagId)).build()
        val requestMap = mapOf("query" to "graphql/tagByPublicId.gql", "variables" to gson.toJson(tagByPublicIdQuery.variables))
        return repository.api.getTagByPublicId(repository.environment.getGraphQLEndpoint(Operations.TagByPublicId.operationName), requestMap)
                .map { toTagSectionAsset(section, repository, it) }
    }

        private fun toTagSectionAsset(section: IASection, repository: SectionAssetRepository, it: GraphContainer<*>): SectionAsset {
            val latestStoriesConnection = (it.data!! as TagByPublicIdQuery).tagByPublicId.tag?.latestStoriesConnection
            return SectionAsset().apply {
                pageInfo = latestStoriesConnection?.pageInfo
                key = section.path.orEmpty()
                sectionGroup = section.name

                // A missing connection or edge list yields an empty asset list; the remaining
                // edges are mapped through fromTagAssetElement.
                assets = latestStoriesConnection?.edges?.let(repository::filterAfrStoriesEdges)?.let {
                    it.map {
                        AssetFactory.fromTagAssetElement(it.node, section.path.orEmpty())
                    }
                } ?: emptyList()

            }
        }

        /**
         * Sends the categoryIndexQuery result as the request body to the
         * AssetsConnectionByNavigationPath endpoint.
         */
        private fun fetchCategorySection(repository: SectionAssetRepository, feed: SectionFeedInfo, section: IASection): Single<SectionAsset> {
            return repository.api.getCategoryHeadlines(repository.environment.getGraphQLEndpoint(Operations.AssetsConnectionByNavigationPath.operationName),
                    repository.queryBuilder.categoryIndexQuery(section.path.orEmpty(), section.query?.assetsCount,
                            section.query?.sinceID))
                    .map { toCategorySectionAsset(it) }
        }

        /**
         * The response's assetsConnectionByNavigationPath is returned as the SectionAsset itself,
         * without setting its key or group here.
         */
        private fun toCategorySectionAsset(it: GraphContainer<*>): SectionAsset {
            return (it.data!! as ContentQueryResponse).assetsConnectionByNavigationPath
        }

        private fun toSectionAsset(feed: ContentFeed): SectionAsset {
            // Takes the first content unit across all groups in order. Throws
            // IndexOutOfBoundsException when there are no units and ClassCastException when that
            // unit is not a SectionAsset.
            return feed.contentUnitGroups.map { it.contentUnits }.flatten()[0] as SectionAsset
        }

    }

}
