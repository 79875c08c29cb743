/*
 * A publication fragment that lists editions through a ReplicaEditionArchiveAdapter. Tapping an
 * item reads the position stored on the view, looks the edition up and passes it to
 * handleLoadEdition. Tapping a blocked item shows the download-blocked message. Errors are
 * reported to NewsstandManager as ContentException with reason EXCEPTION and are not rethrown. The
 * archive is loaded again after every configuration change.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.content.res.Configuration
import android.view.View
import com.sollario.psreadersdkcontainer.adapter.ReplicaEditionArchiveAdapter
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.packet.ArchiveDownloadPacket
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.adapter.BasicDownloadableContentAdapter
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.fragment.NewsstandFragment

open class ReplicaPublicationFragment: BasePublicationFragment()
{

    //region Adapter
    override fun createAdapter(): BasicContentAdapter<ReaderEdition>? {
        // If any step throws, the error is reported and the base class adapter is returned, so the
        // fragment gets its default adapter rather than an exception.
        return try {
            val item_layout = getArchiveItemLayout()
            val item_zero_layout = getArchiveItemZeroLayout()
            val loading_layout = getArchiveLoadingItemLayout()
            val loading_item_zero_layout = getArchiveLoadingItemZeroLayout()
            val onItemClick = View.OnClickListener { v: View ->
                // The item's adapter position is stored as a view tag
                val index = v.getTag(R.id.tag_metaPosition) as Int
                // The lookup reads from mArchiveAdapter, not the local adapter. If that adapter or
                // its items list is null, the result is null, and that null is passed on to
                // handleLoadEdition.
                val edition = mArchiveAdapter?.items?.get(index) as ReaderEdition?
                handleLoadEdition(edition)
            }
            val onDownloadClick = View.OnClickListener { v: View -> }
            // Layouts go to the constructor in the order item, loading, zero item, loading zero,
            // which differs from the order they were read above.
            val mAdapter: BasicDownloadableContentAdapter<ReaderEdition, ArchiveDownloadPacket> = ReplicaEditionArchiveAdapter(
                item_layout,
                loading_layout,
                item_zero_layout,
                loading_item_zero_layout,
                onItemClick,
                onDownloadClick
            )
            // This handler runs later on a click, outside the surrounding try. It needs its own
            // catch so that a failure is reported instead of propagating.
            mAdapter.blockedClickHandler = {
                try {
                    showDownloadBlocked()
                } catch (t: Throwable) {
                    NewsstandManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            NewsstandFragment.TAG
                        ).apply { setInternalException(t) }
                    )
                }
            }
            mAdapter
        } catch (t: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    NewsstandFragment.TAG
                ).apply { setInternalException(t) }
            )
            super.createAdapter()
        }
    }
    //endregion

    //region Configuration change reload
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // The reload runs after the superclass has handled the change. Failures are tagged
            // with this class's simple name rather than NewsstandFragment.TAG.
            loadArchive()
        } catch (t: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName
                ).apply { setInternalException(t) }
            )
        }
    }
    //endregion
}
