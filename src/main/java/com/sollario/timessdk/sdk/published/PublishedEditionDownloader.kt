/*
 * Downloads every file listed in a published edition's content model in two stages, with at most
 * four transfers in flight at a time. downloadEdition first fetches the content model. It then
 * puts the items of zip groups "0" and "1", or groups the caller chose, on a stack, and
 * processQueue starts them through processBatch, gated by a fair semaphore. Each finished, failed
 * or skipped item hands its permit back and calls processQueue again, so the queue moves forward
 * through callbacks rather than a loop. When the stack is empty and every permit is back, the
 * listener gets firstStageComplete and the remaining groups are queued the same way, ending with
 * secondStageComplete.
 */
package com.sollario.timessdk.sdk.published

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.sollario.httputils.filemanager.PS_UnZipper
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.content.IPathManager
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ZipContent
import com.sollario.reader_sdk.component.parser.IParserManager
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionContentsModelItem
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.PublishedEditionsContentListener
import java.io.File
import java.util.ArrayList
import java.util.Stack
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.copy
import unnamed.deleteFile

open class PublishedEditionDownloader: PublishedEditionLoader(), IPublishedEditionDownloader {

    companion object{
        /**
         * Number of semaphore permits, and so the most items requested at once; processQueue also
         * compares the queue size and the free permit count against it.
         */
        protected const val BATCH_SIZE = 4
    }

    /**
     * Fair semaphore with one permit per in-flight item. A permit is taken in processQueue and
     * returned by processDownloadedItem, processDownloadItemFailed or the skip branch of
     * processBatch. A full count of BATCH_SIZE together with an empty queue is how the end of a
     * round is detected.
     */
    internal open val mSemaphore = Semaphore(BATCH_SIZE,true)

    /**
     * Zip group ids, as strings, of the round now being downloaded; the second stage queues every
     * group that is not in this list.
     */
    protected open var mCurrentDownloadGroups: ArrayList<String>? = null
    internal open var mCacheManager: ICacheManager? = null
    protected open var mParserManager: IParserManager? = null
    protected open var mPathManager: IPathManager? = null
    protected open var mPublishedEdition: PublishedEdition? = null
    protected open var mContentManager: IContentManager? = null
    protected open var mListener: IPublishedEditionListener? = null

    protected open var mPublishedEditionContentModel: PublishedEditionContentModel? = null
    protected open var mQueueDownloadListener : IContentManager.IContentListener<ByteContent>? = null
    /**
     * Items still to request in this round; after filling, the stack is reversed so that pop
     * returns items in content-model order.
     */
    protected open var mDownloadQueue: Stack<PublishedEditionContentsModelItem>? = null
    /**
     * Item count of the current round when it was queued, used as the total in the per-round
     * progress.
     */
    protected open var mDownloadQueueOriginalSize: Int = 0
    /**
     * Count of items started across both rounds; it is never reset, so it is reported alongside
     * the whole content model size.
     */
    protected open var mTotalProgress: Int = 0

    /**
     * Starts true; each queue method checks it before starting work, so clearing it lets in-flight
     * requests finish but starts nothing new.
     */
    protected open var isInProgress: AtomicBoolean = AtomicBoolean(true)

    /**
     * These two flags make firstStageComplete and secondStageComplete each fire at most once.
     */
    protected open var hasDownloadedFirstGroup: Boolean = false
    protected open var hasDownloadedSecondGroup: Boolean = false

    /**
     * Helper method for cancelling the download
     */
    override fun cancelDownload(): Boolean {
        return try {
            // Only flips the flag; requests already handed to the content manager are not stopped,
            // and their callbacks still return permits.
            isInProgress.set(false)
            true
        }catch (th: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
            false
        }
    }

    override fun downloadEdition(context: Context, publishedEdition: PublishedEdition, contentManager: IContentManager, parserManager: IParserManager,
                                 pathManager: IPathManager, cacheManager: ICacheManager,
                                 listener: IPublishedEditionListener?): Boolean {
        try {
            mPublishedEdition = publishedEdition
            mContentManager = contentManager
            mParserManager = parserManager
            mPathManager = pathManager
            mCacheManager = cacheManager
            mListener = listener

            // One shared listener for every queued request, zips and plain files alike, so each
            // outcome goes to processDownloadedItem or processDownloadItemFailed.
            mQueueDownloadListener = object : IContentManager.IContentListener<ByteContent>{
                override fun deliverContent(obj: ByteContent?) {
                   processDownloadedItem(obj)
                }

                override fun failed(ex: ContentException?) {
                    processDownloadItemFailed(ex)
                }
            }


            // The group download only starts once the content model arrives in this callback; a
            // null model is reported to the listener as a failure instead.
            downloadPublishedEditionContentFile(context,null, mPublishedEdition,object : PublishedEditionsContentListener {
                override fun publishedEditionContentObtained(publishedEditionContentModel: PublishedEditionContentModel?) {
                    try {
                        if(publishedEditionContentModel != null) {
                            mPublishedEditionContentModel = publishedEditionContentModel
                            // Also stored on the edition, so holders of the edition can see its
                            // file list.
                            mPublishedEdition?.contentModel = publishedEditionContentModel

                            //Deliver Content Model object
                            mListener?.downloadedFileList(publishedEditionContentModel)

                            //Start downloading groups
                            downloadPublishedEditionFileGroups()
                        }else{
                            listener?.failed(ContentException(ContentException.Reason.EXCEPTION))
                        }
                    }catch (th: Throwable){
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
                        listener?.failed(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
                    }
                }
                override fun failed(ex: ContentException?) {
                    listener?.failed(ex)
                }
            },contentManager,parserManager)
        }catch (th: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
            listener?.failed(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
        }
        // The outcome is reported only through the listener, so this returns false on every path.
        return false
    }

    /**
     * Helper method for downloading edition file groups
     * using provided lists and going through the provided content model files to download
     */
    override fun downloadPublishedEditionFileGroups(groupsToDownload: ArrayList<String>?): Boolean {
        try {
            if(isInProgress.get()) {
                // When called with nothing, as in the first stage, the round takes groups "0" and
                // "1".
                mCurrentDownloadGroups = if (groupsToDownload.isNullOrEmpty()) {
                    arrayListOf("0","1")
                } else {
                    groupsToDownload
                }

                // Item zip values are compared as strings, so a zip of 2 matches group "2"; if the
                // filtered result is not an ArrayList, the cast gives null and nothing is queued.
                val filteredList: ArrayList<PublishedEditionContentsModelItem>? = mPublishedEditionContentModel?.filter { mCurrentDownloadGroups?.contains("${it.zip}") == true } as? ArrayList<PublishedEditionContentsModelItem>
                // Items that share a hash are downloaded once, and the first one kept. Example:
                // three items with hashes a, b, a give a queue of two.
                val filteredListDistinct: List<PublishedEditionContentsModelItem>? = filteredList?.distinctBy { it.hash }

                filteredListDistinct?.let {
                    // An empty round never reaches processQueue, so no stage callback follows from
                    // it.
                    if(it.isNotEmpty()) {
                        mDownloadQueueOriginalSize = it.size
                        mDownloadQueue = Stack()
                        mDownloadQueue?.addAll(it)
                        // Stack.addAll pushes in list order, so the last item would pop first;
                        // reversing puts the first item on top. Example: [a, b, c] becomes [c, b,
                        // a] and pop yields a.
                        mDownloadQueue?.reverse()

                        //Process Open Queue
                        processQueue()
                    }
                }
            }
        }catch (th: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
            mListener?.failed(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
        }
        return false
    }

    override fun processBatch(): Boolean {
        try {
            if(isInProgress.get()) {
                if (!mDownloadQueue.isNullOrEmpty()) {

                    mTotalProgress++
                    mPublishedEdition?.publishedGUID?.let {
                        // The done count is taken before the pop. With 10 queued and 10 left, the
                        // first call reports 0 of 10, with mTotalProgress 1 against the model
                        // size.
                        mListener?.progressUpdate(it, (mDownloadQueueOriginalSize - mDownloadQueue!!.size), mDownloadQueueOriginalSize, mTotalProgress, mPublishedEditionContentModel?.size ?: 0)
                    }


                    val item = mDownloadQueue?.pop()

                    // When the edition's image string holds a content hash, it is replaced by the
                    // URL of the item with that hash.
                    if (mPublishedEdition?.imageStr == item?.hash) {
                        mPublishedEdition?.imageStr = item?.url
                    }

                    val options = ContentOptions().apply {
                        mPublishedEdition?.let {
                            // Every download of the edition is directed to one persistent
                            // directory, built from the publication, edition and published GUIDs.
                            requestedPath = mPathManager?.getPersistentDirFor(it.publicationGUID, it.editionGUID, it.publishedGUID)
                        }
                    }

                    //Zip
                    if (item?.url?.contains(".zip") == true) {
                        // A substring test, so any URL containing ".zip" anywhere takes this path.
                        options.shouldSaveRecord = false

                        mContentManager?.getZip(item.url, options, object : IContentManager.IContentProgressListener<ZipContent> {
                            override fun deliverContent(content: ZipContent?) {
                                try {
                                    // The zip is read back through the content resolver from its
                                    // zipLocation URI; a null at any step leaves stream null and
                                    // leads to the ZIP_ERROR below.
                                    val stream = ReaderManagerInstance.getInstance()?.getApplicationContext()?.contentResolver?.openInputStream(Uri.parse(content?.zipLocation))

                                    if (content != null) {
                                        val fullPath = content.fullPath
                                        if (fullPath != null) {
                                            val destination = File(fullPath)
                                            // Any earlier file at the destination path is removed
                                            // before the copy.
                                            if (destination.exists())
                                                destination.deleteFile()

                                            if (stream != null) {
                                                stream.copy(destination)

                                                try{
                                                    // Removing the temporary zip is best effort: a
                                                    // failure here is only logged, and the item still
                                                    // counts as delivered.
                                                    mContentManager?.deleteTempZip(content.id.toLong(), null)
                                                }catch (e: Throwable){
                                                    Log.e(javaClass.simpleName,"download id was null when attempting to delete the temporary zip",e)
                                                }


                                                // The ZipContent goes to the shared listener, whose
                                                // deliverContent unzips it when its URL ends in
                                                // ".zip".
                                                mQueueDownloadListener?.deliverContent(content)
                                                return
                                            }
                                        }
                                    }

                                    // Reached when the content, its full path or the stream is
                                    // null; the failure path releases the permit, so the queue
                                    // keeps moving.
                                    mQueueDownloadListener?.failed(ContentException(ContentException.Reason.ZIP_ERROR, javaClass.simpleName))

                                } catch (ex: Exception) {
                                    mQueueDownloadListener?.failed(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, ex))
                                }
                            }

                            override fun failed(ex: ContentException?) {
                                mQueueDownloadListener?.failed(ex)
                            }

                            override fun progressUpdate(url: String?, progress: Int, state: PSEditionManager.PSDownloadState?) {
                            }
                        })
                    } else if (item?.url?.endsWith("edition.json") == false) {
                        // Reached only for non-null URLs that don't end with "edition.json", so
                        // the content model file itself is not requested again.
                        options.cacheStrategy = "prefer_network"
                        mContentManager?.getBytesFromUrl(item.url, options, mQueueDownloadListener)
                    } else {
                        // Nothing is requested for this item, so its permit is handed back here.
                        mSemaphore.release()
                        processQueue()
                    }
                }
                return true
            }
        }catch (th: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
            mListener?.failed(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
        }
        return false
    }

    override fun processDownloadItemFailed(ex: ContentException?): Boolean{
        try {
            // A failed item is reported but does not stop the download; its permit goes back and
            // the next item is started.
            ReaderManager.reportError(ex)
            mSemaphore.release()
            processQueue()
        }catch (th: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
            mListener?.failed(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
        }
        return false
    }

    override fun processDownloadedItem(content: ByteContent?): Boolean{
        // A null delivery returns without releasing a permit.
        if(content == null) {
            return false
        }
        try {
            // Zip deliveries are unzipped instead of being recorded in the cache. This branch
            // returns before the release below, and the unzip callback receives this downloader
            // and the content.
            if (!TextUtils.isEmpty(content.url) && content.url!!.endsWith(".zip", true)) {
                val uri = Uri.parse(content.url)

                if (uri != null) {
                    val unzipperListener = PublishedEditionDownloaderProcessDownloadedItemUnzipperListenerClosure(uri,this,content)


                    // The archive is extracted into a folder named after it inside contentDir.
                    // Example: a URL ending in pages.zip with contentDir d gives d/pages/.
                    val outputPathUri = Uri.parse(content.contentDir).buildUpon().appendEncodedPath(uri.lastPathSegment?.replace(".zip", "/")).build()

                    PS_UnZipper(
                        content.fileName,
                        content.contentDir,
                        outputPathUri.toString(),
                        unzipperListener
                    )
                        .unzip()
                }

                //Wait for the zip callback
                return false
            }else if (!TextUtils.isEmpty(content.url) && mPublishedEdition != null ) {

                // Plain files get a cache record that points at the edition's persistent
                // directory, keyed by URL, with the cache manager's hashed name as filename.
                val persistentDir : String?  =  mPathManager?.getPersistentDirFor(mPublishedEdition!!.publicationGUID,mPublishedEdition!!.editionGUID,mPublishedEdition!!.publishedGUID)
                val sUrl = content.url
                val cachedObject = CachedObject()
                cachedObject.key = sUrl
                cachedObject.filename = mCacheManager?.getHashedName(sUrl)
                cachedObject.hashedUrl = mCacheManager?.getHashedName(sUrl)
                cachedObject.url = sUrl
                cachedObject.setIsFromCache(true)
                cachedObject.dirPath = persistentDir

                mCacheManager?.updateCache(cachedObject,persistentDir,null)
            }

            //Cleanup and Continue
            mSemaphore.release()
            // Each plain-file success returns its permit and pulls the next item.
            processQueue()

        }catch (th: Throwable){
            val e =  ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th)
            ReaderManager.reportError(e)
            mListener?.failed(e)
        }
        return false
    }

    override fun processQueue(): Boolean {
        try {
            if(isInProgress.get()) {
                if (mDownloadQueue != null) {
                    // A non-empty queue starts items; an empty queue is checked for a finished
                    // round.
                    if (mDownloadQueue.isNullOrEmpty() == false) {
                        // With at least BATCH_SIZE items left, every free permit is taken and one
                        // item is started per permit, so up to four are in flight.
                        if(mDownloadQueue!!.size >= BATCH_SIZE ){
                            while ( mSemaphore.tryAcquire() ) {
                                processBatch()
                            }
                        }else {
                            // With fewer items left than BATCH_SIZE, one item is started per call,
                            // and each completion calls back here for the next.
                            mSemaphore.tryAcquire()
                            processBatch()
                        }
                    }else if(mSemaphore.availablePermits() == BATCH_SIZE){
                        //All Tasks Complete
                        if(!hasDownloadedFirstGroup){
                            // At the first completion, the first round is done and the remaining
                            // groups are worked out here.
                            hasDownloadedFirstGroup = true
                            mListener?.firstStageComplete(mPublishedEditionContentModel)

                            //Start next group
                            val filteredList: ArrayList<PublishedEditionContentsModelItem>? = mPublishedEditionContentModel?.filter { !(mCurrentDownloadGroups?.contains("${it.zip}") == true) } as? ArrayList<PublishedEditionContentsModelItem>
                            val groupIdsList = filteredList?.groupBy { "${it.zip}" }?.keys?.let { ArrayList(it) }
                            if(groupIdsList.isNullOrEmpty() == false) {
                                downloadPublishedEditionFileGroups(groupIdsList)
                            }else if(!hasDownloadedSecondGroup){
                                // No other groups exist, so both stages end at once.
                                hasDownloadedSecondGroup = true
                                mListener?.secondStageComplete()
                            }
                        } else if (!hasDownloadedSecondGroup) {
                            // Reached when the second round drains and all permits are back.
                            hasDownloadedSecondGroup = true
                            mListener?.secondStageComplete()
                        }

                    }
                }
                return true
            }
        }catch (th: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
            mListener?.failed(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,th))
        }
        return false
    }
}
