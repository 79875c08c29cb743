/*
 * Builds the home-page news feed as one flat list of item models and exposes it both as an Rx
 * stream and through a coroutine pager. The feed observable joins the repository's section assets
 * with the app config, so a new value from either source rebuilds the whole list through
 * buildFeedItems. buildFeedItems matches each filtered section to its content unit by key, asks
 * the item factory for one model per asset and carries a running position counter across sections.
 * startCollecting separately runs the repository's flow into a cached pager flow and pushes its
 * values to publishToSubject.
 */
package com.calbevel.ink.metro.module.topstories.viewmodel

import androidx.lifecycle.viewModelScope

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.launch

import uicomponents.core.network.Environment
import uicomponents.model.ContentUnit
import uicomponents.model.Payload
import uicomponents.model.SectionAsset

import unnamed.Analytics
import unnamed.ArticleRepository
import unnamed.ConfigRepository
import unnamed.DeviceInfo
import unnamed.FeedResult
import unnamed.FlowCache
import unnamed.ImageUrlFormatter
import unnamed.Logger
import unnamed.MetroErrorUtil
import unnamed.NewsFeedItemModelFactory
import unnamed.NewsFeedPager
import unnamed.NewsFeedRepository
import unnamed.SchedulerProvider
import unnamed.SectionFilter

class TopStoriesNewsFeedViewModel(private val newsFeedRepository: NewsFeedRepository,
                                  articleRepository: ArticleRepository,
                                  override val sectionFilter: SectionFilter,
                                  deviceInfo: DeviceInfo,
                                  imageUrlFormatter: ImageUrlFormatter,
                                  configRepository: ConfigRepository,
                                  override val newsFeedItemModelFactory: NewsFeedItemModelFactory,
                                  environment: Environment,
                                  analytics: Analytics,
                                  metroErrorUtil: MetroErrorUtil) : TopStoriesViewModel(articleRepository, imageUrlFormatter, environment, analytics, metroErrorUtil) {

    private val sectionId = "home"
    /**
     * Layout names whose inner assets, neither first nor last, share one position instead of each
     * advancing it; see isFeaturedSlot.
     */
    private val storySetNames = listOf("StorySet4PoliticsMedium", "StorySet5LifeAndCultureMedium", "StorySet4OpinionMedium")
    /**
     * Constructor parameters are captured here because they are not stored as properties, and
     * buildFeedItems receives them on every combination.
     */
    private val combiner = BiFunction<List<*>, GraphContainer<Payload>, List<Any?>> { t1, t2 ->
        buildFeedItems(configRepository, deviceInfo, imageUrlFormatter, environment, t1, t2)
    }
    /**
     * combineLatest emits only after both sources have emitted, then again on every later value
     * from either, each time rebuilding the full list.
     */
    private val feed: Observable<List<Any?>> =
        Observable.combineLatest(newsFeedRepository.observeFeed(), configRepository.appConfig().toObservable(), combiner)

    override fun getSectionId(): String = sectionId

    override fun getFeed(sectionId: String): Observable<*> {
        // Wraps each rebuilt list in a FeedResult with a null second field; subscribeFeed returns
        // the same stream unwrapped.
        return feed.subscribeOn(SchedulerProvider.io())
            .map { retList ->
                FeedResult(retList, null)
            }
    }

    override fun startCollecting(flow: Flow<*>?) {
        viewModelScope.launch {
            // flatMapConcat finishes each cached pager flow before taking the next emission; an
            // error upstream of catch is logged and ends the collection.
            newsFeedRepository.feedFlow(null)
                .flatMapConcat {
                    FlowCache.cache(NewsFeedPager(this@TopStoriesNewsFeedViewModel).flow(), viewModelScope)
                }
                .catch { e -> Logger.log(e) }
                .collect {
                    publishToSubject.onNext(it)
                }
        }
    }

    /**
     * @param sectionAssets
     * @param appConfig
     * @return the item models of all content units, one after another.
     */
    private fun buildFeedItems(configRepository: ConfigRepository,
                               deviceInfo: DeviceInfo,
                               imageUrlFormatter: ImageUrlFormatter,
                               environment: Environment,
                               sectionAssets: List<*>,
                               appConfig: GraphContainer<Payload>): List<Any?> {
        // Content units from all groups are joined in group order. Any null along the chain leaves
        // this value empty.
        val contentUnits = appConfig.data?.mobileAppConfig
            ?.config
            ?.homePage
            ?.contentUnitGroups
            ?.flatMap {
                it.contentUnits
            } ?: emptyList<ContentUnit>()

        // The combiner types the section assets as List<*>, so both lists are cast here before
        // filtering.
        val items = sectionFilter.filter(contentUnits as List<ContentUnit>, sectionAssets as List<SectionAsset>, false)

        val feedContent = mutableListOf<List<Any?>>()
        // Starts at 1 and grows once per asset that is not a featured slot; it is the position
        // passed to the factory, running on across sections.
        var storySetIndex = 1
        // Example: a StorySet4PoliticsMedium section of four assets, starting at position 1, gives
        // positions 1, 2, 2, 2 and leaves the counter at 3 for the next section.
        items.forEachIndexed { sectionIndex, sectionAsset ->
            val lastIndex = sectionAsset.assets.size - 1

            // A section with no matching unit gets an empty key and a null layout name, so none of
            // its assets counts as a featured slot.
            val sectionUnit = findUnitByKey(contentUnits, sectionAsset.key)

            val contentList = mutableListOf<Any?>()
            // Only the very first asset of the first section gets 2 as its second factory
            // argument; all others get 0.
            sectionAsset.assets.forEachIndexed contentList@{ assetIndex, asset ->
                val viewModel = newsFeedItemModelFactory.create(asset, (if (sectionIndex == 0 && assetIndex == 0) 2 else 0), sectionUnit?.key ?: "", this@TopStoriesNewsFeedViewModel.refreshEvents(), deviceInfo, imageUrlFormatter,
                    this@TopStoriesNewsFeedViewModel.articleClickRelay(),
                    this@TopStoriesNewsFeedViewModel.saveClickRelay(),
                    this@TopStoriesNewsFeedViewModel.shareClickRelay(),
                    this@TopStoriesNewsFeedViewModel.sectionClickRelay(),
                    storySetIndex,
                    environment,
                    configRepository.currentConfig())

                // The position does not advance after inner assets of the listed story sets.
                if (isFeaturedSlot(sectionUnit?.layout?.name, assetIndex, lastIndex)) {
                    contentList.add(viewModel)
                } else {
                    storySetIndex += 1
                    contentList.add(viewModel)
                }
            }
            feedContent.add(contentList)
        }
        // Per-section lists are concatenated in section order.
        return feedContent.flatten()
    }

    private fun isFeaturedSlot(sectionName: String?, assetIndex: Int, lastIndex: Int): Boolean {
        // A set of one or two assets has no inner index, so every one of its assets advances the
        // position.
        return (storySetNames.contains(sectionName) && assetIndex != 0 && assetIndex != lastIndex)
    }

    override fun subscribeFeed() =
            feed.subscribeOn(SchedulerProvider.io())

    /**
     * Returns the first content unit whose key matches the section key, or null.
     */
    private fun findUnitByKey(contentUnits: List<ContentUnit>, sectionKey: String?): ContentUnit? {
        for (unit in contentUnits) {
            // A null section key matches only a unit whose key is also null.
            if (sectionKey == unit.key) {
                return unit
            }
        }

        return null
    }
}
