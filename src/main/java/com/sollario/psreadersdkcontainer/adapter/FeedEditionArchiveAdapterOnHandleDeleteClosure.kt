/*
 * Resets the holder's download button to not-downloaded whether the delete completes or fails,
 * skipping a null holder or button.
 */
package com.sollario.psreadersdkcontainer.adapter

import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.utilities.Listeners

class FeedEditionArchiveAdapterOnHandleDeleteClosure internal constructor(private val holder: ContentViewHolder?) : Listeners.CompleteFailedListener {

    override fun complete() {
        holder?.mDownloadsBtn?.setNotDownloaded()
    }

    override fun failed() {
        holder?.mDownloadsBtn?.setNotDownloaded()
    }

}
