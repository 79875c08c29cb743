/*
 * Hosts the today's paper reader fragment and answers its AnalyticsTracker callbacks. onCreate
 * sets the masthead on SessionTracker from the build's endpoint flavor, then reuses the fragment
 * tagged "TodaysPaper" or makes a new one, and hands it to FragmentHelper. Most callbacks only log
 * through Timber. Screen views, view starts and download progress go on to NewsStandViewModel,
 * session start and end go to TrackerDefaults, and a Brightcove link opens NewsStandAdActivity.
 */
package com.calbevel.ink.metro.module.premium.newsstand.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.activity.PdfActivity
import com.calbevel.ink.metro.base.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import uicomponents.core.UiComponents
import unnamed.AnalyticsTracker
import unnamed.DownloadAction
import unnamed.FragmentHelper
import unnamed.NewsStandBinding
import unnamed.R
import unnamed.Screen
import unnamed.SecureScreenHelper
import unnamed.SessionTracker
import unnamed.TodaysPaperFragment
import unnamed.TrackerDefaults
import java.util.Date

/**
 *    Hosts the today's paper fragment and forwards the reader's
 *    analytics callbacks to the view model.
 */
@AndroidEntryPoint(BaseActivity::class)
class NewsStandActivity : Hilt_NewsStandActivity<NewsStandBinding>(R.layout.activity_newsstand), AnalyticsTracker {
    private val newsStandViewModel by viewModels<NewsStandViewModel>()
    private var newsStandUpdated: TodaysPaperFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        configureSecureScreen()

        // Any flavor other than "smh" or "theage" leaves SessionTracker's masthead id and code
        // unchanged.
        when (UiComponents.uicConfig.endpointFlavor) {
            "smh" -> {
                SessionTracker.setMastheadId(this, 1001)
                SessionTracker.mastheadCode = "SMH"
            }
            "theage" -> {
                SessionTracker.setMastheadId(this, 1002)
                SessionTracker.mastheadCode = "AGE"
            }
        }

        // Do not create new instance if we have a fragment due to orientation change etc
        newsStandUpdated =
            supportFragmentManager.findFragmentByTag("TodaysPaper") as? TodaysPaperFragment
                ?: TodaysPaperFragment.newInstance(this)

        // The fragment, found or new, is added under the same "TodaysPaper" tag that the lookup
        // above searches, so a recreated activity finds it again instead of making a second one.
        newsStandUpdated?.also {
            // If the binding is null, the fragment is never added to the container.
            binding?.fragmentContainer?.let { container ->
                FragmentHelper.addFragment(
                    this@NewsStandActivity,
                    it,
                    container.id,
                    "TodaysPaper",
                )
            }
        }
    }

    private fun configureSecureScreen() {
        SecureScreenHelper(applicationContext).setEnabled(false)
    }

    companion object Launcher {
        /**
         * NEW_TASK lets a caller that is not an activity start this screen. CLEAR_TOP finishes any
         * activities above an existing instance in the task.
         */
        fun start(caller: Context) {
            val intent = Intent(caller, NewsStandActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            caller.startActivity(intent)
        }
    }

    override fun onOpenArticleView(editionId: String, pageNumber: Int, title: String) {
        Timber.i("openArticleView $editionId $pageNumber $title")
    }

    /**
     * Returns true only when the URL contains "brightcove" in any case, holds "videoId=", and a
     * PdfActivity instance exists to launch from. Every other link returns false. With no "&"
     * after the id, as in "...?videoId=42", substringBefore keeps the whole remainder, "42".
     */
    override fun onOpenWebLink(editionId: String, pageNumber: Int, url: String): Boolean {
        Timber.i("openWebLink $editionId $pageNumber $url")
        // The video id is the text after the first "videoId=" up to the next "&", e.g.
        // "...?videoId=42&x=1" yields "42".
        if (url.contains("brightcove", ignoreCase = true)) {
            val ss = url.split("videoId=")
            // The ad activity is started from the PdfActivity instance rather than from this
            // activity.
            if (ss.size > 1 && PdfActivity.getInstance() != null) {
                val activity = PdfActivity.getInstance()
                NewsStandAdActivity.start(activity, ss[1].substringBefore("&"))
                return true
            }
        }
        return false
    }

    override fun onPageZoom(editionId: String, pageNumber: Int, zoomType: String) {
        Timber.i("pageZoom $editionId $pageNumber $zoomType")
    }

    override fun onViewStart(screen: Screen, editionId: String) {
        Timber.i("viewStart $editionId")
        // Goes through sendScreenEvent, which holds this callback's thread until the interactor
        // has sent the event.
        newsStandViewModel.sendScreenEvent(screen.toString().lowercase(), editionId)
    }

    override fun onPageView(editionId: String, pageNumber: Int) {
        Timber.i("pageView $editionId $pageNumber")
    }

    override fun onViewed(screen: Screen?, editionId: String?, date: Date?, timestamp: Long) {
        Timber.i("onViewed $screen $editionId $date $timestamp")
        // The edition id fills handleScreenView's date argument, which only the READER screen
        // uses.
        newsStandViewModel.handleScreenView(screen, editionId)
    }

    override fun onDownloadProgress(editionId: String?, action: DownloadAction?, date: Date?, timestamp: Long, error: String?) {
        Timber.i("onDownloadProgress $editionId $action $date $timestamp $error")
        // The edition id is passed as the date here as well. The view model decides between start,
        // complete and error from the action and the error text.
        newsStandViewModel.handleDownloadStatus(editionId, action, error)
    }

    override fun onJumpToPage(editionId: String, pageNumber: Int) {
        Timber.i("jumpToPage $editionId $pageNumber")
    }

    override fun onSessionEnd() {
        // Both session callbacks hand this activity to TrackerDefaults rather than to the view
        // model.
        TrackerDefaults.sessionEnded(this)
    }

    override fun onExit() {
        Timber.i("onExit")
    }

    override fun onSessionStart() {
        TrackerDefaults.sessionStarted(this)
    }

    override fun onDownloadStart(editionId: String) {
        Timber.i("downloadStart $editionId")
    }

    override fun onDeleted(editionId: String?, timestamp: Long) {
        Timber.i("onDeleted $editionId $timestamp")
    }
}
