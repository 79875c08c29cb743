/*
 * A fragment that shows two lists, downloaded editions and bookmarks, each in a titled recycler
 * container with its own adapter. Views are found in setupViews and adapters are built in
 * setupComponents; each adapter is attached later through View.post. Neither list loads until
 * loadPublicationGroups supplies the publications map. Reloads come from resume, from that call,
 * and from bookmark and download actions seen by an observer registered in doPostOnCreate. Each
 * reload goes through a 333 ms debounced handler post, then asks the reader SDK for data
 * asynchronously, and the callback pushes the results into the adapter.
 */
package com.sollario.readerui.fragment

import android.util.Log
import android.view.View
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BookmarksAdapter
import com.sollario.readerui.component.adapter.DownloadsAdapter
import com.sollario.readerui.component.sharing.NewsstandSharingManager
import com.sollario.readerui.widget.PSTitledContentRecycler

/**
 * Open, and most members are open or protected, so subclasses can replace single steps such as
 * loading, adapter setup or the update scheduling.
 */
open class LibraryFragment : BaseFragment() {

    /**
     * Read only by getSortedDownloadsList. DATE and DATE_ASC each apply their own comparator, and
     * MOST_RECENT keeps the order in which the content manager delivered the editions.
     */
    protected open var mSortOrder:SORTORDER = SORTORDER.MOST_RECENT

    /**
     * Kept in a field so that onDestroy can remove the same listener instance that doPostOnCreate
     * registered.
     */
    protected open var mActionListener:IActionListener?=null
    /**
     * Null until loadPublicationGroups is called. While it is null, both loadDownloads and
     * loadBookmarks return without requesting anything.
     */
    protected open var mPublicationsMap: Map<String, ReaderEdition>? = null
    /**
     * Created empty in doPostOnCreate. updateBookmarks hands this same map instance to the
     * bookmarks adapter, so it is shared rather than copied.
     */
    internal open var mEditionMap:HashMap<String,PageCollection>?=null
    /**
     * Used only by the downloads click handler to open an edition; while it is null, tapping a
     * download does nothing.
     */
    open var mNewsstandManager: NewsstandManager? = null

    protected open var mDownloadsAdapter: DownloadsAdapter? = null
    protected open var mDownloadsContainer: PSTitledContentRecycler? = null

    protected open var mBookmarksAdapter: BookmarksAdapter? = null
    protected open var mBookmarksContainer: PSTitledContentRecycler? = null


    /**
     * Schedules both reloads on every resume. Because of the debounce, the actual loads run 333 ms
     * later, and only once even if other triggers fire in between.
     */
    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)

        try {
            //Reload Downloads and Bookmarks
            postDownloadsUpdate()
            postBookmarksUpdate()
        }catch (throwable:Throwable){
            // Every catch block in this class uses this pattern: wrap the Throwable in a
            // ContentException with reason EXCEPTION and this class's TAG, then report it instead
            // of rethrowing.
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)

        try {
            //Configure Listeners
            mActionListener= IActionListener{ action ->
                try {
                    if(action != null) {
                        if (action.name == Action.ActionName.BOOKMARK_ADDED || action.name == Action.ActionName.BOOKMARK_REMOVED) {
                            postBookmarksUpdate()
                        } else if(action.name == Action.ActionName.DOWNLOAD_EDITION_FINISHED || action.name == Action.ActionName.DELETED_EDITION) {
                            postDownloadsUpdate()
                        }
                    }
                }catch (throwable:Throwable){
                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
                }
                false
            }
            // The listener is first added, then enabled. Both calls are skipped silently if the
            // reader manager instance or its action manager is null.
            mActionListener?.let { listener ->
                ReaderManagerInstance.getInstance()?.actionManager?.addObserver(listener)
                ReaderManagerInstance.getInstance()?.actionManager?.enableObserver(listener)
            }

            // Assigned after the observer is registered, so an exception during registration
            // leaves this map null.
            mEditionMap=HashMap()
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    companion object {
        val TAG: String = LibraryFragment::class.java.simpleName
    }

    override fun getLayout(): Int {
        return  R.layout.ps_fragment_library
    }

    /**
     * Keeps only the ReaderEdition items and then sorts them. For example, [edition A, a
     * non-edition collection B, edition C] becomes [A, C]. The result is an empty list when
     * nothing qualifies, and null only when an exception was caught and reported.
     */
    protected fun getSortedDownloadsList(pageCollections: List<PageCollection>): List<ReaderEdition>?{
        try {
            var readerEditions: java.util.ArrayList<ReaderEdition>? = null
            pageCollections.let {
                readerEditions = java.util.ArrayList<ReaderEdition>()

                var pageCollection: PageCollection
                for (i in pageCollections.indices) {
                    pageCollection = pageCollections.get(i)
                    if (pageCollection is ReaderEdition) {
                        readerEditions!!.add(pageCollection)
                    }
                }
                readerEditions?.let {
                    // Shrinks the backing array to the number of editions kept, since the filter
                    // may have dropped items.
                    it.trimToSize()
                    if (mSortOrder == SORTORDER.DATE) {
                        // Sorting is skipped for zero or one element, where order cannot change.
                        if (readerEditions!!.size > 1) {
                            readerEditions!!.sortWith(LibraryFragmentGetSortedDownloadsListInlinedSortByDescendingClosure())
                        }
                    } else if (mSortOrder == SORTORDER.DATE_ASC) {
                        if (readerEditions!!.size > 1) {
                            readerEditions!!.sortWith(LibraryFragmentGetSortedDownloadsListInlinedSortByClosure())
                        }
                    }
                }
            }
            return readerEditions
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
        return null
    }

    /**
     * One fixed Runnable instance, so that postDownloadsUpdate can cancel a pending run with
     * removeCallbacks before posting it again.
     */
    protected open val mLoadDownloadsRunner = Runnable {
        try {
            loadDownloads()
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    /**
     * Same role as mLoadDownloadsRunner, but for bookmarks.
     */
    protected open val mLoadBookmarksRunner = Runnable {
        try{
            loadBookmarks()
        }catch (throwable: Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    /**
     * Runs only when the bookmarks container and the publications map both exist, and first passes
     * that map to the adapter. It then fetches every bookmark asynchronously, collects each
     * bookmark's edition guid, and requests those editions from the database.
     */
    protected open fun loadBookmarks() {
        try {
            mBookmarksContainer?.let {
                mPublicationsMap?.let{
                    mBookmarksAdapter?.mPublicationsMap = mPublicationsMap
                    val bookmarkManager = ReaderManagerInstance.getInstance().bookmarkManager
                    if (bookmarkManager != null) {
                        bookmarkManager.getAllBookmarks(object : IContentManager.IContentListListener<List<BaseReaderPage>> {
                            override fun deliverContent(bookmarks: List<BaseReaderPage>?) {
                                try{
                                    // Stays null when the bookmark list itself is null, and that
                                    // null is passed on to getEditionListFromDb.
                                    var editionGuids: MutableList<String>? = null
                                    bookmarks?.let{
                                        editionGuids = java.util.ArrayList<String>()
                                        for (i in it.indices) {
                                            val readerPage = it[i]
                                            val editionGuid = readerPage.getEditionGuid()
                                            // Bookmarks without an edition guid are skipped. Two
                                            // bookmarks in the same edition add that guid twice,
                                            // since no de-duplication is done.
                                            editionGuid?.let {
                                                editionGuids?.add(it)
                                            }
                                        }
                                    }

                                    // The returned editions are handled by the closure, which
                                    // receives this fragment and the original bookmark list so it
                                    // can pair pages with their editions.
                                    ReaderManagerInstance.getInstance().contentManager.getEditionListFromDb(editionGuids,
                                            LibraryFragmentLoadBookmarksDeliverContentClosure1x1(this@LibraryFragment, bookmarks))
                                }catch (throwable:Throwable){
                                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
                                }
                            }
                            // On failure, the error is logged and then passed on unchanged to the
                            // reporter.
                            override fun failed(contentException: ContentException?) {
                                Log.e("javaClass","Failed to get bookmarks")
                                NewsstandManager.reportError(contentException)
                            }
                        })
                    }
                }
            }
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    /**
     * Runs only once the downloads container and the publications map both exist, and requests the
     * edition list from the database asynchronously.
     */
    protected open fun loadDownloads(){
        try {
            mDownloadsContainer?.let{
                mPublicationsMap?.let {
                    val contentManager = ReaderManagerInstance.getInstance().contentManager
                    if (contentManager != null) {
                        contentManager.getEditionListFromDb(true, object : IContentManager.IContentListListener<List<PageCollection>> {
                            override fun deliverContent(pageCollections: List<PageCollection>?) {
                                try {
                                    // A null or empty result sets an empty list, so editions that
                                    // have been deleted disappear instead of staying on screen.
                                    if (pageCollections != null && !pageCollections.isEmpty()) {
                                        mDownloadsAdapter?.setItems(getSortedDownloadsList(pageCollections))
                                    } else {
                                        mDownloadsAdapter?.setItems(ArrayList<ReaderEdition>())
                                    }
                                    // View.post queues the refresh on the main thread, so the
                                    // notification does not depend on which thread delivered the
                                    // content.
                                    mDownloadsContainer?.post {
                                        mDownloadsAdapter?.notifyDataSetChanged()
                                    }
                                } catch (throwable: Throwable) {
                                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
                                }
                            }

                            override fun failed(contentException: ContentException?) {
                                NewsstandManager.reportError(contentException)
                            }
                        })
                    }
                }
            }
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    /**
     * Storing the map is what unlocks both loaders. Both reloads are then scheduled, so the lists
     * fill about 333 ms later.
     */
    open fun loadPublicationGroups(publicationsMap: HashMap<String, ReaderEdition>?){
        try {
            this.mPublicationsMap = publicationsMap
            postBookmarksUpdate()
            postDownloadsUpdate()
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    /**
     * Builds both adapters. The adapters reach their recyclers only through posted runnables, so
     * the containers found in setupViews should already be set.
     */
    override fun setupComponents() {
        try {
            setupDownloadsAdapter()
            setupBookmarksAdapter()
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    /**
     * Unregisters the action observer before the base class tears down, so actions arriving later
     * no longer trigger reloads on this fragment.
     */
    override fun onDestroy() {
        try{
            ReaderManagerInstance.getInstance()?.let {
                it.actionManager?.removeObserver(mActionListener)
            }
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
        super.onDestroy()
    }
    /**
     * Debounces reloads by cancelling any pending run and posting a new one 333 ms later. For
     * example, calls at 0 ms and 200 ms lead to a single load at about 533 ms. If mUIHandler is
     * null, nothing is scheduled.
     */
    protected open fun postBookmarksUpdate(){
        try {
            mUIHandler?.removeCallbacks(mLoadBookmarksRunner)
            mUIHandler?.postDelayed(mLoadBookmarksRunner, 333)
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }
    /**
     * Same debounce as postBookmarksUpdate, but for the downloads runner.
     */
    protected open fun postDownloadsUpdate(){
        try {
            mUIHandler?.removeCallbacks(mLoadDownloadsRunner)
            mUIHandler?.postDelayed(mLoadDownloadsRunner, 333)
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    /**
     * Looks up both containers in the inflated layout; a null rootView leaves both of them null.
     */
    override fun setupViews(rootView: View?) {
        try {
            setupDownloads(rootView)
            setupBookmarks(rootView)
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    protected open fun setupDownloads(rootView: View?) {
        mDownloadsContainer = rootView?.findViewById(R.id.ps_library_downloadsContainer)
    }

    /**
     * The first lambda handles taps on an item. It reads the Int stored under tag_metaPosition on
     * the tapped view and uses it as an index into the adapter items. It then opens that edition
     * with the host activity.
     */
    protected open fun setupDownloadsAdapter() {
        try{
            mDownloadsAdapter = DownloadsAdapter({ view ->
                try {
                    val metaPosition = if (view != null) view.getTag(R.id.tag_metaPosition) else null
                    // A missing or non-Int tag is ignored. An index outside the item list throws,
                    // and the surrounding catch reports it.
                    if (metaPosition is Int) {
                        val edition: ReaderEdition? = mDownloadsAdapter?.getItems()?.get(metaPosition) as ReaderEdition?

                        //Load the Edition
                        if (edition != null) {
                            // Skipped when the fragment is not attached, because loadEdition needs
                            // an activity.
                            val act = activity
                            if (act != null) {
                                mNewsstandManager?.loadEdition(act, edition)
                            }
                        }
                    }
                }catch (throwable:Throwable){
                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
                }
            }, { view ->
                //Nothing to do here
            })

            // Three date format strings from resources: an input format, a second input format,
            // and an output format.
            mDownloadsAdapter?.setDateFormats(getString(R.string.ps_dateFormat_downloads_input), getString(R.string.ps_dateFormat_downloads_inputSecond), getString(R.string.ps_dateFormat_downloads_output))
            // Copies whatever map is set at setup time, which is null if loadPublicationGroups has
            // not run yet.
            mDownloadsAdapter?.mPublicationsMap = mPublicationsMap
            // Attaching is deferred to the container's message queue. If the container or its
            // mRecyclerView is null, no adapter is set.
            mDownloadsContainer?.post {
                mDownloadsContainer?.let {
                    it.mRecyclerView?.setAdapter(mDownloadsAdapter)
                }
            }
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    protected open fun setupBookmarks(rootView: View?) {
        mBookmarksContainer = rootView?.findViewById(R.id.ps_library_bookmarksContainer)
    }

    /**
     * Builds the bookmarks adapter with three callbacks: tap, an empty second handler, and share.
     */
    protected open fun setupBookmarksAdapter() {
        try {
            mBookmarksAdapter = BookmarksAdapter({ view ->
                try {
                    val metaPosition = if (view != null) view.getTag(R.id.tag_metaPosition) else null
                    if (metaPosition is Int) {
                        // A tap on a bookmark looks up its edition by guid; the closure receives
                        // this fragment and the tapped page.
                        val baseContent = mBookmarksAdapter?.getItems()?.get(metaPosition)
                        if (baseContent is BaseReaderPage) {
                            ReaderManagerInstance.getInstance()?.contentManager?.getEdition(baseContent.getEditionGuid(),
                                    LibraryFragmentSetupBookmarksAdapterClosure1x1(this@LibraryFragment, baseContent))
                        }
                    }
                }catch (throwable:Throwable){
                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
                }
            }, { view ->
                //Nothing to do here
            }, { baseContent ->
                //ShareBookmark
                try {
                    // Sharing happens only for a BaseReaderPage, only when the SDK's sharing
                    // manager is a NewsstandSharingManager, and only while an activity is
                    // attached. The edition lookup then hands all three to its closure.
                    if (baseContent is BaseReaderPage) {
                        val sharingManager = ReaderManagerInstance.getInstance().sharingManager
                        if (sharingManager is NewsstandSharingManager) {
                            val act = activity
                            if (act != null) {
                                ReaderManagerInstance.getInstance()?.contentManager?.getEdition(baseContent.getEditionGuid(),
                                        LibraryFragmentSetupBookmarksAdapterClosure3x1x1(baseContent, sharingManager, act))
                            }
                        }
                    }
                }catch(throwable:Throwable){
                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
                }

            })
            mBookmarksAdapter?.setDateFormats(getString(R.string.ps_dateFormat_bookmarks_input), getString(R.string.ps_dateFormat_bookmarks_inputSecond), getString(R.string.ps_dateFormat_bookmarks_output));
            // Prefix string from resources, set on the adapter's mTitlePrefix.
            mBookmarksAdapter?.mTitlePrefix = getString(R.string.ps_prefixes_library_page)
            mBookmarksContainer?.post {
                mBookmarksContainer?.let{
                    it.mRecyclerView?.adapter=mBookmarksAdapter
                }
            }

        }catch(throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    /**
     * Puts the given bookmarks and the shared edition map into the adapter. Instead of calling
     * notifyDataSetChanged, it sets the adapter on the recycler again, which makes RecyclerView
     * rebind all of its items.
     */
    internal open fun updateBookmarks(bookmarks: List<BaseReaderPage>?) {
        try {
            mBookmarksAdapter?.setItems(bookmarks)
            mBookmarksAdapter?.mEditionMap = mEditionMap
            mBookmarksContainer?.post {
                mBookmarksContainer?.let{
                    it.mRecyclerView?.adapter=mBookmarksAdapter
                }
            }
        }catch (throwable:Throwable){
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply { setInternalException(throwable) })
        }
    }

    /**
     * Choices for mSortOrder; only DATE and DATE_ASC change the order of the downloads list.
     */
    enum class SORTORDER {
        MOST_RECENT, DATE, DATE_ASC
    }

}
