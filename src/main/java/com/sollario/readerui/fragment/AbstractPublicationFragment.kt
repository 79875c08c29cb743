/*
 * Base publication screen with a lead-edition view, a scroll container and an archive list.
 * setupArguments first copies three boolean resources into NewsstandManager's shared flags.
 * setupViews then looks up the scroll container, the lead-edition view and the archive recycler in
 * that order. Subclasses supply handleLoadEdition and loadLeadEdition, and call loadArchive to
 * attach the adapter and downloadsComplete to stop the refresh spinner and reveal the content.
 * Most methods catch Throwable and report it to NewsstandManager as a ContentException tagged with
 * NewsstandFragment.TAG instead of rethrowing, and the layout choices follow useGridArchive().
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import com.google.android.material.snackbar.Snackbar
import com.sollario.psreadersdk.widget.ItemOffsetDecoration
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.widget.AbstractLeadEditionView
import com.sollario.readerui.widget.PSTitledContentRecycler
import com.sollario.utilities.NetworkUtils

abstract class AbstractPublicationFragment<EDITION_TYPE, PUBLICATION_TYPE> : UIBaseFragment<EDITION_TYPE, PUBLICATION_TYPE>() {

    /**
     * Null until setupLeadEdition finds the view, and it stays null if the inflated layout has no
     * view with that id.
     */
    protected var mLeadEditionContainer: AbstractLeadEditionView<EDITION_TYPE>? = null
    /**
     * Set by setupArchive, and the list stays empty until loadArchive gives it an adapter.
     */
    protected var mArchiveContainer: PSTitledContentRecycler? = null
    /**
     * Kept so downloadsComplete can make the content visible once loading ends.
     */
    protected var mScrollContainer: ScrollView? = null

    /**
     * These flags live on NewsstandManager, not on this fragment, so the last fragment to run this
     * sets them for every reader; nothing is written when the fragment has no context.
     */
    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)

        context?.resources?.apply {
            NewsstandManager.useTopCropImages = getBoolean(R.bool.ps_newsstand_topCropImages)
            NewsstandManager.useFormatDateInLeadEdition = getBoolean(R.bool.ps_newsstand_useFormatDateInLeadEdition)
            NewsstandManager.useFormatDateInAdapters = getBoolean(R.bool.ps_newsstand_useFormatDateInAdapters)
        }
    }

    /**
     * Each setup step catches its own errors, so a failure in one still lets the later ones run;
     * the outer catch covers what lies outside them, such as reading shouldUseGrid.
     */
    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)

        try {
            setupScrollContainer(rootView)
            setupLeadEdition(rootView)
            setupArchive(rootView, shouldUseGrid)
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            ce.internalException = e
            NewsstandManager.reportError(ce)
        }
    }

    protected open fun setupScrollContainer(rootView: View?) {
        try {
            mScrollContainer = rootView?.findViewById(R.id.ps_newsstand_scrollContainer)
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            ce.internalException = e
            NewsstandManager.reportError(ce)
        }
    }

    protected open fun setupLeadEdition(rooView: View?) {
        try {
            mLeadEditionContainer = rooView?.findViewById(R.id.ps_newsstand_leadEditionContainer)
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            ce.internalException = e
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * isGrid picks the layout manager, while whether spacing is added is decided separately by
     * useGridArchive().
     */
    protected open fun setupArchive(rootView: View?, isGrid: Boolean = useGridArchive()) {
        try {
            mArchiveContainer = rootView?.findViewById(R.id.ps_newsstand_archiveContainer)
            mArchiveContainer?.setupLayoutManager(context, isGrid)
            if (useGridArchive()) {
                mArchiveContainer?.mRecyclerView?.apply {
                    // Adds the spacing only when no decoration exists yet, so calling setupArchive
                    // again on the same recycler does not stack offsets.
                    if (itemDecorationCount == 0) {
                        // The same padding_large pixel size is used for both offsets, and no
                        // decoration is added when there is no context.
                        context?.resources?.getDimensionPixelSize(R.dimen.padding_large)?.run {
                            addItemDecoration(ItemOffsetDecoration(this, this, true, true))
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            ce.internalException = e
            NewsstandManager.reportError(ce)
        }
    }

    abstract fun handleLoadEdition(edition: EDITION_TYPE?)

    /**
     * Hook for the fragment implementer to load the lead edition in
     * their own way.
     */
    abstract fun loadLeadEdition()

    /**
     * Example: when useGridArchive() is true this returns ps_fragment_simplifiedpublication,
     * otherwise ps_fragment_basepublication.
     */
    override fun getLayout(): Int {
        return if (!useGridArchive()) R.layout.ps_fragment_basepublication else R.layout.ps_fragment_simplifiedpublication
    }

    /**
     * Both changes are posted to the views' message queues rather than applied directly, and each
     * runnable reads the field again, so it acts on whatever view is stored when it runs.
     */
    protected open fun downloadsComplete() {
        try {
            mSwipeRefreshLayout?.let { swiper ->
                swiper.post {
                    try {
                        mSwipeRefreshLayout?.run {
                            isRefreshing = false
                        }
                    } catch (e: Throwable) {
                        val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
                        ce.internalException = e
                        NewsstandManager.reportError(ce)
                    }
                }
            }

            // Posts only when the container is not already visible, so repeated calls queue no
            // extra work.
            mScrollContainer?.takeIf { it.visibility != View.VISIBLE }?.let { scroller ->
                scroller.post {
                    try {
                        mScrollContainer?.run {
                            visibility = View.VISIBLE
                        }
                    } catch (e: Throwable) {
                        val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
                        ce.internalException = e
                        NewsstandManager.reportError(ce)
                    }
                }
            }

        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            ce.internalException = e
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Each call replaces the previous adapter with a fresh one from createAdapter. The date
     * formats come from the SDK's application context rather than the fragment's context.
     */
    protected open fun loadArchive() {
        try {
            mArchiveAdapter = createAdapter()
            mArchiveAdapter?.setDateFormats(
                    ReaderManagerInstance.getInstance().applicationContext.resources.getString(R.string.ps_dateFormat_editions_input),
                    ReaderManagerInstance.getInstance().applicationContext.resources.getString(R.string.ps_dateFormat_editions_inputSecond),
                    ReaderManagerInstance.getInstance().applicationContext.resources.getString(R.string.ps_dateFormat_editions_output)
            )
            mArchiveContainer?.setAdapter(mArchiveAdapter)
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            ce.internalException = e
            NewsstandManager.reportError(ce)
        }
    }

    protected open fun showDownloadBlocked() {
        try {
            // Example: with no network the not-connected message is shown; when connected, the
            // download-disabled message is shown instead.
            val snackbar = Snackbar.make(mRootView, if (!NetworkUtils.isConnected(context)) getString(R.string.error_download_notConnected) else getString(R.string.error_download_disabled),
                    Snackbar.LENGTH_LONG)
            // The OK action only dismisses the bar.
            snackbar.setAction(android.R.string.ok
            ) { snackbar.dismiss() }
            snackbar.show()
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            ce.internalException = e
            NewsstandManager.reportError(ce)
        }
    }

    protected open fun showContentUnavailable() {
        try {
            val snackbar = Snackbar.make(mRootView, getString(R.string.error_access_notConnected),
                    Snackbar.LENGTH_LONG)
            snackbar.setAction(android.R.string.ok
            ) { snackbar.dismiss() }
            snackbar.show()
        } catch (e: Throwable) {
            // This passes the cause through the constructor instead of setting internalException
            // afterwards.
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG, e))
        }
    }

    /**
     * No-op by default.
     */
    protected open fun resetLoadingStatus() {
        // Do this on your subclass if you want to reset your own loading state.
    }

    override fun onDestroy() {
        // The lead-edition view is torn down before super.onDestroy runs.
        mLeadEditionContainer?.onDestroy()

        super.onDestroy()
    }

    protected open fun getArchiveItemLayout(): Int {
        return if (useGridArchive()) {
            R.layout.ps_item_grid_archive_noshadow
        } else R.layout.ps_item_archive_noshadow
    }

    /**
     * In grid mode the first item has its own layout; in list mode it falls back to the regular
     * item layout, so the first item looks like the rest.
     */
    protected open fun getArchiveItemZeroLayout(): Int {
        return if (useGridArchive()) {
            R.layout.ps_item_grid_archivezero_noshadow
        } else getArchiveItemLayout()
    }

    protected open fun getArchiveLoadingItemLayout(): Int {
        return if (useGridArchive()) {
            R.layout.ps_item_grid_archive_loading_noshadow
        } else R.layout.ps_item_archive_loading_noshadow
    }

    /**
     * Follows the same rule as getArchiveItemZeroLayout, but for the loading placeholders.
     */
    protected open fun getArchiveLoadingItemZeroLayout(): Int {
        return if (useGridArchive()) {
            R.layout.ps_item_grid_archivezero_loading_noshadow
        } else getArchiveLoadingItemLayout()
    }

}
