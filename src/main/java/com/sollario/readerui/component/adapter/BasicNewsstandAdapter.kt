/*
 * Binds ReaderEdition items to list rows and runs their download and delete cycle. A click goes
 * through handleDownloadButtonClick, which checks the network and the Wi-Fi-only setting. It then
 * calls onHandleDownload, which checks access before downloadEdition. downloadEdition keeps one
 * progress listener per edition guid and one packet per listener, then either starts the edition
 * manager or attaches to a download already running. The listener callbacks land in
 * onContentProgressed, onContentDownloaded and onContentException, which update mDownloadProgress,
 * the list item and the row's button. Deletion goes through onHandleDelete and deletionCompleted,
 * while mItemState lets updateDownloadButtonState show rows that are being deleted.
 */
package com.sollario.readerui.component.adapter

import android.text.TextUtils
import android.util.Log
import android.view.View

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.downloads2.edition.IEditionManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.packet.ArchiveDownloadPacket
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.widget.PSDownloadButton
import com.sollario.utilities.NetworkUtils

import java.util.Locale

/**
 * Specialises the downloadable-content adapter to ReaderEdition items tracked with
 * ArchiveDownloadPacket. Both click listeners are passed straight to the base class, and the
 * blocked-click listener may be null. Every method below catches any Throwable and reports it
 * instead of letting it reach the caller.
 */
abstract class BasicNewsstandAdapter(clickListener: View.OnClickListener, mBlockedClickListener: View.OnClickListener? = null) :
    BasicDownloadableContentAdapter<ReaderEdition, ArchiveDownloadPacket>(clickListener, mBlockedClickListener) {

    /**
     * When content is downloaded, merge it into the matching list item and refresh that item
     * @param content content downloaded, handled when it is a ReaderEdition
     */
    protected open fun onContentDownloaded(content: IContent, listener: IContentManager.IContentProgressListener<IContent>) {
        try {
            if(content is ReaderEdition){
                val editionGuid = content.editionGuid
                // Called with the same guid and listener as in onContentException, so the
                // download's listener bookkeeping is handled the same way on success and on
                // failure.
                removeArchiveListeners(editionGuid, listener)
                items?.let {
                    // The guid match ignores case, and null items or null guids never match. If no
                    // row holds this edition, position is -1 and nothing is merged or refreshed,
                    // but the debug log still runs.
                    val position = it.indexOfFirst { item ->
                        item?.editionGuid?.equals(editionGuid,true) == true
                    }
                    if(position != -1){
                        val edition = it[position]
                        // keep the list item's publication name across the merge
                        val publicationName = edition?.publicationName
                        // The delivered content is merged into the existing list object rather
                        // than replacing it, so the row keeps its own instance. The cast requires
                        // the delivered ReaderEdition to be a BaseContent; otherwise the outer
                        // catch reports the failure.
                        edition?.mergeWith(content as BaseContent)
                        edition?.publicationName = publicationName
                        // The item was already changed in place by mergeWith; writing it back
                        // keeps the list slot pointing at the merged object before it is stored
                        // through insertEdition.
                        it.set(position, edition)
                        ReaderManagerInstance.getInstance().contentManager.insertEdition(edition,null)
                        // The refresh is posted through mHandler rather than called directly, so
                        // notifyItemChanged runs on that handler's thread instead of on the thread
                        // that delivered the callback.
                        mHandler.post(Runnable {
                            this@BasicNewsstandAdapter.notifyItemChanged(position)
                        })
                    }
                }
            }
            if (PSUtils.isDebug())
                Log.d(TAG, "Downloaded and unzipped: " + content.url)
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG,e))
        }
    }

    /**
     * Announce if a content exception occurred, update UI and remove from queue for this type of download
     * @param ce error details (which hard url caused issue)
     */
    protected open fun onContentException(ce: ContentException, listener: IContentManager.IContentProgressListener<IContent>) {
        try {
            // The packet is found by listener identity. If no packet is registered for this
            // listener, no row is refreshed and only the debug report below can happen.
            val packet: ArchiveDownloadPacket? = mDownloadListenersMap?.get(listener)
            if(packet != null) {
                val editionGuid = ((packet.getContent()) as ReaderEdition).getEditionGuid()
                removeArchiveListeners(editionGuid, listener)
                mHandler.post(Runnable {
                    // This uses the position saved in the packet by the last downloadEdition call.
                    // It does not search by guid as onContentDownloaded and deletionCompleted do.
                    this@BasicNewsstandAdapter.notifyItemChanged(packet.position)
                })
            }
            if (PSUtils.isDebug()) {
                // The message has the form "Source: <source>", a line break, then the reason name.
                // It is logged and shown as a toast only in debug builds.
                val error = "Source: " + ce.source + System.lineSeparator() + ce.error.name()
                Log.w(TAG, error)
                PSUtils.displayToast(ReaderManagerInstance.getInstance().applicationContext, error)
            }
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG,e))
        }
    }

    /**
     * Announce that a file was updated and progress of the download
     * @param url url downloaded
     * @param progress a percentage amount of processing (0-100)
     */
    protected open fun onContentProgressed(url: String?, progress: Int, state: PSEditionManager.PSDownloadState, listener: IContentManager.IContentProgressListener<IContent>?) {
        try {
            val packet = mDownloadListenersMap?.get(listener) as ArchiveDownloadPacket?
            if(packet != null){
                val content = packet.getContent() as ReaderEdition
                val editionGuid = content.getEditionGuid()
                // Progress is kept per edition guid so that updateDownloadButtonState can restore
                // the bar when a row for this edition is bound again.
                mDownloadProgress?.set(editionGuid, progress)
                val viewHolder = packet.getViewHolder()
                if (viewHolder is ContentViewHolder) {
                    val contentViewHolder = viewHolder as ContentViewHolder
                    // The packet's holder may since have been recycled for another row. The tag
                    // gives the position it is bound to now, and the guid check below updates only
                    // a holder still showing this edition. Example: the holder was bound at
                    // position 3 for guid A and is now tagged 9 showing guid B, so B does not
                    // match A and the button is left alone. The stored progress appears on the
                    // next bind.
                    val tag = (contentViewHolder.itemView.getTag(R.id.tag_metaPosition))
                    if (tag is Int) {
                        val edition = mList?.get((tag))
                        if(edition != null) {
                            if (edition.getEditionGuid().contentEquals(editionGuid)) {
                                if (contentViewHolder.mDownloadsBtn != null) {
                                    // A QUEUED state shows the working indicator. Any other state
                                    // switches the button to downloading and applies the
                                    // percentage.
                                    if (state == PSEditionManager.PSDownloadState.QUEUED) {
                                        contentViewHolder.mDownloadsBtn?.setShowWorking()
                                    } else {
                                        contentViewHolder.mDownloadsBtn?.setIsDownloading()
                                        contentViewHolder.mDownloadsBtn?.updateProgress(progress)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (PSUtils.isDebug())
                Log.d(TAG, url + ", Downloading: " + progress + "%")
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG,e))
        }
    }

    /**
     * Handle download button clicked logic
     * @param holder item view related with content
     * @param isButton was a download button clicked to start download vs. general view
     */
    override fun onHandleDownload(holder: ContentViewHolder?, isButton: Boolean) {
        try {
            if (holder != null) {
                // The tag holds the adapter position the holder is bound to. If the tag is not an
                // Int, nothing happens.
                val tag = (holder.itemView.getTag(R.id.tag_metaPosition))
                if (tag is Int) {
                    val edition = mList?.get((tag))
                    edition?.let {
                        // Access is checked for "Reader" using the edition guid and publication
                        // id. Only an allowed check starts the download at once.
                        val valid = ReaderManagerInstance.getInstance().securityManager.hasAccess("Reader", edition.editionGuid,edition.publicationId)
                        if(valid) {
                            downloadEdition(holder, isButton, tag, edition)
                        }else{
                            // If access is denied, the failure is announced with INVALID_ACCESS. A
                            // later success() call resumes the download with the holder, tag and
                            // edition captured here, while failed() does nothing.
                            ReaderManagerInstance.getInstance().securityManager.notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS, object : ISecurityCheckListener {
                                override fun success() {
                                    downloadEdition(holder, isButton, tag, it)
                                }
                                override fun failed(exception: ContentException?) {}
                            })
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG,e))
        }
    }

    /**
     * Deletion finished, replace the matching list item and update UI accordingly
     * @param content Edition state updates
     */
    override fun deletionCompleted(content: ReaderEdition?) {
        try {
            if (content != null) {
                items?.let {
                    // The match uses the same case-insensitive guid test as onContentDownloaded.
                    val position = it.indexOfFirst { item ->
                        item?.editionGuid?.equals(content.editionGuid,true) == true
                    }
                    if(position != -1){
                        // The list item is replaced by the object passed in rather than merged, so
                        // no field of the old item, such as the publication name, is kept.
                        it.set(position, content)
                        mHandler.post(Runnable {
                            this@BasicNewsstandAdapter.notifyItemChanged(position)
                        })
                    }
                }
            }
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG,e))
        }
    }

    override fun downloadEdition(holder: ContentViewHolder, isButton: Boolean, tag: Int, edition: ReaderEdition) {
        try {
            val editionGuid = edition.getEditionGuid()
            // One listener is kept per edition guid and reused on later binds and clicks for the
            // same edition. The cast to IContentProgressListener<IContent> is unchecked.
            var listener = mDownloadListeners?.get(editionGuid) as IContentManager.IContentProgressListener<IContent>?

            if (listener == null) {
                // Each callback passes the listener itself as this, which is the key the handlers
                // use to find the packet in mDownloadListenersMap.
                listener = object : IContentManager.IContentProgressListener<IContent> {
                    override fun deliverContent(content: IContent) {
                        try {
                            onContentDownloaded(content,this)
                        }catch (e: Throwable){
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG,e))
                        }
                    }
                    override fun progressUpdate(url: String?, progress: Int, state: PSEditionManager.PSDownloadState) {
                        try {
                            onContentProgressed(url, progress, state,this)
                        }catch (e: Throwable){
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG,e))
                        }
                    }
                    // Unlike the other two callbacks this one has no try block of its own, because
                    // onContentException catches and reports on its own.
                    override fun failed(ex: ContentException) {
                        onContentException(ex,this)
                    }
                }
                mDownloadListeners?.put(editionGuid, listener)
            }

            // The packet for a listener is reused, and its content, position, listener and holder
            // are overwritten on every call. The packet therefore always describes the most recent
            // row binding for that edition.
            var packet = mDownloadListenersMap?.get(listener)
            if (packet == null) {
                packet = ArchiveDownloadPacket()
            }
            packet.setContent(edition)
            packet.position = tag
            packet.progressListener = listener
            packet.setViewHolder(holder)
            mDownloadListenersMap?.put(listener, packet)

            // With isButton true the download is started on a PSThreadManager worker, and the
            // button shows working straight away, possibly before get has begun. With false, the
            // listener is only attached to the edition's existing download, which is how
            // updateDownloadButtonState reconnects a rebound row.
            if (isButton) {
                PSThreadManager.getInstance().submit(Runnable {
                    try {
                        ReaderManagerInstance.getInstance().getEditionManager().get(edition,listener)
                    } catch (ie: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG,ie))
                    }
                })
                holder.mDownloadsBtn?.setShowWorking()
            } else {
                ReaderManagerInstance.getInstance().getEditionManager().addDownloadListener(edition.getEditionGuid(),listener)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG,e))
        }
    }

    /**
     * Path to image thumbnail, for edition
     * @param content edition/issue
     * @return path to issue image
     */
    override fun getImagePath(content: ReaderEdition?): String {
        try {
            if (content != null) {
                // Thumbnails go under a temp folder per publication id. Without content, the
                // shared "thumbnails" temp folder is used instead.
                return ReaderManagerInstance.getInstance().getPathManager().getTempDirFor(content.publicationId, "thumbnails")
            }
            return ReaderManagerInstance.getInstance().getPathManager().getTempDirFor("thumbnails")
        } catch (t: Throwable) {
            //Lets not crash the app
            val ne = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ne.setInternalException(t)
            NewsstandManager.reportError(ne)
        }
        // An empty string is returned only when the path lookup threw.
        return ""
    }

    /**
     * Builds the cover image url for a given edition
     * @param content edition to build the cover url for
     * @return url of the edition's cover image
     */
    override fun getImageUrl(content: ReaderEdition?): String {
        try {
            // A null content still makes the call, with a null id and a lastModified of 0. The
            // endpoint result is turned into its string form.
            return ReaderManagerInstance.getInstance().endpointManager.getImageByPnumEndpoint(content?.id, "1", mImageHeight, content?.lastModified ?: 0L).toString()
        } catch (t: Throwable) {
            //Lets not crash the app
            val ne = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ne.setInternalException(t)
            NewsstandManager.reportError(ne)
        }

        return ""
    }

    /**
     * loads formatted date or name
     * @param content edition to load content from
     * @return date/name of content
     */
    override fun getSubTitle(content: ReaderEdition?): String? {
        try {
            // The date is preferred, and the name is used when the date is null or empty. Example:
            // a date of "" and a name of "Weekly" gives getFormattedDate("Weekly"). A null content
            // gives "".
            return if (content != null) getFormattedDate(if (TextUtils.isEmpty(content.date)) content.name else content.date) else ""
        } catch (t: Throwable) {
            //Lets not crash the app
            val ne = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ne.setInternalException(t)
            NewsstandManager.reportError(ne)
        }

        return ""
    }

    /**
     * Find title for content
     * @param content edition to find title for
     * @return title for issue/edition
     */
    override fun getTitle(content: ReaderEdition?): String? {
        try {
            if (content != null) {
                // When the flag is off, the title is always the edition name. When it is on, a
                // publication map entry wins if one exists, then the edition's own publication
                // name, then the edition name.
                if (NewsstandManager.usePublicationNameInAdapters) {
                    if (!TextUtils.isEmpty(content.publicationId)) {
                        // The key is lower-cased for the containsKey check and for the lookups
                        // below. The stored name is returned only when that key has a non-null
                        // entry; otherwise the edition name is used.
                        if (mPublicationsMap != null && mPublicationsMap?.containsKey(content.publicationId.lowercase(
                                Locale.getDefault()
                            )) == true
                        ) {
                            return if (mPublicationsMap!![content.publicationId.lowercase(Locale.getDefault())] != null) {
                                mPublicationsMap!![content.publicationId.lowercase(Locale.getDefault())]?.getPublicationName()
                            } else {
                                content.getName()
                            }
                        }
                    }
                    // This step is reached when the publication id is empty or the map has no
                    // entry for its lower-cased form.
                    return if (content.getPublicationName() == null)
                        content.getName()
                    else
                        content.getPublicationName()
                }

                return content.getName()
            }
        } catch (t: Throwable) {
            //Lets not crash the app
            val ne = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ne.setInternalException(t)
            NewsstandManager.reportError(ne)
        }

        // This is reached only for a null content or after an exception. It returns the display
        // name, or "" when there is none.
        return if (content != null) if (content.getDisplayName() != null) content.getDisplayName() else "" else ""
    }

    override fun handleDownloadButtonClick(contentViewHolder: ContentViewHolder?, content: ReaderEdition?) {
        try {
            if (content != null) {
                // For an edition that is not downloaded, the button starts a download. For a
                // downloaded edition, the same button deletes it.
                if (!content.isDownloaded) {
                    if (NetworkUtils.isConnected(contentViewHolder?.itemView?.context)) {
                        // The download is blocked when there is no connection at all, or when
                        // Wi-Fi-only is set and the connection is not Wi-Fi. In every other case
                        // it starts through onHandleDownload with isButton true.
                        if (ReaderManagerInstance.getInstance().isDownloadOnWifiOnly() && !NetworkUtils.isConnectedWifi(contentViewHolder?.itemView?.context))
                            onHandleDownloadBlocked()
                        else
                            onHandleDownload(contentViewHolder, true)
                    } else
                        onHandleDownloadBlocked()
                } else {
                    if (mItemState != null) {
                        // The DELETING state is recorded before deletion starts, so a row rebound
                        // in the meantime shows the working indicator.
                        mItemState?.put(content.id, ITEM_STATE.DELETING)
                    }
                    onHandleDelete(contentViewHolder, content)
                }
            }
        } catch (t: Throwable) {
            //Lets not crash the app
            val ne = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ne.setInternalException(t)
            NewsstandManager.reportError(ne)
        }

    }

    /**
     * Handle deleting of specific edition for a holder
     * @param holder item view related with content
     * @param content Edition state updates
     */
    override fun onHandleDelete(holder: ContentViewHolder?, content: ReaderEdition?) {
        try {
            if (holder != null && content != null) {
                // The working indicator stays on until the removal callback sets the final button
                // state.
                holder.mDownloadsBtn?.setShowWorking()
                val editionManager: IEditionManager? = ReaderManagerInstance.getInstance().getEditionManager()
                editionManager?.remove(content.getEditionGuid(), object : IContentManager.IContentListener<PageCollection> {
                    override fun deliverContent(pageCollection: PageCollection?) {
                        try {
                            // On success the pending state is cleared, and then deletionCompleted
                            // swaps in the edition and refreshes its row.
                            mItemState?.remove(content.getEditionGuid())
                            deletionCompleted(content)
                        }catch (e: Throwable){
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG,e))
                        }
                    }

                    override fun failed(contentException: ContentException?) {
                        try {
                            mItemState?.remove(content.getEditionGuid())
                            // On failure the pending state is cleared and this holder's button
                            // shows the download as complete again.
                            holder.mDownloadsBtn?.setDownloadComplete()
                        }catch (e: Throwable){
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG,e))
                        }
                    }
                })
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG,e))
        }

    }

    /**
     * Update UI for download button based on status of the download/delete actions for a given edition
     * @param contentViewHolder UI item/holder which will be updated
     * @param content Edition of interest
     */
    override fun updateDownloadButtonState(contentViewHolder: ContentViewHolder?, content: ReaderEdition?) {
        try {
            if (contentViewHolder != null && contentViewHolder.mDownloadsBtn != null && content != null) {
                // While the edition manager reports this edition as in progress, the stored
                // percentage is shown if there is one, and otherwise the working indicator. The
                // row is then attached to the running download through onHandleDownload with
                // isButton false.
                if (ReaderManagerInstance.getInstance().getEditionManager().isInProgress(content)) {
                    if (mDownloadProgress != null && mDownloadProgress?.containsKey(content.getEditionGuid()) == true) {
                        contentViewHolder.mDownloadsBtn?.setIsDownloading()
                        val progress = mDownloadProgress?.get(content.getEditionGuid())
                        if (progress != null){
                            contentViewHolder.mDownloadsBtn?.updateProgress(progress)
                        }
                    } else {
                        contentViewHolder.mDownloadsBtn?.setShowWorking()
                    }
                    onHandleDownload(contentViewHolder, false)
                } else
                    if (mItemState?.get(content.getEditionGuid()) == null) {
                        // With no pending state recorded, the button shows whether the edition is
                        // downloaded.
                        if (content.isDownloaded) {
                            contentViewHolder.mDownloadsBtn?.setDownloadComplete()
                        } else {
                            contentViewHolder.mDownloadsBtn?.setNotDownloaded()
                        }
                    } else if (mItemState?.get(content.getEditionGuid()) == ITEM_STATE.DELETING) {
                        // Only DELETING changes the button here. Any other recorded state leaves
                        // it as it is.
                        contentViewHolder.mDownloadsBtn?.setShowWorking()
                    }
            }
        } catch (t: Throwable) {
            //Lets not crash the app
            val ne = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ne.setInternalException(t)
            NewsstandManager.reportError(ne)
        }

    }
}
