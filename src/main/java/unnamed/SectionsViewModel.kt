/*
 * Backs a sections screen with a side menu: it holds sections, menu items, menu visibility and
 * click selections in state flows and reports analytics events for them. Sections come from the
 * interactor's menu flow, and each section model is given the shared selectedSection flow, so a
 * section click written there comes out of sectionClickEvents and is tracked. Menu items are built
 * once in init from feature flags and all write into itemClick; itemFlow tracks each click, then
 * sets hasAccess from entitlement checks matched on the item title. The clear methods put the
 * click flows back to null, because a StateFlow does not emit a value equal to its current one.
 * deleteOfflineData removes two fixed folders of downloaded data under the app's files directory.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import uicomponents.common.base.AbstractAnalytics
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.ExternalSectionClick
import uicomponents.model.SectionClick
import uicomponents.model.SectionItemModel
import uicomponents.model.SectionItemModelFactory
import uicomponents.model.auth.LoggedOut

@HiltViewModel
internal class SectionsViewModel @Inject constructor(
    sectionInteractor: SectionInteractor,
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val sectionItemModelFactory: SectionItemModelFactory,
    sessionManager: BaseSessionManager,
    featureFlagManager: FeatureFlagManager,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {
    /**
     * Set only by the session collector in init: it is null until the first status arrives, then
     * true for any status other than LoggedOut.
     */
    var loggedIn: Boolean? = null

    /**
     * Public and mutable so the section item models built in init can write clicks into it.
     */
    val selectedSection: MutableStateFlow<SectionClick?> = MutableStateFlow(null)
    /**
     * This flow is cold, so tracking runs only while it is collected, once per value for each
     * collector. A null value or a click without a title sends nothing.
     */
    val sectionClickEvents = selectedSection.asStateFlow()
        .onEach { selectedSection -> selectedSection?.title?.let { trackSectionClick(it) } }

    private val menuVisible = MutableStateFlow(value = false)
    internal val menuVisibleState = menuVisible.asStateFlow()

    /**
     * Shared by every MenuItem built in init. Call clearItemSelection after handling a click so
     * the same item can be emitted again.
     */
    private val itemClick: MutableStateFlow<SectionItem?> = MutableStateFlow(value = null)
    internal val itemFlow: Flow<SectionItem?> =
        itemClick
            .asStateFlow()
            .onEach { event ->
                if (event != null && event.title != null) {
                    // Worked example: a title of "Kid's Quiz" is tracked as "kids quiz".
                    val itemTitle: String = event.title!!
                        .lowercase(Locale.ENGLISH)
                        .replace("'", "")
                    trackPremiumContentClick(itemName = itemTitle)
                }
            }
            .map { item ->
                return@map item?.apply {
                    // Titles are compared with localized strings, except the mini crossword, which
                    // is compared with a fixed literal. A null or unmatched title gets hasAccess
                    // false. apply changes the item instance itself, so the object held in
                    // itemClick is changed as well.
                    when (title) {
                        metroErrorUtil.getString(R.string.puzzles) -> {
                            hasAccess = entitlementInteractor.getSubscriptionState() == AccessStatus.OK
                        }

                        metroErrorUtil.getString(R.string.newsstand) -> {
                            // Unlike the other entries, the newsstand checks user state instead of
                            // subscription state.
                            hasAccess = entitlementInteractor.getUserState() == AccessStatus.OK
                        }

                        metroErrorUtil.getString(R.string.target_time) -> {
                            hasAccess = entitlementInteractor.getSubscriptionState() == AccessStatus.OK
                        }

                        "mini crossword" -> {
                            hasAccess = entitlementInteractor.getSubscriptionState() == AccessStatus.OK
                        }

                        else -> {
                            hasAccess = false
                        }
                    }
                }
            }

    private val menuItemsMutable =
        MutableStateFlow<List<MenuItem>?>(value = null)
    internal val menuItems = menuItemsMutable.asStateFlow()

    /**
     * Starts empty, and each emission from the menu flow replaces the whole list.
     */
    private val sectionsMutable = MutableStateFlow<List<SectionItemModel>>(value = emptyList())
    internal val sections = sectionsMutable.asStateFlow()

    init {
        viewModelScope.launch {
            // Collects for the whole life of the view model, so loggedIn follows every session
            // change.
            sessionManager.sessionStatusChange().collect { sessionStatus ->
                loggedIn = sessionStatus != LoggedOut
            }
        }

        viewModelScope.launch {
            // Each menu emission rebuilds every section model, and each model is given
            // selectedSection so it can report clicks.
            sectionInteractor.observeMenuFlow(null)
                .map { sectionMenu ->
                    sectionMenu.sections.map { section ->
                        sectionItemModelFactory.itemModelFrom(section, selectedSection)
                    }
                }
                .collect { sections ->
                    sectionsMutable.value = sections
                }
        }

        // Built once at construction, so feature flags are read only here and later flag changes
        // do not alter the list. The order is puzzles, then optional target time, then optional
        // mini crossword, then the newspaper entry.
        menuItemsMutable.value = buildList {
            add(
                MenuItem(
                    itemUuid = MenuItemType.PUZZLES,
                    icon = DrawableResources2.puzzles,
                    label = if (BuildConfig.UNITTEST) R.string.daily_crosswords_sudoku else R.string.daily_crosswords,
                    analyticsName = R.string.puzzles,
                    itemClick = itemClick
                )
            )
            if (featureFlagManager.isFeatureEnabled("is_android_target_time_enabled")) {
                add(
                    MenuItem(
                        itemUuid = MenuItemType.TARGET_TIME,
                        icon = DrawableResources2.ic_target_time,
                        label = R.string.daily_target_time,
                        analyticsName = R.string.target_time,
                        itemClick = itemClick
                    )
                )
            }
            if (featureFlagManager.isFeatureEnabled("is_android_mini_crossword_enabled")) {
                add(
                    MenuItem(
                        itemUuid = MenuItemType.MINI_CROSSWORD,
                        icon = DrawableResources2.ic_mini_crossword,
                        label = R.string.mini_crossword_title,
                        analyticsName = R.string.mini_crossword,
                        itemClick = itemClick
                    )
                )
            }
            // The newspaper entry is always added; the flag only chooses between SOLLARIO and
            // SOLLARIO_DISABLED. Neither of these newspaper items passes an analyticsName.
            add(
                if (featureFlagManager.isFeatureEnabled("is_android_sollario_enabled")) {
                    MenuItem(
                        itemUuid = MenuItemType.SOLLARIO,
                        icon = DrawableResources2.todays_paper,
                        label = R.string.newsstand,
                        itemClick = itemClick
                    )
                } else {
                    MenuItem(
                        itemUuid = MenuItemType.SOLLARIO_DISABLED,
                        icon = DrawableResources2.todays_paper,
                        label = R.string.newsstand,
                        itemClick = itemClick
                    )
                }
            )
        }
    }

    private fun trackPremiumContentClick(itemName: String) {
        analytics.sendEvent("premium content", "click", itemName)
    }

    private fun trackSectionClick(sectionName: String) {
        analytics.sendEvent("navigation", "section click", sectionName)
    }

    /**
     * Deletes the downloaded newspaper data stored in the app's files directory.
     */
    internal fun deleteOfflineData(context: Context) {
        val filesDir = context.filesDir

        // Both folders are removed only if they exist; a missing folder is skipped.
        val smhDir = File(filesDir, "SMH")
        if (smhDir.exists()) {
            deleteRecursively(smhDir)
        }

        val ageDir = File(filesDir, "The Age")
        if (ageDir.exists()) {
            deleteRecursively(ageDir)
        }
    }

    /**
     * Walks depth-first, deleting children before their parent, because File.delete cannot remove
     * a non-empty directory. listFiles returns null for an I/O error, and then only the directory
     * itself is tried.
     */
    fun deleteRecursively(dir: File) {
        if (dir.isDirectory) {
            dir.listFiles()?.forEach { file ->
                deleteRecursively(file)
            }
        }
        // The result of each delete is not checked, so a failed delete does not stop the walk.
        dir.delete()
    }

    internal fun showMenu() {
        // The click event is sent before the menu state changes.
        analytics.sendEvent("settings", "click")
        menuVisible.value = true
    }

    internal fun clearItemSelection() {
        itemClick.value = null
    }

    fun clearSectionSelection() {
        selectedSection.value = null
    }

    internal fun hideMenu() {
        menuVisible.value = false
    }

    internal fun trackExternalSectionView(sectionClick: ExternalSectionClick) {
        // Spaces are removed from the title to build the action name, for example "Top Stories"
        // becomes "ViewTopStories".
        analytics.trackAction(Analytics.TrackableAction("View${sectionClick.title.replace(" ", "")}"))
    }

    internal fun trackMiniCrosswordView() {
        analytics.trackAction(Analytics.TrackableAction("ViewMiniCrossword"))
    }

    internal fun trackDailyPuzzlesView() {
        analytics.trackAction(Analytics.TrackableAction("ViewDailyPuzzles"))
    }

    internal fun trackTargetTimeView() {
        analytics.trackAction(Analytics.TrackableAction("ViewTargetTime"))
    }

    internal fun trackTodayNewspaperView() {
        analytics.trackAction(Analytics.TrackableAction("ViewTodayNewspaper"))
    }

    internal fun trackUtilityBrowse() {
        // The page type map for "utility" is copied into a HashMap keyed by PageDimension before
        // it is sent.
        analytics.sendView("browse", HashMap<Analytics.PageDimension, Any?>(AbstractAnalytics.createPageTypeMap("utility")))
    }
}
