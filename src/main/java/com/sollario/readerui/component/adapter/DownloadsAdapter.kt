/*
 * Shows downloaded editions as a list in which every row uses view type 3, so each row gets the
 * download layout and a DownloadViewHolder. Holder creation copies the adapter's download-button
 * images onto the holder's button, and binding runs the parent's binding before setting the
 * publication title. deletionCompleted takes a deleted edition out of the list and notifies the
 * row removal on the main thread. Exceptions in binding, title lookup and deletion are reported
 * through NewsstandManager.reportError and are not rethrown.
 */
package com.sollario.readerui.component.adapter

import android.os.Looper
import android.text.TextUtils
import android.view.View

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.component.viewholder.DownloadViewHolder

import java.util.Locale

open class DownloadsAdapter(clickListener: View.OnClickListener, blockedClickListener: View.OnClickListener) : BasicNewsstandAdapter(clickListener, blockedClickListener)
{
    /**
     * Type 3 is the only type getItemViewType returns, so the parent layout is reached only when
     * this is called directly with another type.
     */
    override fun getLayout(viewType: Int): Int
    {
        return when(viewType) {
            3 -> R.layout.ps_item_download
            else -> {
                super.getLayout(viewType)
            }
        }
    }

    override fun getImageHeight(): String {
        // Converts the download thumbnail height dimension to whole pixels for the current display
        // and returns the number as a decimal string.
        return ReaderManagerInstance.getInstance().applicationContext.resources.getDimensionPixelSize(R.dimen.ps_urls_thumbnails_download_imageHeight).toString()
    }

    override fun getViewHolder(view: View, viewType: Int): ContentViewHolder {
        var viewHolder =  when(viewType) {
            3 -> {
                DownloadViewHolder(view, mItemClickListener)
            }
            else -> {
                super.getViewHolder(view, viewType)
            }
        }
        // Each image is copied only when the adapter has one, so the button otherwise keeps its
        // own image. A holder without a download button skips all three copies.
        if(mDownloadImage != null) {
            viewHolder.mDownloadsBtn?.mDownloadImage = mDownloadImage
        }
        if(mDownloadCompleteImage != null) {
            viewHolder.mDownloadsBtn?.mDownloadCompleteImage = mDownloadCompleteImage
        }
        if(mDownloadSelectorImage != null) {
            viewHolder.mDownloadsBtn?.mDownloadSelector = mDownloadSelectorImage
        }
        return viewHolder
    }

    override fun onBindViewHolder(contentViewHolder: ContentViewHolder, position: Int) {
        // The parent binds first, so the title written below is the last write to the title view.
        super.onBindViewHolder(contentViewHolder, position)

        try {
            when (contentViewHolder) {
                is DownloadViewHolder -> {
                    // An out-of-range position or any other failure here lands in the catch below
                    // and is reported, not thrown.
                    var item = items?.get(position)
                    updatePublicationTitle(contentViewHolder, item)
                }
                else -> {//Not handled
                }
            }
        }catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply {
                internalException = t
            })
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 3
    }

    /**
     * The index is taken before removal so notifyItemRemoved gets the old position; a missing item
     * gives -1 and nothing changes. The removal and notify call are posted to the UI thread when
     * this runs off the main looper.
     */
    override fun deletionCompleted(content: ReaderEdition?) {
        try {
            var itemPosition = items?.indexOf(content) ?: -1
            if(itemPosition != -1) {
                if(Looper.myLooper() == Looper.getMainLooper()) {
                    items?.remove(content)
                    notifyItemRemoved(itemPosition)
                } else {
                    // The index is looked up again inside the runnable because the list may change
                    // before the UI thread runs it. If the edition is gone by then, nothing is
                    // removed or notified.
                    PSThreadManager.getInstance().submitOnUiThread(Runnable {
                        val position = items?.indexOf(content) ?: -1
                        if(position != -1) {
                            items?.remove(content)
                            notifyItemRemoved(position)
                        }
                    })
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply {
                internalException = t
            })
        }
    }

    protected open fun updatePublicationTitle(contentViewHolder: DownloadViewHolder?, content: BaseContent?) {
        try {
            // Only a ReaderEdition gets a title here. Other content keeps what the parent bound.
            if(contentViewHolder == null || content !is ReaderEdition) //Something wrong...
                return

            // The lookup lowercases the id in the default locale, so an id "ABC" matches only a
            // map key "abc".
            if(content.publicationId != null && !TextUtils.isEmpty(content.publicationId) &&
                mPublicationsMap?.containsKey(content.publicationId.lowercase(Locale.getDefault())) == true) {
                val item = mPublicationsMap?.get(content.publicationId.lowercase(Locale.getDefault()))
                if(item != null) {
                    contentViewHolder.mContentTitle?.apply {
                        this.text = item.publicationName
                    }
                }
                // Once the id is in the map, the method returns even when its entry is null, so in
                // that case the edition's own publicationName is not used.
                return
            }
            // This is the fallback for an empty or unmapped id. A null or empty publicationName
            // leaves the title view untouched.
            if(content.publicationName != null && content.publicationName?.length ?: 0 > 0) {
                contentViewHolder.mContentTitle?.apply {
                    this.text = content.publicationName
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply {
                internalException = t
            })
        }
    }
}
