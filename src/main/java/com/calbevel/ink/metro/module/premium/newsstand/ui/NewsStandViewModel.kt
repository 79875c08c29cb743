/*
 * Turns the reader's callbacks into analytics. handleDownloadStatus and handleScreenView map
 * download states and screens onto trackEvent and trackScreen calls on Analytics. Paper events and
 * edition views are tagged with the publish date and page type "index". sendScreenEvent passes a
 * screen name, an edition id and build details to AnalyticsInteractor and waits for it to finish.
 */
package com.calbevel.ink.metro.module.premium.newsstand.ui

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber
import uicomponents.analytics.interactor.AnalyticsInteractor
import uicomponents.common.base.Analytics.PageDimension.PAGE_PUBLISH_DATE
import uicomponents.common.base.Analytics.PageDimension.PAGE_TYPE
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.UiComponents
import unnamed.Analytics
import unnamed.DownloadAction
import unnamed.Screen
import kotlinx.coroutines.runBlocking

@HiltViewModel
class NewsStandViewModel @Inject constructor(
    val analyticsInteractor: AnalyticsInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

    // BaseViewModel holds the analytics as the app's base interface; the screens' forms are on Analytics
    private val screenAnalytics = analytics

    private fun trackPaperComplete(date: String?) {
        trackPaperEvent(date, "complete")
    }

    private fun trackPaperError(date: String?) {
        trackPaperEvent(date, "error")
    }

    private fun trackPaperStart(date: String?) {
        trackPaperEvent(date, "start")
    }

    /**
     * The category is always "todays paper", with the event name as the action and the date as the
     * label. The value and the argument after it are null.
     */
    private fun trackPaperEvent(date: String?, event: String) {
        screenAnalytics.trackEvent(
            "todays paper", event, label = date, value = null, null,
            mutableMapOf(
                PAGE_PUBLISH_DATE to date,
                PAGE_TYPE to "index"
            )
        )
    }

    private fun trackEditionView(date: String?) {
        screenAnalytics.trackScreen(
            "todays paper edition",
            mutableMapOf(
                PAGE_PUBLISH_DATE to date,
                PAGE_TYPE to "index"
            )
        )
    }

    fun handleDownloadStatus(date: String?, status: DownloadAction?, errorMessage: String?) {
        // A null message or the literal "Nil" counts as no error. For example, (d, COMPLETE,
        // "Nil") records "complete", while (d, START, "timeout") records "error" whatever the
        // status.
        if (null == errorMessage || "Nil" == errorMessage) {
            // A null status or any action other than START or COMPLETE only logs a warning.
            when (status) {
                DownloadAction.START ->
                    trackPaperStart(date)
                DownloadAction.COMPLETE ->
                    trackPaperComplete(date)
                else -> Timber.w("download status $status not tracked")
            }
        } else {
            trackPaperError(date)
        }
    }

    private fun trackNewsstandScreen() {
        screenAnalytics.trackScreen("todays paper newsstand")
    }

    private fun trackLibraryScreen() {
        screenAnalytics.trackScreen("todays paper library")
    }

    fun handleScreenView(screen: Screen?, date: String?) {
        // Only READER uses the date, for the edition screen. A null or any other screen logs at
        // verbose level and tracks nothing.
        when (screen) {
            Screen.NEWSSTAND ->
                trackNewsstandScreen()
            Screen.LIBRARY ->
                trackLibraryScreen()
            Screen.READER ->
                trackEditionView(date)
            else -> Timber.v("unknown screen $screen")
        }
    }

    // Blocks the caller until the event has been sent.
    fun sendScreenEvent(screen: String, editionId: String) {
        runBlocking {
            // Both values come from the shared UiComponents config, so every screen event carries
            // the build's flavor prefix and version name.
            val extraAttributes = mapOf(
                "build_flavor" to UiComponents.uicConfig.skuPrefix,
                "build_version_name" to UiComponents.uicConfig.versionName
            )
            analyticsInteractor.sendEvent(screen, editionId, false, extraAttributes)
        }
    }

}
