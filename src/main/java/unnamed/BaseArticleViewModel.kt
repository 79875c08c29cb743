package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import uicomponents.common.base.Analytics
import uicomponents.common.base.PageSection
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.utils.StatePagingDataBuilder
import uicomponents.core.network.Environment

/**
 * Base ViewModel for articles
 */
abstract class BaseArticleViewModel(
    articleRepository: ArticleRepository,
    val imageUrlFormatter: ImageUrlFormatter,
    val environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel3(analytics, metroErrorUtil), StatePagingDataBuilder.DataLoader {

    private val _state = MutableStateFlow(androidx.paging.q.e.a())
    val state = _state.asStateFlow()

    protected val mutableStateFlow
        get() = _state

    /**
     * Null until the repository first emits; WhileSubscribed() with no timeout stops collecting as
     * soon as the last subscriber leaves.
     */
    val latestItems = articleRepository.observeLatest().stateIn(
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
        analytics.sendView(pageName, PageSection.from("index"), isFirst)
    }

    abstract fun handleFlow(flow: Flow<*>)

    protected abstract val pageName: String

    /**
     * By default this only delegates to handleFlow.
     */
    open fun collectFlow(flow: Flow<*>) {
        handleFlow(flow)
    }
}
