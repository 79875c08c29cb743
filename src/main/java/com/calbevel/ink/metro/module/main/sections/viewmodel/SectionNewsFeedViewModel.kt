/*
 * Drives a section's news feed: it fetches section assets for the saved path through the section
 * interactor and turns each asset into a page of feed item models. It also exposes loading, error
 * and one-off message streams for the UI. Binding load states either re-emits a section state
 * already cached under the path or starts a pager, whose states are cached and then emitted. Paged
 * load states feed the relays: first loads report screen-level loading and error status, while
 * later pages report only transient messages.
 */
package com.calbevel.ink.metro.module.main.sections.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.module.topstories.viewmodel.TopStoriesViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import uicomponents.core.network.Environment
import uicomponents.core.repository.dataprovider.BaseDataProvider.DataProviderType
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.DividerType
import uicomponents.model.SectionAsset
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import unnamed.Analytics
import unnamed.AppSchedulers
import unnamed.ArticleRepository
import unnamed.BehaviorSubjectRelay
import unnamed.ConfigRepository
import unnamed.DeviceInfo
import unnamed.ImageUrlFormatter
import unnamed.ItemsPage
import unnamed.MetroErrorUtil
import unnamed.NewsFeedItemModelFactory
import unnamed.PageLoadType
import unnamed.PagedState
import unnamed.PagingLoadStates
import unnamed.PublishSubjectRelay
import unnamed.SectionFilter
import unnamed.SectionInteractor
import unnamed.SectionPager
import unnamed.SectionState
import unnamed.TileConfig
import unnamed.TileType
import unnamed.cachedInScope
import unnamed.format
import unnamed.toPagedState

class SectionNewsFeedViewModel constructor(
    savedStateHandle: SavedStateHandle,
    private val deviceInfo: DeviceInfo,
    articleRepository: ArticleRepository,
    imageUrlFormatter: ImageUrlFormatter,
    environment: Environment,
    private val configRepository: ConfigRepository,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    private val sectionInteractor: SectionInteractor,
    private val sectionFilter: SectionFilter,
    private val newsFeedItemModelFactory: NewsFeedItemModelFactory
) : TopStoriesViewModel(articleRepository, imageUrlFormatter, environment, analytics, metroErrorUtil) {

    /**
     * The path falls back to an empty string when the saved state lacks it. It keys both the
     * interactor fetch and the section state cache.
     */
    private val path: String = savedStateHandle.get<String>("path") ?: ""

    // overrides base class base path with the savedStateHandle's path
    override val basePath: String = path

    /**
     * Starts at false, so a subscriber sees "not loading" before any paged state arrives, and the
     * behaviour relay replays the latest value to late subscribers.
     */
    private val loadingSubject: BehaviorSubjectRelay<Boolean> = BehaviorSubjectRelay.createDefault(false)
    private val loadingState: Observable<Boolean> = loadingSubject.hide()
    /**
     * Has no default, so error subscribers get nothing until the first paged state reaches a
     * branch that publishes a status.
     */
    private val errorSubject: BehaviorSubjectRelay<ErrorStatus> = BehaviorSubjectRelay.create()
    private val errorStream: Observable<ErrorStatus> = errorSubject.hide()
    /**
     * A publish relay does not replay, so a message reaches only the subscribers present when it
     * fires, which suits one-shot notices such as load-more failures.
     */
    private val messageSubject: PublishSubjectRelay<String> = PublishSubjectRelay.create()
    private val messageStream: Observable<String> = messageSubject.hide()

    // turns a section asset into a page of feed items, using the formatter and environment given at construction
    private val pageBuilder = BiFunction<SectionAsset, Boolean, ItemsPage> { sectionAsset, isFirstPage ->
        buildPage(sectionAsset, isFirstPage, imageUrlFormatter, environment)
    }

    /**
     * A null flow skips collection through the safe call. Collection is launched before the cache
     * check, so load states are observed in both branches below.
     */
    override fun bindLoadState(flow: Flow<PagingLoadStates>?) {
        viewModelScope.launch {
            flow?.collect {
                onPagedState(it.toPagedState())
            }
        }


        // A state already cached under this path is re-emitted instead of paging again; only a
        // cache miss starts the pager.
        if (hasCachedSection()) {
            loadCachedPage()
        } else {
            launchStateCollection()
        }
    }

    /**
     * Builds a list of NewsFeedItemModel from the feeds in the cache only.
     *
     */
    fun observeFeedItems(): Observable<List<NewsFeedItemModel>> =
        Observable.combineLatest(
            fetchAssets(null, DataProviderType.CACHE_ONLY),
            flowProd { true },
            pageBuilder
        )
            .map {
                // The fetch is cache-only and isFirstPage is always true here; keeping only the
                // items drops the page's next cursor, so each emission is one flat list.
                it.items
            }
            .subscribeOn(AppSchedulers.io())

    /**
     * Loads the section page for the given cursor
     */
    override fun loadSection(cursor: Any?) = observeSection(cursor as String?)

    /**
     * Builds a page of NewsFeedItemModel from the section's feed at the given cursor.
     *
     */
    fun observeSection(cursor: String?): Observable<ItemsPage> =
        Observable.combineLatest(
            fetchAssets(cursor),
            flowProd { cursor == null },
            pageBuilder
        ).subscribeOn(AppSchedulers.io())

    /**
     * On a first load, an Error with count 3 yields ErrorStatus(successLoad = true, message,
     * throwable) because items already exist, while count 0 yields successLoad = false.
     */
    fun onPagedState(pagedState: PagedState) {
        if (pagedState.type == PageLoadType.FIRST_LOAD) {
            when (pagedState) {
                is PagedState.Loading -> loadingSubject.onNext(true)
                is PagedState.Success -> {
                    // Publishing successLoad = true with an empty message clears any error shown
                    // by an earlier failed first load.
                    errorSubject.onNext(ErrorStatus(true))
                    loadingSubject.onNext(false)
                }
                is PagedState.Error -> {
                    errorSubject.onNext(
                        ErrorStatus(
                            pagedState.count > 0,
                            errorUtil().format(pagedState.throwable),
                            pagedState.throwable
                        )
                    )
                    loadingSubject.onNext(false)
                }
            }
        } else {
            // Later loads track analytics only when Loading has a positive count; for example,
            // count 2 sends the label "p2".
            if (pagedState is PagedState.Loading && pagedState.count > 0) {
                trackLoadMore(pagedState.count)
            }
            if (pagedState is PagedState.Error) {
                messageSubject.onNext(
                    errorUtil().format(pagedState.throwable)
                )
            }
            // Every non-first-load state, including Loading, ends up not-loading with a reset
            // error, so the loading relay only reports true for first loads.
            loadingSubject.onNext(false)
            errorSubject.onNext(ErrorStatus(true)) // hide the current error message if there's one
        }
    }

    fun getErrorStream(): Observable<ErrorStatus> {
        return errorStream
    }

    fun getMessageStream(): Observable<String> {
        return messageStream
    }

    fun getNewsFeedItemModelFactory(): NewsFeedItemModelFactory {
        return newsFeedItemModelFactory
    }

    fun getPath(): String {
        return path
    }

    fun getLoadingState(): Observable<Boolean> {
        return loadingState
    }

    private fun emitState(state: SectionState) {
        sectionStateSubject().onNext(state)
    }

    /**
     * Any entry stored under the path counts as a cached section, whatever its content.
     */
    private fun hasCachedSection() = sectionInteractor.cache()[path] != null

    /**
     * fromCallable defers the lambda until subscription and emits one Boolean, so combineLatest
     * pairs each fetched asset with that single flag.
     */
    private fun flowProd(d: () -> Boolean): Observable<Boolean> = Observable.fromCallable { d() }

    /**
     * Every asset gets the same one-story large-image tile config, its list index as position, and
     * the section key as scroll path.
     */
    private fun buildPage(
        sectionAsset: SectionAsset,
        isFirstPage: Boolean,
        imageUrlFormatter: ImageUrlFormatter,
        environment: Environment
    ) =
        sectionAsset.assets
            .mapIndexed { index, asset ->
                val tileConfig = TileConfig(
                    type = TileType.ONE_STORY_LARGE_IMAGE_STORY_TILE,
                    ratio = 1f,
                    dividerType = DividerType.HEADER_DEFAULT
                )
                val key = sectionAsset.key
                newsFeedItemModelFactory.build(
                    asset = asset,
                    deepLink = "",
                    position = index,
                    tileConfig = tileConfig,
                    id = "",
                    isTopImageView = false,
                    scrollPath = key,
                    configStream = configStream(),
                    deviceInfo = deviceInfo,
                    urlFormatter = imageUrlFormatter,
                    articleClickEvents(),
                    bookmarkEvents(),
                    shareEvents(),
                    menuEvents(),
                    articleNavigationEvents = PublishSubjectRelay.create(),
                    null,
                    null,
                    null,
                    index,
                    environment,
                    null,
                    clientConfigReference = configRepository.fetch(),
                    null
                )
            }
            .map {
                // The cast assumes homepage item info; any other ItemInfo type throws
                // ClassCastException inside the mapping.
                val timestampFormatted: String = it.lastModifiedDateTime.format()
                (it.itemInfo as ItemInfo.HomepageItemInfo).apply {
                    lastModified = timestampFormatted
                }
                it
            }.run {
                // The end cursor is kept only when pageInfo exists and reports a next page;
                // otherwise the page carries a null cursor.
                ItemsPage(this, sectionAsset.pageInfo?.takeIf { it.hasNextPage }?.endCursor)
            }

    private fun loadCachedPage() {
        // The bound method reference sends the cached state to this instance's emitState; a
        // missing entry emits nothing.
        sectionInteractor.cache()[path]?.let(this@SectionNewsFeedViewModel::emitState)
    }

    // a non-empty cursor is always fetched remotely
    private fun fetchAssets(
        cursor: String?,
        dataProviderType: DataProviderType = DataProviderType.REMOTE_OR_CACHE
    ): Observable<SectionAsset> =
        sectionInteractor.fetch(path, if (cursor.isNullOrEmpty()) dataProviderType else DataProviderType.REMOTE_ONLY, cursor)
            .map(::extractAsset)

    /**
     * Category "navigation", action "load more", and a label of "p" followed by the item count.
     */
    private fun trackLoadMore(count: Int) {
        analytics().track("navigation", "load more", "p$count")
    }

    private fun launchStateCollection() {
        viewModelScope.launch {
            // The pager shares this view model's disposables, and each state it produces is cached
            // and emitted through saveState.
            SectionPager(this@SectionNewsFeedViewModel, disposables = disposables).flow
                .cachedInScope(viewModelScope)
                .collect {
                    saveState(it)
                }
        }
    }

    private fun saveState(state: SectionState) {
        // The cache is written before emitting, so a later bindLoadState finds the latest state
        // and replays it rather than paging again.
        sectionInteractor.cache()[path] = state
        emitState(state)
    }

    private fun extractAsset(result: DataResult<*>): SectionAsset {
        // Any non-success result makes require throw IllegalArgumentException; inside RxJava's map
        // this becomes an onError on the fetch stream.
        require(result is DataResult.Success<*>)
        return result.data as SectionAsset
    }

    /**
     * successLoad true means content can be shown; errorMessage and throwable default to empty and
     * null for non-error statuses.
     */
    data class ErrorStatus(val successLoad: Boolean, val errorMessage: String = "", val throwable: Throwable? = null)
}
