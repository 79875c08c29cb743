/*
 * Shows the publication group's magazine editions in a titled list and opens an archive screen
 * from a button. setupViews looks up the views. The adapter is built only when
 * loadPublicationGroups receives a non-null group, so updateDownloads, resetLoadingStatus and
 * clicks do nothing until then. A click marks the row as loading and asks the content manager for
 * the edition. A downloaded edition is opened through the newsstand manager; otherwise
 * downloadEditions fetches the publication and then calls downloadsComplete. Methods catch
 * Throwable and pass it to NewsstandManager.reportError, wrapped in a ContentException, instead of
 * letting it propagate.
 */
package com.sollario.readerui.fragment

import android.content.Intent
import android.view.View
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.R
import com.sollario.readerui.activity.PSArchiveActivity
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicNewsstandAdapter
import com.sollario.readerui.component.adapter.MagazinesAdapter
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.widget.PSTitledContentRecycler
import com.sollario.utilities.NetworkUtils

/**
 * Newsstand screen listing the magazines of the publication group, with a button to open the archive.
 * Clicking a magazine opens its edition, downloading it first when needed.
 */
open class NewsstandFragment : BasePublicationFragment() {
    
    /**
     * Holds the listed editions and the index of the row being loaded (mLoadingItem, set to -1 by
     * resetLoadingStatus); null until loadMagazines runs.
     */
    protected open var mMagazinesAdapter: BasicNewsstandAdapter? = null
    protected open var mMagazinesContainer: PSTitledContentRecycler? = null
    /**
     * Parent box whose visibility checkHasMagazines switches, so an empty list hides the whole
     * section.
     */
    protected open var mMagazinesContainerBox: View? = null
    protected open var mArchiveButton: View? = null

    override fun getLayout(): Int = R.layout.ps_fragment_newsstand

    /**
     * Only looks up views here; the adapter is attached later by loadMagazines, once data arrives.
     */
    override fun setupViews(parent: View?) {
        super.setupViews(parent)
        try {
            setupMagazines(parent)
            setupArchiveButton(parent)
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
        }
    }

    protected open fun setupMagazines(parent: View?) {
        try {
            // A null parent leaves these fields null, and the later null-safe calls on them then
            // do nothing.
            mMagazinesContainerBox = parent?.findViewById<View>(R.id.ps_newsstand_magazinesContainerBox)
            mMagazinesContainer = parent?.findViewById(R.id.ps_newsstand_magazinesContainer)
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
        }
        
    }

    override fun loadPublicationGroups(newPublications: PublicationGroup?) {
        super.loadPublicationGroups(newPublications)
        // A non-null group always builds a fresh adapter, but its items come from
        // mNewsstandManager's group, not from this argument.
        if (newPublications != null) {
            try {
                loadMagazines()
            } catch (t: Throwable) {
                NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
            }
            
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Redraws the row whose edition GUID matches the updated edition, comparing
     * case-insensitively. With GUIDs A, b, B and an update for B, index 1 matches, so only row 1
     * is posted for a redraw.
     */
    override fun updateDownloads(pageCollection: ReaderEdition?) {
        super.updateDownloads(pageCollection)
        if (pageCollection != null) {
            try {
                if (mMagazinesAdapter != null) {
                    val items = mMagazinesAdapter?.items
                    if (items != null && items.size > 0) {
                        var editionGuid: String?
                        var tempEdition: ReaderEdition?
                        var index = 0
                        val maxIndex = items.size - 1
                        while (index <= maxIndex) {
                            // Items are cast to ReaderEdition; null entries and editions without a
                            // GUID are passed over.
                            tempEdition = (items[index] as ReaderEdition?)
                            if (tempEdition != null) {
                                editionGuid = tempEdition.editionGuid
                                if (editionGuid != null && editionGuid.equals(pageCollection.editionGuid, ignoreCase = true)) {
                                    // refresh only the first matching edition
                                    val posNo = index
                                    mHandler?.post(Runnable {
                                        try {
                                            mMagazinesAdapter?.notifyItemChanged(posNo)
                                        } catch (t: Throwable) {
                                            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                                        }
                                    })
                                    return
                                }
                            }
                            index++
                        }
                    }
                }
            } catch (t: Throwable) {
                NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
            }
        }
    }

    /**
     * Reads the old loading index before clearing it, so the row that was loading gets redrawn.
     * With mLoadingItem 3, row 3 is redrawn on the UI handler and mLoadingItem becomes -1.
     */
    public override fun resetLoadingStatus() {
        super.resetLoadingStatus()
        try {
            var posNo = -1
            if (mMagazinesAdapter != null) {
                posNo = mMagazinesAdapter!!.mLoadingItem
            }
            if (mMagazinesAdapter != null) {
                mMagazinesAdapter!!.mLoadingItem = -1
            }

            mUIHandler?.post(Runnable {
                try {
                    mMagazinesAdapter?.notifyItemChanged(posNo)
                } catch (t: Throwable) {
                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                }
            })
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
        }

    }

    /**
     * Replaces any previous adapter. The first callback routes item clicks to handleMagazineClick
     * and the second does nothing. checkHasMagazines must run after setItems so that it counts the
     * new items.
     */
    protected open fun loadMagazines() {
        try {
            mMagazinesAdapter = MagazinesAdapter({ clickedView ->
                try {
                    handleMagazineClick(clickedView)
                } catch (t: Throwable) {
                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                }
            }, { _ -> })
            mMagazinesAdapter?.blockedClickHandler = {
                try {
                    showDownloadBlocked()
                } catch (t: Throwable) {
                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                }
            }
            mMagazinesAdapter?.setItems(mNewsstandManager?.mPublicationGroup?.mMagazines)
            // Passes the three format strings from resources in order: first input pattern, second
            // input pattern, output pattern.
            mMagazinesAdapter?.setDateFormats(
                    ReaderManagerInstance.getInstance().applicationContext.resources.getString(R.string.ps_dateFormat_magazines_input),
                    ReaderManagerInstance.getInstance().applicationContext.resources.getString(R.string.ps_dateFormat_magazines_inputSecond),
                    ReaderManagerInstance.getInstance().applicationContext.resources.getString(R.string.ps_dateFormat_magazines_output))
            mMagazinesContainer?.setAdapter(mMagazinesAdapter)
            checkHasMagazines()
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
        }

    }

    protected open fun handleMagazineClick(item: View?) {
        try {
            // The row position travels in the clicked view's tag_metaPosition tag; a value of -1
            // is ignored.
            val position = item?.getTag(R.id.tag_metaPosition) as Int
            if (position != -1) {
                val i = mMagazinesAdapter?.getItems()?.get(position) as ReaderEdition?
                if (i != null) {
                    // Marks the row as loading before the request, so the redraw posted next
                    // reflects it until resetLoadingStatus clears the mark.
                    mMagazinesAdapter?.mLoadingItem = position
                    mUIHandler?.post(Runnable {
                        try {
                            mMagazinesAdapter?.notifyItemChanged(position)
                        } catch (t: Throwable) {
                            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                        }
                    })
                    val options = ContentOptions()
                    options.lastModified = i.lastModified
                    val publication = i
                    ReaderManagerInstance.getInstance().contentManager.getEdition(i.editionGuid, options, object : IContentManager.IContentListener<PageCollection> {
                        // When fetching the edition fails, the error is printed and
                        // downloadEditions is tried for the edition's publication instead.
                        override fun failed(error: ContentException?) {
                            try {
                                error?.printStackTrace()
                                downloadEditions(publication, NewsstandFragmentHandleMagazineClickFailedClosure2x1(this@NewsstandFragment))
                            } catch (t: Throwable) {
                                NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                            }
                        }

                        override fun deliverContent(newPublication: PageCollection?) {
                            try {
                                // Only ReaderEdition results are acted on; any other
                                // PageCollection, or null, leaves the loading mark in place.
                                if (newPublication is ReaderEdition) {
                                    if (newPublication.isDownloaded) {
                                        // A downloaded edition clears the loading mark first, then
                                        // opens only while the fragment still has an activity and
                                        // a newsstand manager.
                                        resetLoadingStatus()
                                        val context = activity
                                        if (context != null) {
                                            if (mNewsstandManager != null) {
                                                mNewsstandManager!!.loadEdition(context, newPublication, null)
                                            }
                                        }
                                    } else {
                                        // An edition that is not downloaded takes the same
                                        // downloadEditions path as the failure branch, with its
                                        // own listener.
                                        downloadEditions(publication, NewsstandFragmentHandleMagazineClickDeliverContentClosure2x2(this@NewsstandFragment))
                                    }
                                }
                            } catch (t: Throwable) {
                                NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                            }
                        }
                    })
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
        }

    }

    /**
     * Without a connection, the blocked-download notice is shown and the loading mark is cleared
     * at once. Otherwise the publication is requested with default options built from the
     * edition's publicationId and with their date set to null. On success the listener runs before
     * downloadsComplete; on failure downloadsComplete runs and the error is reported.
     */
    protected open fun downloadEditions(publication: ReaderEdition?, listener: ((ReaderPublication?) -> Unit)?) {
        try {
            if (NetworkUtils.isConnected(context)) {
                val callback = object : IContentManager.IContentListener<ReaderPublication> {
                    override fun failed(ex: ContentException) {
                        try {
                            // downloadsComplete has its own try, so the original failure below is
                            // still reported even if it throws.
                            downloadsComplete()
                        } catch (t: Throwable) {
                            val castedException = ContentException(ContentException.Reason.EXCEPTION, TAG)
                            castedException.setInternalException(t)
                            NewsstandManager.reportError(castedException)
                        }

                        val castedException = ContentException(ContentException.Reason.EXCEPTION, TAG)
                        castedException.setInternalException(ex)
                        NewsstandManager.reportError(castedException)
                    }

                    override fun deliverContent(content: ReaderPublication) {
                        try {
                            // The listener runs first; if it throws, downloadsComplete is skipped
                            // and only that error is reported.
                            listener?.invoke(content)
                            downloadsComplete()
                        } catch (t: Throwable) {
                            val castedException = ContentException(ContentException.Reason.EXCEPTION, TAG)
                            castedException.setInternalException(t)
                            NewsstandManager.reportError(castedException)
                        }

                    }
                }
                val options = PSUtils.createDefaultPublicationContentOptions(publication?.publicationId, false)
                options.date = null
                ReaderManagerInstance.getInstance().contentManager.getPublication(options, callback)
            } else {
                showDownloadBlocked()
                resetLoadingStatus()
            }
        } catch (t: Throwable) {
            val castedException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            castedException.setInternalException(t)
            NewsstandManager.reportError(castedException)
        }

    }

    protected open fun setupArchiveButton(inflatedLayout: View?) {
        try {
            // A layout without this button leaves the field null, and no listener is set.
            mArchiveButton = inflatedLayout?.findViewById(R.id.ps_newsstand_archiveButton)
            mArchiveButton?.setOnClickListener { handleArchiveClicked() }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
        }

    }

    /**
     * Opens PSArchiveActivity with the main publication's id under the "publicationGuid" extra. It
     * does nothing while the fragment is detached, and the extra is null when the group or main
     * publication is missing.
     */
    protected open fun handleArchiveClicked() {
        val context = activity
        if (context != null) {
            try {
                val intent = Intent(context, PSArchiveActivity::class.java)
                val guid = mNewsstandManager?.mPublicationGroup?.mMainPublication?.publicationId
                intent.putExtra("publicationGuid", guid)
                context.startActivity(intent)
            } catch (t: Throwable) {
                NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
            }

        }
    }

    protected open fun checkHasMagazines() {
        try {
            // Reads the count now and posts the visibility change to the box's queue; a null
            // adapter counts as zero and hides the box.
            val count: Int = mMagazinesAdapter?.getItemCount() ?: 0
            mMagazinesContainerBox?.post(Runnable {
                try {
                    mMagazinesContainerBox?.visibility = if (count > 0) View.VISIBLE else View.GONE
                } catch (t: Throwable) {
                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                }
            })
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
        }

    }

    companion object {
        /**
         * Simple class name, used as the source tag on the ContentExceptions that this fragment
         * reports.
         */
        val TAG: String = NewsstandFragment::class.java!!.getSimpleName()
    }

}
