/*
 * Loads one section's assets as paged feed items, inserts a single ad into the first page, and
 * exposes loading, first-load error and load-more error state. The view model is handed to
 * StatePagingDataBuilder as its data loader, and loadFlowFor sends each paging cursor through
 * loadSectionFlow and createDataFlow to the section interactor. Each successful result is then
 * turned into a list of items plus the next cursor by buildSectionPage. collectLoadStates must be
 * called to start anything: it begins watching load states, then either republishes paging data
 * cached under path or starts a new paging pipeline.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import uicomponents.article.ads.SectionAdManager
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.StatePagingDataBuilder
import uicomponents.core.di.IoDispatcher
import uicomponents.core.network.Environment
import uicomponents.core.repository.NuidRepository
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.AdUnit
import uicomponents.model.Asset
import uicomponents.model.DividerType
import uicomponents.model.Link
import uicomponents.model.SectionAsset
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel

@HiltViewModel
class SectionPagingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deviceInfo: DeviceInfo,
    articleRepository: ArticleRepository,
    imageUrlFormatter: ImageUrlFormatter,
    environment: Environment,
    val configRepository: BaseConfigRepository,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    private val sectionInteractor: SectionInteractor,
    private val sectionFilter: SectionFilter,
    override val newsFeedItemModelFactory: NewsFeedItemModelFactory,
    private val sectionAdManager: SectionAdManager,
    private val nuidRepository: NuidRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : BaseArticleViewModel(articleRepository, imageUrlFormatter, environment, analytics, metroErrorUtil) {

    private val deviceInfo: DeviceInfo = deviceInfo

    /**
     * A missing "path" argument gives an empty string, which is still used as the section path and
     * as the paging-cache key.
     */
    val path: String = savedStateHandle.get<String>("path") ?: ""

    private val pathCopy: String = path

    /**
     * Fixed at construction to the same value as path.
     */
    override val pathKey: String
        get() = pathCopy

    /**
     * The paging parameter is the cursor string, and null requests the first page; a non-null
     * value of another type makes the cast throw.
     */
    override fun loadFlowFor(pagingParam: Any?): Flow<Pair<List<NewsFeedItemModel>, String?>> =
        loadFlow(pagingParam as String?)

    /**
     * loadObservable returns an empty Observable whatever the key, so this route emits no data.
     */
    override fun loadObservableFor(pagingParam: Any?): Observable<Any> =
        loadObservable(pagingParam as String?)

    /**
     * Set true only when a first load starts; every other load state handled in handlePagedState
     * sets it false.
     */
    private val loadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * Stays null until the first error or load state arrives; ErrorStatus(true) with no message
     * stands for a successful load.
     */
    private val errorState = MutableStateFlow<ErrorStatus?>(null)
    val errorFlow: StateFlow<ErrorStatus?> = errorState.asStateFlow()

    /**
     * Holds the title of the last failed load-more; nothing in this class clears it back to null.
     */
    private val loadMoreErrorState = MutableStateFlow<String?>(null)
    val loadMoreErrorFlow: StateFlow<String?> = loadMoreErrorState.asStateFlow()

    fun loadFlow(key: String?): Flow<Pair<List<NewsFeedItemModel>, String?>> =
        loadSectionFlow(key)

    fun loadObservable(key: String?): Observable<Any> = Observable.empty()

    /**
     * First page read from cache only, with the next cursor dropped and the work run on the IO
     * dispatcher.
     */
    override fun getFlowOnDispatcher(): Flow<List<NewsFeedItemModel>> =
        loadSectionFlow(key = null, cacheOnly = true).map { it.first }.flowOn(ioDispatcher)

    private fun loadSectionFlow(key: String?, cacheOnly: Boolean = false): Flow<Pair<List<NewsFeedItemModel>, String?>> {
        val dataProviderType = if (cacheOnly) {
            BaseDataProvider.DataProviderType.CACHE_ONLY
        } else {
            BaseDataProvider.DataProviderType.REMOTE_OR_CACHE
        }

        // Only Success results pass, so loading and failure results never reach the page builder.
        // mapLatest cancels an unfinished build when a newer result arrives. A success that also
        // carries a remoteError still publishes an ErrorStatus with successLoad true, so stale
        // data can be shown together with the remote error title.
        return createDataFlow(key, dataProviderType)
            .filterIsInstance<DataResult.Success<SectionAsset?>>()
            .mapLatest { dataResult ->
                dataResult.remoteError?.let { remoteError ->
                    val message = metroErrorUtil.getErrorTitle(remoteError).orEmpty()
                    errorState.value = ErrorStatus(true, message, remoteError)
                }

                // The nuid and config are fetched again for every result. Any exception here is
                // logged and gives null for both, so the page is still built, only without an ad.
                val (nuid, adUnit) = try {
                    val nuid = nuidRepository.nuid().firstOrNull()
                    // the section ad unit is only used for the first page
                    val adUnit = configRepository.fetchConfig().await().let { container -> container.data!! }.let { config ->
                        if (key == null) {
                            config.mobileAppConfig?.config?.menu?.adUnit
                        } else null
                    }
                    nuid to adUnit
                } catch (e: Exception) {
                    Logger.e(e)
                    null to null
                }

                buildSectionPage(dataResult.data as SectionAsset, adUnit, nuid)
            }
    }

    private fun createDataFlow(key: String?, defaultProviderType: BaseDataProvider.DataProviderType): Flow<DataResult<SectionAsset?>> {
        // Any non-empty cursor forces REMOTE_ONLY, so later pages never come from cache; a null or
        // empty key keeps the caller's provider type.
        val providerType = if (key.isNullOrEmpty()) {
            defaultProviderType
        } else {
            BaseDataProvider.DataProviderType.REMOTE_ONLY
        }

        return sectionInteractor.fetchSectionAssetsFlow(
            sectionPath = path,
            dataProviderType = providerType,
            filter = null,
            extras = key,
        )
    }

    private fun buildSectionPage(
        sectionAsset: SectionAsset,
        adUnit: AdUnit?,
        nuid: String?,
    ): Pair<List<NewsFeedItemModel>, String?> {

        // Each item's assetIndex is its position in the section's asset list, before any ad is
        // inserted.
        val contents = sectionAsset.assets.mapIndexed { index, asset ->
            createNewsFeedItem(
                assetIndex = index,
                articleAsset = asset,
                sectionName = path,
            )
        }.toMutableList()

        // The ad is added only when there are at least two items and an ad unit was found.
        if (contents.size > 1 && adUnit != null) {
            val (section, subSection) = parseSectionPath(path)

            // Worked example with 10 items: showAfter 3 gives position 3, showAfter 12 falls back
            // to 1, and no configs also gives 1. Inserting at that index shifts later articles
            // down by one.
            val position = (adUnit.configs.firstOrNull()?.showAfter ?: 1).takeIf { it < contents.size } ?: 1

            contents.add(
                index = position,
                element = createNewsFeedItem(
                    newsFeedAd = sectionAdManager.loadSectionAd(
                        adUnit = adUnit,
                        section = section,
                        subSection = subSection,
                        position = position,
                        nuid = nuid.orEmpty(),
                    ),
                    assetIndex = position,
                    sectionName = path,
                ),
            )
        }

        val data = contents.toList()
        // The cursor is kept only while hasNextPage is true; a null cursor tells the pager there
        // are no more pages.
        val nextPageCursor = sectionAsset.pageInfo?.takeIf { it.hasNextPage }?.endCursor

        return data to nextPageCursor
    }

    // "section/sub-section/" -> (section, subsection): trailing slashes dropped, dashes removed from the second part
    private fun parseSectionPath(sectionPath: String): Pair<String, String> {
        // An empty path splits to a single empty part, giving an empty section and an empty
        // subsection.
        val parts = sectionPath.trimEnd('/').split('/')

        val section = parts.getOrNull(0) ?: ""
        val subSection = parts.getOrNull(1)?.replace("-", "") ?: ""
        return section to subSection
    }

    private fun trackLoadMore(pageIndex: Int) {
        // The label is "p" plus the page count, for example "p2".
        analytics.sendEvent("navigation", "load more", "p$pageIndex")
    }

    /**
     * On the first load, Loading shows the spinner, and Loaded clears it and marks success. Failed
     * reports successLoad true when count is above zero, meaning items are already present, and
     * false otherwise. On later loads, a Loading state with a positive count is tracked, and a
     * failure only fills loadMoreErrorState. Loading is then cleared and the main error state is
     * reset to success, so a load-more failure never shows as a full-screen error.
     */
    fun handlePagedState(pagedState: PagedState) {
        if (pagedState.loadState == PageLoadType.FIRST_LOAD) {
            when (pagedState) {
                is PagedState.Loading -> {
                    loadingState.value = true
                }
                is PagedState.Loaded -> {
                    errorState.value = ErrorStatus(true)
                    loadingState.value = false
                }
                is PagedState.Failed -> {
                    val message = metroErrorUtil.getErrorTitle(pagedState.throwable).orEmpty()
                    errorState.value = ErrorStatus(pagedState.count > 0, message, pagedState.throwable)
                    loadingState.value = false
                }
            }
        } else {
            if (pagedState is PagedState.Loading) {
                if (pagedState.count > 0) {
                    trackLoadMore(pagedState.count)
                }
            }

            if (pagedState is PagedState.Failed) {
                val errorMessage = metroErrorUtil.getErrorTitle(pagedState.throwable).orEmpty()
                loadMoreErrorState.value = errorMessage
            }

            loadingState.value = false
            errorState.value = ErrorStatus(true)
        }
    }

    override fun collectLoadStates(loadStateFlow: Flow<PagedState>) {
        // Load-state collection starts before any paging data is published, so the first Loading
        // state is not missed.
        viewModelScope.launch {
            loadStateFlow.collect { pagedState -> handlePagedState(pagedState) }
        }

        // Paging data cached under this path is republished as is, and no new pipeline is started.
        if (hasCachedPagingData()) {
            restoreCachedPagingData()
        } else {
            startPagingCollection()
        }
    }

    private fun hasCachedPagingData(): Boolean =
        sectionInteractor.pagingCache().get(path) != null

    private fun restoreCachedPagingData() {
        sectionInteractor.pagingCache().get(path)?.let { pagingData ->
            publishPagingData(pagingData)
        }
    }

    private fun startPagingCollection() {
        viewModelScope.launch {
            // cachedIn keeps loaded pages in viewModelScope, so a collector that subscribes again
            // gets them without reloading.
            StatePagingDataBuilder(dataLoader = this@SectionPagingViewModel, disposables = this@SectionPagingViewModel.disposables)
                .buildPagingData()
                .cachedIn(viewModelScope)
                .collect { pagedData ->
                    publishPagingData(pagedData)
                }
        }
    }

    private fun publishPagingData(pagingData: PagingData<NewsFeedItemModel>) {
        pagingDataState().value = pagingData
    }

    private fun createNewsFeedItem(
        assetIndex: Int,
        articleAsset: Asset? = null,
        newsFeedAd: NewsFeedAd? = null,
        sectionName: String = "",
        contentUnitGroupName: String? = null
    ): NewsFeedItemModel {
        // An ad item gets the ads tile type and a null asset even if articleAsset is also passed.
        val isNewsFeedAd = newsFeedAd != null

        val tileType = if (isNewsFeedAd) {
            StoryTileType.STANDARD_ADS
        } else {
            StoryTileType.ONE_STORY_LARGE_IMAGE_STORY_TILE
        }

        val contentUnitItem = ContentUnitItem(
            type = tileType,
            width = 1f,
            divider = DividerType.HEADER_DEFAULT
        )

        val selectedArticle = if (isNewsFeedAd) null else articleAsset

        // The click callbacks are wired as image click to onArticleShared, headline click to
        // onArticleBookmarked, internal click to onArticleClicked, external click to onStoryLaunch
        // and header click to onLinkClicked.
        return newsFeedItemModelFactory.flowItemModelFrom(
            asset = selectedArticle,
            targetLayout = "",
            assetIndex = assetIndex,
            contentUnitItem = contentUnitItem,
            heading = "",
            hasExternalIcon = false,
            sectionName = sectionName,
            visitedArticles = contentFlow().filterNotNull(),
            deviceInfo = deviceInfo,
            imageUrlFormatter = imageUrlFormatter,
            imageArticleClick = ::onArticleShared,
            headlineArticleClick = ::onArticleBookmarked,
            internalArticleClick = ::onArticleClicked,
            externalArticleClick = ::onStoryLaunch,
            headerClick = ::onLinkClicked,
            link = null,
            headingLink = null,
            position = assetIndex,
            environment = environment,
            newsFeedAd = newsFeedAd,
            regexForceExternal = null,
            customComponent = null,
            contentUnitGroupName = contentUnitGroupName,
        ).apply {
            (itemInfo as ItemInfo.HomepageItemInfo).lastModified = formatDateTime(lastModifiedDateTime)
        }
    }

    private fun onArticleClicked(article: ArticleClick) {
        // Launched in viewModelScope so that the suspending emit does not block the click, and it
        // is cancelled when the view model is cleared.
        viewModelScope.launch {
            clickEmitter().emit(article)
        }
    }

    private fun onArticleShared(article: ArticleClick) {
        viewModelScope.launch {
            articleSharedCollector(this@SectionPagingViewModel, article)
        }
    }

    private fun onArticleBookmarked(article: ArticleClick) {
        viewModelScope.launch {
            articleBookmarkedCollector(this@SectionPagingViewModel, article)
        }
    }

    /**
     * Header links are ignored on section pages.
     */
    private fun onLinkClicked(link: Link) {
        // do nothing
    }

    private fun onStoryLaunch(article: ArticleClick) {
        viewModelScope.launch {
            storyLaunchCollector(this@SectionPagingViewModel, article)
        }
    }

    /**
     * successLoad true means content is available or loading went through; errorMessage and
     * throwable describe the failure when there is one.
     */
    data class ErrorStatus(
        val successLoad: Boolean,
        val errorMessage: String = "",
        val throwable: Throwable? = null,
    )
}
