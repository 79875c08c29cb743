/*
 * Builds a personalised news feed from the "my news" sections of the app config. Config and the
 * raw feed are combined by appConfigMapper into feed item models. Those models are combined with
 * the user's section selections by sectionsMapper, which filters them, orders them and renumbers
 * their positions. The resulting selectedFeed stream is what collectFeed, subscribeOnIo and
 * loadSections all read from.
 */
package com.calbevel.ink.metro.module.mynews.viewmodel

import androidx.lifecycle.viewModelScope
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import com.calbevel.ink.metro.module.topstories.viewmodel.TopStoriesViewModel
import uicomponents.core.network.Environment
import uicomponents.model.Payload
import uicomponents.model.Section
import uicomponents.model.SectionSelection
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import unnamed.Analytics
import unnamed.AppSchedulers
import unnamed.ArticleRepository
import unnamed.ConfigRepository
import unnamed.ContentLoader
import unnamed.DeviceInfo
import unnamed.FeedItemModel
import unnamed.FeedPage
import unnamed.FeedResult
import unnamed.ImageUrlFormatter
import unnamed.Logger
import unnamed.MetroErrorUtil
import unnamed.NewsFeedItemModelFactory
import unnamed.NewsFeedRepository
import unnamed.SectionFilter
import unnamed.SelectorRepository
import unnamed.formatDateTime
import unnamed.toFlow

class MyNewsViewModel(
    newsFeedRepository: NewsFeedRepository,
    articleRepository: ArticleRepository,
    override val sectionFilter: SectionFilter,
    deviceInfo: DeviceInfo,
    imageUrlFormatter: ImageUrlFormatter,
    configRepository: ConfigRepository,
    selectorRepository: SelectorRepository,
    override val newsFeedItemModelFactory: NewsFeedItemModelFactory,

    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : TopStoriesViewModel(articleRepository, imageUrlFormatter, environment, analytics, metroErrorUtil) {
    override val sectionTitle: String = "my news"
    val selections = selectorRepository.selections

    /**
     * Each emission of selectedFeed starts a ContentLoader load, and its results are passed to
     * analyticsOf(). flatMapMerge lets loads from earlier emissions keep running alongside newer
     * ones. An error anywhere is logged and ends this collection.
     */
    override fun collectFeed(flow: Flow<FeedResult>) {
        // Trigger collect
        viewModelScope.launch {
            selectedFeed
                .asFlow()
                .flowOn(Dispatchers.IO)
                .flatMapMerge { ContentLoader(this@MyNewsViewModel).load().toFlow(viewModelScope) }
                .catch { Logger.error(it) }
                .collect { analyticsOf().onNext(it) }
        }
    }

    /**
     * Takes the sections found at data.mobileAppConfig.config.frontPage.chapters.myNews.sections
     * in the config. It filters them against the feed assets and turns them into item models.
     */
    private val appConfigMapper = BiFunction { appConfig: GraphContainer<Payload>, sectionAssets: List<FeedItemModel> ->
        val sections =
            appConfig.data?.mobileAppConfig?.config?.frontPage?.chapters?.myNews?.sections as List<Section>
        val flatSections =
            sectionFilter.filter(sections, sectionAssets)

        val modelItems = newsFeedItemModelFactory.create(
            flatSections,
            clickEvents,
            deviceInfo,
            configRepository,
            imageUrlFormatter,
            featureFlags,
            dispatcher,
            clock,
            resources,
            -1,
            environment
        )

        // The cast assumes every model's itemInfo is a HomepageItemInfo. Each model is changed in
        // place and then returned.
        modelItems.map {
            (it.itemInfo as ItemInfo.HomepageItemInfo).lastModified = formatDateTime(it.lastModifiedDateTime)
            it
        }
    }

    /**
     * Example: saved [A on, B off, C on] with items from A, B, C and D. Excluding B leaves A, C
     * and D. Reordering by the saved list gives the A items, then the C items; D is dropped
     * because it is not saved. With no saved sections, all items keep their feed order.
     */
    private val sectionsMapper = BiFunction { savedSections: List<SectionSelection>, sectionItems: List<NewsFeedItemModel> ->
        val unselectedSections =
            savedSections.filterNot { it.selected }

        var filteredItems =
            sectionItems.excludeUnselectedSections(unselectedSections)
        if (savedSections.isNotEmpty()) {
            // A name that appears twice in savedSections adds its items twice.
            filteredItems = filteredItems.filterBySavedSections(savedSections)
        }
        // Update positions
        filteredItems.forEachIndexed { index, model ->
            model.position = index
        }
        filteredItems
    }

    /**
     * combineLatest waits for both sources to emit once. After that it re-maps whenever either
     * source emits.
     */
    private val feedItems =
        Observable.combineLatest(configRepository.appConfig.toObservable(),
            newsFeedRepository.feed(),
            appConfigMapper
        )

    private val selectedFeed =
        Observable.combineLatest(selectorRepository.selections, feedItems, sectionsMapper)

    override fun subscribeOnIo(): Observable<List<NewsFeedItemModel>> {
        return selectedFeed.subscribeOn(AppSchedulers.io())
    }

    override fun loadSections(
        key: String?
    ): Observable<FeedPage> {
        return subscribeOnIo().map { FeedPage(it, null) }
    }

    private fun List<NewsFeedItemModel>.filterBySavedSections(savedSections: List<SectionSelection>): List<NewsFeedItemModel> {
        // The output follows the order of savedSections, not the original feed order.
        return savedSections.flatMap { section ->
            filter { it.sectionName == section.name }
        }
    }

    private fun List<NewsFeedItemModel>.excludeUnselectedSections(unselectedSections: List<SectionSelection>): List<NewsFeedItemModel> {
        val names = unselectedSections.map { it.name }
        return filterNot { names.contains(it.sectionName) }
    }
}
