/*
 * Extends the template reader so that editions are opened from a list of published editions:
 * loadContent turns a requested or current edition guid into a PublishedEdition and either opens a
 * stored copy or shows a loading screen fragment and starts a download. downloadPublishedEdition
 * keeps two listeners in fields. One drives the toolbar progress bar and clears the loading
 * screen, or restores the UI on failure. The other receives the finished TemplateEdition, merges
 * it into mCurrentEdition and calls completeLoading, which applies any saved post-load page target
 * and loads the content. mLoadingScreenVisible is shared state: showLoadingScreen sets it,
 * removeLoadingScreen clears it, and while it is set the nav bars and the toolbar progress bar
 * stay hidden.
 */
package com.sollario.timessdk.ui.activity

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.utilities.Listeners
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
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

/**
 * @class PublishedEditionReaderActivity
 * Reader activity for published editions, downloading them behind a loading screen when needed.
 */
open class PublishedEditionReaderActivity : TemplateReaderActivity() {

    /**
     * Completion listener built by downloadPublishedEdition. It is kept in a field so onDestroy
     * can pass this same instance to stopListeningForEditionDownload and then drop it.
     */
    protected open var mDownloadCompletion : ITemplateEditionListener? = null
    /**
     * Progress and failure listener from downloadPublishedEdition, kept for the same reason as
     * mDownloadCompletion. Each download call replaces it with a new object.
     */
    protected open var mPublishedEditionDownloadListener : IPublishedEditionListener? = null
    /**
     * Fragment used as the loading screen. It must be assigned before showLoadingScreen, which
     * inserts it, and removeLoadingScreen sets it back to null after removing it.
     */
    protected open var mLoadingScreen : PublishedEditionLoadingScreen? = null
    /**
     * Edition found by loadContent in the published list; onDestroy also uses it to unregister
     * listeners. When no guid is requested, the fallback search runs only while this is null, so a
     * later loadContent keeps an earlier match.
     */
    protected open var mSelectedEdition : PublishedEdition? = null
    /**
     * True from showLoadingScreen until removeLoadingScreen. showNavBar, showFooterNavBar and
     * updateToolbarProgress check it so that nothing appears over the loading screen. It is set
     * even when mLoadingScreen was null and no fragment was added.
     */
    protected open var mLoadingScreenVisible = false

    /**
     * Loads mCurrentEdition into the reader once it is available, either as a stored copy from
     * shouldLoadEdition or as the result of a finished download. When a reader fragment exists,
     * the saved post-load targets are used in priority order: section id, then page number, then
     * article id. Only the first one that is set takes effect, and all three are reset afterwards.
     */
    open fun completeLoading() {
        try {

            // Without a reader fragment the initial options are passed on unchanged and the
            // post-load fields are left as they are.
            var contentOptions : ContentOptions = mInitialContentOptions

            if (mReaderFragment != null) {
                mReaderFragment.resetFirstLoad()

                // A separate ContentOptions is built from the initial options and changed below;
                // mInitialContentOptions itself is not changed, because loadContent reads it again
                // on later loads.
                contentOptions = ContentOptions(mInitialContentOptions)
                // A section id goes to the TemplateReader instead of into the options. If the
                // fragment is not a TemplateReader, the cast throws, and the error is reported by
                // the catch below.
                if (!TextUtils.isEmpty(mPostLoadPageSectionId)) {
                    (mReaderFragment as TemplateReader).mPostLoadPageSectionId = mPostLoadPageSectionId
                } else if (mPostLoadPageNum > -1) {
                    // For example, with no section id and mPostLoadPageNum 4, the options ask for
                    // page 4 and any saved article id is ignored.
                    contentOptions.pageNum = mPostLoadPageNum
                } else if (mPostLoadArticleId != null && mPostLoadArticleId!!.isNotEmpty()) {
                    contentOptions.pageId = mPostLoadArticleId
                }
                // All three targets are cleared, so a later load does not jump to a stale page.
                mPostLoadPageSectionId = null
                mPostLoadPageNum = -1
                mPostLoadArticleId = null
            }

            // Shows the reader container again after loadContent or shouldLoadEdition hid it
            // behind the loading screen.
            toggleReaderVisibility(View.VISIBLE)
            loadContent(mCurrentEdition, contentOptions, object: ReaderLoadListener{
                override fun loaded() {
                    // On success the activity's content callback is told the load worked by
                    // passing true.
                    mContentLoadCallback.loaded(true)
                }

                override fun failed(ex: ContentException?) {}
            })
        }catch (throwable: Throwable){
            // Most methods here wrap any throwable in an EXCEPTION ContentException tagged with
            // the class name and report it through ReaderManager.reportError instead of throwing
            // it to the caller.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, throwable))
        }
    }

    /**
     * Starts the download of one published edition through publishedEditionsManager. New listener
     * objects are built on every call and stored in fields before the call, so onDestroy can
     * unregister them. Nothing happens once the activity is destroyed. If the SDK instance or its
     * manager is null, the download call is skipped and any loading screen already shown stays up.
     */
    open fun downloadPublishedEdition(selectedEdition: PublishedEdition) {
        try {

            if (!isDestroyed) {
                mPublishedEditionDownloadListener = object : IPublishedEditionListener {
                    override fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?) {

                    }

                    // When the second stage ends, the loading screen is removed only if it is
                    // still showing, and the toolbar progress bar is hidden.
                    override fun secondStageComplete() {
                        if (mLoadingScreenVisible) {
                            removeLoadingScreen()
                        }
                        hideToolbarProgress()
                    }

                    override fun downloadedFileList(fileList: PublishedEditionContentModel) {

                    }

                    // The UI is restored on the main thread. removeLoadingScreen runs first
                    // because it clears mLoadingScreenVisible; without that, showNavBar and
                    // showFooterNavBar would ignore the calls that follow.
                    override fun failed(ex: ContentException?) {
                        ex?.printStackTrace()
                        runOnUiThread {
                            removeLoadingScreen()
                            hideToolbarProgress()
                            showNavBar()
                            showFooterNavBar()
                            toggleReaderVisibility(View.VISIBLE)
                        }
                    }

                    // Only the stage values reach the toolbar; the overall current and total are
                    // dropped. For example, stageProgress 3 of stageTotal 10 sets the bar to 3
                    // with max 10.
                    override fun progressUpdate(editionGuid: String, stageProgress: Int, stageTotal: Int, current: Int, total: Int) {
                        updateToolbarProgress(editionGuid, stageProgress, stageTotal)
                    }
                }

                mDownloadCompletion = object : ITemplateEditionListener {
                    override fun obtainedTemplateEdition(templateEdition: TemplateEdition?) {
                        try {
                            // mergeWith is called on the downloaded edition with the edition held
                            // until now, and the result then replaces it. A null edition skips the
                            // merge, sets mCurrentEdition to null, and completeLoading still runs.
                            templateEdition?.mergeWith(mCurrentEdition)
                            mCurrentEdition = templateEdition
                            completeLoading()
                        }catch (throwable: Throwable){
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, throwable))
                        }
                    }
                }

                // Both listeners go to the manager along with the edition; progress, failure and
                // completion arrive through them.
                SdkManagerInstance.getInstance()?.publishedEditionsManager?.downloadPublishedEdition(selectedEdition, mPublishedEditionDownloadListener, mDownloadCompletion)
            }
        }catch (throwable: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, throwable))
        }
    }


    /**
     * Linear search that returns the first edition, in group order and then list order, whose
     * editionGUID equals targetGuid. It returns null when nothing matches; a group with a null
     * editions list is skipped. If two groups both hold the guid, the entry in the earlier group
     * wins.
     */
    protected open fun findPublishedEdition(targetGuid: String, editions: PublishedEditionsModel): PublishedEdition? {
        var selectedEdition: PublishedEdition? = null
        for (item in editions) {
            item.editions?.let{ aEditions ->
                for (edition in aEditions) {
                    if (edition?.editionGUID == targetGuid) {
                        selectedEdition = edition
                        // This break only leaves the inner loop over one group's editions.
                        break
                    }
                }
            }
            // Stops the outer loop as soon as the inner loop has found a match.
            if (selectedEdition != null) {
                break
            }
        }
        return selectedEdition
    }

    /**
     * The edition browser lists published editions instead of the base class's editions.
     */
    override fun getEditionBrowserFragment(): EditionsBrowserFragment {
        return PublishedEditionsBrowserFragment()
    }

    /**
     * When connected, the list is refreshed using the account and application guids from string
     * resources, and the result goes to the listener through the closure object. When offline, the
     * stored flattened list is returned right away; it is null if the manager or its stored
     * editions are missing.
     */
    override fun getEditionsForBrowser(listener: Listeners.SimpleResult<List<IBrowsable>>) {
        try {
            if (NetworkUtils.isConnected(this)) {
                SdkManagerInstance.getInstance()?.publishedEditionsManager?.downloadPublishedEditions(accountGuid = getString(R.string.accountGuid), applicationGuid = getString(R.string.applicationGuid), listener = PublishedEditionReaderActivityGetEditionsForBrowserEditionsListenerClosure(listener, this))
            } else {
                listener.result(sdkManager?.publishedEditionsManager?.getPublishedEditions()?.flattenedList)
            }
        } catch (exception: Exception) {
            // Only Exception is caught here, unlike the Throwable catches elsewhere, so errors are
            // not reported.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, exception))
        }
    }

    /**
     * The My Content browser uses the published variant of the fragment.
     */
    override fun getMyContentBrowserFragment(): MyContentBrowserFragment {
        return PublishedMyContentBrowserFragment()
    }

    /**
     * Reads the CUSTOM_VIEW parameter of an OPEN_CUSTOM_VIEW action as a string. Every action,
     * including that one, is then handled by super.handleAction, and its result is what this
     * method returns.
     */
    override fun handleAction(action: Action?): Boolean {
        when (action?.name) {
            Action.ActionName.OPEN_CUSTOM_VIEW -> {
                val params = action?.params
                if (params != null && params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                    (params[Action.ActionParam.CUSTOM_VIEW] as? String)?.let { viewName ->
                        TextUtils.isEmpty(viewName)
                    }
                }
            }
            else -> {}
        }
        return super.handleAction(action)
    }

    /**
     * Hides the footer bar's progress bar. The change is posted to the view, so it runs on the UI
     * thread whatever thread calls this. It does nothing when the footer is not a
     * TemplateNavigationBar.
     */
    protected open fun hideToolbarProgress() {
        try {
            (mFooterNavBar as? TemplateNavigationBar)?.progressBar?.let { progressBar ->
                progressBar.post {
                    if (progressBar.visibility != View.GONE) {
                        progressBar.visibility = View.GONE
                    }
                }
            }
        }catch (throwable: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, throwable))
        }
    }

    /**
     * Chooses one of three paths. If the requested edition is in the published list, it is opened
     * through shouldLoadEdition. Otherwise, if the current edition is in the list, the content
     * manager is asked for a stored copy, which is either opened or replaced by a download behind
     * a loading screen. If no published list came back, the stored edition is opened only when a
     * saved published record exists for it. The request fields are reset at the end, so a later
     * call falls back to the current edition.
     */
    override fun loadContent() {
        try {
            var requestedGuid : String? = null
            var openedRequested = false
            // A requested guid takes precedence; without one, the edition already held is looked
            // up again.
            if (!TextUtils.isEmpty(mRequestedEditionGuid)){
                requestedGuid = mRequestedEditionGuid
            }else{
                requestedGuid = mCurrentEdition.editionGuid
            }

            // A null result happens when the SDK instance or the manager is missing, or when the
            // manager returns none for the guid. Either case leads to the fallback path at the
            // end.
            val publishedEdition: PublishedEditionsModel? = SdkManagerInstance.getInstance()?.publishedEditionsManager?.getPublishedEditions(editionGuid = requestedGuid)
            if (publishedEdition!= null) {

                // Same priority as in completeLoading: a page id in the initial options, then the
                // requested page number, then the requested article guid. A page id is stored as a
                // section id.
                if (!TextUtils.isEmpty(mInitialContentOptions.pageId)) {
                    mPostLoadPageSectionId = mInitialContentOptions.pageId
                } else if (mRequestedPnum > -1) {
                    mPostLoadPageNum = mRequestedPnum
                } else if (mRequestedArticleGuid != null && mRequestedArticleGuid!!.isNotEmpty()){
                    mPostLoadArticleId = mRequestedArticleGuid
                }
                if (!TextUtils.isEmpty(mRequestedEditionGuid)) {
                    mSelectedEdition = findPublishedEdition(mRequestedEditionGuid!!, publishedEdition)
                    mSelectedEdition?.let{ openedEdition ->
                        shouldLoadEdition(openedEdition, null, mPostLoadPageNum)
                        // Marks the requested edition as handled, so the code below does not start
                        // a second load for it.
                        openedRequested = true
                    }
                }
                if (mSelectedEdition == null){
                    // Falls back to the current edition. The force unwrap throws when its
                    // editionGuid is null, and that error is reported by the outer catch.
                    mSelectedEdition = findPublishedEdition(mCurrentEdition.editionGuid!!,publishedEdition)
                }
            }


            if (mSelectedEdition != null){
                if (!openedRequested) mSelectedEdition?.let{ selectedEdition ->

                    if (mReaderFragment != null && mReaderFragment.pageCollection.id == mCurrentEdition.id) {
                        shouldLoadEdition(mSelectedEdition, null, mPostLoadPageNum)
                    }else {
                        // These options locate the stored copy: template page type, the
                        // publication guid as the unique id, and the persistent directory built
                        // from the publication, edition and published guids.
                        var contentOptions: ContentOptions = ContentOptions()
                        contentOptions.pageType = "template"
                        contentOptions.uniqueId = selectedEdition.publicationGUID
                        contentOptions.requestedPath = ReaderManagerInstance.getInstance().pathManager.getPersistentDirFor(selectedEdition.publicationGUID, selectedEdition.editionGUID, selectedEdition.publishedGUID)


                        SdkManagerInstance.getInstance()?.readerManager?.contentManager?.getEdition(selectedEdition.editionGUID, contentOptions, object : IContentManager.IContentListener<PageCollection> {
                            override fun deliverContent(content: PageCollection?) {
                                try {


                                    var requiresNewDownload = false
                                    // This check runs only when the initial options say the
                                    // edition was not downloaded. The stored published record,
                                    // keyed by edition guid plus epoch publication date (guid ab
                                    // and epoch 123 give ab123), is compared with the selected
                                    // edition. A different publishedGUID means the stored copy
                                    // must be replaced.
                                    if( content is TemplateEdition && mInitialContentOptions.downloaded == false) {
                                        val publishedId = "${content.getEditionGuid()}${content.getEpochPubDate()}"
                                        val publishedEdtion = SdkManagerInstance.getInstance()?.publishedEditionsManager?.loadPublishedEdition(publishedId)
                                        if(publishedEdtion != null && mSelectedEdition?.publishedGUID != publishedEdtion.publishedGUID){
                                            requiresNewDownload = true
                                        }
                                    }


                                    // The stored copy is opened only when it is fully downloaded
                                    // and has not been replaced by a newer publication; the
                                    // closure receives the result.
                                    if (content != null && content.isDownloaded() && !requiresNewDownload) {
                                        //Check if it was previously downloaded for this user
                                        SdkManagerInstance.getInstance()?.publishedEditionsManager?.loadDownloadedPublishedEdition(selectedEdition,
                                                PublishedEditionReaderActivityLoadContentDeliverContentClosure2x1x3(this@PublishedEditionReaderActivity))
                                    } else {

                                        val context = SdkManagerInstance.getInstance()?.readerManager?.applicationContext
                                        //Show Loading and download latest
                                        if (!NetworkUtils.isConnected(context)) {
                                            showErrorMessage(getString(R.string.error_opening_titleOffline), getString(R.string.error_opening_offline))
                                        } else if (SdkManagerInstance.getInstance()?.shouldDownloadOnWifiOnly() != false && !NetworkUtils.isConnectedWifi(context)) {
                                            showErrorMessage(getString(R.string.error_opening_titleWifiOnly), getString(R.string.error_opening_wifiOnly))
                                        } else {
                                            // The reader is hidden, and the loading screen gets
                                            // the selected edition, the pullout whose sectionid
                                            // matches the saved section id (null if none), and the
                                            // stored edition when there is one.
                                            toggleReaderVisibility(View.GONE)

                                            val loader = PublishedEditionLoadingScreen()
                                            loader.mPublishedEdition = selectedEdition
                                            loader.mPullout = selectedEdition.pullouts?.firstOrNull { it?.sectionid == mPostLoadPageSectionId }
                                            if (content is TemplateEdition) {
                                                loader.mEdition = content
                                            }

                                            mLoadingScreen = loader

                                            // The bars are hidden with true when there is no
                                            // config or navbar overlay mode is on.
                                            hideNavBar(configSettings == null || configSettings!!.navbarOverlayMode)
                                            hideFooterNavBar(configSettings == null || configSettings!!.navbarOverlayMode)
                                            showLoadingScreen()

                                            // A first download starts right away. A replaced
                                            // publication is deleted first, and the closure
                                            // receives the selected edition for the next step.
                                            if (!requiresNewDownload) {
                                                downloadPublishedEdition(selectedEdition)
                                            } else {
                                                SdkManagerInstance.getInstance()?.publishedEditionsManager?.deleteEdition( context, selectedEdition.publishedGUID, PublishedEditionReaderActivityLoadContentDeliverContentClosure2x1x2(this@PublishedEditionReaderActivity, selectedEdition))
                                            }
                                        }
                                    }
                                }catch (throwable: Throwable){
                                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, throwable))
                                }
                            }

                            override fun failed(ex: ContentException?) {
                                // A failed lookup of the stored copy is only printed; the UI is
                                // left as it is.
                                ex?.printStackTrace()
                            }

                        })
                    }
                }
            }else{
                // Reached when no published edition matched. The stored edition is looked up by
                // the requested guid with the current publication id.
                var contentOptions: ContentOptions = ContentOptions()
                contentOptions.pageType = "template"
                contentOptions.uniqueId = mCurrentEdition.publicationId

                SdkManagerInstance.getInstance()?.readerManager?.contentManager?.getEdition(requestedGuid, contentOptions, object : IContentManager.IContentListener<PageCollection> {
                    override fun deliverContent(content: PageCollection?) {
                        try {
                            if (content is TemplateEdition) {
                                // Same key as above. Without a saved published record nothing is
                                // opened and no error is shown.
                                val publishedId = "${content.getEditionGuid()}${content.getEpochPubDate()}"
                                val publishedEdtion = SdkManagerInstance.getInstance()?.publishedEditionsManager?.loadPublishedEdition(publishedId)
                                if (publishedEdtion != null) {
                                    //Check if it was previously downloaded for this user
                                    SdkManagerInstance.getInstance()?.publishedEditionsManager?.loadDownloadedPublishedEdition(publishedEdtion, PublishedEditionReaderActivityLoadContentDeliverContentClosure3x1(this@PublishedEditionReaderActivity))
                                }
                            }
                        }catch (throwable: Throwable){
                            // Errors here are printed instead of reported.
                            throwable.printStackTrace()
                        }
                    }

                    override fun failed(ex: ContentException?) {}

                })
            }

            // These fields are cleared right after the lookups start. The callbacks above read
            // mPostLoad fields and mSelectedEdition instead.
            mRequestedEditionGuid = null
            mRequestedPnum = -1
            mRequestedArticleGuid = null
        }catch (throwable: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, throwable))
        }
    }

    /**
     * After super has run, the toolbar is set up and the loading screen removed on the UI thread.
     * Removing it clears mLoadingScreenVisible, so the bars and progress can show again.
     */
    override fun onContentLoaded() {
        super.onContentLoaded()
        try {
            //Used to remove loading screen which makes us see toolbars
            runOnUiThread {
                setupToolbar()
                removeLoadingScreen()
            }
        }catch (throwable: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, throwable))
        }
    }

    /**
     * The reader manager is detached only when it is a ReaderManager. The download listeners are
     * unregistered with the same instances that were registered, then dropped. Errors are reported
     * instead of thrown, so super.onDestroy always runs last.
     */
    override fun onDestroy() {
        try {
            (SdkManagerInstance.getInstance()?.readerManager as? ReaderManager)?.let{ readerManager ->
                readerManager.sReaderLoadListener = null
                readerManager.setReader(null)
            }
            removeLoadingScreen()

            SdkManagerInstance.getInstance()?.publishedEditionsManager?.stopListeningForEditionDownload(mSelectedEdition, mPublishedEditionDownloadListener, mDownloadCompletion)
            mPublishedEditionDownloadListener = null
            mDownloadCompletion = null
        }catch (throwable: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, throwable))
        }

        super.onDestroy()
    }

    /**
     * Clears the visible flag, removes the loading fragment with commitAllowingStateLoss so it can
     * run after state is saved, and drops the reference. Calling it when nothing is shown only
     * clears the flag. It does nothing once the activity is destroyed.
     */
    @SuppressLint("CommitTransaction")
    protected open fun removeLoadingScreen() {
        try {
            if (!isDestroyed) {
                mLoadingScreenVisible = false
                mLoadingScreen?.let {
                    supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
                mLoadingScreen = null
            }
        }catch (throwable: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, throwable))
        }
    }

    /**
     * Handles only PublishedEdition; any other edition type is ignored without calling super. A
     * different edition, or forceLoad, cancels any running download of it, then opens the copy
     * stored for this user or downloads it behind a loading screen. The same edition without
     * forceLoad goes to super. Errors are reported under PopupContainerActivity.TAG.
     */
    @SuppressLint("CommitTransaction")
    override fun shouldLoadEdition(edition: IBrowsable?, pullout: TemplatePullout?, pnum: Int, forceLoad: Boolean) {
        try {
            if (edition is PublishedEdition) {

                if (pullout != null) {
                    // The pullout's section becomes the post-load target that completeLoading
                    // passes to the reader.
                    mPostLoadPageSectionId = pullout.sectionid
                }
                // Toolbar reset is posted to mUiHandler, so it runs after the current work.
                mUiHandler.post {
                    resetToolbars()
                }

                // A null current edition counts as a different edition.
                if (mCurrentEdition == null || edition.id != mCurrentEdition!!.id || forceLoad) {

                    // A download already running for this edition is cancelled before it is
                    // reopened or downloaded again.
                    SdkManagerInstance.getInstance()?.publishedEditionsManager?.getDownloadsManager()?.cancelDownload(edition, false)

                    val loadedEdition: TemplateEdition? = SdkManagerInstance.getInstance()?.publishedEditionsManager?.isEditionDownloaded(edition.publishedGUID)
                    //If edition already downloaded for this user
                    if (loadedEdition != null && !forceLoad) {
                        mCurrentEdition = loadedEdition
                        completeLoading()
                    } else {

                        val context = SdkManagerInstance.getInstance()?.readerManager?.applicationContext
                        // Offline, only an error is shown and the current reader stays as it is.
                        if (!NetworkUtils.isConnected(context)) {
                            showErrorMessage(getString(R.string.error_opening_titleOffline), getString(R.string.error_opening_offline))
                        } else {
                            val loadingScreen = PublishedEditionLoadingScreen()
                            loadingScreen.mPublishedEdition = edition
                            loadingScreen.mPullout = pullout
                            loadingScreen.mEdition = mCurrentEdition
                            mLoadingScreen = loadingScreen

                            // The loading screen is shown before the wifi-only check; on mobile
                            // data it is removed again before the error appears.
                            showLoadingScreen()

                            // Same wifi-only rule as in loadContent: a null SDK instance or
                            // setting counts as wifi-only.
                            if (SdkManagerInstance.getInstance()?.shouldDownloadOnWifiOnly()!=false && !NetworkUtils.isConnectedWifi(context)) {
                                removeLoadingScreen()
                                showErrorMessage(getString(R.string.error_opening_titleWifiOnly), getString(R.string.error_opening_wifiOnly))
                            } else {
                                (mReaderFragment as? Fragment)?.let {
                                    // The old reader fragment is removed and the field set to null
                                    // before the reader is hidden and the download starts.
                                    supportFragmentManager.beginTransaction()
                                            .remove(it)
                                            .commitAllowingStateLoss()
                                }

                                mReaderFragment = null
                                hideNavBar(configSettings == null || configSettings!!.navbarOverlayMode)
                                    hideFooterNavBar(configSettings == null || configSettings!!.navbarOverlayMode)
                                toggleReaderVisibility(View.GONE)

                                // Progress, failure and completion now arrive through the
                                // listeners that downloadPublishedEdition stores.
                                downloadPublishedEdition(edition)
                            }
                        }
                    }
                } else {
                    super.shouldLoadEdition(edition, pullout, pnum, forceLoad)
                }
            }
        }catch (throwable: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, PopupContainerActivity.TAG, throwable))
        }
    }

    /**
     * Calls made while the loading screen is up are dropped, not queued. The footer must be shown
     * again after removeLoadingScreen, as the failure listener does.
     */
    override fun showFooterNavBar() {
        if (!mLoadingScreenVisible){
            super.showFooterNavBar()
        }
    }

    /**
     * Sets the visible flag even when mLoadingScreen is null. Otherwise the loader replaces
     * whatever is in the inlay target, and a SHOWN_VIEW action with the loader's class name as
     * CUSTOM_VIEW is sent to the action manager with default params added. It does nothing once
     * the activity is destroyed.
     */
    @SuppressLint("CommitTransaction")
    protected open fun showLoadingScreen() {
        try {
            if (!isDestroyed) {

                mLoadingScreenVisible = true
                val loader = mLoadingScreen
                if (loader != null) {
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.reader_fragment_inlayTarget, loader).commitAllowingStateLoss()


                    val action = Action(Action.ActionName.SHOWN_VIEW, javaClass.simpleName)
                    action.addParam(Action.ActionParam.CUSTOM_VIEW, loader.javaClass.simpleName)
                    SdkManagerInstance.getInstance()?.readerManager?.actionManager?.let{
                        it.addDefaultParams(action)
                    }
                    SdkManagerInstance.getInstance()?.readerManager?.actionManager?.let{
                        it.notify(action)
                    }
                }
            }
        }catch (throwable: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, throwable))
        }
    }

    /**
     * Like showFooterNavBar, this ignores calls while the loading screen is up.
     */
    override fun showNavBar() {
        if (!mLoadingScreenVisible) {
            super.showNavBar()
        }
    }

    /**
     * Finds the reader container by getReaderFragmentTarget and posts the change only when the
     * visibility differs. If the view is missing, the resulting exception is caught and reported.
     */
    protected open fun toggleReaderVisibility(visibility: Int) {
        try {
            val fragment = findViewById<View>(getReaderFragmentTarget())
            if (fragment.visibility != visibility) {
                fragment.post { fragment.visibility = visibility }
            }
        }catch (throwable: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, throwable))
        }
    }

    /**
     * Only progress for the edition currently held, matched by editionGuid, is applied; other
     * guids are ignored. Values are always set, but the bar and nav bar are made visible only
     * while no loading screen is showing.
     */
    protected open fun updateToolbarProgress(editionGuid: String, current: Int, total: Int) {
        try {
            if (mCurrentEdition != null && mCurrentEdition!!.editionGuid == editionGuid) {
                val navBar = mFooterNavBar as? TemplateNavigationBar
                val progressBar = navBar?.progressBar
                if (navBar != null && progressBar != null) {
                    progressBar.post {
                        progressBar.max = total
                        progressBar.progress = current
                        if (!mLoadingScreenVisible) {
                            if (progressBar.visibility != View.VISIBLE) {
                                progressBar.visibility = View.VISIBLE
                                // The default colour is the theme brand colour. It falls back to
                                // Integer.MAX_VALUE when the SDK, the config or the colour is
                                // missing or empty. The styling manager's progress_bar colour is
                                // applied unless it returns 0.
                                val defaultColor = SdkManagerInstance.getInstance()?.configModel?.app?.theme?.brandColor?.let {
                                    if (it.isNotEmpty()) {
                                        ColourUtils.convertRgbToColour(it)
                                    } else null
                                } ?: Integer.MAX_VALUE
                                val color = ReaderManagerInstance.getInstance().stylingManager.getColor("progress_bar", defaultColor)
                                if (color != 0) {
                                    progressBar.progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                                }
                            }
                            if (navBar.visibility != View.VISIBLE) {
                                navBar.post {
                                    // A nav bar with items wraps its content. With no items it
                                    // takes the progress bar's height, so for itemCount 0 only the
                                    // bar shows.
                                    if ((navBar.navBarConfig?.items?.itemCount ?: 0) > 0) {
                                        navBar.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                    } else {
                                        navBar.layoutParams.height = progressBar.height
                                    }
                                    navBar.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }catch (throwable: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, throwable))
        }
    }
}
