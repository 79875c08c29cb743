/*
 * Adds per-edition download bookkeeping and two row kinds to the basic content adapter. Three
 * nullable maps hold progress and listeners keyed by edition GUID, plus listener-to-publication
 * links. freshHashMaps recreates the maps after the base reset, and removeArchiveListeners clears
 * one edition's entries. Row type 2 marks the loading item position and type 1 every other row;
 * the type picks both the layout and the holder class. Errors are caught and reported instead of
 * thrown.
 */
package com.sollario.readerui.component.adapter

import android.view.View

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.component.viewholder.LoadingContentViewHolder

import java.util.HashMap

/**
 * Base Download Adapter, use this as base for your download adapters
 */
abstract class BasicDownloadableContentAdapter<EDITION_TYPE, PUBLICATION_TYPE>(clickListener: View.OnClickListener, mBlockedClickListener: View.OnClickListener? = null) : BasicContentAdapter<EDITION_TYPE>(clickListener, mBlockedClickListener) {

    /**
     * Download progress keyed by edition GUID; all three maps stay null until freshHashMaps runs.
     */
    protected var mDownloadProgress: HashMap<String?, Int?>? = null
    protected var mDownloadListeners: HashMap<String?, Any?>? = null
    /**
     * Links a listener object back to its publication, so entries here are removed by listener
     * rather than by GUID.
     */
    protected var mDownloadListenersMap: HashMap<Any?, PUBLICATION_TYPE?>? = null
    /**
     * Optional callback run by onHandleDownloadBlocked; when it is null, a blocked download does
     * nothing.
     */
    var blockedClickHandler: (() -> Unit)? = null

    override fun freshHashMaps() {
        // The base reset runs first, then these maps are replaced with empty ones, dropping any
        // tracked downloads.
        super.freshHashMaps()
        try {
            mDownloadListeners = HashMap<String?, Any?>()
            mDownloadListenersMap = HashMap<Any?, PUBLICATION_TYPE?>()
            mDownloadProgress = HashMap<String?, Int?>()
        } catch (t: Throwable) {
            val e = ContentException(ContentException.Reason.EXCEPTION, TAG)
            e.setInternalException(t)
            NewsstandManager.reportError(e)
        }
    }

    /**
     * Any throwable from the handler is wrapped in a ContentException and reported to
     * NewsstandManager.
     */
    protected open fun onHandleDownloadBlocked() {
        try {
            if (blockedClickHandler != null) {
                if (blockedClickHandler != null) {
                    blockedClickHandler?.invoke()
                }
            }
        } catch (t: Throwable) {
            val e = ContentException(ContentException.Reason.EXCEPTION, TAG)
            e.setInternalException(t)
            NewsstandManager.reportError(e)
        }
    }

    open abstract fun onHandleDownload(holder: ContentViewHolder?, isButton: Boolean)
    abstract fun downloadEdition(holder: ContentViewHolder, isButton: Boolean, tag: Int, edition: EDITION_TYPE)

    /**
     * Missing keys or null maps leave the other maps untouched; failures go to ReaderManager
     * rather than NewsstandManager.
     */
    protected open fun removeArchiveListeners(editionGUID: String, listener: IContentManager.IContentProgressListener<out IContent?>) {
        try {
            if (mDownloadProgress != null) {
                mDownloadProgress?.remove(editionGUID)
            }
            if (mDownloadListeners != null) {
                mDownloadListeners?.remove(editionGUID)
            }
            if (mDownloadListenersMap != null) {
                mDownloadListenersMap?.remove(listener)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // If mLoadingItem is 5, position 5 gives type 2 and position 4 gives type 1.
        return if (position == mLoadingItem) {
            2
        } else {
            1
        }
    }

    override fun getViewHolder(view: View, viewType: Int): ContentViewHolder {
        val holder: ContentViewHolder
        if (viewType == 1) {
            holder = ContentViewHolder(view, mItemClickListener)
        } else {
            // Only the loading holder receives the blocked click listener.
            holder = LoadingContentViewHolder(view, mItemClickListener, mBlockedClickListener)
        }
        // Each image is copied only when it is configured and the holder has a download button, so
        // unset images keep the button's own values.
        if (mDownloadImage != null && holder.mDownloadsBtn != null) holder.mDownloadsBtn?.mDownloadImage = mDownloadImage
        if (mDownloadCompleteImage != null && holder.mDownloadsBtn != null) holder.mDownloadsBtn?.mDownloadCompleteImage = mDownloadCompleteImage
        if (mDownloadSelectorImage != null && holder.mDownloadsBtn != null) holder.mDownloadsBtn?.mDownloadSelector = mDownloadSelectorImage
        return holder
    }

    override fun getLayout(viewType: Int): Int {
        return when (viewType) {
            1 -> R.layout.ps_item_archive
            2 -> R.layout.ps_item_archive_loading
            else -> super.getLayout(viewType)
        }
    }
}
