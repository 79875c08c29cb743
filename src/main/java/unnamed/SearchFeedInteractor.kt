/*
 * Turns search results into paged feed items, marking each whose id is in a caller-supplied
 * visited set, and hands recent-search reads and writes straight to the search repository. search
 * requests a paged flow from the repository with a fixed page size and maps each emitted page
 * through applyVisitedState. It then moves that upstream work onto the injected IO dispatcher.
 * Every item is built with the same single large-image tile layout, and the config repository's
 * SKU list is read again for each asset.
 */
package unnamed

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import uicomponents.core.di.IoDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.core.network.Environment
import uicomponents.homepage.interactor.SearchInteractor
import uicomponents.homepage.repository.ConfigRepository
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.Asset
import uicomponents.model.DividerType
import uicomponents.model.FinancialStockSearch
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.SearchFeedItemModel

class SearchFeedInteractor @Inject constructor(
    private val sectionInteractor: SectionMenuRepository,
    private val searchRepository: SearchRepository,
    private val deviceInfo: DeviceInfo,
    private val imageUrlFormatter: ImageUrlFormatter,
    private val newsFeedItemModelFactory: NewsFeedItemModelFactory,
    private val environment: Environment,
    private val configRepository: ConfigRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SearchInteractor {
    /**
     * Entries that are not SearchFeedItemModel are dropped, and the rest keep the repository's
     * order.
     */
    override fun getRecentSearches(): List<SearchFeedItemModel>  = searchRepository.getRecentSearches().filterIsInstance<SearchFeedItemModel>()

    /**
     * Both callbacks go to the repository unchanged, and the stock callback may be null. The
     * visited set is checked against each asset's id, so an empty set leaves every item unvisited.
     */
    override fun search(
        query: String,
        sortType: SortType,
        visitedList: Set<String>,
        stockResultsCallback: ((FinancialStockSearch?) -> Unit)?,
        resultsCountCallback: (Int) -> Unit
    ): Flow<PagingData<FeedItem>> = searchRepository.search(
        query = query,
        pageSize = PAGE_SIZE,
        sortType = sortType,
        stockResultsCallback = stockResultsCallback,
        resultsCountCallback = resultsCountCallback
    ).map {
        // Runs once per PagingData emission. flowOn places the repository flow and this mapping on
        // ioDispatcher, while the collector stays on its own context.
        applyVisitedState(it, visitedList)
    }.flowOn(ioDispatcher)

    /**
     * Passes the list through as given, with no filtering or deduplication here.
     */
    override fun saveRecentSearches(items: List<SearchFeedItemModel>) {
        searchRepository.saveRecentSearches(items)
    }

    // Maps each asset to a search feed item, marking the ones already visited.
    private fun applyVisitedState(
        searchList: PagingData<Asset>,
        visitedList: Set<String>
    ): PagingData<FeedItem> = searchList.map { asset: Asset ->
        newsFeedItemModelFactory.searchFeedItemFrom(
            asset = asset,
            targetLayout = "",
            assetIndex = 0,
            contentUnitItem = ContentUnitItem(
                type = StoryTileType.ONE_STORY_LARGE_IMAGE_STORY_TILE,
                width = 1f,
                divider = DividerType.HEADER_DEFAULT
            ),
            heading = "",
            hasExternalIcon = false,
            sectionName = "",
            visitedArticle = visitedList.contains(asset.id),
            deviceInfo = deviceInfo,
            imageUrlFormatter = imageUrlFormatter,
            null,
            null,
            0,
            environment = environment,
            null,
            regexForceExternal = configRepository.getSkuList(),
            null,
            null,
            isExternalArticle = newsFeedItemModelFactory.isUrlRewritten(asset, environment, configRepository.getSkuList())
        )
    }

    companion object {
        /**
         * Number of items the repository is asked to load per page.
         */
        const val PAGE_SIZE = 20
    }
}
