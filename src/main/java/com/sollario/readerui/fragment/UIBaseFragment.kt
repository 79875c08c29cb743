/*
 * Abstract base for content list fragments, typed by an edition type for the adapter and downloads
 * and a publication type for loading groups. Subclasses supply downloads updates, group loading,
 * adapter creation and refresh handling. It reads a grid flag from the arguments, and after
 * setupViews it wires a pull-to-refresh layout whose pulls call handleSwipeRefresh.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter

abstract class UIBaseFragment<EDITION_TYPE, PUBLICATION_TYPE> : BaseFragment() {


    //---------------------------------------------------------------//
    // region - Properties & Variables
    //---------------------------------------------------------------//

    var mNewsstandManager: NewsstandManager? = null
    protected open var mArchiveAdapter: BasicContentAdapter<EDITION_TYPE>? = null

    /**
     * Stays false unless the arguments contain "args_use_grid".
     */
    var shouldUseGrid = false

    /**
     * Defaults to 30; the setter stores any Int unchecked, including zero or negative values.
     */
    protected open var mMaximumEditionCount: Int = 30

    fun setMaximumEditionCount(maximumEditionCount: Int) {
        mMaximumEditionCount = maximumEditionCount
    }

    //endregion - Properties & Variables

    //---------------------------------------------------------------//
    // region - Lifecycle
    //---------------------------------------------------------------//
    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        // When the key is absent the current value is left untouched, so a value set earlier
        // survives setupArguments.
        if (args?.containsKey("args_use_grid") == true) {
            shouldUseGrid = args.getBoolean("args_use_grid")
        }
    }
    //endregion - Lifecycle

    //---------------------------------------------------------------//
    // region - Abstract Overrides
    //---------------------------------------------------------------//
    abstract fun updateDownloads(pageCollection: EDITION_TYPE?)
    abstract fun loadPublicationGroups(publications: PUBLICATION_TYPE?)
    abstract fun createAdapter(): BasicContentAdapter<EDITION_TYPE>?
    abstract fun handleSwipeRefresh()
    //endregion - Abstract Overrides


    open var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Layouts without ps_newsstand_swipeRefresh get no refresh listener. Errors here are reported
     * with NewsstandFragment.TAG whatever the subclass is.
     */
    protected open fun setupSwipeRefresh(rootView: View?) {
        try {
            mSwipeRefreshLayout = rootView?.findViewById(R.id.ps_newsstand_swipeRefresh)
            mSwipeRefreshLayout?.let { swipeRefresh ->
                swipeRefresh.setOnRefreshListener {
                    handleSwipeRefresh()
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG).setInternalException(t))
        }
    }

    //---------------------------------------------------------------//
    // region - Inherited Overrides
    //---------------------------------------------------------------//
    override fun setupViews(rootView: View?) {
        // The post defers setupSwipeRefresh until after the current message, so
        // mSwipeRefreshLayout is still null right after setupViews returns. This override does not
        // call super.setupViews.
        rootView?.let {
            try {
                it.post {
                    setupSwipeRefresh(rootView)
                }
            } catch (t: Throwable) {
                NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG).setInternalException(t))
            }
        }
    }

    //endregion - Inherited Overrides


    //---------------------------------------------------------------//
    // region - Functions & Methods
    //---------------------------------------------------------------//
    /**
     * Returns boolean indicating if we're using a grid for the newsstand/archive (true) or a standard list (false)
     * @see BasicContentAdapter
     */
    protected open fun useGridArchive(): Boolean {
        // Subclasses may override this to ignore the argument flag.
        return shouldUseGrid
    }
    //endregion - Functions & Methods
}
