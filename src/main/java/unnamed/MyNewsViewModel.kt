/*
 * Builds the paged "my news" feed from three reactive sources. Fetched config rules and headlines
 * are combined into section-grouped feed items. That result is then combined with the saved
 * section selections, which drop unselected sections, restore the saved order and renumber
 * positions. The resulting stream drives the pager in collectLoadStates and the flow returned
 * through loadFlowFor. Property initializers run top to bottom, so the combiners must stay
 * declared above the observables that use them. Each item click callback launches a coroutine in
 * viewModelScope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.StatePagingDataBuilder
import uicomponents.core.network.Environment
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.homepage.utils.LabeledSectionFilter
import uicomponents.model.Payload
import uicomponents.model.Section
import uicomponents.model.SectionAsset as ParticleAsset
import uicomponents.model.SectionSelection
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import unnamed.SectionRepository as SelectorRepository

@HiltViewModel
class MyNewsViewModel @Inject constructor(
    newsFeedRepository: NewsFeedRepository,
    articleRepository: ArticleRepository,
    val sectionFilter: LabeledSectionFilter,
    deviceInfo: DeviceInfo,
    imageUrlFormatter: ImageUrlFormatter,
    configRepository: BaseConfigRepository,
    selectorRepository: SelectorRepository,
    val itemModelFactory: SectionedNewsFeedItemModelFactory,
    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseArticleViewModel(articleRepository, imageUrlFormatter, environment, analytics,metroErrorUtil) {

    override val pageName: String = "my news"

    /**
     * Reuses the page name, so renaming the page changes the path key too.
     */
    override val pathKey: String = pageName

    override val newsFeedItemModelFactory get() = itemModelFactory

    /**
     * A non-null parameter that is not a String throws ClassCastException at the cast.
     */
    override fun loadFlowFor(pagingParam: Any?): Flow<Pair<List<NewsFeedItemModel>, String?>> =
        createSectionFlow(pagingParam as String?)

    /**
     * Always an empty observable, whatever the key.
     */
    override fun loadObservableFor(pagingParam: Any?): Observable<Any> =
        createEmptyObservable(pagingParam as String?)

    val selectorObservable = selectorRepository.observeSelections()

    /**
     * Called for each combined emission of rules and headlines, and every call rebuilds all feed
     * items.
     */
    private val appConfigCombiner = BiFunction { appConfig: GraphContainer<Payload>, sectionAssets: List<ParticleAsset> ->
        buildFeedItems(deviceInfo, configRepository, imageUrlFormatter, environment, appConfig, sectionAssets)
    }

    private val selectionCombiner: BiFunction<List<SectionSelection>, List<NewsFeedItemModel>, List<NewsFeedItemModel>> =
        BiFunction<List<SectionSelection>, List<NewsFeedItemModel>, List<NewsFeedItemModel>> { savedSections, sectionItems -> // filter out sections that are currently unselected
            val unselectedIds =
                savedSections.asSequence().filterNot { it.selected }.toList()
            var itemModels = excludeUnselectedItems(
                sectionItems,
                unselectedIds
            )
            // keep the order in which the sections were saved
            if (savedSections.isNotEmpty()) {
                itemModels = orderBySavedSections(itemModels, savedSections)
            }
            // Positions are written onto the item objects themselves, so they match the final list
            // order.
            itemModels.forEachIndexed { index, item -> item.position = index }
            return@BiFunction itemModels
        }

    /**
     * Drops every item whose sectionName equals the name of any given selection.
     */
    private fun excludeUnselectedItems(
        sectionItems: List<NewsFeedItemModel>,
        sections: List<SectionSelection>
    ): List<NewsFeedItemModel> =
        sectionItems.asSequence()
            .filterNot { sections.any { section -> section.name == it.sectionName } }
            .toList()

    private fun orderBySavedSections(
        itemModels: List<NewsFeedItemModel>,
        savedSections: List<SectionSelection>
    ): List<NewsFeedItemModel> {
        // Items are appended per saved selection, so sections absent from savedSections vanish and
        // a duplicated name adds its items twice.
        val orderedItems = ArrayList<NewsFeedItemModel>()
        for (selection in savedSections) {
            orderedItems.addAll(itemModels.filter { it.sectionName == selection.name })
        }
        return orderedItems
    }


    private fun buildFeedItems(
        deviceInfo: DeviceInfo,
        configRepository: BaseConfigRepository,
        imageUrlFormatter: ImageUrlFormatter,
        environment: Environment,
        appConfig: GraphContainer<Payload>,
        sectionAssets: List<ParticleAsset>
    ): List<NewsFeedItemModel> {
        // If any link of the config chain is null, the cast to List<Section> throws instead of
        // yielding an empty list.
        val sectionByArticles =
            sectionFilter.groupAssetsBySection(
                appConfig.data?.mobileAppConfig?.config?.frontPage?.chapters?.myNews?.sections as List<Section>,
                sectionAssets
            )

        return itemModelFactory.buildSectionedFeedItems(
            sectionByArticles,
            contentFlow().filterNotNull(),
            deviceInfo,
            configRepository,
            imageUrlFormatter,
            ::onPrimaryArticleClick,
            ::onSecondaryArticleClick,
            ::onTertiaryArticleClick,
            ::onQuaternaryArticleClick,
            -1,
            environment
        )
            .map { articleItem ->
                (articleItem.itemInfo as ItemInfo.HomepageItemInfo).apply {
                    // The item's info object is changed in place, and an itemInfo of another type
                    // fails the cast.
                    lastModified = formatDate(articleItem.lastModifiedDateTime)
                }
                articleItem
            }
    }
    private fun onPrimaryArticleClick(articleClick: ArticleClick) {
        // Launching lets the callback return at once while the collector suspends.
        viewModelScope.launch {
            articleSharedCollector(this@MyNewsViewModel, articleClick)
        }
    }

    private fun onSecondaryArticleClick(articleClick: ArticleClick) {
        viewModelScope.launch {
            articleBookmarkedCollector(this@MyNewsViewModel, articleClick)
        }
    }

    private fun onTertiaryArticleClick(articleClick: ArticleClick) {
        viewModelScope.launch {
            // Unlike the other callbacks, this one emits the click to clickEmitter instead of
            // handing it to a collector.
            clickEmitter().emit(articleClick)
        }
    }

    private fun onQuaternaryArticleClick(articleClick: ArticleClick) {
        viewModelScope.launch {
            storyLaunchCollector(this@MyNewsViewModel, articleClick)
        }
    }


    /**
     * combineLatest emits only after both sources have emitted once, then again on each later
     * emission from either.
     */
    private val appConfigWithSelections =
        Observable.combineLatest(
            configRepository.fetchRules().toObservable(),
            newsFeedRepository.getHeadlines(),
            appConfigCombiner
    )

    /**
     * Each new selection list reruns selectionCombiner against the latest feed items, and each new
     * set of feed items reruns it against the latest selections.
     */
    private val itemsByAccess = Observable.combineLatest(
        selectorRepository.observeSelections(),
        appConfigWithSelections,
        selectionCombiner
    )

    override fun collectLoadStates(loadStateFlow: Flow<PagedState>) {
        viewModelScope.launch {
            // The emitted list is not given to the builder; each emission only starts a new pager,
            // and catch logs an error and then ends the flow.
            itemsByAccess
                .asFlow()
                .flowOn(Dispatchers.IO)
                .flatMapLatest {
                    // A new emission cancels the previous pager, so only the latest one runs.
                    StatePagingDataBuilder(this@MyNewsViewModel).buildPagingData()
                }
                .catch { e -> Logger.e(e) }
                // Caching the latest pager's data in the view model scope lets it be collected
                // again without reloading it.
                .cachedIn(viewModelScope)
                .collect{
                    // The latest pager's paging data replaces the previous value.
                    pagingDataState().value = it
                }
        }
    }


    /**
     * The upstream Rx chain runs on IO, and each collection subscribes to the Rx sources anew.
     */
    override fun getFlowOnDispatcher(): Flow<List<NewsFeedItemModel>> =
        itemsByAccess
            .asFlow()
            .flowOn(Dispatchers.IO)

    fun createSectionFlow(key: String?): Flow<Pair<List<NewsFeedItemModel>, String?>> {
        val sectionFlow = getFlowOnDispatcher()
        // The key is ignored, and every list is paired with a null second value.
        return sectionFlow.map { data ->
            data to null as String?
        }
    }

    fun createEmptyObservable(key: String?): Observable<Any> {
        return Observable.empty<Any>()
    }

}
