/*
 * Shows a publication group as a lead edition view and an archive list capped at
 * mMaximumEditionCount, both driven by the NewsstandManager. When loadPublicationGroups gets a
 * non-null group, it registers an updates listener, calls downloadsComplete, loads the lead
 * edition (list mode only), then loads the archive, in that order. Clicks from both views go
 * through handleLoadEdition, which checks connectivity and security access before asking the
 * manager to open the edition. Download updates come back through updateDownloads, which refreshes
 * the lead view or the matching archive row. Almost every step catches failures and reports them
 * as ContentException through NewsstandManager.reportError instead of letting them escape.
 */
package com.sollario.readerui.fragment

import android.annotation.SuppressLint
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.packet.ArchiveDownloadPacket
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.ArchiveAdapter
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.adapter.BasicDownloadableContentAdapter
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.widget.AbstractLeadEditionView
import com.sollario.readerui.widget.PSLeadEditionView
import com.sollario.utilities.NetworkUtils

open class BasePublicationFragment : AbstractPublicationFragment<ReaderEdition, PublicationGroup>() {

    /**
     * Creates the archive adapter
     *
     * @return the adapter, or null if it could not be created
     */
    override fun createAdapter(): BasicContentAdapter<ReaderEdition>? {
        // Any failure while building the adapter is reported and the method falls through to
        // return null, so callers must cope with having no adapter.
        try {
            //Setup basic archive adapter
            val archiveAdapter: BasicDownloadableContentAdapter<ReaderEdition, ArchiveDownloadPacket> = ArchiveAdapter(getArchiveItemLayout(), getArchiveLoadingItemLayout(),
                    { v ->
                        val position = v.getTag(R.id.tag_metaPosition) as Int
                        // The item is looked up through the mArchiveAdapter field, not the local
                        // archiveAdapter; if that field is null the edition is null and
                        // handleLoadEdition does nothing.
                        val edition: ReaderEdition? = mArchiveAdapter?.items?.get(position) as ReaderEdition?
                        handleLoadEdition(edition)
                    }) {
            }

            //Setup download blocked listener
            archiveAdapter.blockedClickHandler = { //Notify content download is blocked
                try {
                    // This handler runs later on a user click, outside the surrounding try block,
                    // so it needs its own catch.
                    showDownloadBlocked()
                } catch (e: Throwable) {
                    val contentException = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
                    contentException.internalException = e
                    NewsstandManager.reportError(contentException)
                }
            }

            return archiveAdapter
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
        return null
    }

    /**
     * Handles pull to refresh action
     */
    override fun handleSwipeRefresh() {
        // Only asks the manager to fetch the groups again; nothing here updates the views
        // directly.
        mNewsstandManager?.downloadPubGroups()
    }

    /**
     * Load Archive content for the publication group.
     */
    override fun loadArchive() {
        // The base class runs first; then the items are replaced with at most mMaximumEditionCount
        // archive editions, e.g. 12 archived editions with a limit of 5 shows the first 5. A null
        // archive sets the items to null.
        super.loadArchive()
        try {
            if (mArchiveAdapter != null) {
                mArchiveAdapter?.items = mNewsstandManager?.mPublicationGroup?.mArchive?.take(mMaximumEditionCount)
            }
            // The adapter is attached even when it is null.
            mArchiveContainer?.setAdapter(mArchiveAdapter)
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Loads the lead edition to dynamic LeadEdition container.
     */
    override fun loadLeadEdition() {
        try {
            // The main publication is read when the image is clicked, not when the listener is
            // set, so it follows later group changes.
            mLeadEditionContainer?.imageClickListener = {
                handleLoadEdition(mNewsstandManager?.mPublicationGroup?.mMainPublication)
            }

            //Set newsstand manager
            (mLeadEditionContainer as? PSLeadEditionView)?.mNewsstandManager = mNewsstandManager

            mLeadEditionContainer?.blockedClickHandler = {
                //Notify content download is blocked
                showDownloadBlocked()
            }

            //Load Lead Edition
            mLeadEditionContainer?.loadLeadEdition(mNewsstandManager?.mPublicationGroup?.mMainPublication)
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Callback prior to the fragments destruction lifecycle.
     */
    override fun onDestroy() {
        try {
            // Clearing the updates listener stops the manager from calling updateDownloads on this
            // fragment after it is gone.
            mLeadEditionContainer?.onDestroy()
            mNewsstandManager?.setUpdatesListener(null)
        }catch (e: Throwable) {
            val contentException = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
        // The base destroy still runs even when the cleanup above fails.
        super.onDestroy()
    }

    /**
     * Callback when the fragment resumes.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        try {
            // The lead container is only resumed in list mode, matching loadPublicationGroups,
            // which only loads it when the grid archive is off.
            if (!useGridArchive()) {
                mLeadEditionContainer?.onResume()
            }
            // Redraws every archive row so download state that changed while the fragment was
            // paused is shown.
            mArchiveAdapter?.notifyDataSetChanged()
        } catch (e: Throwable) {
            // Unlike the other handlers, this reports under the runtime class name and passes the
            // cause through the constructor.
            val contentException = ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Handles the call to load edition
     *
     * @param edition the edition to open
     */
    override fun handleLoadEdition(edition: ReaderEdition?) {
        try {
            activity?.apply {
                // An edition that is not downloaded cannot open without a network, so the blocked
                // notice is shown; downloaded editions open offline. A null edition skips both
                // branches and nothing happens.
                if (edition != null && !edition.isDownloaded && !NetworkUtils.isConnected(activity)) {
                    //Notify content download is blocked
                    showDownloadBlocked()
                } else {
                    if (edition != null) {
                        // Access is checked with the "Reader" key plus the edition and publication
                        // ids; on success the manager opens the edition with the host activity.
                        if (ReaderManagerInstance.getInstance().securityManager.hasAccess("Reader", edition.editionGuid, edition.publicationId)) {
                            mNewsstandManager?.loadEdition(this, edition)
                        } else {
                            // On denial the security manager is told of INVALID_ACCESS; if its
                            // listener later reports success, the edition is opened with the same
                            // activity.
                            ReaderManagerInstance.getInstance().securityManager.notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS, object : ISecurityCheckListener {
                                override fun success() {
                                    mNewsstandManager?.loadEdition(this@apply, edition)
                                }

                                // A failed access check is ignored, so the user stays on this
                                // screen.
                                override fun failed(exception: ContentException?) {
                                    //Do nothing
                                }
                            })
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // Only Exception is caught here, so Errors thrown in this method are not reported.
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG, e))
        }
    }

    /**
     * Handles loading of publication information when available
     *
     * @param publications the loaded publication group
     */
    override fun loadPublicationGroups(publications: PublicationGroup?) {
        // A null group is ignored and the views keep their current content.
        publications?.let {
            try {
                mNewsstandManager?.setUpdatesListener {
                    try {
                        // Updates that are not a ReaderEdition become null, which updateDownloads
                        // ignores.
                        updateDownloads(it as? ReaderEdition?)
                    } catch (e: Throwable) {
                        val contentException = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
                        contentException.internalException = e
                        NewsstandManager.reportError(contentException)
                    }
                }
                // Runs before the lead edition and archive are loaded.
                downloadsComplete()

                //Load lead edition if necessary
                if (!useGridArchive()) {
                    loadLeadEdition()
                }
                //Load archive
                loadArchive()
            } catch (e: Throwable) {
                val contentException = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
                contentException.internalException = e
                NewsstandManager.reportError(contentException)
            }
        }
    }

    /**
     * Handles updating of lead edition when downloads completes
     *
     * @param pageCollection edition whose download state changed
     */
    override fun updateDownloads(pageCollection: ReaderEdition?) { //Check lead container
        // A null edition means there is nothing to match, so the method returns without work.
        if (pageCollection != null) {
            try {
                val listEditions: List<ReaderEdition?>?
                if (!this.useGridArchive() && mLeadEditionContainer != null) {
                    // A lead with no guid compares as the empty string; matching ignores case, and
                    // a match reloads the lead with its own stored publication to show the new
                    // download state.
                    if ((mLeadEditionContainer?.mLeadPublication?.editionGuid
                                    ?: "").equals(pageCollection?.editionGuid,
                                    ignoreCase = true)) {
                        mLeadEditionContainer?.loadLeadEdition(mLeadEditionContainer?.mLeadPublication as? ReaderEdition?)
                    }
                }

                //Check archive editions
                if (mArchiveAdapter != null) {
                    // A list that fails the cast gives null and the archive check is skipped.
                    listEditions = mArchiveAdapter?.items as? List<ReaderEdition?>
                    if (listEditions != null) {
                        // An empty list gives the range 0..-1, so the loop does not run.
                        val maxEnd = listEditions.size - 1
                        for (i in 0..maxEnd) { //Check if guid matches pageCollection
                            if (listEditions.get(i) != null) {
                                if (listEditions.get(i)?.editionGuid != null && listEditions.get(i)?.editionGuid?.equals(pageCollection?.editionGuid, ignoreCase = true) == true) { //Notify adapter to update view
                                    // The row refresh is posted to mHandler rather than run
                                    // directly; if mHandler is null no row is refreshed.
                                    mHandler?.post {
                                        try {
                                            mArchiveAdapter?.notifyItemChanged(i)
                                        } catch (e: Throwable) {
                                            val contentException = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
                                            contentException.internalException = e
                                            NewsstandManager.reportError(contentException)
                                        }
                                    }
                                    // Only the first matching row is refreshed, e.g. if the guid
                                    // sits at positions 2 and 5, only row 2 is redrawn.
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                val contentException = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
                contentException.internalException = e
                NewsstandManager.reportError(contentException)
            }
        }
    }

}
