/*
 * Presents an archive of published editions as list rows and drives the download, cancel and
 * delete of each edition through the SDK's published editions manager. A button click goes through
 * handleDownloadButtonClick, which cancels, deletes or downloads. A download passes an access
 * check in onHandleDownload, then reaches downloadEdition. downloadEdition keeps one listener per
 * edition GUID in mDownloadListeners and one packet per listener in mDownloadListenersMap.
 * onContentProgressed later uses those two maps to find the row to update, and clearListeners
 * unregisters every listener and empties both maps.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.model.FeedEditionArchivePacket
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.adapter.BasicDownloadableContentAdapter
import com.sollario.readerui.component.model.NoItemsModel
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.utilities.NetworkUtils

import java.util.HashMap

/**
 * The five layout ids are constructor parameters with defaults, so a caller can swap row layouts
 * without subclassing; getLayout maps view types onto them.
 */
open class FeedEditionArchiveAdapter(

    protected open var archiveLayout: Int = R.layout.ps_item_archive_noshadow,
    protected open var archiveLoadingLayout: Int = R.layout.ps_item_archive_loading_noshadow,
    protected open var archiveZeroLayout: Int = R.layout.ps_item_archivezero_noshadow,
    protected open var archiveZeroLoadingLayout: Int = R.layout.ps_item_archivezero_loading_noshadow,
    protected open var noItemsLayout: Int = R.layout.ps_item_noitems,

    clickListener: View.OnClickListener,
    blockedClickListener: View.OnClickListener? = null,
    protected open val mPublicationModel: PublicationModel?

) : BasicDownloadableContentAdapter<IBrowsable, FeedEditionArchivePacket>(clickListener,
    blockedClickListener) {

    /**
     * Keyed by edition GUID. downloadEdition removes the entry for a GUID each time it starts or
     * reattaches a download, and nothing in this class adds entries.
     */
    open val mNotifiedEditions = HashMap<String, Boolean>()

    /**
     * Handles progress reported for a listener. The listener leads to its packet through
     * mDownloadListenersMap, the packet leads to its edition GUID and view holder, and the row's
     * button is updated only if that holder still shows the same edition.
     */
    open fun onContentProgressed(
        url: String?, progress: Int, total: Int = -1,
        state: PSEditionManager.PSDownloadState, listener: IPublishedEditionListener?
    ) {
        try {
            if (mDownloadListenersMap != null) {
                val packet: FeedEditionArchivePacket? = mDownloadListenersMap?.get(listener)
                if (packet != null) {
                    val content: PublishedEdition = packet.content as PublishedEdition
                    // Progress is stored by GUID before any view check, so the value survives even
                    // when the row is off screen or rebound.
                    content.publishedGUID?.let { guid ->
                        mDownloadProgress?.set(guid, progress)

                        //Update the correct viewholder
                        val viewHolder = packet.viewHolder
                        if (viewHolder is ContentViewHolder) {

                            // The holder saved in the packet may have been recycled for another
                            // row, so the item at its current tag_metaPosition must be looked up
                            // and its GUID compared before the button is touched.
                            val tag = viewHolder.itemView.getTag(R.id.tag_metaPosition)
                            if (tag is Int) {

                                val item = mList?.get(tag)
                                if (item is PublishedEdition) {
                                    if (item.publishedGUID.contentEquals(guid)) {
                                        if (viewHolder.mDownloadsBtn != null) {
                                            // QUEUED, FAILURE and COMPLETED each set a fixed
                                            // button state. Any other state is treated as an
                                            // active download and passes progress and total, with
                                            // total defaulting to -1.
                                            when (state) {
                                                PSEditionManager.PSDownloadState.QUEUED -> viewHolder.mDownloadsBtn?.setShowWorking()
                                                PSEditionManager.PSDownloadState.FAILURE -> viewHolder.mDownloadsBtn?.setNotDownloaded()
                                                PSEditionManager.PSDownloadState.COMPLETED -> viewHolder.mDownloadsBtn?.setDownloadComplete()
                                                else -> {
                                                    viewHolder.mDownloadsBtn?.setIsDownloading()
                                                    viewHolder.mDownloadsBtn?.updateProgress(
                                                        progress, total
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (PSUtils.isDebug()) {
                Log.d(TAG, "$url, Downloading: $progress%")
            }
        } catch (th: Throwable) {
            // Any failure here is reported to the reader manager rather than thrown, so a bad
            // progress callback cannot crash the list.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, th))
        }
    }

    /**
     * Returns the same temporary "thumbnails" directory for every item; the content argument is
     * not used.
     */
    override fun getImagePath(content: IBrowsable?): String {
        return ReaderManagerInstance.getInstance()
            .getPathManager()
            .getTempDirFor("thumbnails")
    }

    /**
     * Resolves the row's item from its tag. The download starts at once if the security manager
     * grants "Reader" access for this edition and publication; otherwise the access failure is
     * raised, and the download starts only if that check later reports success.
     */
    override fun onHandleDownload(holder: ContentViewHolder?, isButton: Boolean) {
        try {
            if (holder != null) {
                val tag = holder.itemView.getTag(R.id.tag_metaPosition)
                if (tag is Int) {
                    val item = mList?.get(tag)
                    if (item is PublishedEdition) {
                        if (ReaderManagerInstance.getInstance().getSecurityManager()
                                .hasAccess(
                                    "Reader", item.editionGuid,
                                    mPublicationModel?.pubGuid
                                )
                        ) {
                            downloadEdition(holder, isButton, tag, item)
                        } else {
                            ReaderManagerInstance.getInstance().getSecurityManager()
                                .notifyAccessCheckFailure(
                                    ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS,
                                    object : ISecurityCheckListener {
                                        override fun success() {
                                            downloadEdition(holder, isButton, tag, item)
                                        }

                                        // A failed access check is silently dropped, so the row
                                        // stays in its current state.
                                        override fun failed(exception: ContentException?) {}
                                    })
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, th))
        }
    }

    /**
     * Network gate: because && binds tighter than ||, the download is blocked when there is no
     * connection at all, or when Wi-Fi-only applies and Wi-Fi is absent. The Wi-Fi-only setting
     * counts as on unless it is exactly false, so a missing SDK instance also requires Wi-Fi. For
     * example, on mobile data with the setting null, the download is blocked.
     */
    override fun downloadEdition(holder: ContentViewHolder, isButton: Boolean, tag: Int, edition: IBrowsable) {
        try {
            if (!NetworkUtils.isConnected(holder.itemView.context) ||
                SdkManagerInstance.getInstance()
                    ?.shouldDownloadOnWifiOnly() != false && !NetworkUtils.isConnectedWifi(holder.itemView.context)) {
                onHandleDownloadBlocked()
            } else {
                if (edition is PublishedEdition) {
                    edition.publishedGUID?.let { guid ->

                        mNotifiedEditions.remove(guid)

                        // The listener for a GUID is reused across calls, so repeated clicks or
                        // rebinds do not register several listeners for one edition.
                        var listener: IPublishedEditionListener? =
                            mDownloadListeners?.get(guid) as? IPublishedEditionListener
                        if (listener == null) {
                            listener = FeedEditionArchiveAdapterDownloadEditionClosure1x1(holder, this, guid)
                            mDownloadListeners?.put(guid, listener)
                        }

                        // The packet is reused when present but always refreshed with the latest
                        // holder and position, so progress goes to the row most recently bound to
                        // this edition.
                        var packet: FeedEditionArchivePacket? = mDownloadListenersMap?.get(listener)
                        if (packet == null) {
                            packet = FeedEditionArchivePacket()
                        }
                        packet.content = edition
                        packet.position = tag
                        packet.progressListener = listener
                        packet.viewHolder = holder
                        mDownloadListenersMap?.put(listener, packet)

                        val manager = SdkManagerInstance.getInstance()?.publishedEditionsManager
                        // isButton true starts or resumes a download. isButton false only attaches
                        // the listener to the downloads manager for this GUID.
                        if (isButton) {
                            val downloadsManager = manager?.getDownloadsManager()
                            // Only one edition may download at a time. If the manager is missing,
                            // or another edition is downloading, the user gets a toast and nothing
                            // starts. A click on the edition that is already downloading passes
                            // through, so its listener is handed to the manager again.
                            if (manager == null || downloadsManager == null || downloadsManager.isDownloadInProgress()) {
                                // Only one download at a time, unless this edition is the one in progress
                                if (manager?.getDownloadsManager()?.isDownloadInProgress(edition.publishedGUID) != true) {
                                    PSUtils.displayToast(
                                        holder.itemView.context,
                                        holder.itemView.context.getString(R.string.error_single_download_only),
                                        Toast.LENGTH_LONG
                                    )
                                    return
                                }
                            }
                            manager?.downloadPublishedEdition(edition, listener)
                            holder.mDownloadsBtn?.setShowWorking()
                        } else {
                            manager?.getDownloadsManager()?.addListener(guid, listener)
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, th))
        }
    }

    /**
     * Uses the item's own image when it has one. Otherwise it builds the by-pnum endpoint from the
     * id, "1", the adapter image height and lastModified, with lastModified defaulting to 0. Any
     * failure is reported and yields an empty string.
     */
    override fun getImageUrl(content: IBrowsable?): String {
        try {
            content?.image?.let {
                return it
            }
            return ReaderManagerInstance.getInstance().getEndpointManager().
                getImageByPnumEndpoint(content?.id, "1",
                    mImageHeight, content?.lastModified ?: 0L).toString()
        } catch (th: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.setInternalException(th)
            NewsstandManager.reportError(ce)
        }
        return ""
    }

    /**
     * The button shows working before the delete is requested; the delete closure receives the
     * holder so the row can be updated when the manager finishes.
     */
    override fun onHandleDelete(holder: ContentViewHolder?, content: IBrowsable?) {
        try {
            holder?.mDownloadsBtn?.setShowWorking()

            SdkManagerInstance.getInstance()?.publishedEditionsManager?.
                deleteEdition(holder?.itemView?.context,
                (content as? PublishedEdition)?.publishedGUID,
                FeedEditionArchiveAdapterOnHandleDeleteClosure(holder))

        } catch (th: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.setInternalException(th)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Returns the thumbnail height resource in pixels, as text, for use in image URLs.
     */
    override fun getImageHeight(): String {
        return ReaderManagerInstance.getInstance()?.getApplicationContext()
            ?.getResources()?.getDimensionPixelSize(
                R.dimen.ps_urls_thumbnails_archive_imageHeight
            ).toString()
    }

    /**
     * The date is formatted with the input and output formats only when parsing throws or
     * succeeds. A primary parse that returns null without throwing skips the fallback and falls
     * through to displayName.
     */
    override fun getSubTitle(content: IBrowsable?): String? {
        content?.date?.let {
            try {
                //Try loading from normal date format
                mInputDateFormat?.parse(it)?.let { d ->
                    return mOutputDateFormat?.format(d)

                }
            } catch (th: Throwable) {
                // This is the fallback for dates the primary format can't parse. It keeps only the
                // text before " - " and strips ordinal suffixes, so "3rd Mar - 9th Mar" becomes "3
                // Mar" before it is parsed. Only suffixes that follow a digit are removed.
                try {
                    //Try loading from second date format, without ordinal suffixes
                    it.split(" - ")[0].replace(Regex("(\\d)(th|nd|rd|st) "), "\$1 ").let { date ->
                            mInputSecondDateFormat?.parse(date)?.let { d ->
                                return mOutputDateFormat?.format(d)
                            }
                        }
                } catch (th: Throwable) {}
            }
        }
        // Reached when there is no date, or when neither date format produced a result.
        return content?.displayName
    }

    override fun getTitle(content: IBrowsable?): String? {
        // Title and subtitle are the same formatted date, or the display name.
        return getSubTitle(content)
    }

    /**
     * Position 0 gets type 9 when it holds NoItemsModel, type 7 while mLoadingItem is 0, and type
     * 0 otherwise. Later positions get type 3 for a TemplatePullout, and every other case goes to
     * the base adapter. For example, position 0 with mLoadingItem 0 and a normal item gives 7.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && items?.get(position) is NoItemsModel) {
            9
        } else {
            if (position == 0) {

                return if (mLoadingItem == 0)
                    7
                else
                    0
            } else {
                return if (items?.get(position) is TemplatePullout) {
                    //Is a pullout
                    3
                } else
                    super.getItemViewType(position)
            }
        }
    }

    /**
     * Each view type selects a layout: 0 and 7 are the first-row layouts (normal and loading), 1
     * and 2 are the other rows, 3 is the pullout, and 9 is the empty-state row.
     */
    override fun getLayout(viewType: Int): Int {
        return when (viewType) {
            0 -> archiveZeroLayout
            1 -> archiveLayout
            2 -> archiveLoadingLayout
            3 -> R.layout.ps_item_archive_pullout
            7 -> archiveZeroLoadingLayout
            9 -> noItemsLayout
            else -> super.getLayout(viewType)
        }
    }

    /**
     * A NoItemsModel row skips binding entirely. For other rows, base binding runs first, and then
     * only the first row's text and subtext are set bold.
     */
    override fun onBindViewHolder(contentViewHolder: ContentViewHolder, position: Int) {
        if (!(items?.get(position) is NoItemsModel)) {
            super.onBindViewHolder(contentViewHolder, position)
            try {
                // A failure loading the font is only printed, so the row stays bound with its
                // default typeface.
                val bold = ResourcesCompat.getFont(contentViewHolder.itemView.context,
                    R.font.primary)
                if (contentViewHolder.text != null) {
                    contentViewHolder.text?.setTypeface(bold, if (position == 0) Typeface.BOLD else Typeface.NORMAL)
                }
                if (contentViewHolder.subText != null) {
                    contentViewHolder.subText?.setTypeface(bold, if (position == 0) Typeface.BOLD else Typeface.NORMAL)
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    /**
     * Unregisters every download listener this adapter registered and empties both maps. The keys
     * are first copied into a set, so the loop does not depend on the live map.
     */
    fun clearListeners() {
        try {
            val keys: Set<String>? = mDownloadListeners?.keys?.filterNotNull()?.toSet()
            if (!keys.isNullOrEmpty()) {
                val publishedEditionsManager = SdkManagerInstance.getInstance()?.publishedEditionsManager
                for (key in keys) {
                    (mDownloadListeners?.get(key) as? IPublishedEditionListener)?.apply {
                        publishedEditionsManager?.
                            getDownloadsManager()?.removeListener(key,this)

                        // If the listener has a packet holding a PublishedEdition, the manager is
                        // also told to stop listening for that edition's download.
                        if (mDownloadListenersMap?.containsKey(this) == true) {
                            mDownloadListenersMap?.get(this)?.content?.let { content ->
                                if (content is PublishedEdition) {
                                    publishedEditionsManager?.
                                        stopListeningForEditionDownload(content,this,null)
                                }
                            }
                        }
                    }
                }
            }
            // Both maps are cleared even for entries whose listener was not an
            // IPublishedEditionListener.
            mDownloadListenersMap?.clear()
            mDownloadListeners?.clear()
        } catch (th: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.setInternalException(th)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Set by callers; updateDownloadButtonState matches rows against this list by editionGuid and
     * takes the row index from it.
     */
    var mCurrentEditions: List<PageCollection>? = null

    /**
     * Checks are made in order: already downloaded, then in progress, then the remote list's
     * isDownloaded flag, and otherwise the row shows not downloaded. An in-progress edition is
     * reattached with isButton true and its index in mCurrentEditions, or -1 if it is absent
     * there.
     */
    override fun updateDownloadButtonState(contentViewHolder: ContentViewHolder?, content: IBrowsable?) {
        try {
            if (content is PublishedEdition) {
                val publishedEditionsManager = SdkManagerInstance.getInstance()?.publishedEditionsManager

                // Any non-null result from isEditionDownloaded counts as downloaded, and so does a
                // null manager, since null != null is false only when the result itself is null.
                if (publishedEditionsManager?.isEditionDownloaded(content.publishedGUID) != null) {
                    contentViewHolder?.mDownloadsBtn?.setDownloadComplete()
                    return
                }

                if (publishedEditionsManager?.getDownloadsManager()?.
                        isDownloadInProgress(content.publishedGUID) == true) {
                    if (contentViewHolder != null) {
                        downloadEdition(contentViewHolder, true,
                            mCurrentEditions?.indexOfFirst { it.editionGuid == content.editionGuid } ?: -1,
                            content)
                    }
                    return
                }

                val remoteEdition: PageCollection? =
                    mCurrentEditions?.firstOrNull { it.editionGuid == content.editionGuid }

                if (remoteEdition != null) {

                    if (remoteEdition.isDownloaded) {
                        contentViewHolder?.mDownloadsBtn?.setDownloadComplete()
                    } else {
                        contentViewHolder?.mDownloadsBtn?.setNotDownloaded()
                    }

                } else {
                    contentViewHolder?.mDownloadsBtn?.setNotDownloaded()
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, th))
        }
    }

    /**
     * Nothing is done when a deletion completes.
     */
    override fun deletionCompleted(content: IBrowsable?) {}

    /**
     * A click cancels an in-progress download, deletes an edition already downloaded, or else
     * starts a download when online. Exactly one branch runs, in that order of priority.
     */
    override fun handleDownloadButtonClick(contentViewHolder: ContentViewHolder?, content: IBrowsable?) {
        try {
            if (content is PublishedEdition) {
                val publishedEditionsManager = SdkManagerInstance.getInstance()?.publishedEditionsManager

                //Check if we are canceling a download currently in progress?
                if (publishedEditionsManager?.
                        getDownloadsManager()?.isDownloadInProgress(content.publishedGUID) == true) {
                    // The cancel is requested with true, and the row is then rebound through
                    // notifyItemChanged so its button reflects the cancelled state.
                    publishedEditionsManager.
                    getDownloadsManager()?.cancelDownload(content, true)

                    notifyItemChanged(items.indexOf(content))
                    return
                }

                //Check if we are deleting an item that is already downloaded?
                if (publishedEditionsManager?.isEditionDownloaded(content.publishedGUID) != null) {

                    content.editionGuid?.let {
                        // The row is marked DELETING by editionGuid before the delete is
                        // requested, so a rebind during deletion sees that state.
                        mItemState?.set(it, BasicContentAdapter.ITEM_STATE.DELETING)
                    }

                    onHandleDelete(contentViewHolder, content)
                    return
                }

                //Trigger download if we are connected?
                if (NetworkUtils.isConnected(contentViewHolder?.itemView?.context)) {
                    onHandleDownload(contentViewHolder, true)
                } else {
                    blockedClickHandler?.invoke()
                }
            }
        } catch (th: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.setInternalException(th)
            NewsstandManager.reportError(ce)
        }
    }
}
