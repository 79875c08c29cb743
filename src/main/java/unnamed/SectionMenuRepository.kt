/*
 * Turns the app config stream into a section menu and answers path lookups against it as RxJava
 * Observables, with Flow adapters for the interactor contract. menuObservable is the shared
 * source, and every lookup maps or filters its emissions. Fetching assets uses only the first
 * menu. It picks a top-level section or else a sub-section, optionally overrides the query filter,
 * and asks the news feed repository for the feed. Unfiltered results that did not come from the
 * cache are stored back through the same repository.
 */
package unnamed

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import javax.inject.Inject
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.model.Payload
import uicomponents.model.SectionAsset
import uicomponents.model.more.Section
import uicomponents.model.more.SectionMenu
import uicomponents.model.more.SubSection

class SectionMenuRepository @Inject constructor(
    private val configRepository: BaseConfigRepository,
    private val newsFeedRepository: NewsFeedRepository
) : SectionInteractor() {

    /**
     * Configs whose payload has no menu are dropped instead of being emitted as null, so
     * subscribers see only real menus.
     */
    private val menuObservable: Observable<SectionMenu> =
        configRepository.observeConfig()
            .flatMap { extractSectionMenu(it)?.let { menu -> Observable.just(menu) } ?: Observable.empty() }

    private fun extractSectionMenu(container: GraphContainer<Payload>): SectionMenu? {
        return container.data?.mobileAppConfig?.config?.menu
    }

    /**
     * Matches a section by its own path or by any child's path and returns the parent. The first
     * match in menu order wins.
     */
    private fun findSectionByAnyPath(path: String, menu: SectionMenu): Section? {
        return menu.sections.firstOrNull { section ->
            section.path == path || section.subSections.any { it.path == path }
        }
    }

    /**
     * Emits the parent section for each menu that contains the path. A menu without a match emits
     * nothing, so the stream can stay silent indefinitely.
     */
    fun observeSectionByPath(subsectionPath: String): Observable<Section> {
        return menuObservable
            .flatMap { findSectionByAnyPath(subsectionPath, it)?.let { section -> Observable.just(section) } ?: Observable.empty() }
    }

    fun getMenuObservable(): Observable<SectionMenu> = menuObservable

    /**
     * Only top-level section paths are compared here, not sub-section paths. One list is emitted
     * per matching section per menu emission.
     */
    fun observeSectionsByPath(path: String): Observable<List<SubSection>> {
        return menuObservable
            .map { it.sections }
            .concatMapIterable { it }
            .filter { it.path == path }
            .flatMap { loadSubSections(it) }
    }

    private fun loadSubSections(section: Section): Observable<List<SubSection>> {
        // A section without sub-sections is treated as a single sub-section built from its own
        // name, path and query, so the list is never empty.
        val subSections = section.subSections.ifEmpty {
            listOf(SubSection(section.name, section.path, section.query))
        }
        // Runs each time a matching section is emitted, before the list is handed downstream.
        newsFeedRepository.deleteSubSections(section.name, subSections)
        return Observable.just(subSections)
    }

    fun fetchSectionAssets(
        sectionPath: String,
        dataProviderType: BaseDataProvider.DataProviderType,
        filter: String?
    ): Observable<DataResult<SectionAsset>> {
        // take(1) fetches against the current menu only, so later config changes do not trigger
        // another fetch.
        return menuObservable
            .take(1)
            .flatMap { sectionMenu -> fetchSectionData(sectionPath, filter, dataProviderType, sectionMenu) }
    }

    // Uses a top-level section when one matches the path, otherwise the matching sub-section.
    private fun fetchSectionData(
        sectionPath: String,
        filter: String?,
        dataProviderType: BaseDataProvider.DataProviderType,
        sectionMenu: SectionMenu
    ): Observable<DataResult<SectionAsset>> {
        // Top-level paths take priority: if a path belongs to both a section and a sub-section,
        // the section is fetched.
        findSectionByPath(sectionMenu, sectionPath)?.let { section ->
            val filteredSection = filter?.let {
                section.copy(query = section.query.copy(filter = it))
            } ?: section
            return newsFeedRepository.fetchSectionFeed(sectionMenu.feedInfo, filteredSection, dataProviderType, false)
                .doOnNext { cacheSectionResult(filter, it) }
        }

        // requireNotNull throws IllegalArgumentException when no section or sub-section has this
        // path. Because this runs inside flatMap, the exception reaches subscribers as an error.
        val subSection = findSubSectionByPath(sectionMenu, sectionPath)
        // A non-null filter replaces only the query's filter field; a null filter keeps the
        // original query.
        val filteredSubSection = filter?.let {
            subSection.copy(query = subSection.query.copy(filter = it))
        } ?: subSection

        return newsFeedRepository.fetchSectionFeed(sectionMenu.feedInfo, filteredSubSection, dataProviderType, false)
            .doOnNext { cacheSubSectionResult(filter, it) }
    }

    private fun findSectionByPath(menu: SectionMenu, path: String): Section? {
        return menu.sections.firstOrNull { it.path == path }
    }

    private fun findSubSectionByPath(menu: SectionMenu, path: String): SubSection {
        return requireNotNull(menu.sections.flatMap { it.subSections }.firstOrNull { it.path == path })
    }

    private fun cacheSectionResult(
        filter: String?,
        result: DataResult<SectionAsset>
    ) {
        // Loading and error results carry nothing to store.
        val success = result as? DataResult.Success<SectionAsset> ?: return
        // Only unfiltered results that were not read from the cache are stored, so filtered views
        // and cache hits never overwrite the stored asset.
        if (filter.isNullOrEmpty() && !success.isFromCache) {
            newsFeedRepository.storeSectionAsset(success.data)
        }
    }

    private fun cacheSubSectionResult(
        filter: String?,
        result: DataResult<SectionAsset>
    ) {
        val success = result as? DataResult.Success<SectionAsset> ?: return
        if (filter.isNullOrEmpty() && !success.isFromCache) {
            newsFeedRepository.storeSectionAsset(success.data)
        }
    }

    /**
     * The nullable type never yields null, because menus without a match emit nothing. Here and in
     * the other overrides, extras is ignored.
     */
    override fun observeSectionFlow(
        subsectionPath: String,
        extras: Any?
    ): Flow<Section?> = observeSectionByPath(subsectionPath).asFlow()

    override fun observeSectionsFlow(path: String, extras: Any?): Flow<List<SubSection>> {
        return observeSectionsByPath(path).asFlow()
    }

    override fun fetchSectionAssetsFlow(
        sectionPath: String,
        dataProviderType: BaseDataProvider.DataProviderType,
        filter: String?,
        extras: Any?
    ): Flow<DataResult<SectionAsset>> {
        return fetchSectionAssets(sectionPath, dataProviderType, filter).asFlow()
    }

    override fun observeMenuFlow(extras: Any?): Flow<SectionMenu> = getMenuObservable().asFlow()
}
