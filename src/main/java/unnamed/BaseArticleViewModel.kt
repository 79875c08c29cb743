package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import uicomponents.common.base.AbstractAnalytics
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.utils.StatePagingDataBuilder
import uicomponents.core.network.Environment
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.NewsFeedItemModel

/**
 * Base ViewModel for articles
 */
abstract class BaseArticleViewModel(
    private val articleRepository: ArticleRepository,
    val imageUrlFormatter: ImageUrlFormatter,
    val environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil), StatePagingDataBuilder.DataLoader<Any, NewsFeedItemModel> {

    private val _state = MutableStateFlow(PagingData.empty<NewsFeedItemModel>())
    val state = _state.asStateFlow()

    protected val mutableStateFlow
        get() = _state

    /**
     * Null until the repository first emits; WhileSubscribed() with no timeout stops collecting as
     * soon as the last subscriber leaves.
     */
    val latestItems = articleRepository.observeVisitedFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        null
    )

    /**
     * No replay or buffer: emit suspends until every subscriber takes the value, and values
     * emitted with no subscriber are dropped.
     */
    protected val mutableEventFlow = MutableSharedFlow<Any?>()
    val events: SharedFlow<Any?> = mutableEventFlow.asSharedFlow()

    protected val mutableErrorFlow = MutableSharedFlow<Any?>()
    val errors: SharedFlow<Any?> = mutableErrorFlow.asSharedFlow()

    protected val mutableNavigationFlow = MutableSharedFlow<Any?>()
    private val navigation: SharedFlow<Any?> = mutableNavigationFlow.asSharedFlow()

    protected val mutableSignalFlow = MutableSharedFlow<Any?>()
    private val signals: SharedFlow<Any?> = mutableSignalFlow.asSharedFlow()

    /**
     * Only events and errors are merged; navigation and signals stay separate.
     */
    private val mergedEvents = merge(events, errors)

    fun trackPageView(isFirst: Boolean = false) {
        analytics.sendView(pageName, HashMap(AbstractAnalytics.createPageTypeMap("index")), isFirst)
    }

    open fun handleFlow(flow: Flow<*>) {}

    protected open val pageName: String = "index"

    /**
     * By default this only delegates to handleFlow.
     */
    open fun collectFlow(flow: Flow<*>) {
        handleFlow(flow)
    }

    /** The feed's items, page by page, as the list shows them. */
    fun pagingData(): Flow<PagingData<NewsFeedItemModel>> = state

    protected fun pagingDataState(): MutableStateFlow<PagingData<NewsFeedItemModel>> = mutableStateFlow

    /** The ids of the articles the reader has opened, which the tiles mark as visited. */
    protected fun contentFlow(): Flow<Set<String>?> = latestItems

    private val clicks = MutableSharedFlow<ArticleClick>(extraBufferCapacity = 1)

    /** The article taps of the feed's tiles; the list screen opens the article. */
    val articleClicks: SharedFlow<ArticleClick> = clicks.asSharedFlow()

    protected fun clickEmitter(): MutableSharedFlow<ArticleClick> = clicks

    protected fun articleSharedCollector(viewModel: BaseArticleViewModel, click: ArticleClick) =
        viewModel.analytics.sendEvent("index", "article image", click.sectionName)

    protected fun articleBookmarkedCollector(viewModel: BaseArticleViewModel, click: ArticleClick) =
        viewModel.analytics.sendEvent("index", "article headline", click.sectionName)

    protected suspend fun storyLaunchCollector(viewModel: BaseArticleViewModel, click: ArticleClick) =
        viewModel.clicks.emit(click)

    abstract val newsFeedItemModelFactory: NewsFeedItemModelFactory

    /** The key under which the feed's pages are kept (the section's path). */
    abstract val pathKey: String

    /** A page of the feed: its items and the key of the next page (null on the last page). */
    abstract fun loadFlowFor(pagingParam: Any?): Flow<Pair<List<NewsFeedItemModel>, String?>>

    abstract fun loadObservableFor(pagingParam: Any?): Observable<Any>

    /** The stored items of the feed's first page. */
    abstract fun getFlowOnDispatcher(): Flow<List<NewsFeedItemModel>>

    /** Starts the paging; the list screen hands in its adapter's load states. */
    abstract fun collectLoadStates(loadStateFlow: Flow<PagedState>)

    override fun loadFlow(key: Any?): Flow<Pair<List<NewsFeedItemModel>, Any?>> = loadFlowFor(key)

    @Suppress("UNCHECKED_CAST")
    override fun loadRx(key: Any?): Observable<Pair<List<NewsFeedItemModel>, Any?>> =
        loadObservableFor(key) as Observable<Pair<List<NewsFeedItemModel>, Any?>>
}
