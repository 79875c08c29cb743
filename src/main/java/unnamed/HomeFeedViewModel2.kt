/*
 * Turns the latest home feed assets and config rules into one flat list of article item models and
 * exposes it as a Flow. Each time either source emits, the combiner runs buildFeedSections, which
 * filters the assets by the config's content units and numbers the items with a running position.
 * Every item gets the four dispatch methods as click callbacks, and each of them emits into a
 * click flow from viewModelScope. collectLoadState separately collects paging data into pages.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.StatePagingDataBuilder
import uicomponents.core.network.Environment
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.viewmodel.ArticleFeedItemModelFactory
import uicomponents.model.ContentUnit
import uicomponents.model.Payload
import uicomponents.model.SectionAsset
import uicomponents.model.feeditem.ArticleClick

@HiltViewModel
class HomeFeedViewModel2 @Inject constructor(
    private val newsFeedRepository: NewsFeedRepository,
    articleRepository: ArticleRepository,
    val sectionFilter: SectionFilter,
    deviceInfo: DeviceInfo,
    imageUrlFormatter: ImageUrlFormatter,
    configRepository: BaseConfigRepository,
    val itemModelFactory: ArticleFeedItemModelFactory,
    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseArticleViewModel(
    articleRepository,
    imageUrlFormatter,
    environment,
    analytics,
    metroErrorUtil
) {

    private val sectionKey = "home"

    /**
     * Layout names whose section items can share a position, as decided by sharesPosition.
     */
    private val layoutAllowList = listOf("StorySet4PoliticsMedium", "StorySet5LifeAndCultureMedium", "StorySet4OpinionMedium")

    private val combiner = BiFunction<List<SectionAsset>, GraphContainer<*>, List<Any>> { assets, config ->
        buildFeedSections(configRepository, deviceInfo, imageUrlFormatter, environment, assets, config)
    }

    /**
     * Built at construction, so both sources are requested then. combineLatest emits only after
     * both have emitted, and then again whenever either one emits.
     */
    private val feedObservable: Observable<List<Any>> =
        Observable.combineLatest(newsFeedRepository.fetchFeed(), configRepository.fetchRules().toObservable(), combiner)

    private fun buildFeedSections(
        configRepository: BaseConfigRepository,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        environment: Environment,
        assets: List<SectionAsset>,
        config: GraphContainer<*>
    ): List<Any> {
        // If the config payload is missing at any level, contentUnits is an empty list.
        val contentUnits = (config.data as Payload?)?.mobileAppConfig?.config?.homePage?.contentUnitGroups
            ?.flatMap { it.contentUnits }.orEmpty()
        // Keeps the assets that the section filter matches against the config's content units,
        // with the flag passed as false.
        val sectionAssets: MutableList<SectionAsset> =
            sectionFilter.buildAssetList(contentUnits as List<ContentUnit>, assets, false)
        // Running position over all sections; it is not advanced for items that share it
        var position = 1
        val sections: MutableList<List<Any>> = mutableListOf()
        // index counts sections, while indexInSection counts the items within one section.
        sectionAssets.forEachIndexed { index, asset ->
            val size = asset.assets.size
            val lastIndex = size - 1
            // Each collection in the section becomes one item. If no content unit matches
            // asset.key, the layout is null and the key passed is an empty string.
            val list: MutableList<Any> =
                asset.assets.mapIndexed { indexInSection, collection ->
                    val contentUnit: ContentUnit? =
                        contentUnits.findContentUnit(asset.key)
                    val factory = itemModelFactory
                    // Only the first item of the first section gets a top spacing of 2.
                    val topSpacing = if (index == 0 && indexInSection == 0) 2 else 0
                    // For a four-item allow-listed section starting at 1, the items get 1, 2, 2
                    // and 2, and the next section starts at 3. A section with a layout that is not
                    // allow-listed numbers its items 1, 2, 3 and 4.
                    val nextPosition =
                        if (sharesPosition(contentUnit?.layout?.name, indexInSection, lastIndex)) position else position + 1
                    val item = factory.createArticleItem(
                        collection,
                        topSpacing,
                        contentUnit?.key.orEmpty(),
                        deviceInfo,
                        imageUrlFormatter,
                        ::dispatchFirstArticleClick,
                        ::dispatchSecondArticleClick,
                        ::dispatchThirdArticleClick,
                        ::dispatchFourthArticleClick,
                        position,
                        environment,
                        configRepository.getSkuList()
                    )
                    // Advanced only after the item is created, so each item gets the value that
                    // was current before this step.
                    position = nextPosition
                    return@mapIndexed item
                }.toMutableList()

            sections.add(list)
        }

        // Joins the sections in feed order into a single list.
        return sections.flatten()
    }

    /**
     * Launched in viewModelScope, so the caller is not suspended, and the emission is cancelled
     * when the scope ends.
     */
    private fun dispatchFirstArticleClick(it: ArticleClick) {
        viewModelScope.launch { firstArticleClickFlow().emit(it) }
    }

    private fun dispatchSecondArticleClick(it: ArticleClick) {
        viewModelScope.launch { secondArticleClickFlow().emit(it) }
    }

    private fun dispatchThirdArticleClick(it: ArticleClick) {
        viewModelScope.launch { thirdArticleClickFlow().emit(it) }
    }

    private fun dispatchFourthArticleClick(it: ArticleClick) {
        viewModelScope.launch { fourthArticleClickFlow().emit(it) }
    }
    /**
     * Returns the first unit whose key matches, or null.
     */
    private fun List<ContentUnit>.findContentUnit(sectionKey: String) = firstOrNull { sectionKey == it.key }

    // Inner items of allow-listed layouts, except the first of each row, keep the current position
    private fun sharesPosition(layoutName: String?, assetIndex: Int, lastIndex: Int): Boolean {
        // lastIndex > 0 excludes sections with one item or none and prevents a modulo by zero.
        // Indexes 0 and lastIndex give remainder 0, so for lastIndex 3 only indexes 1 and 2 return
        // true.
        return lastIndex > 0 && layoutAllowList.contains(layoutName) && assetIndex % lastIndex != 0
    }

    override fun provideSectionKey(): String = sectionKey

    fun getFeedFlow(): Flow<Any> {
        // The subscription upstream, including buildFeedSections, runs on the IO dispatcher.
        return feedObservable.asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * key is ignored. Each feed list is paired with null.
     */
    fun getSectionFlow(key: String?): Flow<Pair<List<Any>, Any?>> {
        return getFeedFlow().map { result ->
            Pair(result as List<Any>, null as Any?)
        }
    }

    override fun collectLoadState(loadStateFlow: Flow<*>) {
        viewModelScope.launch {
            // flatMapConcat collects the paging flow of one upstream value to its end before it
            // takes the next one. An error is reported and ends the collection.
            newsFeedRepository.fetchPagingData(null)
                .flatMapConcat { StatePagingDataBuilder(this@HomeFeedViewModel2).buildPagingData().cachedIn(viewModelScope) }
                .catch { Logger2.ErrorReporter.report(it) }
                .collect { pages.value = it }
        }
    }

    override fun createSectionObservable(key: Any?): Observable<Any> {
        // The key is cast to String?, so it must be a String or null.
        return createEmptyObservable(key as String?)
    }
    override fun createSectionFlow(key: Any?): Flow<Pair<List<*>, Any?>> {
        return getSectionFlow(key as String?)
    }

    /**
     * Completes at once without emitting, whatever the key.
     */
    fun createEmptyObservable(key: String?): Observable<Any> {
        return Observable.empty()
    }
}
