/*
 * Fetches a publication's published editions, lists them with their pullouts in an archive list,
 * shows the first as a lead edition and opens a chosen edition in the reader. setPublicationModel
 * or a swipe refresh calls loadPublicationGroups, which asks the published editions manager to
 * download the list. Its listener stores the result, fills mArchiveItems (or a no-items
 * placeholder), calls downloadsComplete, shows the lead edition when the archive is not a grid,
 * and ends with loadArchive. loadArchive posts an adapter update to the archive container. Archive
 * and lead clicks go to handleLoadEdition, which checks download state, network and access before
 * loadPublishedEdition starts the reader.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.View

import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.activity.ContainerPublishedEditionReaderActivity
import com.sollario.psreadersdkcontainer.adapter.FeedEditionArchiveAdapter
import com.sollario.psreadersdkcontainer.ui.fragment.LivePublishedTemplateReader
import com.sollario.psreadersdkcontainer.ui.widget.FeedLeadEditionView
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.model.NoItemsModel
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.AbstractPublicationFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.util.PublishedEditionsListener
import com.sollario.utilities.NetworkUtils

open class FeedEditionPublication : AbstractPublicationFragment<IBrowsable, PublicationModel>() {

    // Archive
    protected open var mArchiveItems: List<IBrowsable?>? = null

    protected open var mCurrentEditions: List<PageCollection>? = null

    /**
     * Set to the first edition of the first downloaded group; it is used only to map that
     * edition's pubGuid to the publication name.
     */
    protected open var mLeadItem: IBrowsable? = null

    // Publication Info
    protected open var mPublicationModel : PublicationModel? =null

    //Published Editions
    protected open var mPublishedEditionsModel: PublishedEditionsModel? = null


    /**
     * The adapter receives mPublicationModel at creation, so a model set later is not passed to
     * this adapter instance.
     */
    override fun createAdapter(): BasicContentAdapter<IBrowsable>? {
        // The click listener reads the row position from the view's tag_metaPosition tag and loads
        // the adapter item at that index. A view without an Int in that tag makes the cast throw.
        return FeedEditionArchiveAdapter(getArchiveItemLayout(), getArchiveLoadingItemLayout(), getArchiveItemZeroLayout(), getArchiveLoadingItemZeroLayout(), clickListener = {
            val position = it.getTag(R.id.tag_metaPosition) as Int
            handleLoadEdition(mArchiveAdapter?.items?.get(position))
        }, blockedClickListener = {  }, mPublicationModel = mPublicationModel).apply {
            // A click on a blocked row shows the download-blocked message.
            blockedClickHandler = {
                showDownloadBlocked()
            }
        }
    }

    /**
     * Builds the archive list from the flattened published editions. Each non-null edition is
     * followed by its non-null pullouts. For example, editions A (pullouts p1, p2) and B (no
     * pullouts) give [A, p1, p2, B]. With no model the result is null, and an empty flattened list
     * gives an empty list.
     */
    protected open fun generateArchiveItems(): List<IBrowsable>? {
        val flattenedList = mPublishedEditionsModel?.flattenedList ?: return null

        return ArrayList<IBrowsable>().apply {
            if(flattenedList.isNotEmpty()) {
                flattenedList.forEach {
                    if(it != null) {
                        add(it)
                        it.pullouts?.forEach { addition ->
                            if(addition != null) {
                                add(addition)
                            }
                        }
                    }
                }
            }

            trimToSize()
        }
    }

    /**
     * Returns a single NoItemsModel as the archive content when there is nothing to show. If
     * creating it throws, the error is reported and null is returned.
     */
    protected open fun generateNoItems(): List<IBrowsable>? {
        try {
            return listOf(NoItemsModel())

        } catch (err:Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, err ))
        }
        return null
    }

    override fun getLayout(): Int {
        // The feed layout is used for the list archive and the simplified layout for the grid
        // archive.
        return if(!useGridArchive()) {
            R.layout.ps_fragment_feededitionpublication
        } else {
            R.layout.ps_fragment_simplifiedpublication
        }
    }
    /**
     * Handle the swipe refresh top call here!
     */
    override fun handleSwipeRefresh() {
        // A refresh downloads the editions again for the current model, which rebuilds both the
        // archive and the lead edition.
        loadPublicationGroups(mPublicationModel)
    }

    /**
     * The adapter update is posted to the archive container, so it runs later on the UI thread
     * with whatever mArchiveItems holds at that time.
     */
    override fun loadArchive() {
        super.loadArchive()
        try {
            mArchiveContainer?.post(Runnable {
                try {
                    (mArchiveAdapter as? FeedEditionArchiveAdapter)?.mCurrentEditions = mCurrentEditions

                    // Caps the list at the model's maximumEditionCount, or at 30 when there is no
                    // model or count. Pullouts count toward the cap, so 20 editions with one
                    // pullout each (40 items) are cut to 30 entries.
                    val updatedItems =
                        mArchiveItems?.take(mPublicationModel?.maximumEditionCount ?: 30)

                    // An empty adapter, or one whose shown list differs in length or kind, receives
                    // the whole list at once; otherwise only changed editions are updated in place.
                    if (!mArchiveAdapter?.items.isNullOrEmpty()
                        && mArchiveAdapter?.itemCount == updatedItems?.size
                        && mArchiveAdapter?.items?.get(0)?.javaClass == updatedItems?.get(0)?.javaClass) {
                        // Only replace entries whose published edition has changed
                        mArchiveAdapter?.apply {

                            // The loop runs over the adapter's current count and indexes
                            // updatedItems by the same position; both lists have the same length
                            // here.
                            for (i in 0 until itemCount) {
                                val existingItem = items[i]
                                val updatedItem = updatedItems?.get(i)
                                if(existingItem is PublishedEdition && updatedItem is PublishedEdition) {
                                    // Only rows where both entries are PublishedEdition and their
                                    // publishedGUID differs are swapped and redrawn. Pullout rows
                                    // and placeholder rows are never replaced in this path.
                                    if(existingItem.publishedGUID != updatedItem.publishedGUID) {
                                        items.set(i, updatedItem)
                                        notifyItemChanged(i)
                                    }
                                }
                            }
                        }

                    } else {
                        // This full replacement also covers the switch between the no-items
                        // placeholder and real editions, because the first items then differ in
                        // class.
                        mArchiveAdapter?.setItems(updatedItems)
                        mArchiveAdapter?.notifyDataSetChanged()
                    }

                } catch (err: Throwable) {
                    // This catch is separate from the outer one because the runnable runs after
                    // loadArchive has returned, outside the outer try.
                    val ce =
                        ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName)
                    ce.internalException = err
                    NewsstandManager.reportError(ce)
                }
            })
        } catch (err: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName)
            ce.internalException = err
            NewsstandManager.reportError(ce)
        }
    }

    override fun loadLeadEdition() {
        try {

            // The lead edition is always the first archive item, which is the first edition of the
            // flattened list.
            val firstEdition = mArchiveItems?.get(0)

            mLeadEditionContainer?.apply {

                imageClickListener = {
                    handleLoadEdition(firstEdition)
                }

                blockedClickHandler = {
                    showDownloadBlocked()
                }
            }

            (mLeadEditionContainer  as? FeedLeadEditionView)?.apply{
                setPublicationModel(mPublicationModel)
            }

            // The downloaded flag is true whenever isEditionDownloaded returns any non-null value
            // for the edition's publishedGUID.
            mLeadEditionContainer?.loadLeadEdition(
                firstEdition,
                SdkManagerInstance.getInstance()?.publishedEditionsManager?.isEditionDownloaded(
                    (firstEdition as? PublishedEdition)?.publishedGUID
                ) != null
            )
        } catch (err: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName)
            ce.internalException = err
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * A null edition does nothing. `browseable` is the item the user clicked, which may be a
     * pullout of `edition`.
     */
    protected open fun loadPublishedEdition(edition: PublishedEdition?, browseable: IBrowsable?) {
        if (edition != null) {
            try {
                // The existing download is bumped before the reader opens.
                SdkManagerInstance.getInstance()?.publishedEditionsManager?.bumpExistingDownload(
                    edition
                )

                val fragmentOptions =
                    ContentOptions().apply {
                        layoutId = R.id.reader_fragment_target
                        pageType = "template"
                        // For a pullout, pageId is set to the pullout's section id.
                        if(browseable is TemplatePullout) {
                            pageId = browseable.sectionid
                        }
                        fragmentClass = LivePublishedTemplateReader::class.java
                        activityClass = ContainerPublishedEditionReaderActivity::class.java
                    }


                // The reader edition uses the published edition's GUIDs and link, and the
                // publication name from the current model.
                val readerEdition = ReaderEdition().apply {
                    id = edition.editionGUID
                    publicationId = edition.publicationGUID
                    publicationName = mPublicationModel?.pubName
                    url = edition.editionLink
                }


                // The popups class follows isUsingPublishedEditions. A null SDK instance or a
                // false result selects TemplateReader.
                if(SdkManagerInstance.getInstance()?.isUsingPublishedEditions() == true){
                    ReaderManagerInstance.getInstance().also {
                        it.classManager?.popupsClass = LivePublishedTemplateReader::class.java
                    }
                } else {
                    ReaderManagerInstance.getInstance().also {
                        it.classManager?.popupsClass = TemplateReader::class.java
                    }
                }

                ReaderManagerInstance.getInstance()
                    .loadReader(activity, readerEdition, fragmentOptions, FeedEditionPublicationLoadPublishedEditionClosure())

            } catch (t: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        javaClass.simpleName,
                        t
                    )
                )
            }
        }
    }



    /**
     * Reloading the archive after a configuration change refills the adapter from mArchiveItems.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            loadArchive()
        } catch (err: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName)
            ce.internalException = err
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * The adapter's listeners are cleared before the base class destroys the fragment.
     */
    override fun onDestroy() {
        (mArchiveAdapter as? FeedEditionArchiveAdapter)?.apply {
            clearListeners()
        }
        super.onDestroy()
    }

    @SuppressLint("all")
    override fun onResume() {
        super.onResume()
        try {
            mLeadEditionContainer?.onResume()
            // Each row is redrawn one by one on resume, so download and access state shown per row
            // is read again.
            mArchiveAdapter?.apply {
                for (i in 0 until itemCount) {
                    notifyItemChanged(i)
                }
            }
        } catch (err: Throwable) {
            val ce =
                ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, err)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * The field is assigned before loading because loadPublicationGroups reads pubGuid from
     * mPublicationModel, not from its argument.
     */
    fun setPublicationModel(publications: PublicationModel?) {
        mPublicationModel  = publications
        loadPublicationGroups(publications)
    }

    /**
     * The archive is filled here only if the editions have already arrived. Otherwise the download
     * listener calls loadArchive once it has data.
     */
    override fun setupArchive(rootView: View?, isGrid: Boolean) {
        super.setupArchive(rootView, isGrid)
        try {
            if(mArchiveItems != null) {
                loadArchive()
            }
        } catch (err: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName)
            ce.internalException = err
            NewsstandManager.reportError(ce)
        }
    }

    override fun setupSwipeRefresh(rootView: View?) {
        super.setupSwipeRefresh(rootView)

        // Posted so the refresh indicator is set after the layout is attached. It is shown only
        // when a connection exists, since loadPublicationGroups then has a download to wait for.
        mSwipeRefreshLayout?.post {
            try {
                if (NetworkUtils.isConnected(SdkManagerInstance.getInstance()?.readerManager?.applicationContext)) {
                    mSwipeRefreshLayout?.isRefreshing = true
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }



    override fun updateDownloads(pageCollection: IBrowsable?) {}

    /**
     * A clicked item that is not a PublishedEdition, such as a pullout, is matched by id against
     * mArchiveItems. The original item is still passed on so the reader can open at a pullout's
     * section. If no PublishedEdition is found, nothing happens.
     */
    override fun handleLoadEdition(edition: IBrowsable?) {
        try {
            val originalEdition =  edition
            val edition = (edition as? PublishedEdition) ?: mArchiveItems?.firstOrNull { it?.id ==  originalEdition?.id} as? PublishedEdition
            edition?.apply {
                // Ensure we can use this!
                if(SdkManagerInstance.getInstance()?.publishedEditionsManager?.isEditionDownloaded(publishedGUID) != null || NetworkUtils.isConnected(activity)) {
                    // Check our gagging order now!!!
                    if(SdkManagerInstance.getInstance()?.readerManager?.securityManager?.hasAccess("Reader", originalEdition?.id, mPublicationModel?.pubGuid) == true) {
                        loadPublishedEdition(this, originalEdition)
                    } else {
                        // Without access, the security manager is told of the failure. If its
                        // listener later reports success, the same edition and item are loaded. On
                        // failure nothing happens.
                        ReaderManagerInstance.getInstance().securityManager.notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS, object : ISecurityCheckListener {
                            override fun success() {
                                loadPublishedEdition(this@apply, originalEdition)
                            }

                            override fun failed(ce: ContentException?) {
                                //Do nothing here
                            }
                        })
                    }
                } else {
                    showDownloadBlocked()
                }
            }
        } catch (err: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    err
                )
            )
        }
    }

    /**
     * All listener work happens in the download callbacks. This method only builds the request and
     * starts it.
     */
    override fun loadPublicationGroups(publications: PublicationModel?) {

        try {
            val publishedEditionslistener = object : PublishedEditionsListener {
                override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?) {
                    try {

                        mPublishedEditionsModel = publishedEditionsModel
                        // A model that is null or empty takes the else branch and shows the
                        // no-items placeholder.
                        if (mPublishedEditionsModel?.isEmpty() == false) {
                            mLeadItem = publishedEditionsModel?.get(0)?.editions?.get(0)
                            // Map PubGuid to PubName
                            mPublicationModel ?.also { model ->
                                mLeadItem?.apply {
                                    ReaderManagerInstance.getInstance()?.mapPubGuidToPubName(pubGuid, model.pubName)
                                }
                            }
                            // The archive items must be generated before loadLeadEdition, because
                            // the lead edition is read from mArchiveItems.
                            mArchiveItems = generateArchiveItems()
                            downloadsComplete()

                            if (!useGridArchive()) {
                                loadLeadEdition()
                            }

                        } else {
                            downloadsComplete()
                            mArchiveItems = generateNoItems()
                        }
                        // The archive is loaded in both branches, after mArchiveItems has been
                        // replaced.
                        loadArchive()

                    } catch (err: Throwable) {
                        val ce =
                            ContentException(
                                ContentException.Reason.EXCEPTION,
                                javaClass.simpleName,
                                err
                            )
                        NewsstandManager.reportError(ce)
                    }
                }

                // A failed download shows the same placeholder as an empty result, so the archive
                // never keeps a stale empty state without content.
                override fun failed(ex: ContentException?) {
                    try {
                        downloadsComplete()
                        mArchiveItems = generateNoItems()
                        loadArchive()

                    } catch (err: Throwable) {
                        val ce = ContentException(
                            ContentException.Reason.EXCEPTION,
                            javaClass.simpleName,
                            err
                        )
                        NewsstandManager.reportError(ce)
                    }
                }
            }
            // The request URL comes from a string resource with the {{{domain}}} placeholder
            // replaced by publishedJsonDomain. A null or empty domain leaves the URL null, and the
            // manager is called with that null.
            val publicationsUrl = if (!publications?.publishedJsonDomain.isNullOrEmpty()) {
                SdkManagerInstance.getInstance()?.readerManager?.applicationContext?.getString(
                    R.string.urls_sdk_listPublishedEditionsForDomain
                )?.replace("{{{domain}}}", publications?.publishedJsonDomain!!)
            } else {
                null
            }
            val manager = SdkManagerInstance.getInstance()?.publishedEditionsManager
            // The account GUID comes from the SDK config and the publication GUID from
            // mPublicationModel. Any SDK part that is null skips the download, and then no
            // callback fires.
            manager?.downloadPublishedEditions(
                publicationsUrl,
                SdkManagerInstance.getInstance()?.configModel?.app?.accountGuid,
                mPublicationModel?.pubGuid,
                listener = publishedEditionslistener
            )
        } catch (err: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    err
                )
            )
        }
    }
}
