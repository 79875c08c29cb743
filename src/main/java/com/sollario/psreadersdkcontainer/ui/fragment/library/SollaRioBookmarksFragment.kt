/*
 * Shows the reader's bookmarked pages as a list, built on the content fragment base. Loading runs
 * as a chain of callbacks. All bookmarks are fetched and their distinct edition guids gathered.
 * Regular editions and then template editions for those guids are read from the database and
 * registered through addContent. Only then are the pages appended to mItems, and updateContent
 * hands items, editions and any published template editions to the adapter. A failed edition
 * lookup goes straight to adding the pages, so bookmarks still appear. Tapping a row opens the
 * page in a reader chosen by its type.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.library

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.adapter.SollaRioBookmarksAdapter
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.activity.BookmarkedEditionReaderActivity

open class SollaRioBookmarksFragment : SollaRioContentFragment() {

    /**
     * Created in setupAdapter and kept so updateContent can hand it fresh items and edition maps;
     * stays null if adapter creation threw.
     */
    protected open var mAdapter: SollaRioBookmarksAdapter? = null
    /**
     * Null until the first loadContent, which replaces it with a new empty list on every call, so
     * earlier items are dropped rather than duplicated.
     */
    protected open var mItems: ArrayList<BaseContent>? = null

    public override fun getLayout(): Int
    {
        return R.layout.ps_fragment_library_bookmarks
    }

    public override fun loadContent()
    {
        try {
            mItems = ArrayList()

            //Get the required data - bookmarks
            ReaderManagerInstance.getInstance().bookmarkManager.getAllBookmarks(object : IContentManager.IContentListListener<List<BaseReaderPage>> {
                override fun deliverContent(content: List<BaseReaderPage>?)
                {
                    try {
                        // When the bookmark list is null or empty, nothing is added and
                        // updateContent shows the empty list and the no-content view.
                        if (content != null && !content.isEmpty()) {
                            //Create a list to keep track of all edition guids
                            var editionGuids = ArrayList<String>()

                            //Loop content and add all edition guids
                            for (contentItem in content) {
                                // Deduplicates guids, so bookmarks on three pages of edition A and
                                // one of B give the list [A, B]; pages whose guid is null are
                                // skipped by the let.
                                if (!editionGuids.contains(contentItem.editionGuid)) {
                                    contentItem.editionGuid?.let {
                                        editionGuids.add(it)
                                    }
                                }
                            }

                            //Now check editions database
                            ReaderManagerInstance.getInstance().contentManager.getEditionListFromDb(editionGuids, object : IContentManager.IContentListListener<List<PageCollection>> {
                                override fun deliverContent(editionContent: List<PageCollection>?)
                                {
                                    try {
                                        //Add all edition collections into map for quick look up
                                        editionContent?.let { contentList ->
                                            for (edition in contentList) {
                                                // Runs before the bookmarks are added, so the
                                                // editions are already registered when updateContent
                                                // copies mEditions into the adapter.
                                                addContent(edition)
                                            }
                                        }

                                        //Lastly, load the template editions as well
                                        val ogOptions = ContentOptions()
                                        // This second query asks for template editions of the same
                                        // guids; the first query passed no options.
                                        ogOptions.pageType = "template"

                                        ReaderManagerInstance.getInstance().contentManager.getEditionListFromDb(editionGuids, null, object : IContentManager.IContentListListener<List<PageCollection>> {
                                            override fun deliverContent(editionContent: List<PageCollection>?)
                                            {
                                                try {
                                                    //Add all edition collections into map for quick look up
                                                    editionContent?.let { contentList ->
                                                        for (edition in contentList) {
                                                            addContent(edition)
                                                        }
                                                    }

                                                    //Finally, add all the page to list
                                                    for (page in content) {
                                                        // Pages are appended in the order the bookmark
                                                        // manager delivered them, which becomes the list
                                                        // order.
                                                        addBookmarkedContent(page)
                                                    }

                                                    updateContent()
                                                } catch ( ex : Throwable ) { ex.printStackTrace() }
                                            }
                                            // Regular editions from the first lookup are already
                                            // registered here, so the list still shows with those,
                                            // just without template editions.
                                            override fun failed(ex: ContentException?)
                                            {
                                                try {
                                                    //Finally, add all the page to list
                                                    for (page in content) {
                                                        addBookmarkedContent(page)
                                                    }
                                                    updateContent()
                                                } catch ( ex : Throwable ) { ex.printStackTrace() }
                                            }
                                        }, ogOptions)
                                    }
                                    catch ( ex : Throwable)
                                    {
                                        ex.printStackTrace()
                                    }
                                }

                                // Neither edition lookup ran, so the pages are listed with no
                                // edition data.
                                override fun failed(ex: ContentException?)
                                {
                                    try {
                                        //Finally, add all the page to list
                                        for (page in content) {
                                            addBookmarkedContent(page)
                                        }
                                        updateContent()
                                    } catch ( ex : Throwable ) { ex.printStackTrace() }
                                }
                            })
                        } else {
                            // A null or empty bookmark list leaves mItems empty, so the adapter
                            // gets an empty list and the no-content view is evaluated.
                            updateContent()
                        }
                    }
                    catch ( ex : Throwable) { ex.printStackTrace() }
                }

                // The adapter is not refreshed on this path; only the no-content state is updated.
                override fun failed(ex: ContentException?)
                {
                    updateNoContent()
                }
            })
        }
        catch ( ex : Throwable) { ex.printStackTrace() }
    }

    /**
     * Open, so a subclass can change what each bookmarked page contributes to the list.
     */
    protected open fun addBookmarkedContent(content : BaseReaderPage)
    {
        mItems?.add(content)
    }

    override fun itemClicked(viewClicked: View?)
    {
        viewClicked?.let { view ->
            try {
                // The adapter is expected to tag each row view with its index in mItems; a non-Int
                // tag does nothing, and an index past the end throws inside the try and is only
                // printed.
                val position = view.getTag(R.id.tag_metaPosition)
                if (position is Int) {
                    mItems?.get(position)?.let { content ->
                        if (content is BaseReaderPage) {

                            val options = ContentOptions()
                            options.layoutId = R.id.reader_fragment_target
                            options.pageNum = content.pageNum

                            // Template pages open a separate activity identified by page id, while
                            // other pages load through the reader manager using the options above.
                            if (content is TemplatePage) {
                                options.pageType = "template"

                                //Launch the bookmarked edition reader with the page id
                                getActivity()?.let { act ->
                                    val intent = Intent(act, BookmarkedEditionReaderActivity::class.java)
                                    // The activity receives the page id under this key and the
                                    // edition through the courier below.
                                    intent.putExtra("currentpageid", content.pageId)

                                    //Pass the edition object via the courier
                                    content.editionGuid?.let { editionGuid ->
                                        val edition = ReaderEdition()
                                        edition.editionGuid = editionGuid

                                        // The ReaderEdition carries only the guid, and the guid
                                        // also serves as the courier key. With a null guid, no
                                        // edition is passed but the activity still starts.
                                        ReaderManagerInstance.getInstance().courierManager.passObjectViaIntent(intent, edition, editionGuid)
                                    }

                                    //Start the reader
                                    act.startActivity(intent)
                                }
                            } else {
                                // Uses the layout target and page number set above, so the reader
                                // opens at the bookmarked page.
                                ReaderManagerInstance.getInstance().loadReader(context, content.editionGuid, options, null)
                            }
                        }
                    }
                }
            }
            catch ( ex : Throwable) { ex.printStackTrace() }
        }
    }

    override fun setupAdapter(): RecyclerView.Adapter<*>?
    {
        try {
            // Row clicks from the adapter are routed back into itemClicked with the tapped view.
            mAdapter = SollaRioBookmarksAdapter { view -> itemClicked(view) }

            //Set date formats
            mAdapter?.setDateFormats(getString(R.string.ps_dateFormat_bookmarks_input),
                    getString(R.string.ps_dateFormat_bookmarks_inputSecond),
                    getString(R.string.ps_dateFormat_bookmarks_output))

            // Passed to the adapter as the title prefix for page rows.
            mAdapter?.mTitlePrefix = getString(R.string.ps_prefixes_library_page)

            return mAdapter
        }
        catch ( ex : Throwable)
        {
            ex.printStackTrace()
        }

        // Reached only when building or configuring the adapter threw.
        return null;
    }

    override fun setupNoContentView()
    {
        try {
            //Setup title
            mNoContentTitle?.setText(getString(R.string.no_saved_bookmarks_title))

            //Setup label
            mNoContentLabel?.setText(getString(R.string.no_saved_bookmarks_label))

            //Setup image
            mNoContentIcon?.setImageResource(R.drawable.empty_bookmark_icon)
            // Tints the empty-state icon with the styling key used for primary reader icons;
            // skipped if there is no styling manager.
            ReaderManagerInstance.getInstance().stylingManager?.applyImageTint(mNoContentIcon, "reader_icon_primary")
        }
        catch ( ex : Throwable) { ex.printStackTrace() }
    }

    /**
     * The whole item list is replaced at once, so a full data-set refresh is used and the lint
     * warning about it suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    public override fun updateContent()
    {
        try {
            // Passes the same list object that loadContent fills, not a copy made here.
            mAdapter?.setItems(mItems)
            mAdapter?.mEditionMap = mEditions



            for ( content in mEditions.values )
            {
                // Only template editions are looked up as published editions; regular editions
                // reach the adapter through mEditionMap alone.
                if ( content is TemplateEdition ) {

                    //Get the published edition
                    val editionGuidPubDate = "${content.editionGuid}${content.epochPubDate}"
                    val pubEdition = SdkManagerInstance.getInstance()?.publishedEditionsManager?.loadPublishedEdition(editionGuidPubDate)
                    if (pubEdition != null) {
                        // Missing published editions are not stored, and nothing is stored if the
                        // adapter's map is null.
                        mAdapter?.mPublishedEditionsMap?.put(editionGuidPubDate, pubEdition)
                    }
                }
            }

            //Update the list on the main thread
            mRecyclerView?.post {
                // Posting runs the refresh on the RecyclerView's handler thread, since this method
                // may be reached from content-manager callbacks; if mRecyclerView is null, neither
                // the refresh nor updateNoContent runs.
                mAdapter?.notifyDataSetChanged()
                updateNoContent()
            }
        }
        catch ( ex : Throwable) { ex.printStackTrace() }
    }
}
