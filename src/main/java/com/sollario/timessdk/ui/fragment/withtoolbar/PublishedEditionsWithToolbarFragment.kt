/*
 * Loads published editions into a template reader and manages the screens shown while an edition
 * is fetched. An edition is chosen by loadContent or by a "SelectEdition" action, then passed to
 * shouldLoadEdition. A downloaded copy goes straight to completeLoading. Otherwise the reader is
 * hidden, a PublishedEditionLoadingScreen child fragment is shown and downloadPublishedEdition
 * starts, and its template callback sets mCurrentEdition before calling completeLoading. The
 * mPostLoad* targets set while choosing an edition are read later by completeLoading.
 * mLoadingScreenVisible holds back the nav bar and the footer progress bar until the loading
 * screen is removed.
 */
package com.sollario.timessdk.ui.fragment.withtoolbar

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.utilities.Listeners
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.ui.fragment.published.PublishedEditionLoadingScreen
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.MyContentBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.PublishedEditionsBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.PublishedMyContentBrowserFragment
import com.sollario.timessdk.ui.widget.TemplateNavigationBar
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.ITemplateEditionListener
import com.sollario.utilities.ColourUtils
import com.sollario.utilities.NetworkUtils
import kotlin.math.roundToInt

/**
 * Builds on EditionsWithToolbarFragment: it supplies the published-edition browser fragments and
 * replaces the base edition loading with published-edition download and caching.
 */
open class PublishedEditionsWithToolbarFragment : EditionsWithToolbarFragment() {

    /**
     * A new instance is assigned before each download starts. showLoadingScreen and
     * removeLoadingScreen act on whichever instance is held, and when it is null they run no
     * fragment transaction.
     */
    protected open var mLoadingScreen: PublishedEditionLoadingScreen? = null
    /**
     * Set to true only by showLoadingScreen and to false only by removeLoadingScreen. While it is
     * true, showNavBar does nothing and updateToolbarProgress never makes the progress bar
     * visible.
     */
    protected open var mLoadingScreenVisible: Boolean = false
    /**
     * Read from a resource flag in onCreate. When it is true, the footer progress bar can appear
     * even if the nav bar's item container is not visible.
     */
    protected open var shouldIgnoreItemContainerVisibility: Boolean = false

    /**
     * Publication/content loaded... setup screen/nav etc
     */
    override fun onContentLoaded() {
        // The base handling runs first, and the toolbar setup and loading-screen removal are
        // queued after it.
        super.onContentLoaded()
        try {
            // Both steps change views and fragments, so they are submitted to the UI thread rather
            // than run on the calling thread.
            PSThreadManager.getInstance().submitOnUiThread {
                setupToolbar()
                // This runs even when no loading screen was shown. It still clears
                // mLoadingScreenVisible, which lets showNavBar work again.
                removeLoadingScreen()
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This variant never shows a close control on the editions browser.
        shouldShowCloseOnEditionsBrowser = false
        shouldIgnoreItemContainerVisibility = resources.getBoolean(R.bool.flags_ui_shouldIgnoreItemContainerVisibility)
    }

    /**
     * The base config is returned unchanged, but when it is null the footer bar is shrunk to a
     * thin strip. For example, a density scale of 2.75 gives (4 * 2.75).roundToInt() = 11 px, and
     * with no SDK instance the scale falls back to 1.0, giving 4 px.
     */
    override fun getConfigFooterNavBar(): IConfigNavigationBar? {
        val navBar = super.getConfigFooterNavBar()
        if (navBar == null) {
            val densityScale =
                SdkManagerInstance.getInstance()?.screenDensityScale
                    ?: 1.0f
            mFooterNavBar?.updateHeight(
                (4 * densityScale).roundToInt()
            )
        }
        return navBar
    }

    /**
     * Returns a PublishedEditionsBrowserFragment
     */
    override fun getEditionBrowserFragment(): EditionsBrowserFragment {
        return PublishedEditionsBrowserFragment()
    }

    /**
     * Returns a PublishedMyContentBrowserFragment
     */
    override fun getMyContentBrowserFragment(): MyContentBrowserFragment {
        return PublishedMyContentBrowserFragment()
    }

    /**
     * When online, the edition list is downloaded again using the account and application GUIDs
     * from resources, and the result reaches the listener through the closure. When offline, the
     * cached model's flattened list is returned directly.
     */
    override fun getEditionsForBrowser(listener: Listeners.SimpleResult<MutableList<IBrowsable>>) {
        try {
            if (NetworkUtils.isConnected(context)) {
                val accountGuid = getString(R.string.accountGuid)
                val applicationGuid = getString(R.string.applicationGuid)

                // The listener is cast to a nullable list type so the closure can deliver null.
                // Generic type arguments are erased at runtime, so this cast never fails.
                val editionsListener =
                    PublishedEditionsWithToolbarFragmentGetEditionsForBrowserEditionsListenerClosure(listener as Listeners.SimpleResult<List<IBrowsable>?>, this)

                SdkManagerInstance.getInstance()?.publishedEditionsManager?.downloadPublishedEditions(
                    null,
                    accountGuid,
                    applicationGuid, null,
                    editionsListener
                )
            } else {
                // When no cached model exists, the listener receives null rather than an empty
                // list.
                val model =
                    sdkManager?.publishedEditionsManager?.getPublishedEditions()
                (listener as Listeners.SimpleResult<List<IBrowsable>?>).result(model?.flattenedList)
            }
        } catch (ex: Exception) {
            // A failure here is only reported, and the listener is never called.
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION, javaClass.simpleName, ex
                )
            )
        }
    }

    /**
     * Completes the loading process for a content item
     * after all checks etc completed
     */
    open fun completeLoading() {
        // Called once the chosen edition is in mCurrentEdition, whether it came from disk or from
        // a finished download. It builds reader options on top of mInitialContentOptions and loads
        // the edition into the reader target.
        try {
            val customOptions = ContentOptions(mInitialContentOptions)
            val readerFragment = mReaderFragment
            if (readerFragment != null) {
                // The first-load state is reset before any post-load target is applied, so the
                // reader treats the next load as a fresh one.
                readerFragment.resetFirstLoad()
                // Only the first matching target is applied, in this order: section id, then page
                // number, then article id. For example, with section "s1" and page 5 both set,
                // only the section is applied. The section goes to the reader fragment, while the
                // page and article go into the options. With no reader fragment, no target is
                // applied.
                when {
                    !TextUtils.isEmpty(mPostLoadPageSectionId) -> {
                        (mReaderFragment as TemplateReader).mPostLoadPageSectionId = mPostLoadPageSectionId
                    }
                    mPostLoadPageNum > -1 -> {
                        customOptions.pageNum = mPostLoadPageNum
                    }
                    mPostLoadArticleId != null && mPostLoadArticleId?.length!! > 0 -> {
                        customOptions.pageId = mPostLoadArticleId
                    }
                }
            }
            // These settings override anything in the initial options: the reader's layout target,
            // the "template" page type and the popups class as the fragment class.
            customOptions.layoutId = readerFragmentTarget
            customOptions.pageType = "template"
            customOptions.fragmentClass =
                ReaderManagerInstance.getInstance().classManager.popupsClass

            // The download paths set the reader container to GONE, so it is made visible again
            // before content is loaded into it.
            toggleReaderVisibility(View.VISIBLE)
            loadContent(mCurrentEdition,
                customOptions, object : ReaderLoadListener {
                    override fun loaded() {
                        // Tells the content-load callback that loading succeeded.
                        mContentLoadCallback.loaded(true)
                    }

                    override fun failed(ex: ContentException?) {
                    }
                })
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Only OPEN_CUSTOM_VIEW actions whose CUSTOM_VIEW parameter is the string "SelectEdition" are
     * handled here. The edition comes from the CUSTOM_ACTION_NAME parameter and becomes null if it
     * is not a PublishedEdition; the PULLOUT parameter is optional.
     */
    override fun handleAction(action: Action?): Boolean {
        if (action?.name == Action.ActionName.OPEN_CUSTOM_VIEW) {
            if (action.params != null && action.params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                val view =
                    action.params[Action.ActionParam.CUSTOM_VIEW]

                if (view is String && !TextUtils.isEmpty(view)) {
                    if (view == "SelectEdition") {
                        val edition: Any? =
                            action.params[Action.ActionParam.CUSTOM_ACTION_NAME]
                        val editionBrowsable: PublishedEdition? = if (edition is PublishedEdition) {
                            edition
                        } else {
                            null
                        }

                        val pullout: TemplatePullout? =
                            action.params[Action.ActionParam.PULLOUT] as? TemplatePullout

                        // The edition and pullout are passed on even when either is null.
                        loadEdition(editionBrowsable, pullout)
                    }
                }
            }
        }
        // Every action, handled or not, also goes to the base class, and its return value is the
        // result.
        return super.handleAction(action)
    }

    /**
     * Looks up the reader container by readerFragmentTarget. A visibility change is posted only
     * when the current value differs, so it is applied on a later pass of the view's message queue
     * rather than immediately.
     */
    protected open fun toggleReaderVisibility(visible: Int) {
        try {
            val view = mRootView.findViewById<View>(readerFragmentTarget)
            // The check reads the visibility the view has now, not a value that is still waiting
            // to be applied from an earlier post.
            if (view.visibility != visible) {
                view.post { view.visibility = visible }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    override fun setupFooter() {
        // Set before calling super so the base setup leaves the footer visible. The footer nav bar
        // is then shown explicitly.
        hideFooterOnSetup = false
        super.setupFooter()
        showFooterNavBar()
    }

    /**
     * Scans the groups in order and returns the first edition whose editionGUID equals targetGuid.
     * Groups with a null edition list and null entries are skipped without error. Returns null
     * when nothing matches.
     */
    protected open fun findPublishedEdition(
        targetGuid: String,
        editions: PublishedEditionsModel
    ): PublishedEdition? {
        var targetEdition: PublishedEdition? = null
        for (parent in editions) {
            targetEdition = parent.editions?.find { it?.editionGUID == targetGuid }
            if (targetEdition != null) {
                break
            }
        }
        return targetEdition
    }

    /**
     * Decides which edition to show and whether it must be downloaded. A requested GUID takes
     * priority over the current edition. When the edition model is available, the request fields
     * are cleared at the end.
     */
    override fun loadContent() {
        try {
            val sdkManagerInstance = SdkManagerInstance.getInstance()
            // The filter GUID is the requested edition when one is set, otherwise the current
            // edition's GUID, which can be null.
            val editions = sdkManagerInstance?.publishedEditionsManager?.getPublishedEditions(
                null,
                when {
                    !TextUtils.isEmpty(mRequestedEditionGuid) -> {
                        mRequestedEditionGuid
                    }
                    else -> {
                        mCurrentEdition?.editionGuid
                    }
                }
            )
            if (editions != null) {
                // A requested page number wins over a requested article. For example, page 3
                // together with article "a1" sets only mPostLoadPageNum to 3.
                when {
                    mRequestedPnum > -1 -> {
                        mPostLoadPageNum = mRequestedPnum
                    }
                    mRequestedArticleGuid != null && mRequestedArticleGuid?.length!! > 0 -> {
                        mPostLoadArticleId = mRequestedArticleGuid
                    }
                }

                //Special case => specified edition
                var requestedEdition: PublishedEdition? = null
                // When a requested edition is found, it goes straight to shouldLoadEdition, and
                // the fallback below is skipped.
                if (!TextUtils.isEmpty(mRequestedEditionGuid)) {
                    requestedEdition =
                        findPublishedEdition(mRequestedEditionGuid!!, editions)
                    if (requestedEdition != null) {
                        shouldLoadEdition(requestedEdition, null, mPostLoadPageNum)
                    }
                }

                // Reached when no edition was requested or the requested one is not in the model.
                if (requestedEdition == null) {
                    var targetEdition: PublishedEdition? = null

                    //Find current edition or if not found, first edition
                    var currentEditionGuid: String? = null
                    if (mCurrentEdition != null) {
                        currentEditionGuid = mCurrentEdition?.editionGuid
                        if (currentEditionGuid != null) {
                            targetEdition =
                                findPublishedEdition(currentEditionGuid, editions)
                        }
                    }
                    // If there is no current edition, or it has no GUID, or it is not in the
                    // model, the first entry of the flattened list is used instead.
                    if (mCurrentEdition == null || currentEditionGuid == null || targetEdition == null) {
                        targetEdition = editions.flattenedList?.get(0)
                    }
                    if (targetEdition != null) {
                        //Target edition to show found
                        val selectedEdition: PublishedEdition = targetEdition
                        //Check if currently loaded
                        val readerFragment = mReaderFragment
                        // The content manager is asked again when there is no reader or the reader
                        // holds a different page collection from mCurrentEdition. Otherwise the
                        // edition goes through shouldLoadEdition.
                        if (readerFragment == null || readerFragment.pageCollection.id != mCurrentEdition?.id) {
                            //new edition
                            val options = ContentOptions()
                            options.pageType = "template"
                            options.uniqueId = selectedEdition.publicationGUID
                            // The persistent directory comes from the publication, edition and
                            // published GUIDs, so each published copy of an edition has its own
                            // path.
                            options.requestedPath =
                                ReaderManagerInstance.getInstance().pathManager.getPersistentDirFor(
                                    selectedEdition.publicationGUID,
                                    selectedEdition.editionGUID,
                                    selectedEdition.publishedGUID
                                )
                            SdkManagerInstance.getInstance()?.readerManager?.contentManager?.getEdition(
                                selectedEdition.editionGUID,
                                options,
                                object : IContentManager.IContentListener<PageCollection?> {
                                    override fun deliverContent(content: PageCollection?) {
                                        try {
                                            // Content that is missing or not fully downloaded has
                                            // to be fetched, and fetching needs a network
                                            // connection.
                                            if (content == null || !content.isDownloaded) {
                                                if (NetworkUtils.isConnected(
                                                        SdkManagerInstance.getInstance()?.readerManager?.applicationContext
                                                    )
                                                ) {
                                                    //Check if constraints for data usage are respected
                                                    val currentSdk = SdkManagerInstance.getInstance()
                                                    // A missing SDK instance is treated like the
                                                    // wifi-only setting. So with wifi-only on and only
                                                    // mobile data, the user sees the wifi-only error and
                                                    // nothing is downloaded.
                                                    if ((currentSdk == null || currentSdk.shouldDownloadOnWifiOnly())
                                                        && !NetworkUtils.isConnectedWifi(
                                                            SdkManagerInstance.getInstance()?.readerManager?.applicationContext
                                                        )
                                                    ) {
                                                        showErrorMessage(
                                                            getString(R.string.error_opening_titleWifiOnly),
                                                            getString(R.string.error_opening_wifiOnly)
                                                        )
                                                    } else {
                                                        // The reader is hidden and a new loading screen is
                                                        // prepared before the download starts.
                                                        // mLoadingScreen must be set before
                                                        // showLoadingScreen, which only shows the instance
                                                        // that is held.
                                                        toggleReaderVisibility(View.GONE)
                                                        mLoadingScreen =
                                                            PublishedEditionLoadingScreen()
                                                                .apply {
                                                                    mPublishedEdition = 
                                                                        selectedEdition
                                                                    
                                                                    mEdition = 
                                                                        this@PublishedEditionsWithToolbarFragment.mCurrentEdition
                                                                    
                                                                }
                                                        // The bars are told to hide when there is no config
                                                        // or when the config is in navbar overlay mode.
                                                        hideNavBar(
                                                            this@PublishedEditionsWithToolbarFragment.configSettings == null
                                                                    || this@PublishedEditionsWithToolbarFragment.configSettings?.navbarOverlayMode!!
                                                        )
                                                        hideFooterNavBar(
                                                            this@PublishedEditionsWithToolbarFragment.configSettings == null
                                                                    || this@PublishedEditionsWithToolbarFragment.configSettings?.navbarOverlayMode!!
                                                        )
                                                        showLoadingScreen()
                                                        downloadPublishedEdition(selectedEdition)
                                                    }
                                                } else {
                                                    showErrorMessage(
                                                        getString(R.string.error_opening_titleOffline),
                                                        getString(R.string.error_opening_offline)
                                                    )
                                                }
                                            } else {
                                                // An edition already on disk is loaded through the
                                                // published editions manager, and the result goes to
                                                // the closure bound to this fragment.
                                                SdkManagerInstance.getInstance()
                                                    ?.publishedEditionsManager?.loadDownloadedPublishedEdition(
                                                        selectedEdition,
                                                        PublishedEditionsWithToolbarFragmentLoadContentDeliverContentClosure3x1x2(
                                                            this@PublishedEditionsWithToolbarFragment
                                                        )
                                                    )
                                            }
                                        } catch (ex: Throwable) {
                                            ReaderManager.reportError(
                                                ContentException(
                                                    ContentException.Reason.EXCEPTION,
                                                    javaClass.simpleName,
                                                    ex
                                                )
                                            )
                                        }
                                    }

                                    // A content-manager failure is only printed, and the screen is
                                    // left as it is.
                                    override fun failed(ex: ContentException?) {
                                        ex?.printStackTrace()
                                    }
                                })
                        } else {
                            shouldLoadEdition(selectedEdition, null, mPostLoadPageNum)
                        }
                    }
                }
                // Resetting these means the next loadContent falls back to the current edition.
                // They are not reset when the edition model is null.
                mRequestedEditionGuid = null
                mRequestedPnum = -1
                mRequestedArticleGuid = null
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Handles only PublishedEdition instances; any other edition type does nothing. A different
     * edition, or forceLoad, either reuses a downloaded copy or shows the loading screen and
     * downloads. The same edition without forceLoad goes to the base method.
     */
    @SuppressLint
    override fun shouldLoadEdition(
        edition: IBrowsable?, pullout: TemplatePullout?,
        pnum: Int, forceLoad: Boolean
    ) {
        try {
            if (edition is PublishedEdition) {
                if (pullout != null) {
                    // Stored for completeLoading, which gives the section id priority over page
                    // and article targets.
                    mPostLoadPageSectionId = pullout.sectionid
                }

                //Reset browser toolbar/navbar...
                mUiHandler.post {
                    // Posted so the toolbars are reset on the UI handler's thread after this call
                    // returns.
                    resetToolbars()
                }

                //Check if currently loaded
                if (mCurrentEdition == null || edition.id != mCurrentEdition?.id
                    || forceLoad
                ) {
                    // Any running download of this edition is cancelled before checking whether it
                    // is already downloaded.
                    SdkManagerInstance.getInstance()?.publishedEditionsManager?.getDownloadsManager()?.cancelDownload(edition, false)

                    val downloadedEdition =
                        SdkManagerInstance.getInstance()
                            ?.publishedEditionsManager?.isEditionDownloaded(edition.publishedGUID)
                    // forceLoad downloads again even when a downloaded copy exists.
                    if (downloadedEdition == null || forceLoad) {
                        //Download the specified published edition
                        if (NetworkUtils.isConnected(
                                SdkManagerInstance.getInstance()?.readerManager?.applicationContext
                            )
                        ) {
                            //Check if constraints for data usage are respected
                            val currentSdk = SdkManagerInstance.getInstance()
                            if ((currentSdk == null || currentSdk.shouldDownloadOnWifiOnly())
                                && !NetworkUtils.isConnectedWifi(
                                    SdkManagerInstance.getInstance()?.readerManager?.applicationContext
                                )
                            ) {
                                showErrorMessage(
                                    getString(R.string.error_opening_titleWifiOnly),
                                    getString(R.string.error_opening_wifiOnly)
                                )
                            } else {
                                // The current reader fragment is removed and its reference
                                // cleared, so the loading screen replaces it in the target
                                // container.
                                val fragment = mReaderFragment as? Fragment
                                if (fragment != null) {
                                    childFragmentManager.beginTransaction().remove(fragment)
                                        .commit()
                                }
                                mReaderFragment = null

                                hideNavBar(
                                    this@PublishedEditionsWithToolbarFragment.configSettings == null
                                        || this@PublishedEditionsWithToolbarFragment.configSettings?.navbarOverlayMode!!
                                )
                                hideFooterNavBar(
                                    this@PublishedEditionsWithToolbarFragment.configSettings == null
                                        || this@PublishedEditionsWithToolbarFragment.configSettings?.navbarOverlayMode!!
                                )
                                toggleReaderVisibility(View.GONE)

                                // Each download gets a new loading screen carrying the selected
                                // edition, the pullout and the edition shown until now.
                                mLoadingScreen = PublishedEditionLoadingScreen().apply {
                                    mPublishedEdition = edition
                                    mPullout = pullout
                                    mEdition = this@PublishedEditionsWithToolbarFragment.mCurrentEdition
                                }
                                showLoadingScreen()

                                downloadPublishedEdition(edition)
                            }
                        } else {
                            showErrorMessage(
                                getString(R.string.error_opening_titleOffline),
                                getString(R.string.error_opening_offline)
                            )
                        }
                    } else {
                        // The downloaded copy becomes the current edition before completeLoading
                        // reads mCurrentEdition.
                        mCurrentEdition = downloadedEdition
                        //Edition already downloaded
                        completeLoading()
                    }
                } else {
                    // The base method gets the same arguments, including pnum and forceLoad.
                    super.shouldLoadEdition(edition, pullout, pnum, forceLoad)
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * While the loading screen is visible, requests to show the nav bar are dropped. Bars that
     * were hidden stay hidden until a later call after removeLoadingScreen.
     */
    override fun showNavBar() {
        if (!mLoadingScreenVisible) {
            super.showNavBar()
        }
    }

    /**
     * Starts the download with two listeners. One reports stage progress and failure; the other
     * supplies the template edition that starts the reader load.
     */
    protected open fun downloadPublishedEdition(selectedEdition: PublishedEdition) {
        try {
            SdkManagerInstance.getInstance()?.publishedEditionsManager?.downloadPublishedEdition(
                selectedEdition,
                object : IPublishedEditionListener {
                    override fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?) {
                        Log.w("PSDebug", "Got published edition content stage 1")
                    }

                    override fun secondStageComplete() {
                        Log.w("PSDebug", "Got published edition content stage 2")
                        // Stage two finishing removes the loading screen only if it is visible,
                        // and the footer progress bar is hidden in both cases.
                        if (mLoadingScreenVisible) {
                            removeLoadingScreen()
                        }
                        hideToolbarProgress()
                    }

                    override fun downloadedFileList(fileList: PublishedEditionContentModel) {
                        Log.w("PSDebug", "Downloaded file list")
                    }

                    override fun progressUpdate(
                        editionGuid: String,
                        stageProgress: Int,
                        stageTotal: Int,
                        current: Int,
                        total: Int
                    ) {
                        // Only the stage counters are passed on, so the footer bar shows progress
                        // within the current stage, not overall progress.
                        updateToolbarProgress(editionGuid, stageProgress, stageTotal)
                    }

                    override fun failed(ex: ContentException?) {
                        ex?.printStackTrace()
                        if (ex != null) {
                            ReaderManager.reportError(ex)
                        }
                        // After a failure the visible UI is put back: the loading screen and
                        // progress bar are removed, and the reader and both nav bars are shown
                        // again.
                        PSThreadManager.getInstance().submitOnUiThread {
                            removeLoadingScreen()
                            hideToolbarProgress()
                            toggleReaderVisibility(View.VISIBLE)
                            showNavBar()
                            showFooterNavBar()
                        }
                    }
                },
                object : ITemplateEditionListener {
                    override fun obtainedTemplateEdition(templateEdition: TemplateEdition?) {
                        try {
                            // The edition must be stored before completeLoading runs, because
                            // completeLoading loads mCurrentEdition.
                            mCurrentEdition = templateEdition
                            completeLoading()
                        } catch (ex: Throwable) {
                            ReaderManager.reportError(
                                ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    javaClass.simpleName, ex
                                )
                            )
                        }
                    }
                })
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    @SuppressLint
    protected open fun showLoadingScreen() {
        try {
            mLoadingScreenVisible = true
            mLoadingScreen.let { loadingScreen ->
                if (loadingScreen != null) {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.reader_fragment_inlayTarget, loadingScreen)
                        .commit()

                    // A SHOWN_VIEW action carrying the loading screen's class name is sent through
                    // the action manager after default parameters are added.
                    val action = Action(
                        Action.ActionName.SHOWN_VIEW,
                        javaClass.simpleName
                    )
                    action.addParam(Action.ActionParam.CUSTOM_VIEW, loadingScreen::class.java.simpleName)
                    SdkManagerInstance.getInstance()?.readerManager?.actionManager?.addDefaultParams(
                        action
                    )
                    SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(
                        action
                    )
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    @SuppressLint
    protected open fun removeLoadingScreen() {
        try {
            mLoadingScreenVisible = false
            mLoadingScreen.let { loadingScreen ->
                if (loadingScreen != null) {
                    childFragmentManager.beginTransaction().remove(loadingScreen).commit()
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Updates the footer progress bar only when editionGuid matches the current edition and the
     * footer bar is a TemplateNavigationBar that has a progress bar. All view changes are posted
     * to the progress bar's thread.
     */
    protected open fun updateToolbarProgress(editionGuid: String, current: Int, total: Int) {
        try {
            if (mCurrentEdition != null && editionGuid == mCurrentEdition?.editionGuid) {
                val navBar = mFooterNavBar as? TemplateNavigationBar
                val progress = navBar?.progressBar
                if (navBar != null && progress != null) {
                    progress.post {
                        try {
                            // The maximum is set before the progress, so a new larger value is not
                            // held down by the old maximum.
                            progress.setMax(total)
                            progress.setProgress(current)

                            // The bar is made visible only when no loading screen is shown and the
                            // item container is visible or the ignore flag is set. For example,
                            // while the loading screen is up the bar is filled in but stays
                            // hidden.
                            if (!mLoadingScreenVisible && (navBar.itemsContainer.visibility == View.VISIBLE || shouldIgnoreItemContainerVisibility)
                                && progress.visibility != View.VISIBLE
                            ) {
                                progress.visibility = View.VISIBLE
                            }

                            val brandColour =
                                SdkManagerInstance.getInstance()?.configModel?.app?.theme?.brandColor
                            if (brandColour != null && !TextUtils.isEmpty(brandColour)) {
                                val colour = ColourUtils.convertRgbToColour(brandColour)
                                // A converted colour of 0 skips the tint, so the drawable keeps
                                // its existing colour.
                                if (colour != 0) {
                                    progress.progressDrawable.setColorFilter(
                                        colour,
                                        PorterDuff.Mode.SRC_ATOP
                                    )
                                }
                            }
                        } catch (ex: Throwable) {
                            ReaderManager.reportError(
                                ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    javaClass.simpleName,
                                    ex
                                )
                            )
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Hides the footer progress bar through a post on the bar itself. It does nothing when the
     * footer bar is not a TemplateNavigationBar or has no progress bar.
     */
    protected open fun hideToolbarProgress() {
        try {
            val navBar = mFooterNavBar as? TemplateNavigationBar
            val progress = navBar?.progressBar
            if (progress != null) {
                progress.post {
                    if (progress.visibility != View.GONE) {
                        progress.visibility = View.GONE
                    }
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }
}
