/*
 * Turns a saved "path" into a section title, a list of sub-section item models and a selected
 * index, each exposed only as a hidden relay stream. Each path goes through the interactor to find
 * its section and then that section's sub-sections. The sub-sections are turned into item models
 * that all report clicks to one shared relay. Those clicks come back here and are tracked in
 * analytics, using the title set while loading as the primary category. Both subscriptions start
 * in init and are held in disposables.
 */
package com.calbevel.ink.metro.module.main.sections.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import io.reactivex.Maybe
import uicomponents.model.InternalSectionClick
import uicomponents.model.SectionClick
import uicomponents.model.SectionItemModel
import uicomponents.model.SectionItemModelFactory
import unnamed.Analytics
import unnamed.AnalyticsParams
import unnamed.BehaviorSubjectRelay
import unnamed.Logger
import unnamed.MetroErrorUtil
import unnamed.NewsFeedRepository
import unnamed.SectionInteractor
import unnamed.e68
import unnamed.t97

class SectionsViewModel(savedStateHandle: SavedStateHandle,
                        private val sectionInteractor: SectionInteractor,
                        private val sectionItemModelFactory: SectionItemModelFactory,
                        private val newsRepository: NewsFeedRepository,
                        analytics: Analytics,
                        metroErrorUtil: MetroErrorUtil) : BaseViewModel(analytics, metroErrorUtil) {

    private val sectionsRelay = BehaviorSubjectRelay.create<List<SectionItemModel>>()
    val sections = sectionsRelay.hide()

    private val subSectionClickRelay = t97.f<SectionClick>()
    private val subSectionClicks = subSectionClickRelay.distinctUntilChanged().hide()

    private val pathRelay = BehaviorSubjectRelay.createDefault<String>(savedStateHandle["path"] ?: "")
    val paths = pathRelay.hide()

    private val titleRelay = BehaviorSubjectRelay.createDefault<String>("")
    val title = titleRelay.hide()

    /**
     * -1 means nothing is selected until sub-sections load and one matches the path.
     */
    private val indexRelay = BehaviorSubjectRelay.createDefault<Int>(-1)
    val selectedIndex = indexRelay.hide()

    init {
        observeSections()
    }

    private fun observeSections() {
        // Uses flatMap, so a newer path does not cancel lookups still running for an older one.
        // Each result is paired with its requested path so the matching sub-section can be found
        // later.
        val sectionPairs = pathRelay
                .flatMap { path ->
                    sectionInteractor.sectionForPath(path).map { it to path }
                }

        // The title is published before the sub-sections are fetched, so handleSubSectionClick can
        // read the current section name.
        val subSectionPairs = sectionPairs
                .doOnNext { (section, _) -> titleRelay.onNext(section.name) }
                .flatMap { (section, path) ->
                    sectionInteractor.subSectionsFor(section.path).map { it to path }
                }

        val sectionItems = subSectionPairs
                .map { (sectionList, path) ->
                    val items = sectionList.map { section ->
                        sectionItemModelFactory.itemModelFrom(section, subSectionClickRelay)
                    }
                    // Selects the sub-section matching the requested path, -1 if none does
                    val i = sectionList.indexOf(sectionList.firstOrNull { it.path == path })
                    // For example, with sub-section paths "/a" and "/b" and a requested path of
                    // "/b", the index is 1. It is published before the items reach sectionsRelay.
                    indexRelay.onNext(i)
                    items
                }
                .subscribeOn(e68.c())

        // An error is only logged, and it ends the section stream.
        disposables.addAll(
                sectionItems.subscribe(
                        { sectionsRelay.onNext(it) },
                        { Logger.e(it) }
                ),
                subSectionClicks.subscribe {
                    handleSubSectionClick(it)
                }
        )
    }

    private fun handleSubSectionClick(click: SectionClick) {
        if (click is InternalSectionClick) {
            val topicTrackingParams = listOf(
                    "Good Weekend" to "ViewGoodWeekend",
                    "Sunday Life" to "ViewSundayLife",
                    "Today\u2019s Paper" to "ViewTodayNewspaper"
            )
            // A topic click is tracked only when its title exactly matches one of the listed
            // titles. Any other topic click sends no analytics.
            if (click.path.contains("/topic/")) {
                topicTrackingParams.firstOrNull { it.first == click.title }?.let {
                    analytics.track(Analytics.Topic(it.second))
                }
            } else {
                val sectionName = titleRelay.value
                // Clicking the section itself, for example "News" inside "News", gives an empty
                // sub-category.
                val subSection = if (click.title != sectionName) click.title else ""
                val baseParams = AnalyticsParams.create("index")

                val params = HashMap(baseParams + mapOf(
                        Analytics.Param.SECTION_PRIMARY_CATEGORY to sectionName?.toLowerCase(),
                        Analytics.Param.SECTION_SUB_CATEGORY to subSection.toLowerCase()
                ))

                // The page name joins the two titles, for example "News - World".
                analytics.trackPage("$sectionName - ${click.title}", params)
            }
        } else {
            Logger.d("invalid external subsection")
        }
    }

    /**
     * Emits the first link in the asset's config. If any step in the chain is null, the Maybe
     * completes empty.
     */
    fun linkForPath(path: String): Maybe<String> {
        return Maybe.create { emitter ->
            newsRepository.getSectionAsset(path)
                    ?.config?.links?.firstOrNull()?.link?.let {
                emitter.onSuccess(it)
            } ?: emitter.onComplete()
        }
    }

    /**
     * Overrides the index worked out from the path. The next path load replaces it again.
     */
    fun selectIndex(index: Int) {
        indexRelay.onNext(index)
    }
}
