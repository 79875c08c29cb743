/*
 * Exposes the child sections of a navigation path as item models, along with the parent section's
 * title and the position of the child that matches the path. The path is read once from saved
 * state under "path". Loading watches the parent section, and each new parent restarts a watch on
 * its children. Item models are built with the click state flow, and a collector started in init
 * passes every non-null click to handleSectionClick for analytics.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uicomponents.common.base.AbstractAnalytics
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.model.InternalSectionClick
import uicomponents.model.SectionClick
import uicomponents.model.SectionItemModel
import uicomponents.model.SectionItemModelFactory
import unnamed.ErrorReporting.ErrorReporter

@HiltViewModel
class SectionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val sectionInteractor: SectionInteractor,
    private val sectionItemModelFactory: SectionItemModelFactory,
    private val newsRepository: NewsFeedRepository,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * Starts empty, so the UI shows no items until the first children list arrives.
     */
    private val itemsFlow = MutableStateFlow<List<SectionItemModel>>(emptyList())
    val items: StateFlow<List<SectionItemModel>> = itemsFlow.asStateFlow()

    /**
     * As a StateFlow it keeps only the latest click and skips a value equal to the current one, so
     * a repeat of the same click is not delivered again.
     */
    private val clicksFlow = MutableStateFlow<SectionClick?>(null)
    val clickEvents: StateFlow<SectionClick?> = clicksFlow.asStateFlow()

    /**
     * A missing "path" key falls back to an empty string, which is still passed on as the section
     * key.
     */
    private val currentPathFlow = MutableStateFlow(savedStateHandle.get<String>("path") ?: "")
    val path: StateFlow<String> = currentPathFlow.asStateFlow()

    private val currentTitleFlow = MutableStateFlow("")
    val title: StateFlow<String> = currentTitleFlow.asStateFlow()

    /**
     * -1 means that no child's path equals the current path.
     */
    private val selectedIndexFlow = MutableStateFlow(-1)
    val selectedIndex: StateFlow<Int> = selectedIndexFlow.asStateFlow()

    init {
        loadSections()
        viewModelScope.launch {
            clickEvents.filterNotNull().collect { handleSectionClick(it) }
        }
    }

    private fun loadSections() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                sectionInteractor
                    .observeSectionFlow(path.value, null)
                    .filterNotNull()
                    .transformLatest { parent ->
                        currentTitleFlow.value = parent.name
                        // transformLatest cancels the previous children subscription whenever a
                        // new parent is emitted, so stale children never overwrite newer ones.
                        emitAll(sectionInteractor.observeSectionsFlow(parent.path, null))
                    }
                    .collect { children ->
                        val items = children.map {
                            sectionItemModelFactory.itemModelFrom(it, clicksFlow)
                        }
                        // Children with paths [a, b, c] and current path b give index 1, and no
                        // match gives -1.
                        val selectedIdx = children.firstOrNull { it.path == path.value }
                            ?.let { children.indexOf(it) } ?: -1

                        // Items are published before the index, so an observer can briefly see the
                        // new list with the old index.
                        itemsFlow.value = items
                        selectedIndexFlow.value = selectedIdx
                    }
            } catch (e: Exception) {
                ErrorReporter.logException(e, "Error loading sections for path: ${path.value}")
            }
        }
    }

    fun handleSectionClick(click: SectionClick) {
        when (click) {
            is InternalSectionClick -> {
                // Maps a click title to an action name by exact match, including the typographic
                // apostrophe.
                val topicMap = listOf(
                    "Good Weekend" to "ViewGoodWeekend",
                    "Sunday Life" to "ViewSundayLife",
                    "Today’s Paper" to "ViewTodayNewspaper"
                )

                // Topic sections are tracked as actions, everything else as a page view
                if (click.path.contains("/topic/")) {
                    // A topic click whose title is not in the map sends nothing.
                    topicMap.firstOrNull { it.first == click.title }
                        ?.let { (_, action) ->
                            analytics.trackAction(Analytics.TrackableAction(action))
                        }
                } else {
                    val currentTitle = currentTitleFlow.value
                    // With current title "News" and a click on "World", this sends primary "news",
                    // sub "world" and view name "News - World"; a click on "News" itself gives an
                    // empty sub category.
                    val normalized = (if (click.title != currentTitle) click.title else "").lowercase()
                    val primary = currentTitle.lowercase()
                    val dimensions = HashMap<Analytics.PageDimension, Any?>(
                        AbstractAnalytics.createPageTypeMap("index") + mapOf(
                            Analytics.PageDimension.SECTION_PRIMARY_CATEGORY to primary,
                            Analytics.PageDimension.SECTION_SUB_CATEGORY to normalized
                        )
                    )

                    analytics.sendView(
                        "$currentTitle - ${click.title}",
                        dimensions
                    )
                }
            }
            else -> {
                // Any other click type is only logged and tracked nowhere.
                ErrorReporter.logError("invalid external subsection")
            }
        }
    }

    suspend fun resolveFirstLink(path: String): String? {
        return withContext(Dispatchers.IO) {
            // Returns null when the asset, its config or its links are missing, or when the links
            // list is empty.
            newsRepository.getSectionAssetByKey(path)?.config?.links?.firstOrNull()?.link
        }
    }

    fun setSelectedIndex(index: Int) {
        // The next children emission replaces this value with the index it computes.
        selectedIndexFlow.value = index
    }

}
