/*
 * Loads the bookmarked template pages, then the editions they belong to, and then shows the
 * reader. The order is fixed: loadContentFromDb, then getEditionsFromDb, then loadContent. The
 * edition map and the published-edition map filled on the way are read later by addParamsToAction
 * to add edition details to outgoing actions. loadContent also installs a callback that catches
 * URI actions, turns their JSON text into a MediaObject and opens it. A flag blocks further
 * intercepts until a delayed runnable clears it.
 */
package com.sollario.timessdk.ui.fragment.reader.bookmark

import android.text.TextUtils
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.util.Consts
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.soldebex.pdf.utils.ActionUtils
import java.util.ArrayList
import java.util.HashMap

open class EditionBookmarksReader : BookmarkReader() {

    @Volatile
    protected var mActionInProgress: Boolean = false
    /**
     * Stays null until the edition list is delivered. It is filled by collection id but read by a
     * page's editionGuid.
     */
    protected open var mEditionsMap: HashMap<String, PageCollection>? = null
    /**
     * Keyed by editionGuid joined directly to epochPubDate. It holds only editions for which
     * loadPublishedEdition returned a record, and nothing here clears it between loads.
     */
    protected open var mPublishedEditionsMap: HashMap<String, PublishedEdition> = HashMap()

    /**
     * Edition parameters are added only when the current page's edition is in the map and is a
     * TemplateEdition. The two date parameters also need a cached published record, so earlier
     * parameters can be present without them.
     */
    override fun addParamsToAction(action: Action?) {
        super.addParamsToAction(action)
        try {
            if (action != null) {
                val page = mCurrentPage
                if (page != null) {
                    val currentEdition = page.editionGuid
                    val pageCollection: PageCollection? = if (mEditionsMap != null) {
                        mEditionsMap!!.get(currentEdition)
                    } else {
                        null
                    }
                    if (pageCollection is TemplateEdition) {
                        action.addParam(Action.ActionParam.APPLICATION_GUID, pageCollection.applicationGuid)
                        action.addParam(Action.ActionParam.EDITION_NAME, pageCollection.name)
                        action.addParam(Action.ActionParam.PUBLICATION_NAME, pageCollection.publicationName)
                        // Uses no separator, so it must be built exactly as in getEditionsFromDb.
                        // For example, guid "g1" and epochPubDate 42 give "g142".
                        val key = "${pageCollection.editionGuid}${pageCollection.epochPubDate}"
                        val publishedEdition: PublishedEdition? = if (mPublishedEditionsMap.containsKey(key)) {
                            mPublishedEditionsMap.get(key)
                        } else {
                            null
                        }
                        if (publishedEdition != null) {
                            action.addParam(Action.ActionParam.PUBLISHED_DATE, publishedEdition.datePublished)

                            action.addParam(
                                Action.ActionParam.DATE,
                                SdkManagerInstance.getInstance()?.formatTimeStampToDate(publishedEdition.date)
                            )
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // The error is reported rather than rethrown, so the action keeps whatever parameters
            // were added before the failure.
            var ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = t
            ReaderManager.reportError(ce)
        }
    }

    /**
     * Returns null when the map is not loaded yet, there is no current page, or its editionGuid is
     * not a key.
     */
    fun getCurrentEdition(): PageCollection? {
        val editionsMap = mEditionsMap
        if (editionsMap != null && editionsMap.containsKey(currentPage?.editionGuid)) {
            val pageCollection = mEditionsMap?.get(currentPage?.editionGuid)
            if (pageCollection != null) {
                return pageCollection
            }
        }
        return null
    }

    /**
     * The query uses an empty id with the template and bookmarked options. On success the chain
     * continues in getEditionsFromDb. On failure the error is reported and the loading view
     * hidden, and the chain stops.
     */
    override fun loadContentFromDb() {
        try {
            removeBookmarkedWhileReading = false
            showLoading()
            val options = ContentOptions()
            options.pageType = "template"
            options.bookmarked = true
            ReaderManagerInstance.getInstance().contentManager.getPageListFromDb("", options, object : IContentManager.IContentListListener<List<BaseReaderPage>> {
                override fun deliverContent(content: List<BaseReaderPage>?) {
                    try {
                        // Replaces the whole page list with the delivered one, which may be null.
                        mPages = content as MutableList<BaseReaderPage>?
                        getEditionsFromDb()
                    } catch (ex: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, ex))
                    }
                }

                override fun failed(ex: ContentException?) {
                    ReaderManager.reportError(ex)
                    hideLoading()
                }
            })
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    /**
     * Collects every non-null editionGuid from mPages, keeping duplicates, and asks for those
     * editions. Both the success and failure callbacks end in loadContent, so the reader still
     * opens without edition data.
     */
    protected open fun getEditionsFromDb() {
        try {
            val ids = ArrayList<String>()
            if (mPages != null) {
                for (pdp in mPages!!) {
                    val editionId = pdp.editionGuid
                    if (editionId != null) {
                        ids.add(editionId)
                    }
                }
            }
            var options = ContentOptions()
            options.pageType = "template"
            ReaderManagerInstance.getInstance().contentManager.getEditionListFromDb(ids, null, object : IContentManager.IContentListListener<List<PageCollection>> {
                override fun deliverContent(content: List<PageCollection>?) {
                    try {
                        // Rebuilt on each delivery, so editions from an earlier load are dropped.
                        // On failure the previous map is kept.
                        mEditionsMap = HashMap()
                        if (content != null) {
                            for (editionCurLoop in content) {
                                mEditionsMap?.put(editionCurLoop.id, editionCurLoop)

                                if (editionCurLoop is TemplateEdition) {
                                    val key = "${editionCurLoop.editionGuid}${editionCurLoop.epochPubDate}"
                                    // Looked up with the same guid-plus-date key that
                                    // addParamsToAction builds later.
                                    val publishedEdition = SdkManagerInstance.getInstance()?.publishedEditionsManager?.loadPublishedEdition(key)
                                    if (publishedEdition != null) {
                                        mPublishedEditionsMap.put(key, publishedEdition)
                                    }
                                }
                            }
                        }
                        // Runs only after both maps are filled, so actions fired from the shown
                        // content can find their edition.
                        loadContent()
                    } catch (t: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, t))
                    }
                }

                override fun failed(ex: ContentException?) {
                    // The error passed in is not reported here.
                    loadContent()
                }
            }, options)
        } catch (exception: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, exception))
        }
    }

    /**
     * Registers the callback after super.loadContent. A later call to ActionUtils.c().i replaces
     * it, and onDestroy clears it with null.
     */
    override fun loadContent() {
        super.loadContent()
        var callback = ActionUtils.ActionInterceptCallback { pActionParameter, pAnnot ->
            if (!mActionInProgress) {
                mActionInProgress = true
                try {
                    var action = pActionParameter.f()
                    // 5 is the URI action type
                    if (action.i() == 5) {
                        var dict = action.h()
                        // Only the "URI" entry of the action's dictionary is read. A missing or
                        // empty value does nothing.
                        var urlObj = dict.f("URI")
                        if (urlObj != null) {
                            var url = urlObj.h()
                            if (!TextUtils.isEmpty(url)) {
                                // strip the "http://" prefix in front of the media object JSON
                                if (url.startsWith("http://{")) {
                                    url = url.removePrefix("http://")
                                }
                                if (url.startsWith("{")) {
                                    var mediaObj = MediaObject.fromString(url)
                                    handleOverlayClicked(mediaObj)
                                }
                            }
                        }
                    }
                } catch (t: Throwable) {
                    var ce = ContentException(ContentException.Reason.EXCEPTION, "EditionBookmarksReader")
                    ce.internalException = t
                    ReaderManager.reportError(ce)
                }
            }
            // Scheduled on every intercept, even ones skipped by the flag, so quick repeated taps
            // queue several resets. The first reset to run clears the flag.
            mHandler!!.postDelayed(mResetActionInProgressRunnable, Consts.ACTION_DELAY.toLong())
            // Always true, whether the action was handled, skipped or failed.
            true
        }
        ActionUtils.c().i(callback)
    }

    /**
     * Passes the activity, a null third argument and 0L to the media loader. A null mediaObj is
     * handed on unchanged, and subclasses may override this method.
     */
    protected open fun handleOverlayClicked(mediaObj: MediaObject?) {
        try {
            ReaderManagerInstance.getInstance().getMediaLoader().loadMediaObject(activity, mediaObj, null, 0L)
        } catch (t: Throwable) {
            var ce = ContentException(ContentException.Reason.EXCEPTION, "EditionBookmarksReader")
            ce.internalException = t
            ReaderManager.reportError(ce)
        }
    }

    /**
     * Clears the flag, then sends BLOCK_FURTHER_ACTIONS with STATE false so other listeners stop
     * blocking actions too.
     */
    protected open val mResetActionInProgressRunnable = Runnable { try {
        mActionInProgress = false
        var action = Action(Action.ActionName.BLOCK_FURTHER_ACTIONS, TAG)
        action.addParam(Action.ActionParam.STATE, false)
        ReaderManagerInstance.getInstance().actionManager.notify(action)
    } catch (t: Throwable) {
        var ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
        ce.internalException = t
        ReaderManager.reportError(ce)
    } }

    /**
     * Clears the flag, drops any pending resets and unregisters the callback before
     * super.onDestroy, so no queued reset or intercepted URI runs against a destroyed reader.
     * Errors here are only printed, not reported.
     */
    override fun onDestroy() {
        try {
            mActionInProgress = false
            mHandler?.removeCallbacks(mResetActionInProgressRunnable)
            ActionUtils.c().i(null)
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
        super.onDestroy()
    }

    companion object {

        const val TAG = "EditionBookmarksReader"
    }
}
