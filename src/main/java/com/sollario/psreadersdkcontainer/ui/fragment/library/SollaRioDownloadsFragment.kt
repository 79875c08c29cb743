/*
 * Shows a list of editions read from the local database, with first-page thumbnails, and opens the
 * reader for an edition when its row is tapped. loadContent asks the content manager for regular
 * editions, then for template editions, and hands the second result to downloadsListener. That
 * listener gathers the template edition GUIDs and asks twice for first pages, once with the
 * default page type and once with the "template" page type, before calling updateContent.
 * updateContent copies the collected editions from mEditions into the adapter. Any failed request
 * still ends in updateContent, so the list and the empty-state view are always refreshed.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.library

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.adapter.SollaRioDownloadsAdapter
import com.sollario.psreadersdkcontainer.ui.fragment.LivePublishedTemplateReader
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity

open class SollaRioDownloadsFragment : SollaRioContentFragment() {

    /**
     * Created in setupAdapter; the listeners and updateContent write to it through safe calls, so
     * they do nothing while it is null.
     */
    protected var mAdapter : SollaRioDownloadsAdapter? = null

    /**
     * Receives the template edition list requested at the end of loadContent. Thumbnail requests
     * are nested so that updateContent runs only after both page-type lookups have answered,
     * whether they succeeded or failed.
     */
    protected val downloadsListener = object : IContentManager.IContentListListener<List<PageCollection>?>{
        override fun deliverContent(content: List<PageCollection>?) {
            try{
                var editions : ArrayList<String>? = null
                content?.let {
                    for (edition in it){
                        addContent(edition)
                    }
                    editions = ArrayList()
                    // Only the GUIDs from this delivery go into the thumbnail requests; regular
                    // editions added earlier in loadContent are not included.
                    editions!!.addAll(it.map { it.editionGuid })
                }

                // Both a null delivery and an empty list land here, so no thumbnail request is
                // made and the view is refreshed at once.
                if (editions.isNullOrEmpty()){
                    updateContent()
                } else {
                    //Get thumbs for newspaper editions
                    SdkManagerInstance.getInstance()?.readerManager?.contentManager?.getFirstPageList(editions, ContentOptions(), object : IContentManager.IContentListListener<List<BaseReaderPage>>{
                        override fun deliverContent(pages: List<BaseReaderPage>?) {
                            pages?.let {
                                if (it.isNotEmpty()) {
                                    mAdapter?.firstPages?.addAll(it)
                                    // Pages are appended to any already held, and the backing
                                    // array is shrunk to the new size.
                                    mAdapter?.firstPages?.trimToSize()
                                }
                            }

                            //Load Template Editions
                            SdkManagerInstance.getInstance()?.readerManager?.contentManager?.getFirstPageList(editions, ContentOptions().apply {
                                pageType = "template"
                            }, object : IContentManager.IContentListListener<List<BaseReaderPage>>{
                                override fun deliverContent(content: List<BaseReaderPage>?) {
                                    content?.let {
                                        //Get Thumbs for Template Editions
                                        if (it.isNotEmpty()) {
                                            mAdapter?.firstPages?.addAll(it)
                                            mAdapter?.firstPages?.trimToSize()
                                        }
                                    }
                                    updateContent()
                                }

                                override fun failed(ex: ContentException?) {
                                    updateContent()
                                }

                            })
                        }
                        override fun failed(ex: ContentException?) {
                            updateContent()
                        }
                    })
                }
            }catch (error: Throwable){
                error.printStackTrace()
            }
        }

        override fun failed(ex: ContentException?) {
            updateContent()
        }

    }

    override fun getLayout(): Int {
        return R.layout.ps_fragment_library_downloads
    }

    override fun itemClicked(viewClicked: View?) {
        if (viewClicked != null) {
            try {
                // The row's position is stored as a view tag; a missing or non-Int tag means the
                // click is ignored.
                var metaPosition = viewClicked.getTag(R.id.tag_metaPosition)
                if (metaPosition is Int){
                    val edition = mAdapter?.items?.get(metaPosition)

                    val options = ContentOptions().apply {
                        layoutId = R.id.reader_fragment_target
                    }
                    // Template editions need the template reader fragment and activity, plus a
                    // ReaderEdition built from the template's GUID, publication id and URL. Other
                    // editions are opened by GUID alone, with no listener.
                    if (edition is TemplateEdition){
                        options.pageType = "template"
                        options.fragmentClass = LivePublishedTemplateReader::class.java
                        options.activityClass = PublishedEditionReaderActivity::class.java
                        val readerEdition = ReaderEdition().apply {
                            id = edition.editionGuid
                            publicationId = edition.publicationId
                            url = edition.url
                        }
                        ReaderManagerInstance.getInstance().loadReader(context, readerEdition, options, object: ReaderLoadListener{
                            override fun loaded() {}
                            override fun failed(ex: ContentException) {}
                        })
                    } else {
                        ReaderManagerInstance.getInstance().loadReader(context, edition?.editionGuid, options, null)
                    }
                }
            } catch (error: Throwable){
                error.printStackTrace()
            }
        }
    }

    override fun actionHandler(action: Action?): Boolean {
        action?.let{
            // Only DELETED_EDITION actions with a non-empty String GUID remove an entry, keyed by
            // that GUID, from mEditions. The view is not refreshed here.
            if (it.name == Action.ActionName.DELETED_EDITION){
                it.params?.let {
                    if (it.containsKey(Action.ActionParam.EDITION_GUID)){
                        var editionGuid = action.getParam(Action.ActionParam.EDITION_GUID)
                        if (editionGuid is String && editionGuid.length > 0 ){
                            mEditions.remove(editionGuid)
                        }
                    }
                }
            }
        }
        // The parent handler is called for every action, including ones handled above, and its
        // result is returned.
        return super.actionHandler(action)
    }

    override fun loadContent() {
        try{
            // Cleared first so a reload does not keep editions from an earlier load.
            mEditions.clear()
            //Template editions are requested once the regular editions have been delivered
            ReaderManagerInstance.getInstance().contentManager.getEditionListFromDb(true, object : IContentManager.IContentListListener<List<PageCollection>>{
                override fun deliverContent(content: List<PageCollection>?) {
                    content?.let {
                        for (edition in it){
                            addContent(edition)
                        }
                    }

                    ReaderManagerInstance.getInstance().contentManager.getEditionListFromDb(null, true, downloadsListener, ContentOptions().apply {
                        pageType = "template"
                    })

                }
                // If the regular-edition request fails, the template list is never requested and
                // the view is refreshed with whatever mEditions holds.
                override fun failed(ex: ContentException?) {updateContent()}
            })
        } catch (error: Throwable){
            error.printStackTrace()
        }
    }

    override fun setupAdapter(): RecyclerView.Adapter<*>? {
        try {
            // The row click goes to itemClicked; the second callback is an empty lambda.
            mAdapter = SollaRioDownloadsAdapter(this::itemClicked, {})
            mAdapter?.setDateFormats(getString(R.string.ps_dateFormat_downloads_input),
                    getString(R.string.ps_dateFormat_downloads_inputSecond),
                    getString(R.string.ps_dateFormat_downloads_output))
            return mAdapter
        } catch (error: Throwable){
            error.printStackTrace()
        }
        // Reached only when building or configuring the adapter throws.
        return null
    }

    override fun setupNoContentView() {
        try {
            mNoContentTitle?.text = getString(R.string.no_saved_editions_title)
            mNoContentLabel?.text = getString(R.string.no_saved_editions_label)
            mNoContentIcon?.setImageResource(R.drawable.ps_ic_downloads_download2)
            // The icon is tinted with the styling manager's "reader_icon_primary" colour, if a
            // styling manager is available.
            ReaderManagerInstance.getInstance().stylingManager?.applyImageTint(mNoContentIcon, "reader_icon_primary")
        } catch (error: Throwable){
            error.printStackTrace()
        }
    }

    @SuppressLint
    override fun updateContent() {
        try {
            val items = ArrayList<ReaderEdition>()
            // Only ReaderEdition values become list rows. Template editions are used here only to
            // preload their saved published edition into the adapter's map.
            mEditions.values.let {
                for (edition in it){
                    if (edition is ReaderEdition){
                        items.add(edition)
                    }
                    if (edition is TemplateEdition){
                        //Look up the saved published edition for this template edition
                        val editionKey = edition.editionGuid+edition.epochPubDate
                        val publishedEdition = SdkManagerInstance.getInstance()?.publishedEditionsManager?.loadPublishedEdition(editionKey)
                        publishedEdition?.let{
                            mAdapter?.mPublishedEditionsMap?.put(editionKey, it)
                        }
                    }
                }
            }

            mAdapter?.items = items
            // The adapter is notified and the empty state updated on a posted runnable, after the
            // new items are assigned. If mRecyclerView is null, neither runs.
            mRecyclerView?.post{
                mAdapter?.notifyDataSetChanged()
                updateNoContent()
            }
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }
}
