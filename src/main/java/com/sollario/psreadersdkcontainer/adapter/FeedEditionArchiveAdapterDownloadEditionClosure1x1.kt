/*
 * Relays one edition's download callbacks to the archive adapter, tagging each with the GUID given
 * at construction and passing itself as the listener. Each stage maps to an onContentProgressed
 * call with a matching download state. Toasts mark queueing and completion. The adapter's
 * mNotifiedEditions map, shared by all listeners, keeps the completion toast to once per GUID.
 */
package com.sollario.psreadersdkcontainer.adapter

import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.util.IPublishedEditionListener

class FeedEditionArchiveAdapterDownloadEditionClosure1x1 internal constructor(private val holder: ContentViewHolder, private val adapter: FeedEditionArchiveAdapter, private val editionGUID: String) : IPublishedEditionListener {

    override fun downloadedFileList(fileList: PublishedEditionContentModel) {
        PSUtils.displayToast(holder.itemView.context, holder.itemView.context.getString(R.string.downloadManager_downloadingEdition))
        // States without byte progress pass -1 as the current count and leave the total at its
        // default.
        adapter.onContentProgressed(editionGUID, -1, state = PSEditionManager.PSDownloadState.QUEUED, listener = this)
    }

    override fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?) {
    }

    override fun secondStageComplete() {
        adapter.onContentProgressed(editionGUID, -1, state = PSEditionManager.PSDownloadState.COMPLETED, listener = this)
        // The GUID is recorded before the toast, so a later completion for it updates the state
        // silently.
        if (!adapter.mNotifiedEditions.containsKey(editionGUID)) {
            adapter.mNotifiedEditions.put(editionGUID, true)

            PSUtils.displayToast(holder.itemView.context, holder.itemView.context.getString(R.string.downloadManager_downloadedEdition))
        }
    }

    override fun progressUpdate(editionGuid: String, stageProgress: Int, stageTotal: Int, current: Int, total: Int) {
        // The callback's own editionGuid and stage figures are ignored; only the overall current
        // and total go on.
        adapter.onContentProgressed(editionGUID, current, total, PSEditionManager.PSDownloadState.DOWNLOADING, this)
    }

    override fun failed(ex: ContentException?) {
        adapter.onContentProgressed(editionGUID, -1, state = PSEditionManager.PSDownloadState.FAILURE, listener = this)
    }

}
