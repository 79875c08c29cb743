/*
 * Downloads one edition at a time and fetches the list of published editions for an application.
 * downloadPublishedEdition either starts a new downloader, created by reflection from the given
 * class, and makes its edition current, or queues the edition while another download is current.
 * The downloader's callbacks go through the notify methods to every listener registered for that
 * edition GUID in mDownloadMap. Completion or failure drops that GUID's entries and calls
 * checkDownloadQueue, which starts the next queued edition. downloadPublishedEditions fetches a
 * feed, and parseListPublishedEditions hands the parsed result to the PublishedEditionsListener
 * registered for the application GUID.
 */
package com.sollario.timessdk.sdk.published

import android.text.TextUtils
import android.util.Log
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.action.IActionManager
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.data.parser.published.PublishedEditionsParser
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.PublishedEditionsListener
import com.sollario.utilities.NetworkUtils
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Stack

open class PublishedEditionsDownloadManager : IPublishedEditionsDownloadManager {
    protected val mReaderManager: IReaderManager
    /**
     * Class instantiated through its no-argument constructor for each started download, so any
     * implementation must have one.
     */
    protected val mPublishedEditionDownloader: Class<out IPublishedEditionDownloader>
    /**
     * Listing listeners keyed by application GUID. Registering again for the same GUID replaces
     * the earlier listener.
     */
    protected open var mPublishedEditionsListener: MutableMap<String, PublishedEditionsListener> = LinkedHashMap()
    /**
     * Per-edition listeners keyed by publishedGUID. An entry is created by addListener even while
     * the edition only waits in the queue, and it is removed on completion, failure or a notifying
     * cancel.
     */
    protected open var mDownloadMap: HashMap<String, ArrayList<IPublishedEditionListener>> = HashMap()
    /**
     * Active downloader per publishedGUID. While an entry exists, downloadPublishedEdition will
     * not start that edition again.
     */
    protected open var mDownloadersMap: HashMap<String, IPublishedEditionDownloader> = HashMap()
    /**
     * Used as a queue: the top of the stack, the next to pop, is the oldest edition queued by
     * downloadPublishedEdition, while enqueDownload places an edition on top so it runs next.
     */
    protected open var mDownloadQueue: Stack<PublishedEdition> = Stack()
    /**
     * Edition being downloaded. It is cleared by checkDownloadQueue, or by cancelDownload when
     * that edition is the one cancelled.
     */
    protected open var mCurrentDownload: PublishedEdition? = null
    /**
     * Read when a download or listing request starts, so changing it does not affect downloaders
     * that are already running.
     */
    open var mDownloadOnWifiOnly = false

    constructor(mReaderManager: IReaderManager, mPublishedEditionDownloader: Class<out IPublishedEditionDownloader>) {
        this.mReaderManager = mReaderManager
        this.mPublishedEditionDownloader = mPublishedEditionDownloader
    }

    override fun cleanUp(applicationGuid: String?) {
        // An unknown or null GUID leaves the map unchanged.
        if (mPublishedEditionsListener.containsKey(applicationGuid)) mPublishedEditionsListener.remove(applicationGuid)
    }

    override fun getCurrentDownload(): PublishedEdition? = mCurrentDownload

    /**
     * Returns true when the edition was started or queued, or when it is already the current
     * download. Returns false for a null publishedGUID, when a downloader already exists while
     * nothing is current, or when an exception is thrown.
     */
    override fun downloadPublishedEdition(publishedEdition: PublishedEdition, listener: IPublishedEditionListener?): Boolean {
        try {
            val editionGuid = publishedEdition.publishedGUID
            if (editionGuid != null) {
                // The listener is registered before the queue check, so a queued edition's
                // listener gets notified once checkDownloadQueue later starts it with a null
                // listener.
                if (listener != null) addListener(editionGuid, listener)
                //Check we are currently downloading this or not
                if (mCurrentDownload != null) {
                    // Current and requested editions are compared by getId, while the maps are
                    // keyed by publishedGUID. A repeat request for the current edition only adds
                    // its listener.
                    if (mCurrentDownload?.getId() != publishedEdition.getId()) {
                        //Add our listener/download to a queue
                        Collections.reverse(mDownloadQueue)
                        mDownloadQueue.push(publishedEdition)
                        Collections.reverse(mDownloadQueue)
                    }
                    return true
                } else if (!mDownloadersMap.containsKey(editionGuid)) {
                    // Set before the downloader is built, so a request arriving during this call
                    // is queued rather than started.
                    mCurrentDownload = publishedEdition
                    //Construct our downloader and its listener
                    val publishedEditionDownloader: IPublishedEditionDownloader = mPublishedEditionDownloader.newInstance()
                    // Stored before downloadEdition is called, so callbacks fired during that call
                    // already find the downloader for notifySecondStageComplete and
                    // cancelDownload.
                    mDownloadersMap.put(editionGuid, publishedEditionDownloader)
                    publishedEditionDownloader.setDownloadOnWifiOnly(mDownloadOnWifiOnly)
                    publishedEditionDownloader.downloadEdition(mReaderManager.getApplicationContext(),
                            publishedEdition,
                            ReaderManagerInstance.getInstance().getContentManager(),
                            ReaderManagerInstance.getInstance().getParserManager(),
                            ReaderManagerInstance.getInstance().getPathManager(),
                            ReaderManagerInstance.getInstance().getCacheManager(),
                            object : IPublishedEditionListener {
                                override fun downloadedFileList(fileList: PublishedEditionContentModel) {
                                    notifyDownloadedFileList(editionGuid, fileList)
                                }

                                override fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?) {
                                    notifyFirstStateComplete(editionGuid, publishedEditionContentModel)
                                }

                                // The editionGuid parameter shadows the captured one, so progress
                                // is routed by the GUID the downloader reports.
                                override fun progressUpdate(editionGuid: String, stageProgress: Int, stageTotal: Int, current: Int, total: Int) {
                                    notifyProgressUpdate(editionGuid, stageProgress, stageTotal, current, total)
                                }

                                override fun secondStageComplete() {
                                    // Listeners are notified and the GUID's entries are dropped
                                    // before the next queued edition starts.
                                    notifySecondStageComplete(editionGuid, publishedEdition)
                                    //Check for more downloads
                                    checkDownloadQueue()
                                }

                                override fun failed(ex: ContentException?) {
                                    // The listener passed in is called directly here and is also
                                    // in mDownloadMap, where notifyFailed reaches it.
                                    listener?.failed(ex)
                                    // On failure the listeners and downloader for this GUID are
                                    // dropped once notified, and checkDownloadQueue moves on to
                                    // the next edition.
                                    notifyFailed(editionGuid, ex)
                                    mDownloadMap.remove(editionGuid)
                                    mDownloadersMap.remove(editionGuid)
                                    //Check for more downloads
                                    checkDownloadQueue()
                                }
                            });
                    return true
                }
            }
        } catch (e: Throwable) {
            // Errors are both reported globally and passed to the caller's listener. mDownloadMap
            // and mDownloadersMap are left as they were at the point of failure.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(), e))
            listener?.failed(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.getSimpleName(), e))
        }
        return false
    }

    /**
     * Returns true once the feed request is issued, even when no content manager is available and
     * nothing is sent. Results arrive later through the application's PublishedEditionsListener.
     */
    override fun downloadPublishedEditions(url: String?, accountGuid: String?, applicationGuid: String?): Boolean {
        var url = url
        try {
            if (url == null || TextUtils.isEmpty(url)) {
                // A null or empty url falls back to the listing URL in the app's string resources.
                // Failing to get that resource also gives null.
                url = ReaderManagerInstance.getInstance().getApplicationContext()?.getString(R.string.urls_sdk_listPublishedEditions)
            }
            if (url != null) {
                //Add account details
                if (accountGuid != null) url = url.replace("{{{accountGuid}}}", accountGuid)
                if (applicationGuid != null) url = url.replace("{{{applicationGuid}}}", applicationGuid)
                //Download our listing
                val options = ContentOptions()
                // Only when wifi-only is on and the device is connected but not on wifi does it
                // use the cache alone. With no connection at all, or on wifi, it still prefers the
                // network. For example, wifi-only with mobile data gives cache_only, and wifi-only
                // with no connection gives prefer_network.
                options.cacheStrategy = if (mDownloadOnWifiOnly && NetworkUtils.isConnected(mReaderManager.getApplicationContext()) && !NetworkUtils.isConnectedWifi(mReaderManager.getApplicationContext())) "cache_only" else "prefer_network"
                val contentManager: IContentManager? = ReaderManagerInstance.getInstance().getContentManager()
                if (contentManager != null) {
                    contentManager.getFeed(url, options, object : IContentManager.IContentListener<Feed> {
                        override fun failed(exception: ContentException?) {
                            // With no listener registered for the application, the failure is
                            // dropped silently.
                            if (mPublishedEditionsListener.containsKey(applicationGuid)) {
                                val listener = mPublishedEditionsListener[applicationGuid]
                                listener?.failed(exception)
                            }
                        }

                        override fun deliverContent(feed: Feed?) {
                            Log.w("EditionsDebug", "Got content for: " + feed?.getUrl())
                            parseListPublishedEditions(applicationGuid, feed)
                        }
                    })
                }
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(), e))
            if (mPublishedEditionsListener.containsKey(applicationGuid)) {
                val listener = mPublishedEditionsListener[applicationGuid]
                listener?.failed(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.getSimpleName(), e))
            }
        }
        return false
    }

    /**
     * Creates a new parser for each call. Subclasses can override it to change how the listing is
     * parsed.
     */
    override fun getPublishedEditionsListParser(applicationGuid: String?): PublishedEditionsParser? {
        return PublishedEditionsParser(applicationGuid)
    }

    override fun isDownloadInProgress(): Boolean {
        // True while any edition has a listener entry, including editions only waiting in the
        // queue. A download started without listeners does not count.
        return !mDownloadMap.isEmpty()
    }

    override fun isDownloadInProgress(editionGuid: String?): Boolean {
        return mDownloadMap.containsKey(editionGuid)
    }

    /**
     * Feed content that is not a String raises an exception, which is caught and reported as a
     * failure. A null parse result returns false without calling any listener, and a parsed model
     * returns true even when no listener is registered.
     */
    override fun parseListPublishedEditions(applicationGuid: String?, feed: Feed?): Boolean {
        try {
            val publishedEditionsModel: PublishedEditionsModel? = ReaderManagerInstance.getInstance().getParserManager()
                    .parse(getPublishedEditionsListParser(applicationGuid), feed?.getContent() as String?, null)
            if (publishedEditionsModel != null) {
                if (mPublishedEditionsListener.containsKey(applicationGuid)) {
                    val listener = mPublishedEditionsListener[applicationGuid]
                    listener?.publishedEditionsObtained(publishedEditionsModel)
                }
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(), e))
            if (mPublishedEditionsListener.containsKey(applicationGuid)) {
                val listener = mPublishedEditionsListener[applicationGuid]
                listener?.failed(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.getSimpleName(), e))
            }
        }
        return false
    }

    override fun setDownloadOnWifiOnly(downloadOnWifiOnly: Boolean) {
        mDownloadOnWifiOnly = downloadOnWifiOnly
    }

    override fun setPublishedEditionsListener(applicationGuid: String?, listener: PublishedEditionsListener): Boolean {
        // A null application GUID is ignored, but the call still returns true.
        if (applicationGuid != null) {
            mPublishedEditionsListener.put(applicationGuid, listener)
        }
        return true
    }

    /**
     * Returns true only when the listener is newly added. A listener already present for that GUID
     * gives false, and the map is not changed.
     */
    override fun addListener(editionGuid: String, listener: IPublishedEditionListener): Boolean {
        try {
            var listeners = mDownloadMap[editionGuid]
            if (listeners == null) {
                listeners = ArrayList()
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener)
                // The list capacity is trimmed to its size after each add.
                listeners.trimToSize()
                mDownloadMap.put(editionGuid, listeners)
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(), e))
        }
        return false
    }

    /**
     * Returns true only when a listener list exists. The same loop pattern is used by the other
     * notify methods.
     */
    override fun notifyDownloadedFileList(editionGuid: String, fileList: PublishedEditionContentModel): Boolean {
        try {
            if (mDownloadMap.containsKey(editionGuid)) {
                val listeners = mDownloadMap[editionGuid]
                if (listeners != null) {
                    val it: Iterator<IPublishedEditionListener> = listeners.iterator()
                    while (it.hasNext()) {
                        it.next().downloadedFileList(fileList)
                    }
                    return true
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(), e))
        }
        return false
    }

    /**
     * Unlike notifyDownloadedFileList, this returns true whenever the GUID has an entry, even if
     * that entry holds no list. It does not remove the entry, which is left to the failure
     * callback.
     */
    override fun notifyFailed(editionGuid: String, ex: ContentException?): Boolean {
        try {
            if (mDownloadMap.containsKey(editionGuid)) {
                val listeners = mDownloadMap[editionGuid]
                if (listeners != null) {
                    val it: Iterator<IPublishedEditionListener> = listeners.iterator()
                    while (it.hasNext()) {
                        it.next().failed(ex)
                    }
                }
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(), e))
        }
        return false
    }

    /**
     * Listeners are kept after this stage because the second stage still has to be reported to
     * them.
     */
    override fun notifyFirstStateComplete(editionGuid: String, publishedEditionContentModel: PublishedEditionContentModel?): Boolean {
        try {
            if (mDownloadMap.containsKey(editionGuid)) {
                val listeners = mDownloadMap[editionGuid]
                if (listeners != null) {
                    val it: Iterator<IPublishedEditionListener> = listeners.iterator()
                    while (it.hasNext()) {
                        it.next().firstStageComplete(publishedEditionContentModel)
                    }
                }
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(), e))
        }
        return false
    }

    /**
     * Returns false when no one is registered, which happens for downloads started without a
     * listener.
     */
    override fun notifyProgressUpdate(editionGuid: String, stageCurrent: Int, stageTotal: Int, current: Int, total: Int): Boolean {
        try {
            if (mDownloadMap.containsKey(editionGuid)) {
                val listeners = mDownloadMap[editionGuid]
                if (listeners != null) {
                    val it: Iterator<IPublishedEditionListener> = listeners.iterator()
                    while (it.hasNext()) {
                        it.next().progressUpdate(editionGuid, stageCurrent, stageTotal, current, total)
                    }
                    return true
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(), e))
        }
        return false
    }

    override fun notifySecondStageComplete(editionGuid: String, publishedEdition: PublishedEdition): Boolean {
        try {
            // A downloader entry alone is enough, so a download started with no listeners still
            // sends the finish action.
            if (mDownloadMap.containsKey(editionGuid) || mDownloadersMap.containsKey(editionGuid)) {
                val listeners = mDownloadMap[editionGuid]
                if (listeners != null) {
                    val it: Iterator<IPublishedEditionListener> = listeners.iterator()
                    while (it.hasNext()) {
                        it.next().secondStageComplete()
                    }
                    // The list is emptied as well as removed below, so a reference held elsewhere
                    // also ends up empty.
                    listeners.clear()
                }
                val action = Action(ActionName.DOWNLOAD_EDITION_FINISHED, this.javaClass.getSimpleName())
                action.addParam(ActionParam.EDITION_GUID, publishedEdition.editionGUID)
                action.addParam(ActionParam.EDITION_NAME, publishedEdition.getName())
                action.addParam(ActionParam.DATE, SdkManagerInstance.getInstance()?.formatTimeStampToDate(publishedEdition.getDate()))
                action.addParam(ActionParam.PUBLICATION_GUID, publishedEdition.getPubGuid())
                action.addParam(ActionParam.APPLICATION_GUID, publishedEdition.applicationGuid)
                action.addParam(ActionParam.PUBLISHED_DATE, publishedEdition.datePublished)
                // The publication name is looked up through the constructor's reader manager,
                // while the action below is sent through the one held by SdkManagerInstance.
                action.addParam(ActionParam.PUBLICATION_NAME, mReaderManager.getPublicationNameFromGuid(publishedEdition.publicationGUID))
                val sdkManager: SdkManager? = SdkManagerInstance.getInstance()
                if (sdkManager != null) {
                    val readerManager: IReaderManager? = sdkManager.readerManager
                    if (readerManager != null) {
                        val actionManager: IActionManager? = readerManager.getActionManager()
                        actionManager?.notify(action)
                    }
                }
                // The GUID's listeners and downloader are dropped only after the finish action is
                // sent. A completion with neither a listener entry nor a downloader sends no action.
                mDownloadMap.remove(editionGuid)
                mDownloadersMap.remove(editionGuid)
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(), e))
        }
        return false
    }

    /**
     * Returns true whenever the GUID has an entry, whether or not this listener was in it.
     */
    override fun removeListener(editionGuid: String, listener: IPublishedEditionListener): Boolean {
        try {
            if (mDownloadMap.containsKey(editionGuid)) {
                val ls = mDownloadMap[editionGuid]
                ls?.remove(listener)
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(), e))
        }
        return false
    }

    /**
     * Pushes on top, so this edition is popped before every edition queued by
     * downloadPublishedEdition.
     */
    override fun enqueDownload(currentDownload: PublishedEdition?) {
        mDownloadQueue.push(currentDownload)
    }

    /**
     * Called from the downloader's completion and failure callbacks. It starts at most one queued
     * edition.
     */
    protected open fun checkDownloadQueue() {
        try {
            //Clear current download
            mCurrentDownload = null
            Log.w("EditionsDebug", "Checking queue: " + !mDownloadQueue.isEmpty())
            //Check for more downloads
            if (!mDownloadQueue.isEmpty()) {
                // Started with a null listener. Listeners registered when the edition was queued
                // are still in mDownloadMap and get the callbacks.
                downloadPublishedEdition(mDownloadQueue.pop(), null)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(), e))
        }
    }

    /**
     * With sendNotify false, listeners stay registered and no DELETE_EDITION action is sent; only
     * the downloader is cancelled and removed. With sendNotify true, listeners are cleared without
     * being called.
     */
    override fun cancelDownload(edition: PublishedEdition, sendNotify: Boolean): Boolean {
        try {
            val editionGuid = edition.publishedGUID
            if (editionGuid != null) {
                if (sendNotify) {
                    if (mDownloadMap.containsKey(editionGuid)) {
                        val listeners = mDownloadMap[editionGuid]
                        listeners?.clear()
                        mDownloadMap.remove(editionGuid)
                    }
                }
                // Cancelling also works on an edition that is not current, since the lookup is by
                // publishedGUID.
                if (mDownloadersMap.containsKey(editionGuid)) {
                    val downloader = mDownloadersMap[editionGuid]
                    downloader?.cancelDownload()
                    mDownloadersMap.remove(editionGuid)
                }
                if (sendNotify) {
                    //Report that this edition was deleted
                    val action = Action()
                    // The action holds both the GUID and the full edition, so receivers can act
                    // without looking the edition up again.
                    action.setName(ActionName.DELETE_EDITION)
                    action.addParam(ActionParam.EDITION_GUID, editionGuid)
                    action.addParam(ActionParam.EDITION, edition)
                    action.addParam(ActionParam.APPLICATION_GUID, edition.applicationGuid)
                    action.addParam(ActionParam.PUBLISHED_DATE, edition.datePublished)
                    action.addParam(ActionParam.DATE, SdkManagerInstance.getInstance()?.formatTimeStampToDate(edition.getDate()))
                    val actionManager: IActionManager? = mReaderManager.getActionManager()
                    actionManager?.notify(action)
                }
                // A queued copy of this edition is dropped, and the current download is cleared
                // only when it is the edition cancelled. The queue is not checked, so queued
                // editions wait until the next download request or completion.
                mDownloadQueue.removeAll { it.publishedGUID == editionGuid }
                if (mCurrentDownload?.publishedGUID == editionGuid) mCurrentDownload = null
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(), e))
        }
        return false
    }
}
