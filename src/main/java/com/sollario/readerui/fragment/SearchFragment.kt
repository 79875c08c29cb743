/*
 * Runs a text search inside one edition: the search icon or the keyboard's Enter key starts a
 * query, and results fill a grid. Tapping a result either moves an open reader to that page or
 * loads a new reader at it. doSearch first fetches and caches the edition for mEditionGuid when
 * none is held, then asks the content manager for results. Results come back through
 * mSearchListener into loadSearchResults, and the show and hide helpers switch between the
 * spinner, the grid and the no-results container. A bookmark-added action redraws the matching
 * result row; its observer is registered in doPostOnCreate and removed in onDestroy. Every step
 * catches any Throwable, wraps it in a ContentException built with TAG and passes it to
 * NewsstandManager.reportError instead of letting it escape.
 */
package com.sollario.readerui.fragment

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.SearchAdapter

/**
 * The class and its members are open, so a subclass can replace the layout, the layout manager,
 * the span count or any of the visibility helpers.
 */
open class SearchFragment : BaseFragment() {

    companion object {
        /**
         * Holds the simple class name, and every ContentException built in this class receives it
         * as its second argument.
         */
        val TAG: String = SearchFragment::class.java.simpleName
    }

    /**
     * Names the edition to search: getEdition receives it when no edition is cached, and
     * getSearchResults receives it for every query. It is public so the host can assign it before
     * the first search.
     */
    open var mEditionGuid: String? = null
    protected open var mSearchIcon: View? = null
    protected open var mSearchCloseIcon: View? = null
    protected open var mQueryText: EditText? = null
    protected open var mSearchResults: RecyclerView? = null
    /**
     * Holds whatever createLayoutManager returned, which is a grid of mSpanCount columns unless a
     * subclass overrides that method.
     */
    protected open var mLayoutManager: RecyclerView.LayoutManager? = null
    protected open var mSearchAdapter: SearchAdapter? = null
    protected open var mLoadingSpinner: ProgressBar? = null
    protected open var mNoResultsContainer: ViewGroup? = null
    /**
     * Receives both search results and search failures; setupComponents creates it only when the
     * results view was found, so otherwise it stays null.
     */
    protected open var mSearchListener: IContentManager.IContentListListener<List<SearchResult>>? = null
    /**
     * Caches the edition loaded for mEditionGuid; it is null until the first search fetches it,
     * after which doSearch calls getSearchResults directly. No code in this class resets it once
     * it is set.
     */
    protected open var mEdition: PageCollection? = null
    /**
     * Kept in a field so that onDestroy can pass the same instance to removeObserver.
     */
    protected open var mActionListener: IActionListener? = null

    override fun getLayout(): Int {
        return R.layout.ps_fragment_search
    }

    /**
     * Looks up every view by id; an id missing from the layout leaves its field null, and each
     * later use goes through a safe call, so that part of the screen is simply skipped.
     */
    override fun setupViews(root: View?) {
        super.setupViews(root)
        // With a null root no lookup runs, and every view field stays null.
        if (root != null) {
            try {
                mSearchIcon = root.findViewById(R.id.ps_search_icon)
                mSearchCloseIcon = root.findViewById(R.id.ps_search_closeIcon)
                mQueryText = root.findViewById(R.id.ps_search_queryText)
                mSearchResults = root.findViewById(R.id.ps_search_results)
                mLoadingSpinner = root.findViewById(R.id.ps_search_loadingSpinner)
                mNoResultsContainer = root.findViewById(R.id.ps_search_noResultsContainer)
            } catch (t: Throwable) {
                // Fields assigned before the throwing lookup keep their views, while the later
                // fields stay null.
                val contentException: ContentException = ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG
                )
                contentException.setInternalException(t)
                NewsstandManager.reportError(contentException)
            }
        }
    }

    /**
     * Only the action listener is set up here. It is registered only when the reader singleton and
     * its action manager both exist; otherwise bookmark changes never redraw the grid.
     */
    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)

        try {
            /*
             * Register an action listener for receiving bookmark updates to refresh UI
             */
            mActionListener = IActionListener { action ->
                try {
                    // Stays -1 unless a bookmark-added action carries a page guid that matches a
                    // loaded result, and -1 means no row is redrawn.
                    var pagePosition = -1
                    if(action != null && action.getName() != null) {
                        if (action.getName() == Action.ActionName.BOOKMARK_ADDED) {
                            if (action.getParams() != null && action.getParams()!!.containsKey(Action.ActionParam.PAGE_GUID)) {
                                // The value is read with a safe cast, so a guid stored as anything
                                // other than a String counts as absent.
                                val pageGuid: String? = action.getParams()?.get(Action.ActionParam.PAGE_GUID) as? String
                                if (pageGuid != null) {
                                    if (mSearchAdapter != null && mSearchAdapter!!.getItems() != null) {
                                        // count tracks the index of the current item during a
                                        // linear scan. Example: for items with ids a, b, c and a
                                        // guid of b, the scan stops with count 1, so row 1 is
                                        // redrawn.
                                        var count = 0
                                        for (item in mSearchAdapter!!.getItems()!!) {
                                            // Null items and null ids are skipped but still
                                            // counted, which keeps count aligned with adapter
                                            // positions. The break means only the first matching
                                            // id is used.
                                            if (item != null && item.getId() != null && item.getId()!!.contentEquals(pageGuid)) {
                                                pagePosition = count
                                                break
                                            }
                                            count++
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (pagePosition != -1) {
                        // Rebinds only the matched row rather than the whole grid.
                        mSearchAdapter?.notifyItemChanged(pagePosition)
                    }
                } catch (t: Throwable) {
                    val contentException: ContentException = ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG
                    )
                    contentException.setInternalException(t)
                    NewsstandManager.reportError(contentException)
                }
                false
            }
            if (ReaderManagerInstance.getInstance()?.getActionManager() != null) {
                ReaderManagerInstance.getInstance()!!.getActionManager()!!.addObserver(mActionListener)
                ReaderManagerInstance.getInstance()!!.getActionManager()!!.enableObserver(mActionListener)
            }
        } catch(t: Throwable) {
            val contentException: ContentException = ContentException(
                ContentException.Reason.EXCEPTION,
                TAG
            )
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Attaches the adapter, the result listener and the input handlers to the views found in
     * setupViews, so it relies on those fields being set already. With a null results view, no
     * adapter, result listener or layout manager is created.
     */
    override fun setupComponents() {
        super.setupComponents()

        try {
            /*
             * The adapter takes a click handler for result thumbnails, a second click handler
             * that does nothing here, and a handler that opens the edition of a SearchResult
             */
            mSearchResults?.let {
                mSearchAdapter = SearchAdapter(
                    clickListener = {
                        try {
                            /*
                             * The metaPosition of the clicked item is sent as the view's tag
                             */
                            val metaPosition: Int =
                                it.getTag(R.id.tag_metaPosition) as Int? ?: -1
                            // A missing tag gives -1, so clicking a view with no metaPosition tag
                            // does nothing. Example: a tag of 3 reads the fourth adapter item.
                            if (metaPosition != -1) {
                                val pageItem: SearchResult =
                                    mSearchAdapter?.getItems()?.get(metaPosition) as SearchResult
                                // When a reader is already open, it is moved to the result's page
                                // and the host activity is finished; otherwise a new reader is
                                // loaded.
                                val reader = ReaderManagerInstance.getInstance().reader
                                if(reader != null) {
                                    reader.goToPage(pageItem.getPageNum())
                                    activity?.let {
                                        it.finish()
                                    }
                                } else {
                                    // No reader is open, so load one at the result's page
                                    val options = ContentOptions()
                                    options.pageNum = pageItem.getPageNum()
                                    // The result's id is passed as the content id, the context is
                                    // the fragment's activity, and the fragment itself is handed
                                    // to the callback object built here.
                                    ReaderManagerInstance.getInstance().loadReader(activity, pageItem.getId(), options, SearchFragmentSetupComponentsClosure1x1(this@SearchFragment))
                                }
                            }
                        } catch(t: Throwable) {
                            var contentException: ContentException = ContentException(
                                ContentException.Reason.EXCEPTION,
                                TAG
                            )
                            contentException.setInternalException(t)
                            NewsstandManager.reportError(contentException)
                        }
                    },
                    mBlockedClickListener = { view: View? ->
                        // Intentionally does nothing
                    },
                    shareClickHandler = { item: BaseContent? ->
                        try {
                            // Items that are not SearchResult instances are ignored.
                            if(item is SearchResult) {
                                activity?.let {
                                    // Requests the edition for the result's id and passes the
                                    // current activity and the item to the callback; nothing
                                    // happens when the fragment has no activity.
                                    ReaderManagerInstance.getInstance()?.getContentManager()?.getEdition(item.getId(), SearchFragmentSetupComponentsClosure3x1x1(it, item))
                                }
                            }
                        } catch(t: Throwable) {
                            var contentException: ContentException = ContentException(
                                ContentException.Reason.EXCEPTION,
                                TAG
                            )
                            contentException.setInternalException(t)
                            NewsstandManager.reportError(contentException)
                        }
                    })

                // Both outcomes hide the spinner first, so it does not stay visible after a reply.
                // A delivered list goes to loadSearchResults, which picks between the grid and the
                // no-results view.
                mSearchListener = object : IContentManager.IContentListListener<List<SearchResult>> {
                    override fun deliverContent(content: List<SearchResult>?) {
                        try {
                            hideLoadingSpinner()
                            loadSearchResults(content)
                        } catch(t: Throwable) {
                            var contentException: ContentException = ContentException(
                                ContentException.Reason.EXCEPTION,
                                TAG
                            )
                            contentException.setInternalException(t)
                            NewsstandManager.reportError(contentException)
                        }
                    }

                    override fun failed(contentException: ContentException?) {
                        // The error is reported before the try block, so it is reported even if
                        // updating the views then throws.
                        NewsstandManager.reportError(contentException)
                        try {
                            hideLoadingSpinner()
                            hideResults()
                            // hideResults also empties the adapter, so a failed search does not
                            // leave an earlier result list behind the no-results view.
                            showNoResults()

                        } catch(t: Throwable) {
                            var contentException: ContentException = ContentException(
                                ContentException.Reason.EXCEPTION,
                                TAG
                            )
                            contentException.setInternalException(t)
                            NewsstandManager.reportError(contentException)
                        }
                    }
                }

                // Set once the adapter exists; the prefix comes from a string resource, so it
                // follows the app's current locale.
                mSearchAdapter?.mTitlePrefix = getString(R.string.ps_prefixes_search_page)
                mLayoutManager = createLayoutManager()
                mSearchResults?.setLayoutManager(mLayoutManager)
                mSearchResults?.setAdapter(mSearchAdapter)
            }
            // Tapping the search icon and pressing Enter in the query field both run doSearch,
            // while the close icon only clears the query text and leaves the current results on
            // screen.
            mSearchIcon?.setOnClickListener {
                try {
                    doSearch()
                } catch(t: Throwable) {
                    var contentException: ContentException = ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG
                    )
                    contentException.setInternalException(t)
                    NewsstandManager.reportError(contentException)
                }
            }
            mSearchCloseIcon?.setOnClickListener {
                try {
                    mQueryText?.setText("")
                } catch(t: Throwable) {
                    var contentException: ContentException = ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG
                    )
                    contentException.setInternalException(t)
                    NewsstandManager.reportError(contentException)
                }
            }
            mQueryText?.setOnEditorActionListener{ v, actionId, event ->
                try {
                    // IME_NULL with a key event is what the Enter key produces, and checking for
                    // ACTION_DOWN runs the search once per key press rather than on both the down
                    // and the up event.
                    if (actionId == EditorInfo.IME_NULL) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            doSearch()
                        }
                    }
                } catch (t: Throwable) {
                    var contentException: ContentException = ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG
                    )
                    contentException.setInternalException(t)
                    NewsstandManager.reportError(contentException)
                }
                // Returning false leaves the event unconsumed, so the field's default handling of
                // the key still runs.
                false
            }

        } catch(t: Throwable) {
            var contentException: ContentException = ContentException(
                ContentException.Reason.EXCEPTION,
                TAG
            )
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Does nothing for an empty query; otherwise it hides the keyboard, leaves only the spinner
     * showing and searches, loading the edition first when none is cached. Example: a first query
     * of "tide" calls getEdition, whose delivery caches the edition and runs doSearch again, which
     * then calls getSearchResults.
     */
    protected open fun doSearch() {
        try {
            var searchString: String? = null
            mQueryText?.let {
                searchString = it.getText()?.toString()
            }

            // TextUtils.isEmpty is true for both null and "", so a missing or blank field starts
            // nothing; a query made only of spaces is not empty and is still searched.
            if(!TextUtils.isEmpty(searchString)) {
                val imm: InputMethodManager? = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if(imm != null) {
                    // A flags value of 0 asks for the keyboard to be hidden with no extra
                    // conditions; the window token comes from the query field.
                    imm.hideSoftInputFromWindow(mQueryText?.windowToken, 0)
                }
                // Posted in this order, these three changes leave only the spinner visible until a
                // reply arrives.
                hideNoResults()
                hideResults()
                showLoadingSpinner()
                if(mEdition == null) {
                    // Only the edition is fetched here; a failure reports the error, hides the
                    // spinner and shows the no-results view.
                    ReaderManagerInstance.getInstance()?.getContentManager()?.getEdition(mEditionGuid, object : IContentManager.IContentListener<PageCollection> {
                        override fun failed(contentException: ContentException?) {
                            NewsstandManager.reportError(contentException)
                            hideLoadingSpinner()
                            showNoResults()
                        }
                        override fun deliverContent(content: PageCollection?) {
                            try {
                                if (content != null) {
                                    mEdition = content
                                    // The adapter gets the publication id before any result from
                                    // this edition is bound.
                                    mSearchAdapter?.mPublicationGuid = content.getPublicationId()

                                    // This re-enters doSearch, which reads the query text again.
                                    // With the edition delivered, that second pass takes the
                                    // search branch.
                                    doSearch()
                                } else {
                                    // A null edition ends the search with the no-results view and
                                    // no error report.
                                    hideLoadingSpinner()
                                    showNoResults()
                                }
                            } catch(t: Throwable) {
                                var contentException: ContentException = ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    TAG
                                )
                                contentException.setInternalException(t)
                                NewsstandManager.reportError(contentException)
                            }
                        }
                    })
                } else {
                    // Runs the query against mEditionGuid, and the reply arrives in
                    // mSearchListener.
                    ReaderManagerInstance.getInstance().getContentManager().getSearchResults(searchString, mEditionGuid, false, mSearchListener)
                }
            }
        } catch(t: Throwable) {
            var contentException: ContentException = ContentException(
                ContentException.Reason.EXCEPTION,
                TAG
            )
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Treats a null list and an empty list the same way. Example: an empty list from
     * deliverContent takes the else branch, which empties the adapter and shows the no-results
     * container.
     */
    protected open fun loadSearchResults(searchResults: List<SearchResult>?) {
        try {
            if (searchResults != null && searchResults.isNotEmpty()) {
                hideNoResults()
                showResults()
                // The items are set at once on the calling thread, while the redraw is posted
                // through mUIHandler, so the grid shows the new list when that runnable runs.
                mSearchAdapter?.setItems(searchResults)
                mUIHandler?.post(Runnable {
                    try {
                        mSearchAdapter?.let {
                            it.notifyDataSetChanged()
                        }
                    } catch (t: Throwable) {
                        val contentException: ContentException = ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG
                        )
                        contentException.setInternalException(t)
                        NewsstandManager.reportError(contentException)
                    }
                })
            } else {
                hideResults()
                showNoResults()
            }
        } catch(t: Throwable) {
            var contentException: ContentException = ContentException(
                ContentException.Reason.EXCEPTION,
                TAG
            )
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Like the other show and hide helpers, it posts its change to the view instead of setting it
     * directly, so the change runs later on the UI thread. The runnable reads the field again, so
     * it acts on whatever view the field holds at that moment.
     */
    protected open fun showLoadingSpinner() {
        try {
            mLoadingSpinner?.let {
                it.post(Runnable {
                    try {
                        mLoadingSpinner?.let {
                            it.visibility = View.VISIBLE
                        }
                    } catch(t: Throwable) {
                        var contentException: ContentException = ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG
                        )
                        contentException.setInternalException(t)
                        NewsstandManager.reportError(contentException)
                    }
                })
            }
        } catch(t: Throwable) {
            var contentException: ContentException = ContentException(
                ContentException.Reason.EXCEPTION,
                TAG
            )
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Marked internal rather than protected, so other code in the same module can also hide the
     * spinner.
     */
    internal open fun hideLoadingSpinner() {
        try {
            mLoadingSpinner?.let {
                it.post(Runnable {
                    try {
                        mLoadingSpinner?.let {
                            it.visibility = View.GONE
                        }
                    } catch(t: Throwable) {
                        var contentException: ContentException = ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG
                        )
                        contentException.setInternalException(t)
                        NewsstandManager.reportError(contentException)
                    }
                })
            }
        } catch(t: Throwable) {
            var contentException: ContentException = ContentException(
                ContentException.Reason.EXCEPTION,
                TAG
            )
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Empties the adapter immediately, then posts the redraw and the GONE change as a single
     * runnable, so the grid is redrawn and hidden in one UI step.
     */
    protected open fun hideResults() {
        try {
            mSearchAdapter?.let {
                mSearchAdapter?.setItems(null)
            }
            mSearchResults?.let {
                it.post(Runnable {
                    try {
                        mSearchAdapter?.let {
                            it.notifyDataSetChanged()
                        }
                        mSearchResults?.let {
                            it.visibility = View.GONE
                        }
                    } catch(t: Throwable) {
                        var contentException: ContentException = ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG
                        )
                        contentException.setInternalException(t)
                        NewsstandManager.reportError(contentException)
                    }
                })
            }
        } catch(t: Throwable) {
            var contentException: ContentException = ContentException(
                ContentException.Reason.EXCEPTION,
                TAG
            )
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Paired with hideNoResults, which every non-empty query runs before it starts searching.
     */
    protected open fun showNoResults() {
        try {
            mNoResultsContainer?.let {
                it.post(Runnable {
                    try {
                        mNoResultsContainer?.let {
                            it.visibility = View.VISIBLE
                        }
                    } catch(t: Throwable) {
                        var contentException: ContentException = ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG
                        )
                        contentException.setInternalException(t)
                        NewsstandManager.reportError(contentException)
                    }
                })
            }
        } catch(t: Throwable) {
            var contentException: ContentException = ContentException(
                ContentException.Reason.EXCEPTION,
                TAG
            )
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Runs at the start of each search and before results are shown, so an earlier empty outcome
     * does not stay on screen.
     */
    protected open fun hideNoResults() {
        try {
            mNoResultsContainer?.let {
                it.post(Runnable {
                    try {
                        mNoResultsContainer?.let {
                            it.visibility = View.GONE
                        }
                    } catch(t: Throwable) {
                        var contentException: ContentException = ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG
                        )
                        contentException.setInternalException(t)
                        NewsstandManager.reportError(contentException)
                    }
                })
            }
        } catch(t: Throwable) {
            var contentException: ContentException = ContentException(
                ContentException.Reason.EXCEPTION,
                TAG
            )
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Changes visibility only; loadSearchResults sets the items itself.
     */
    protected open fun showResults() {
        try {
            mSearchResults?.let {
                it.post(Runnable {
                    try {
                        mSearchResults?.let {
                            it.visibility = View.VISIBLE
                        }
                    } catch(t: Throwable) {
                        var contentException: ContentException = ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG
                        )
                        contentException.setInternalException(t)
                        NewsstandManager.reportError(contentException)
                    }
                })
            }
        } catch(t: Throwable) {
            var contentException: ContentException = ContentException(
                ContentException.Reason.EXCEPTION,
                TAG
            )
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Sets the column count of the default grid; it is read when createLayoutManager runs in
     * setupComponents, so a change takes effect only if it is made before then.
     */
    protected open var mSpanCount  = 2

    /**
     * A subclass can return a different layout manager, and setupComponents passes the result
     * straight to setLayoutManager.
     */
    protected open fun createLayoutManager(): RecyclerView.LayoutManager? {
        return GridLayoutManager(getActivity(), mSpanCount)
    }

    /**
     * Removes the observer that doPostOnCreate registered before calling super.onDestroy, again
     * only when the singleton and its action manager exist.
     */
    override fun onDestroy() {
        try {
            /*
             * Remove the listener that was registered
             */
            if (ReaderManagerInstance.getInstance()?.getActionManager() != null) ReaderManagerInstance.getInstance()!!.getActionManager()!!.removeObserver(
                mActionListener
            )
        } catch (t: Throwable) {
            val contentException: ContentException = ContentException(
                ContentException.Reason.EXCEPTION,
                TAG
            )
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }
        super.onDestroy()
    }
}
