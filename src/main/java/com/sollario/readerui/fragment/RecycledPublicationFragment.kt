/*
 * Fragment that lists archived editions and opens a tapped edition through the newsstand manager.
 * loadPublicationGroups registers an update listener on the manager, marks downloads complete and
 * calls loadArchive, which fills the adapter from the manager's publication group. Each later
 * update refreshes only the row whose edition id matches. Opening an edition blocks undownloaded
 * editions while offline, then checks reader access before loading, and thrown errors are reported
 * as a ContentException rather than escaping.
 */
package com.sollario.readerui.fragment

import android.annotation.SuppressLint
import android.view.View
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.ArchiveAdapter
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.utilities.NetworkUtils

open class RecycledPublicationFragment : AbstractSimplifiedPublicationFragment() {

    /**
     * Builds the archive adapter from the item and loading layouts. Its item click listener reads
     * the row position stored under the tag_metaPosition view tag.
     */
    override fun createAdapter(): BasicContentAdapter<ReaderEdition>? {
        try {
            return ArchiveAdapter(getArchiveItemLayout(), getArchiveLoadingItemLayout(),
                    View.OnClickListener { view ->
                        val position = view.getTag(R.id.tag_metaPosition) as Int
                        // Stays null when the adapter or its items are null, and handleLoadEdition
                        // then does nothing with it.
                        var edition : ReaderEdition? = null
                        if(mArchiveAdapter!=null && mArchiveAdapter!!.items != null){
                            edition = mArchiveAdapter!!.items[position] as ReaderEdition?
                        }
                        handleLoadEdition(edition)
                    }
                    ,
                    View.OnClickListener { }).apply {
                // Taps on blocked items show the download-blocked message, and errors from it are
                // reported instead of being thrown back into the adapter.
                blockedClickHandler = {
                    try{
                        showDownloadBlocked()
                    } catch (ex : Throwable){
                        val cex = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
                        cex.internalException = ex
                        NewsstandManager.reportError(cex)
                    }
                }
            }
        } catch (ex: Throwable){
            val cex = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            cex.internalException = ex
            NewsstandManager.reportError(cex)
        }
        // Reached only when building the adapter threw, so callers get a null adapter.
        return null
    }

    override fun handleLoadEdition(edition: ReaderEdition?) {
        try {
            activity?.let {
                // Editions that are already downloaded skip the connectivity check. For an
                // undownloaded edition while offline, the blocked message is shown and the return
                // leaves handleLoadEdition itself, because let is inline.
                if (edition != null && !edition.isDownloaded) {
                    if (!NetworkUtils.isConnected(activity)) {
                        //Alert user needs to connect to load edition...
                        showDownloadBlocked()
                        return
                    }
                }

                if (edition != null) {
                    // Access is checked for "Reader" with the edition and publication ids. Without
                    // access, the security manager is told of INVALID_ACCESS, and the edition
                    // loads only if that listener's success is called.
                    if (ReaderManagerInstance.getInstance().getSecurityManager().hasAccess("Reader", edition.getId(), edition.getPublicationId())) {
                        mNewsstandManager?.loadEdition(it, edition)
                    } else {
                        ReaderManagerInstance.getInstance().getSecurityManager().notifyAccessCheckFailure(
                            ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS,
                            object : ISecurityCheckListener {
                                override fun success() {
                                    mNewsstandManager?.loadEdition(it, edition)
                                }

                                override fun failed(reason: ContentException?) {}
                            })
                    }
                }
            }
        } catch (ex: Exception) {
            // Only Exception subclasses are caught here, unlike the Throwable catches elsewhere in
            // this class.
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    NewsstandFragment.TAG,
                    ex
                )
            )
        }
    }

    override fun handleSwipeRefresh() {
        mNewsstandManager?.downloadPubGroups()
    }


    override fun loadArchive(){
        // Runs after the base implementation. The adapter's items become the manager's archive,
        // which is null when the manager or its publication group is null, and the adapter is then
        // attached to the container.
        super.loadArchive()

        try {
            mArchiveAdapter?.let {
                it.items = mNewsstandManager?.mPublicationGroup?.mArchive
            }
            mArchiveContainer?.let {
                it.adapter = mArchiveAdapter
            }
        } catch (ex : Throwable){
            val cex = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            cex.internalException = ex
            NewsstandManager.reportError(cex)
        }
    }

    override fun onDestroy() {
        try {
            // Detaches the update listener registered in loadPublicationGroups, so the manager no
            // longer holds a callback into this fragment's updateDownloads.
            mNewsstandManager?.setUpdatesListener(null)
        } catch (ex: Throwable) {
            val cex = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            cex.internalException = ex
            NewsstandManager.reportError(cex)
        }
        super.onDestroy()
    }

    @SuppressLint
    override fun onResume() {
        super.onResume()
        try {
            mArchiveAdapter?.let {
                // Rebinds every row from 0 to itemCount - 1 on resume, so rows redraw with their
                // current state. With zero items, the loop does nothing.
                it.itemCount.let { it ->
                    for(i in 0 until it)
                        mArchiveAdapter?.notifyItemChanged(i)
                }
            }
        } catch (ex: Throwable) {
            val cex = ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, ex)
            NewsstandManager.reportError(cex)
        }
    }

    override fun loadPublicationGroups(publications: PublicationGroup?) {
        try {
            // A null group does nothing. The group's own contents are not read here, because
            // loadArchive takes the archive from the manager's mPublicationGroup.
            publications?.let{ paramPublicationGroup ->
                mNewsstandManager?.let {
                    it.setUpdatesListener(object : (PageCollection?) -> Unit {
                        override fun invoke(obj: PageCollection?) {
                            try {
                                // An update that is not a ReaderEdition becomes null through the
                                // safe cast, and updateDownloads ignores null.
                                val pageCollection = obj as? ReaderEdition
                                updateDownloads(pageCollection)
                            } catch (ex: Throwable) {
                                val cex = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
                                cex.internalException = ex
                                NewsstandManager.reportError(cex)
                            }
                        }
                    })
                }

                downloadsComplete()
                loadArchive()
            }
        } catch (ex: Throwable) {
            val cex = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            cex.internalException = ex
            NewsstandManager.reportError(cex)
        }
    }

    override fun updateDownloads(pageCollection: ReaderEdition?){
        try {
            // Scans the items in order for the first edition whose id matches ignoring case. For
            // example, with ids a1 and B2 and an update id of b2, the match is at index 1 and only
            // that row refreshes. An empty list gives the empty range 0..-1.
            if (pageCollection != null && mArchiveAdapter != null) {
                val adapterList = mArchiveAdapter?.items
                adapterList?.let {
                    for(i in 0..(adapterList.size-1)){
                        val colItem = adapterList[i] as ReaderEdition?
                        if(colItem != null && colItem.id != null){
                            if(colItem.id.equals(pageCollection.id, ignoreCase = true)) {
                                // The refresh is posted through mHandler rather than run inline,
                                // and a null mHandler means no row refreshes. The break stops the
                                // scan after the first match either way.
                                mHandler?.post {
                                    try{
                                        mArchiveAdapter?.notifyItemChanged(i)
                                    } catch (ex : Throwable){
                                        val cex = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
                                        cex.internalException = ex
                                        NewsstandManager.reportError(cex)
                                    }
                                }
                                break
                            }
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            val cex = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            cex.internalException = ex
            NewsstandManager.reportError(cex)
        }
    }

}
