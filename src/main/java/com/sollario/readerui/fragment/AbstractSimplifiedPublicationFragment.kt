/*
 * Simplified publication screen over ReaderEdition and PublicationGroup, with no lead-edition view
 * or scroll container, only an archive RecyclerView whose layout manager it builds itself.
 * setupArguments copies three boolean resources into NewsstandManager's shared flags. setupViews
 * then runs setupArchive, which builds either a grid whose first item fills a whole row or a
 * horizontal list. loadArchive attaches the adapter from createAdapter, and downloadsComplete
 * stops the refresh spinner. Most methods catch Throwable and report it as a ContentException
 * instead of rethrowing.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.utilities.DeviceUtils
import com.sollario.utilities.NetworkUtils

abstract class AbstractSimplifiedPublicationFragment : UIBaseFragment<ReaderEdition, PublicationGroup>() {
    /**
     * A plain RecyclerView here, so the adapter and layout manager are assigned as properties.
     */
    protected var mArchiveContainer: RecyclerView? = null
    /**
     * Holds the layout manager built in setupArchive, either a GridLayoutManager or a horizontal
     * LinearLayoutManager.
     */
    protected var mLayoutAdapter: RecyclerView.LayoutManager? = null

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)

        // These are global flags on NewsstandManager, shared beyond this fragment, and nothing is
        // written when there is no context.
        context?.resources?.apply {
            NewsstandManager.useTopCropImages = getBoolean(R.bool.ps_newsstand_topCropImages)
            NewsstandManager.useFormatDateInLeadEdition = getBoolean(R.bool.ps_newsstand_useFormatDateInLeadEdition)
            NewsstandManager.useFormatDateInAdapters = getBoolean(R.bool.ps_newsstand_useFormatDateInAdapters)
        }
    }

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)

        // setupArchive already catches its own errors, so this outer catch only sees failures
        // outside it, such as evaluating its default argument.
        try {
            setupArchive(rootView)
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            ce.internalException = e
            NewsstandManager.reportError(ce)
        }
    }

    protected open fun setupArchive(rootView: View?, isGrid: Boolean = useGridArchive()) {
        try {
            mArchiveContainer = rootView?.findViewById(R.id.ps_newsstand_archiveContainer)

            // Phones get two columns and other devices three; the count is used for both the grid
            // and the full-width first item.
            val spanCount = if (DeviceUtils.isPhone(context)) 2 else 3

            mLayoutAdapter = if (isGrid) {
                GridLayoutManager(context, spanCount)
            } else {
                // Horizontal and not reversed, so the archive scrolls sideways in list mode.
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }

            // Conditionally set a span size look up only for grid style archive:
            (mLayoutAdapter as? GridLayoutManager)?.apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Example with spanCount 3: position 0 spans all 3 columns, and positions
                        // 1 to 3 take one column each on the next row.
                        return if (position == 0) spanCount else 1
                    }
                }
            }

            // The manager is attached only if the recycler was found in the layout.
            mArchiveContainer?.layoutManager = mLayoutAdapter
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            ce.internalException = e
            NewsstandManager.reportError(ce)
        }
    }

    abstract fun handleLoadEdition(edition: ReaderEdition?)

    /**
     * The same layout is used whether or not the archive is a grid, unlike the item layout getters
     * below.
     */
    override fun getLayout(): Int {
        return R.layout.ps_fragment_simplifiedpublication
    }

    /**
     * Only the refresh spinner is reset here; the runnable reads the field again when it runs.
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
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            ce.internalException = e
            NewsstandManager.reportError(ce)
        }
    }

    protected open fun loadArchive() {
        try {
            // Each call replaces any previous adapter. The date formats are read through the SDK's
            // application context.
            mArchiveAdapter = createAdapter()
            mArchiveAdapter?.setDateFormats(
                    ReaderManagerInstance.getInstance().applicationContext.resources.getString(R.string.ps_dateFormat_editions_input),
                    ReaderManagerInstance.getInstance().applicationContext.resources.getString(R.string.ps_dateFormat_editions_inputSecond),
                    ReaderManagerInstance.getInstance().applicationContext.resources.getString(R.string.ps_dateFormat_editions_output)
            )
            mArchiveContainer?.adapter = mArchiveAdapter
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG)
            ce.internalException = e
            NewsstandManager.reportError(ce)
        }
    }

    protected open fun showDownloadBlocked() {
        try {
            // Example: offline shows the not-connected message, while online shows the
            // download-disabled one.
            val snackbar = Snackbar.make(mRootView, if (!NetworkUtils.isConnected(context)) getString(R.string.error_download_notConnected) else getString(R.string.error_download_disabled),
                    Snackbar.LENGTH_LONG)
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
            // This passes the cause through the constructor rather than setting internalException.
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG, e))
        }
    }

    /**
     * No-op by default.
     */
    protected open fun resetLoadingStatus() {
        // Do this on your subclass if you want to reset your own loading state.
    }

    protected open fun getArchiveItemLayout(): Int {
        return if (useGridArchive()) {
            R.layout.ps_item_grid_archive_noshadow
        } else R.layout.ps_item_archive_noshadow
    }

    /**
     * In list mode the first item reuses the regular layout; only grid mode has a distinct
     * first-item layout.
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
