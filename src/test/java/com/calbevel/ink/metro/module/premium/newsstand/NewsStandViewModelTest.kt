/*
 * Checks which analytics calls NewsStandViewModel makes for download status changes, screen views
 * and screen events. Recorder turns only sendView, the six-argument sendEvent and trackEvent into
 * strings, and it prints their maps with sorted keys so that the expected strings do not depend on
 * map order. Every other analytics call is ignored. tracked clears the record, runs one view-model
 * call, and returns only the strings that call added.
 */
package com.calbevel.ink.metro.module.premium.newsstand

import com.calbevel.ink.metro.module.premium.newsstand.ui.NewsStandViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uicomponents.analytics.interactor.AnalyticsInteractorImpl
import uicomponents.common.base.AbstractAnalytics
import uicomponents.common.base.Analytics.PageDimension
import uicomponents.common.base.Analytics.TrackableAction
import uicomponents.common.base.CustomProperties
import uicomponents.core.UiComponents
import androidx.test.core.app.ApplicationProvider
import unnamed.Analytics
import unnamed.AndroidMetroErrorUtil
import unnamed.DownloadAction
import unnamed.Screen

@RunWith(RobolectricTestRunner::class)
class NewsStandViewModelTest {

    /**
     * Implements both AbstractAnalytics and Analytics, so one object can back
     * AnalyticsInteractorImpl and also be handed to the view model as its direct analytics.
     */
    private class Recorder : AbstractAnalytics(), Analytics {
        val calls = mutableListOf<String>()
        override fun trackAction(action: TrackableAction) {}
        override fun setGlobalDimensions(dimensionMap: HashMap<PageDimension, Any?>) {}
        override fun sendView(pageName: String, dimensionMap: HashMap<PageDimension, Any?>, isRefreshView: Boolean) {
            calls += "view $pageName ${dimensionMap.toSortedMap()}"
        }
        override fun sendEvent(category: String, action: String, label: String, value: Long?, property: String?, dimensionMap: HashMap<PageDimension, Any?>) {
            calls += "event $category/$action/$label ${dimensionMap.toSortedMap()}"
        }
        override fun sendEvent(category: String, action: String, dimensionMap: HashMap<PageDimension, Any?>) {}
        override fun sendEventWithProperties(category: String, action: String, metadataDimensionMap: HashMap<PageDimension, Any?>, customProperties: CustomProperties) {}
        override fun trackEvent(event: String, map: Map<*, *>?) {
            // The map's key type is unknown, so keys are sorted by their string form. A null map
            // prints as null.
            calls += "free $event ${map?.toSortedMap(compareBy { it.toString() })}"
        }
    }

    private val analytics = Recorder()
    /**
     * The same Recorder is passed twice, so calls made through the interactor and calls made
     * directly both land in one list.
     */
    private val viewModel = NewsStandViewModel(AnalyticsInteractorImpl(analytics), analytics, AndroidMetroErrorUtil(ApplicationProvider.getApplicationContext()))

    private fun tracked(block: () -> Unit): List<String> {
        // Clearing first means each assertion sees only the calls made by its own block.
        analytics.calls.clear()
        block()
        return analytics.calls.toList()
    }

    @Test
    fun downloadsAreTrackedAsStartCompleteOrErrorAndOtherStepsNot() {
        // Every download event is expected to carry the edition date as publish date and a page
        // type of index.
        val dims = "{PAGE_PUBLISH_DATE=2026-12-14, PAGE_TYPE=index}"
        assertEquals(listOf("event todays paper/start/2026-12-14 $dims"),
            tracked { viewModel.handleDownloadStatus("2026-12-14", DownloadAction.START, null) })
        // "Nil" is the reader's word for no error
        assertEquals(listOf("event todays paper/complete/2026-12-14 $dims"),
            tracked { viewModel.handleDownloadStatus("2026-12-14", DownloadAction.COMPLETE, "Nil") })
        // any other message is an error, whatever the step
        assertEquals(listOf("event todays paper/error/2026-12-14 $dims"),
            tracked { viewModel.handleDownloadStatus("2026-12-14", DownloadAction.COMPLETE, "") })
        // A CANCEL action, or no action at all, with no error message produces no call.
        assertEquals(emptyList<String>(), tracked { viewModel.handleDownloadStatus("2026-12-14", DownloadAction.CANCEL, null) })
        assertEquals(emptyList<String>(), tracked { viewModel.handleDownloadStatus("2026-12-14", null, null) })
    }

    @Test
    fun screensAreTrackedByKindAndScreenEventsCarryTheBuild() {
        // NEWSSTAND and LIBRARY views carry no dimensions, whether the id is present or null.
        // READER carries the id as its publish date.
        assertEquals(listOf("view todays paper newsstand {}"), tracked { viewModel.handleScreenView(Screen.NEWSSTAND, "x") })
        assertEquals(listOf("view todays paper library {}"), tracked { viewModel.handleScreenView(Screen.LIBRARY, null) })
        assertEquals(listOf("view todays paper edition {PAGE_PUBLISH_DATE=e1, PAGE_TYPE=index}"),
            tracked { viewModel.handleScreenView(Screen.READER, "e1") })
        // An Info screen and a null screen produce no view.
        assertEquals(emptyList<String>(), tracked { viewModel.handleScreenView(Screen.Info("Crossword", null), "e1") })
        assertEquals(emptyList<String>(), tracked { viewModel.handleScreenView(null, "e1") })

        // The expected build dimensions are read from the global config when the test runs, so the
        // check holds for any flavour or version.
        val config = UiComponents.uicConfig
        assertEquals(
            listOf("free newsstand {build_flavor=${config.skuPrefix}, build_version_name=${config.versionName}, item_id=e1, non_interaction=false}"),
            tracked { viewModel.sendScreenEvent("newsstand", "e1") }
        )
    }
}
