/*
 * Shows the media items of one article in a swipeable pager. The article id arrives as the
 * "currentpageid" argument. loadContent queries the template article store for it and, on
 * delivery, takes the first article, copies its media into mList and builds a gallery adapter,
 * which is attached to the pager in a posted callback. Page dots appear only when there are at
 * least two items. Page changes and the close button become PAGE_CHANGED and CLOSE_VIEW actions
 * for the reader's action manager, and onDestroyView drops the held article, list and id.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.adapter.FragmentPagerAdapter
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.timessdk.R
import com.sollario.timessdk.ui.adapter.gallery.ArticleMediaGalleryAdapter
import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment

open class FragmentArticleMedia : StandaloneContentFragment() {

    /**
     * DATA
     */
    protected var mContentId:String?=null
    /**
     * mFirstArticle is the article whose media are shown and whose edition guid and id tag each
     * page-change action; mList holds its media in pager order, so a pager position indexes it
     * directly.
     */
    protected var mFirstArticle: TemplateArticle?=null
    protected var mList:ArrayList<IContent>?=null

    /**
     * OVERRIDES
     */
    override fun getLayout(): Int {
        return R.layout.fragment_reader_article_media
    }

    override fun setupArguments(args: Bundle?) {

        super.setupArguments(args)

        try {
            // A missing key gives null, and loadContent then does nothing.
            this.mContentId = args?.getString("currentpageid", null)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    override fun loadContent(){

        try {

            var articleContentIds = mContentId

            // TextUtils.isEmpty is also true for null, so the !! below cannot throw.
            if(!TextUtils.isEmpty(articleContentIds)) {

                var list = ArrayList<String>()
                list.add(articleContentIds!!)
                list.trimToSize()

                // The store is queried with a one-element id list; a null delivery is ignored, and
                // a failure is reported with its own exception.
                ReaderManagerInstance.getInstance().contentManager.getTemplateArticlesFromDb(
                    list,
                    ContentOptions(),
                    object : IContentManager.IContentListListener<List<TemplateArticle>> {
                        override fun deliverContent(articles: List<TemplateArticle>?) {

                            if (articles != null) {

                                try {
                                    loadContent(articles)
                                } catch (t: Throwable) {
                                    ReaderManager.reportError(
                                        ContentException(
                                            ContentException.Reason.EXCEPTION,
                                            this@FragmentArticleMedia.javaClass.simpleName,
                                            t
                                        )
                                    )
                                }
                            }
                        }

                        override fun failed(ex: ContentException) {
                            ReaderManager.reportError(ex)
                        }
                    }
                )
            }

        } catch (e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    protected open fun loadContent(articles:List<TemplateArticle>?){

        articles?.apply {

            try {

                // Only the first returned article is used; an empty list makes get(0) throw, and
                // the catch below reports it, so nothing is shown.
                mFirstArticle = this.get(0)
                mFirstArticle?.apply article@{

                    // mList is rebuilt on each delivery, so media from an earlier load are not
                    // kept.
                    mList = ArrayList()
                    val currentList = mList

                    currentList?.apply {

                        addAll(getMedia())
                        trimToSize()

                        // With no media, no adapter is created and the dots are hidden.
                        if (size > 0) {

                            // The adapter is stored in mAdapter for the posted attach and cast to
                            // ArticleMediaGalleryAdapter to receive the edition guid; an override
                            // of createAdapter must return that type, or the cast throws and is
                            // reported.
                            createAdapter(currentList).apply {
                                this@FragmentArticleMedia.mAdapter = this
                                (this as ArticleMediaGalleryAdapter).mEditionGuid = this@article.getEditionGuid()
                            }

                            // attach the adapter once the pager has been laid out
                            mContentContainer?.post {


                                try {

                                    mContentContainer?.setAdapter(this@FragmentArticleMedia.mAdapter)
                                    // Opens at the inherited mCurrentPageIndex, or at the first
                                    // item when that is null.
                                    mContentContainer?.setCurrentItem(mCurrentPageIndex ?: 0)

                                } catch (e: Throwable) {
                                    ReaderManager.reportError(
                                        ContentException(
                                            ContentException.Reason.EXCEPTION,
                                            StandaloneContentFragment::class.java.simpleName,
                                            e
                                        )
                                    )
                                }
                            }

                            // Dots show only for two or more items; for example, three media with
                            // a null mCurrentPageIndex call setupDotProgress(3, 0), while a single
                            // item hides them.
                            if (size > 1) {

                                val pageCount = size
                                val currentPage = mCurrentPageIndex ?: 0
                                setupDotProgress(pageCount, currentPage)

                            } else {

                                hideDotProgress()
                            }

                        } else {
                            hideDotProgress()
                        }
                    }
                }

            } catch (t: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        this@FragmentArticleMedia.javaClass.simpleName,
                        t
                    )
                )
            }
        }
    }

    /**
     * Overridable factory for the pager adapter, given the media list built in loadContent; it
     * uses the child fragment manager because the pages are nested fragments.
     */
    protected open fun createAdapter(list: ArrayList<IContent>): FragmentPagerAdapter? {
        return ArticleMediaGalleryAdapter(childFragmentManager,list)
    }

    /**
     * Event handlers
     */
    override fun handleCloseClick(closeBtn: View?) {

        try {

            // Closes the media view by sending CLOSE_VIEW with the MEDIA_VIEW target name; only
            // Exception is caught here, not every Throwable.
            var action = Action(
                Action.ActionName.CLOSE_VIEW,
                Action.ActionTarget.MEDIA_VIEW.name
            )

            val actionManager = ReaderManagerInstance.getInstance().actionManager
            actionManager.notify(action)

        } catch (e: java.lang.Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    override fun notifyPageChange(position: Int) {
        super.notifyPageChange(position)

        try {

            var action = Action(
                Action.ActionName.PAGE_CHANGED,
                this.javaClass.simpleName
            )

            // Each page-change action carries the first article's edition guid and id, plus the
            // new index and the media item at that index; a null mList gives a null page, and a
            // position outside the list throws and is reported, so no action is sent.
            action.addParam(Action.ActionParam.EDITION_GUID, mFirstArticle?.getEditionGuid())
            action.addParam(Action.ActionParam.PAGE_GUID, mFirstArticle?.getId())
            action.addParam(Action.ActionParam.PAGE_INDEX, position)
            var iContent = mList?.get(position)
            action.addParam(Action.ActionParam.PAGE, iContent)

            var iRDRManager = ReaderManagerInstance.getInstance()
            iRDRManager?.actionManager?.notify(action)

        } catch (e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()

        // Once these are cleared, loadContent does nothing until setupArguments sets mContentId
        // again.
        mList = null
        mFirstArticle = null
        this.mContentId = null
    }

}
