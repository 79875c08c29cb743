/*
 * Manages published editions. It fetches each application's edition list through the injected
 * download manager and caches it by application GUID. It downloads single editions in stages and
 * turns a downloaded edition feed into a parsed TemplateEdition that the content manager stores.
 * downloadPublishedEdition registers caller listeners under the published GUID and installs one
 * internal listener per GUID; that listener passes events on to the callers, and when the second
 * stage finishes it calls createPublishedEdition. refreshEditionList downloads the list again at
 * most once per interval unless forced, then compares the new list with the cached one to decide
 * whether to send an "editionUpdate" custom-view action. Almost every method catches Throwable and
 * reports it through ReaderManager.reportError instead of throwing.
 */
package com.sollario.timessdk.sdk.published

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.content.PSContentManager
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.data.parser.published.PublishedEditionParser
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.ITemplateEditionListener
import com.sollario.timessdk.util.PublishedEditionsListener
import com.sollario.utilities.FileManipUtils
import com.sollario.utilities.Listeners
import java.util.HashMap
import java.util.concurrent.Semaphore

/**
 * The reader manager supplies the content, parser, config, path and action managers used below.
 * The download manager does the network work for both edition lists and single editions.
 */
open class PublishedEditionsManager(internal val mReaderManager: IReaderManager,
                                    protected val mPublishedEditionsDownloadManager: IPublishedEditionsDownloadManager): IPublishedEditionsManager {
    /**
     * Copied into each PublishedEditionLoader that loadPublishedEditionContents creates.
     * setDownloadOnWifiOnly also forwards it to the download manager.
     */
    protected var mDownloadOnWifiOnly: Boolean = false
    /**
     * refreshEditionList does nothing while this is true. This class sets it back to false when a
     * list download delivers, fails or throws, and in deleteEverything.
     */
    protected var mRefreshInProgress: Boolean = false
    /**
     * Milliseconds from System.currentTimeMillis, set when a list result arrives with a non-null
     * application GUID. A value of 0 means no refresh has happened yet, so the first interval
     * check in refreshEditionList always passes.
     */
    protected var mTimeStampSinceLastRefresh: Long = 0
    /**
     * Remembered from the last downloadPublishedEditions call so that refreshEditionList can
     * repeat the request without the caller passing the URL again.
     */
    protected var mUrl: String? = null
    /**
     * Remembered together with mUrl for the same reason.
     */
    protected var mAccountGuid: String? = null
    /**
     * Maps the edition GUID that callers pass to a PageCollection. It is nullable because
     * deleteEverything sets it to null; after that, every safe-call lookup on it returns null.
     */
    internal var mDownloadedEditions: HashMap<String, PageCollection>? = HashMap()
    /**
     * Maps an application GUID to its last edition-list model. A null result never overwrites an
     * entry that is already there.
     */
    internal var mPublishedEditions: MutableMap<String, PublishedEditionsModel> = mutableMapOf()
    /**
     * Keyed by PublishedEdition.getId(). firstStageComplete writes it and secondStageComplete
     * reads it back, so the parser can get the model that came down in the first stage.
     */
    internal val mPublishedEditionContentModels: MutableMap<String, PublishedEditionContentModel> = mutableMapOf()
    /**
     * 60000 * 5 = 300000 ms. refreshEditionList only refreshes once more than this much time has
     * passed since the last refresh.
     */
    protected var mMaximumTimeAllowedBetweenRefresh: Long = 60000 * 5//Every 5 mins

    internal var mLoadSemaphore: MutableMap<String, Semaphore> = mutableMapOf()

    /**
     * Holds one internal download listener per published GUID. A later downloadPublishedEdition
     * call for the same GUID reuses that listener instead of building a new one.
     */
    protected var mDownloadersMap: HashMap<String, IPublishedEditionListener> = HashMap()
    /**
     * Caller listeners per published GUID. The internal listener looks this list up at the moment
     * each event fires, so listeners added or removed mid-download are taken into account.
     */
    protected var mDownloadListenersMap: HashMap<String, ArrayList<IPublishedEditionListener>> = HashMap()
    /**
     * First-stage completion listeners per published GUID. The internal listener does not read
     * this map; it is read through findFirstStageDownloadListener.
     */
    protected var mFirstStageCompletionListenersMap: HashMap<String, ArrayList<ITemplateEditionListener>> = HashMap()

    /**
     * Cancels the download manager's current download when it belongs to a different published
     * GUID than the given edition. Nothing happens when the edition is null, when no download is
     * running, or when the current task has no published GUID.
     */
    override fun bumpExistingDownload(edition: PublishedEdition?) {
        edition?.let { pubEdition->
            try {
                val downloadsManager = getDownloadsManager()
                // The comparison is written as == true because getDownloadsManager is typed
                // nullable.
                if (downloadsManager?.isDownloadInProgress() == true){
                    downloadsManager.getCurrentDownload().let { downloadTask ->
                        downloadTask?.publishedGUID?.let {
                            // The comparison ignores case, so a running "AB12" is kept when "ab12"
                            // is requested. The true argument is passed to cancelDownload as
                            // given.
                            if (!it.equals(pubEdition.publishedGUID, true)){
                                downloadsManager.cancelDownload(downloadTask, true)
                            }
                        }
                    }
                }
            }
            catch (thr: Throwable){
                // Errors are reported, never rethrown, so callers cannot tell from the call
                // whether a cancel happened.
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
            }
        }
    }

    //region Creation
    override fun createPublishedEdition(publishedEdition: PublishedEdition?, publishedEditionContentModel: PublishedEditionContentModel?, completion: ITemplateEditionListener?):Boolean {
        // Resolves the feed URL and fetches it asynchronously, then parses it and inserts the
        // resulting TemplateEdition into the content manager. The outcome reaches the caller only
        // through completion. The Boolean return only says whether the fetch was issued.
        try {
            // editionLink is preferred. Otherwise the first content-model entry whose hash equals
            // "edition.json" supplies the URL.
            var editionUrl: String? = publishedEdition?.editionLink
            if (editionUrl == null) {
                // Hash check
                publishedEdition?.contentModel?.firstOrNull { it.hash.equals("edition.json") }?.let {
                    editionUrl = it.url
                }
            }

            // Without a URL nothing is requested and the method returns false. Completion is not
            // called in that case.
            if (editionUrl != null) {
                // The !! is needed because editionUrl is a var that a lambda assigns, so Kotlin
                // cannot smart-cast it to non-null.
                mReaderManager.getContentManager()?.getFeed(editionUrl!!, object : IContentManager.IContentListener<Feed> {
                    override fun deliverContent(content: Feed?) {
                        try {
                            // Null or empty feed text skips parsing completely.
                            if (content != null && !TextUtils.isEmpty(content.getContent())) {
                                // The parser gets the config's edition rules and the content model
                                // stored after the first stage; that model may be null.
                                val parser = PublishedEditionParser(mReaderManager.getConfigManager().getConfig().getEditionRules())
                                parser.setContentModel(publishedEditionContentModel)
                                // The extras carry the feed URL, the publication GUID, the
                                // persistent directory built from the publication, edition and
                                // published GUIDs, and the edition name.
                                val bundle = Bundle()
                                bundle.putString("url", content.getUrl())
                                bundle.putString("pub_guid", publishedEdition?.publicationGUID)
                                bundle.putString("content_dir", mReaderManager.getPathManager().getPersistentDirFor(publishedEdition?.publicationGUID, publishedEdition?.editionGUID, publishedEdition?.publishedGUID))
                                bundle.putString("name", publishedEdition?.getName())
                                parser.setExtras(bundle)
                                // The parser is registered with the parser manager before parse is
                                // called on it.
                                mReaderManager.getParserManager().setTemplateEditionParser(parser)

                                // parse returns Any?; only a TemplateEdition result goes on to be
                                // saved and inserted.
                                var editionReturn: Any? = mReaderManager.getParserManager().parse(parser, content.getContent(), null)
                                if (editionReturn != null && editionReturn is TemplateEdition) {
                                    publishedEdition?.let {
                                        // The key is the string concatenation of the edition GUID
                                        // and the epoch publish date; for example "abc" and 42
                                        // give "abc42". After saving, the content manager (cast to
                                        // PSContentManager) inserts the edition as "template"
                                        // pages and answers completion through the closure.
                                        savePublishedEdition(publishedEdition, editionReturn.getEditionGuid() + editionReturn.getEpochPubDate())
                                    }
                                    (mReaderManager.getContentManager() as PSContentManager).insertEditionIfNeeded(editionReturn, editionReturn.getPages(), "template", PublishedEditionsManagerCreatePublishedEditionDeliverContentDbListenerClosure1x1(completion, editionReturn));
                                }
                            }
                        } catch (thr: Throwable) {
                            // Any failure while parsing, saving or inserting is reported, and
                            // completion receives null.
                            thr.printStackTrace()
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
                            completion?.obtainedTemplateEdition(null)
                        }
                    }

                    // A feed-level failure is reported, and completion receives null.
                    override fun failed(ex: ContentException?) {
                        ReaderManager.reportError(ex)
                        completion?.obtainedTemplateEdition(null)
                    }
                })
                // True only means the fetch was issued, not that an edition was created.
                return true
            }
        } catch (thr: Throwable) {
            // This catch covers errors thrown while resolving the URL or issuing the request; such
            // errors lead to a false return.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
        }
        return false
    }

    /**
     * Loads the edition's content file, then passes control to a closure that holds the edition,
     * the completion and this manager. The Boolean return is a constant false, so callers get the
     * outcome only through completion.
     */
    override fun loadDownloadedPublishedEdition(publishedEdition: PublishedEdition?, completion: ITemplateEditionListener?): Boolean {
        loadPublishedEditionContents(publishedEdition, PublishedEditionsManagerLoadDownloadedPublishedEditionClosure(publishedEdition, completion, this))
        return false;
    }

    //endregion

    //region Downloading

    override fun downloadPublishedEditions(url: String?, accountGuid: String?, applicationGuid: String?, options: ContentOptions?, listener: PublishedEditionsListener?): Boolean {
        // Stores the URL and account, registers a listener for this application GUID with the
        // download manager, then starts the download. It returns true once the download has
        // started and false if anything threw.
        try {
            if (mPublishedEditions.containsKey(applicationGuid)) {
            }

            mUrl = url
            mAccountGuid = accountGuid
            mPublishedEditionsDownloadManager.setPublishedEditionsListener(applicationGuid, object : PublishedEditionsListener {
                override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?) {
                    try {
                        // The flag is cleared first so that refreshEditionList can run again even
                        // if later processing throws.
                        mRefreshInProgress = false
                        // With a null application GUID nothing is cached, the timestamp is not
                        // updated, the caller's listener is not called and cleanUp is skipped.
                        applicationGuid?.let {
                            publishedEditionsModel?.let {
                                mPublishedEditions.put(applicationGuid, publishedEditionsModel)
                            }
                            mTimeStampSinceLastRefresh = System.currentTimeMillis()
                            // With shouldSaveRecord set and a non-empty result, the caller is
                            // answered later through the database check in getDownloadedEditions.
                            // A null or empty result goes straight to the caller.
                            if (options?.shouldSaveRecord == true) {
                                if (publishedEditionsModel == null || publishedEditionsModel.isEmpty()) {
                                    listener?.publishedEditionsObtained(publishedEditionsModel)
                                } else {
                                    //Check if the editions that came down are downloaded or not
                                    getDownloadedEditions(applicationGuid, listener)
                                }
                            }
                            else {
                                listener?.publishedEditionsObtained(publishedEditionsModel)
                            }
                            // Runs after the result has been handed on, so the manager's
                            // per-application state is released only once this listener has used
                            // it.
                            mPublishedEditionsDownloadManager.cleanUp(applicationGuid)
                        }
                    } catch (thr: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
                    }
                }

                // On failure the flag is cleared and the caller's listener receives the exception
                // before cleanUp runs.
                override fun failed(ex: ContentException?) {
                    mRefreshInProgress = false
                    listener?.failed(ex)
                    mPublishedEditionsDownloadManager.cleanUp(applicationGuid)
                }
            })
            mPublishedEditionsDownloadManager.downloadPublishedEditions(url, accountGuid, applicationGuid)
            return true
        } catch (thr: Throwable) {
            // Covers failures while registering the listener or starting the download. The caller
            // is told through failed and the method returns false.
            mRefreshInProgress = false
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
            listener?.failed(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
        }
        return false
    }

    /**
     * Registers the caller's listeners under the published GUID, skipping duplicates, and reuses
     * or creates the single internal listener for that GUID. It then asks the download manager to
     * start the download and returns its result. The return is false when the published GUID is
     * null or empty, when editionGUID is null, or when anything throws. When the second stage
     * completes, createPublishedEdition builds the TemplateEdition.
     */
    override fun downloadPublishedEdition(publishedEdition: PublishedEdition, publishedEditionListener: IPublishedEditionListener?, completion: ITemplateEditionListener?): Boolean {
        try {
            val pubGuid = publishedEdition.publishedGUID
            // A null or empty published GUID registers nothing and returns false.
            if (pubGuid != null && pubGuid.length > 0) {
                //Add Listeners
                publishedEditionListener?.let { listener ->
                    if (!mDownloadListenersMap.containsKey(pubGuid)) {
                        // Each GUID's list is created on first use.
                        mDownloadListenersMap.put(pubGuid, ArrayList<IPublishedEditionListener>())
                    }
                    mDownloadListenersMap?.get(pubGuid)?.let { listeners ->
                        if (!listeners.contains(listener)) {
                            listeners.add(listener)
                            listeners.trimToSize()
                        }
                    }
                }
                // First-stage completions are kept apart from the progress listeners and are not
                // called by the internal listener below.
                completion?.let { first ->
                    if (!mFirstStageCompletionListenersMap.containsKey(pubGuid)) {
                        mFirstStageCompletionListenersMap.put(pubGuid, ArrayList<ITemplateEditionListener>())
                    }
                    mFirstStageCompletionListenersMap?.get(pubGuid)?.let { listeners ->
                        if (!listeners.contains(first)) {
                            listeners.add(first)
                            listeners.trimToSize()
                        }
                    }
                }

                // An existing internal listener is reused, so repeated calls for one GUID do not
                // add another fan-out layer.
                var contentModelListenerForEdition = mDownloadersMap.get(pubGuid)
                if (contentModelListenerForEdition == null) {
                    contentModelListenerForEdition = object : IPublishedEditionListener {
                        override fun downloadedFileList(fileList: PublishedEditionContentModel) {
                            // Registered listeners get the file list first. The
                            // DOWNLOAD_EDITION_STARTED action follows, and its errors are only
                            // reported.
                            findPublishedEditionDownloadListener(publishedEdition.publishedGUID)?.forEach { listener ->
                                listener.downloadedFileList(fileList)
                            }
                            try {
                                val action = Action(Action.ActionName.DOWNLOAD_EDITION_STARTED, PublishedEditionsManager::class.simpleName)
                                action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.ACTIVE)
                                action.addParam(Action.ActionParam.EDITION_GUID, publishedEdition.getEditionGuid())
                                action.addParam(Action.ActionParam.EDITION_NAME, publishedEdition.getName())
                                // DATE is whatever SdkManagerInstance formats, or null when there
                                // is no instance.
                                action.addParam(Action.ActionParam.DATE, SdkManagerInstance.getInstance()?.formatTimeStampToDate(publishedEdition.getDate()))
                                action.addParam(Action.ActionParam.APPLICATION_GUID, publishedEdition.applicationGuid)
                                action.addParam(Action.ActionParam.PUBLICATION_GUID, publishedEdition.getPubGuid())
                                action.addParam(Action.ActionParam.PUBLISHED_DATE, publishedEdition.datePublished)
                                action.addParam(Action.ActionParam.PUBLICATION_NAME, mReaderManager.getPublicationNameFromGuid(publishedEdition.publicationGUID))
                                mReaderManager.getActionManager()?.notify(action)
                            } catch (thr: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
                            }
                        }

                        override fun progressUpdate(editionGuid: String, stageProgress: Int, stageTotal: Int, current: Int, total: Int) {
                            findPublishedEditionDownloadListener(publishedEdition.publishedGUID)?.forEach { listener ->
                                listener.progressUpdate(editionGuid, stageProgress, stageTotal, current, total)
                            }
                        }

                        // A null model is ignored: it is neither stored nor passed on.
                        override fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?) {
                            publishedEditionContentModel?.let { model ->
                                try {
                                    //Save The model that came down!
                                    publishedEdition.getId()?.let { id ->
                                        mPublishedEditionContentModels.put(id, publishedEditionContentModel)
                                    }

                                    //First Stage done!
                                    try {
                                        findPublishedEditionDownloadListener(publishedEdition.publishedGUID)?.forEach { listener ->
                                            listener.firstStageComplete(publishedEditionContentModel)
                                        }
                                    } catch (thr: Throwable) {
                                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
                                    }
                                } catch (thr: Throwable) {
                                    // Only errors from storing the model reach this catch, and
                                    // every registered listener receives failed.
                                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
                                    findPublishedEditionDownloadListener(publishedEdition.publishedGUID)?.forEach { listener ->
                                        listener.failed(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
                                    }
                                }
                            }
                        }

                        override fun secondStageComplete() {
                            // The edition feed is built with the model stored in the first stage.
                            // The closure receives this manager and the edition.
                            createPublishedEdition(publishedEdition, mPublishedEditionContentModels[publishedEdition.getId()],
                                    PublishedEditionsManagerDownloadPublishedEditionInternalListenerSecondStageCompleteClosure1x1(this@PublishedEditionsManager, publishedEdition))
                        }

                        override fun failed(ex: ContentException?) {
                            // The failure is passed on to every listener registered for the GUID
                            // at this moment.
                            findPublishedEditionDownloadListener(publishedEdition.publishedGUID)?.forEach { listener ->
                                listener.failed(ex)
                            }
                        }
                    }
                }
                if (contentModelListenerForEdition != null) {
                    // The listener is stored again even when it was reused; storing it again
                    // leaves the map unchanged.
                    mDownloadersMap.put(pubGuid, contentModelListenerForEdition)

                    //Start the download
                    publishedEdition.editionGUID?.let {
                        // The download only starts when editionGUID is non-null. Otherwise the
                        // listeners stay registered and the method returns false.
                        return mPublishedEditionsDownloadManager.downloadPublishedEdition(publishedEdition, contentModelListenerForEdition)
                    }
                }
            }
        } catch (thr: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
            // Only the listener passed to this call hears about the exception, not others
            // registered for the same GUID.
            publishedEditionListener?.failed(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
        }
        return false
    }
    //endregion

    //region Management
    override fun deleteEverything(context: AppCompatActivity, listener: Listeners.CompleteFailedListener?) {
        // Resets only in-memory state, and the next refreshEditionList passes the interval check
        // because the timestamp is 0. The listener and downloader maps are left as they are.
        try {
            mRefreshInProgress = false
            mPublishedEditions.clear()
            mPublishedEditionContentModels.clear()
            mTimeStampSinceLastRefresh = 0

            // Set to null rather than cleared, so getDownloadedEditions returns null and
            // isEditionDownloaded finds nothing until the field is assigned again.
            mDownloadedEditions = null
            listener?.complete()
        } catch (thr: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
            listener?.failed()
        }
    }

    /**
     * Finds the downloaded PageCollection by edition GUID and hands it to the PageCollection
     * overload. An unknown GUID, or a null map, returns without calling the listener.
     */
    override fun deleteEdition(context: Context?, editionGuid: String?, listener: Listeners.CompleteFailedListener?) {
        try {
            val downloadedEdition = mDownloadedEditions?.get(editionGuid)
            if (downloadedEdition != null) {

                deleteEdition(context, downloadedEdition, listener)
            }
        } catch (thr: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
            listener?.failed()
        }
    }

    /**
     * Returns the download manager passed to the constructor. It is never null here, even though
     * the return type is nullable.
     */
    override fun getDownloadsManager():IPublishedEditionsDownloadManager? {
        return mPublishedEditionsDownloadManager
    }

    //endregion

    //region Utility
    protected fun getDownloadedEditions(applicationGuid: String, listener: PublishedEditionsListener?) {
        // Reads the stored edition list from the database, restricted to "template" pages, and
        // passes the result to a closure that holds the listener, this manager and the application
        // GUID. It is only called on the list-result path when shouldSaveRecord is set and the
        // list is not empty.
        try {
            //Get Published Editions
            val options = ContentOptions()
            options.pageType = "template"
            mReaderManager.getContentManager()?.getEditionListFromDb(null, true, PublishedEditionsManagerGetDownloadedEditionsClosure(listener, this, applicationGuid), options)
        } catch (thr: Throwable) {
            // The refresh flag is cleared here as well, because on this path the closure would
            // otherwise answer the list request.
            mRefreshInProgress = false
            val exThr = ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr)
            ReaderManager.reportError(exThr)
            listener?.failed(exThr)

        }
    }

    /**
     * Looks up the stored "template" edition by editionGUID, using the publication GUID as
     * uniqueId and the persistent directory as the path, and hands it to a closure with the
     * edition and this manager. It goes through the SdkManagerInstance singleton's reader manager
     * rather than mReaderManager; if that instance is null, nothing is requested and no listener
     * is called.
     */
    internal fun markPublishedEditionAsComplete(publishedEdition: PublishedEdition?) {
        publishedEdition?.let { pEdition ->
            try {
                // Look up the stored template edition for this published edition
                val options = ContentOptions()
                options.pageType = "template"
                options.uniqueId = pEdition.publicationGUID
                options.requestedPath = mReaderManager.getPathManager().getPersistentDirFor(pEdition.publicationGUID, pEdition.editionGUID, pEdition.publishedGUID)
                SdkManagerInstance.getInstance()?.readerManager?.getContentManager()?.getEdition(pEdition.editionGUID, options, PublishedEditionsManagerMarkPublishedEditionAsCompleteClosure(pEdition, this))
            } catch (thr: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
                // Even when the lookup throws, registered listeners still receive
                // secondStageComplete.
                findPublishedEditionDownloadListener(publishedEdition.publishedGUID)?.forEach { listener ->
                    listener.secondStageComplete()
                }
            }
        }
    }

    /**
     * Deletes through the content manager, whose closure receives the listener, the edition and
     * this manager. A null content manager means nothing happens and the listener is never called.
     */
    internal fun deleteEdition(context: Context?, downloadedEdition: PageCollection, listener: Listeners.CompleteFailedListener?) {
        try {
            mReaderManager.getContentManager()?.deleteEdition(downloadedEdition, PublishedEditionsManagerDeleteEditionClosure(listener, downloadedEdition, this))
        } catch (thr: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
            listener?.failed()
        }
    }

    /**
     * Returns the live list stored in the map, so changing it changes the registrations. Unknown
     * GUIDs give null.
     */
    internal fun findFirstStageDownloadListener(publishedGUID: String?):ArrayList<ITemplateEditionListener>? {
        try {
            if (mFirstStageCompletionListenersMap.containsKey(publishedGUID)) {
                return mFirstStageCompletionListenersMap.get(publishedGUID)
            }
        } catch (thr: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
        }
        return null
    }

    /**
     * Returns the same live list the internal listener walks. Unknown GUIDs give null.
     */
    internal fun findPublishedEditionDownloadListener(publishedGUID: String?): ArrayList<IPublishedEditionListener>? {
        try {
            if (mDownloadListenersMap.containsKey(publishedGUID)) {
                return mDownloadListenersMap.get(publishedGUID)
            }
        } catch (thr: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
        }
        return null
    }

    /**
     * refresh internal and listener notification of whether the set of editions contains the one provided
     * @param applicationGuid the application GUID that editions should be resolved by
     * @param publishedEditionsListener an endpoint listener to receive the returned editions
     * @param editionGuid the edition target to check availability of
     * @param forceRefresh will refresh the edition set, even if it was recently retrieved
     */
    override fun refreshEditionList(applicationGuid: String?,
                           publishedEditionsListener: PublishedEditionsListener?,
                           editionGuid: String?, forceRefresh: Boolean) {
        // Runs only when no refresh is in progress and either forceRefresh is set or the interval
        // has passed. For example, with the last refresh at 1,000,000 ms, a call at 1,250,000 is
        // skipped (250,000 is not more than 300,000), while one at 1,300,001 refreshes. When
        // skipped, the listener is not called, and a successful result never reaches
        // publishedEditionsListener; only failed does.
        try {
            if (!mRefreshInProgress
                    && (forceRefresh || (System.currentTimeMillis() - mTimeStampSinceLastRefresh) > mMaximumTimeAllowedBetweenRefresh)) {//If its past the timeStamp we have
                // The values are taken before the download so that handleRefreshedEditions can
                // compare the old list with the new one.
                var previousEditionGuid: String? = null
                var currentPublishedGuid: String? = null

                // Attempt to find the target published edition
                var publishedEditionsModel = getPublishedEditions(applicationGuid)
                // If nothing is cached for the application GUID and an edition GUID is given,
                // every cached list is searched for that edition. The loop does not stop early, so
                // the last matching key wins.
                if (publishedEditionsModel == null && editionGuid?.length ?: 0 > 0 && !mPublishedEditions.isNullOrEmpty()) {
                    mPublishedEditions.keys.forEach { key ->
                        val model = mPublishedEditions.get(key)
                        model?.flattenedList?.let {
                            if(it.any { it.editionGUID == editionGuid })
                            {
                                publishedEditionsModel = getPublishedEditions(key)
                            }
                        }
                    }
                }

                // The head of the old list becomes the baseline. The targeted edition's old
                // published GUID is also kept, and it stays null if the edition was not in the
                // list.
                publishedEditionsModel?.flattenedList?.let {
                    previousEditionGuid = it.firstOrNull()?.editionGUID
                    currentPublishedGuid = it.firstOrNull {
                        it.editionGUID == editionGuid
                    }?.publishedGUID
                }

                // Null options mean shouldSaveRecord is false, so the new list comes straight to
                // this listener without the database check.
                downloadPublishedEditions(mUrl, mAccountGuid, applicationGuid, null, object : PublishedEditionsListener {
                    override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?) {
                        handleRefreshedEditions(previousEditionGuid, editionGuid, currentPublishedGuid, publishedEditionsModel)
                    }

                    override fun failed(ex: ContentException?) {
                        publishedEditionsListener?.failed(ex)
                    }
                })
            }
        } catch (thr: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
        }
    }

    /**
     * Sends an "editionUpdate" OPEN_CUSTOM_VIEW action when the head of the list changed, or,
     * failing that, when the targeted edition's published GUID changed; the second case also sets
     * FLAG true. Nothing happens if there was no old baseline or the new model is null. For
     * example, a head going from "E5" to "E6" sends the first action. With the head still "E5" and
     * target "E3" moving from published "P1" to "P2", the flagged action is sent.
     */
    protected fun handleRefreshedEditions(previousEditionGuid: String?, editionGuid: String?, currentPublishedGuid: String?, publishedEditionsModel: PublishedEditionsModel?) {
        if (previousEditionGuid != null && publishedEditionsModel != null) {
            try {
                publishedEditionsModel.flattenedList?.let {
                    // An empty new list makes get(0) throw; the catch below reports it and no
                    // action is sent.
                    val newPublishedEdition = it.get(0)
                    if (previousEditionGuid != newPublishedEdition.editionGUID) {
                        //Compared last retrieved editionGuid, and have new one!
                        val action = Action()
                        action.setName(Action.ActionName.OPEN_CUSTOM_VIEW)
                        action.addParam(Action.ActionParam.CUSTOM_VIEW, "editionUpdate")
                        action.addParam(Action.ActionParam.EDITION_GUID, newPublishedEdition.editionGUID)
                        action.addParam(Action.ActionParam.APPLICATION_GUID, newPublishedEdition.applicationGuid)
                        action.addParam(Action.ActionParam.PUBLISHED_DATE, newPublishedEdition.datePublished)
                        action.addParam(Action.ActionParam.DATE, SdkManagerInstance.getInstance()?.formatTimeStampToDate(newPublishedEdition.date))
                        SdkManagerInstance.getInstance()?.readerManager?.getActionManager()?.notify(action)
                    } else {
                        //Check whether the targeted edition has been republished
                        if (editionGuid != null) {
                            // A target missing from the new list sends nothing. A target that was
                            // missing before (null old GUID) but is now present with a published
                            // GUID counts as changed.
                            it.firstOrNull { it.editionGUID == editionGuid }?.let { ed ->
                                if (ed.publishedGUID != currentPublishedGuid) {
                                    //Targeted edition has a new published version
                                    val action = Action()
                                    action.setName(Action.ActionName.OPEN_CUSTOM_VIEW)
                                    action.addParam(Action.ActionParam.CUSTOM_VIEW, "editionUpdate")
                                    action.addParam(Action.ActionParam.EDITION_GUID, editionGuid)
                                    action.addParam(Action.ActionParam.APPLICATION_GUID, ed.applicationGuid)
                                    action.addParam(Action.ActionParam.PUBLISHED_DATE, ed.datePublished)
                                    action.addParam(Action.ActionParam.DATE, SdkManagerInstance.getInstance()?.formatTimeStampToDate(ed.date))
                                    // FLAG marks the republish case, since the head-change case
                                    // sends the same action name and view.
                                    action.addParam(Action.ActionParam.FLAG, true)
                                    SdkManagerInstance.getInstance()?.readerManager?.getActionManager()?.notify(action)
                                }
                            }
                        }
                    }
                }
            } catch (thr: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
            }
        }
    }
    //endregion

    //region Load

    override fun loadPublishedEditionContents(publishedEdition: PublishedEdition?, completion: ((publishedEditionContentModel: PublishedEditionContentModel?) -> Unit)?) {
        // Each call creates a new loader carrying the current Wi-Fi-only setting. The application
        // context comes from mReaderManager, but the content and parser managers come from the
        // singleton and are null when it is absent.
        try {
            val loader = PublishedEditionLoader()
            loader.mDownloadOnWifiOnly = mDownloadOnWifiOnly
            loader.downloadPublishedEditionContentFile(mReaderManager.getApplicationContext(), null, publishedEdition,
                    PublishedEditionsManagerLoadPublishedEditionContentsClosure(publishedEdition, completion, this),
                    SdkManagerInstance.getInstance()?.readerManager?.getContentManager(),
                    SdkManagerInstance.getInstance()?.readerManager?.getParserManager())
        } catch (thr: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
        }
    }
    //endregion

    //region Disk Storage

    override fun loadPublishedEdition(editionKey: String):PublishedEdition? {
        // Reads back an object saved under editionKey and returns it only if it is a
        // PublishedEdition. A missing file, another type or an error gives null.
        try {
            FileManipUtils.loadFile(mReaderManager.getApplicationContext(), editionKey)?.let {
                if (it is PublishedEdition)
                    return it
            }
            return null
        } catch (thr: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
            return null
        }
    }


    /**
     * Serialises the edition to a file named by editionKey; loadPublishedEdition reads it back.
     * createPublishedEdition saves with the edition GUID plus epoch publish date as the key.
     */
    override fun savePublishedEdition(publishedEdition: PublishedEdition, editionKey: String) {
        try {
            Log.w("Morgan", "Saving published to " + editionKey)
            FileManipUtils.saveToFile(mReaderManager.getApplicationContext(), publishedEdition, editionKey)
        } catch (thr: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
        }
    }

    /**
     * Removes the file written by savePublishedEdition under the same key. Errors are only
     * reported.
     */
    override fun deletePublishedEdition(editionKey: String) {
        try {
            FileManipUtils.deleteFile(mReaderManager.getApplicationContext(), editionKey)
        } catch (thr: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
        }
    }
    //endregion

    //region Get Set
    override fun isEditionDownloaded(editionGuid: String?): TemplateEdition? {
        // Returns the entry only when it is a TemplateEdition. Any other PageCollection, an
        // unknown GUID or a null map gives null.
        val pageCollection = mDownloadedEditions?.get(editionGuid)
        if (pageCollection is TemplateEdition) {
            return pageCollection
        }
        return null
    }

    /**
     * Returns the live map, not a copy, and null after deleteEverything.
     */
    override fun getDownloadedEditions(): HashMap<String, PageCollection>? {
        return mDownloadedEditions
    }

    /**
     * An exact application-GUID match is used first. Only when applicationGuid is null are all
     * cached lists searched for editionGuid, and then the first match in key order is returned. A
     * non-null application GUID that is not cached gives null without any search.
     */
    override fun getPublishedEditions(applicationGuid: String?, editionGuid: String?): PublishedEditionsModel? {
        var ret: PublishedEditionsModel? = null
        if(mPublishedEditions.containsKey(applicationGuid)) {
            ret = mPublishedEditions[applicationGuid]
        } else if (applicationGuid == null && !mPublishedEditions.isNullOrEmpty()) {
            mPublishedEditions.keys.forEach { key ->
                val model = mPublishedEditions[key]
                model?.flattenedList?.let {
                    if(it.any {it.editionGUID == editionGuid }) {
                        return mPublishedEditions[key]
                    }
                }
            }
        }
        return ret
    }

    /**
     * The map is filled under PublishedEdition.getId() in firstStageComplete, so the argument must
     * match that id.
     */
    override fun getPublishedEditionsContentModel(editionGuid: String): PublishedEditionContentModel? {
        return mPublishedEditionContentModels.get(editionGuid)
    }

    /**
     * Removes the listener from the list for the given published GUID and then from every other
     * GUID's list, so it is detached everywhere; the same is done for firstStageCompletion.
     * Emptied lists and the internal listener in mDownloadersMap stay in place.
     */
    override fun stopListeningForEditionDownload(publishedEdition: PublishedEdition?, listener: IPublishedEditionListener?, firstStageCompletion: ITemplateEditionListener?) {
        val pubGuid = publishedEdition?.publishedGUID
        try {
            listener?.let { listener ->
                if (mDownloadListenersMap.containsKey(pubGuid)) {
                    mDownloadListenersMap.get(pubGuid)?.let { listeners ->
                        listeners.remove(listener)
                    }
                }
                mDownloadListenersMap.values.forEach { listeners ->
                    listeners.remove(listener)
                }
            }

            firstStageCompletion?.let { listener ->
                if (mFirstStageCompletionListenersMap.containsKey(pubGuid)) {
                    mFirstStageCompletionListenersMap.get(pubGuid)?.let { listeners ->
                        listeners.remove(listener)
                    }
                }
                mFirstStageCompletionListenersMap.values.forEach { listeners ->
                    listeners.remove(listener)
                }
            }
        } catch (thr: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, thr))
        }
    }

    /**
     * Loaders created later pick up the new value and the download manager receives it at once; a
     * loader that already exists keeps the value it was created with.
     */
    override fun setDownloadOnWifiOnly(downloadOnWifiOnly: Boolean) {
        mDownloadOnWifiOnly = downloadOnWifiOnly
        mPublishedEditionsDownloadManager.setDownloadOnWifiOnly(downloadOnWifiOnly)
    }//endregion
}
