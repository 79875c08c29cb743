/*
 * Shows a page from an older edition in a popover above the bookmark reader. loadContentFromDb
 * fetches the single page named by "arg_pageId" from the local database as a "template" page,
 * stores the result in mPages and calls loadContent. After loading, a touch-blocking action is
 * posted for the reader underneath. Both the close and update buttons go through closeFragment,
 * which passes the edition id to mListener. setupArguments and setupViews run the base version
 * first and then read this class's arguments and buttons.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader

open class FragmentOldArticle : BookmarkReader() {
    protected open var mCloseButton: View? = null
    /**
     * Set by the host; while it is null, pressing either button has no effect.
     */
    open var mListener: IOldContentListener? = null
    protected open var mUpdateButton: AppCompatButton? = null

    /**
     * ID to load Old Content Data from
     */
    protected open var mPageId: String? = null

    /**
     * Edition ID this Old Content Page were from
     */
    protected open var mEditionGuid: String? = null

    override fun getLayout(): Int {
        return R.layout.fragment_template_oldcontent
    }

    override fun loadContentFromDb() {
        try {
            // The loading indicator is shown before the query; only the failure path in this
            // method hides it again.
            showLoading()
            val options: ContentOptions = ContentOptions()
            options.pageType = "template"
            // The list holds one id, or none when mPageId is null, in which case an empty list is
            // sent to the database query.
            val pageIds: MutableList<String?> = ArrayList()
            if (mPageId != null) {
                pageIds.add(mPageId)
            }
            (pageIds as ArrayList<String?>).trimToSize()
            ReaderManagerInstance.getInstance().contentManager
                .getPageListFromDb(pageIds, options, object : IContentManager.IContentListListener<List<BaseReaderPage>> {
                    override fun deliverContent(content: List<BaseReaderPage>?) {
                        try {
                            // The delivered list, possibly null, replaces mPages before
                            // loadContent runs.
                            mPages = content as MutableList<BaseReaderPage>?
                            loadContent()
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

                    override fun failed(ex: ContentException?) {
                        // The content manager's exception is reported unchanged and the indicator
                        // is hidden.
                        ReaderManager.reportError(ex)
                        hideLoading()
                    }
                })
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

    override fun loadedContent() {
        super.loadedContent()
        try {
            // Posting queues the block on the pager's message queue so it runs after the current
            // work; with no pager nothing is posted.
            mPager?.post(Runnable {
                val action: Action = Action()
                action.setName(Action.ActionName.BLOCK_READER_TOUCH)
                // FLAG true asks the reader to block touches while this popover is shown.
                action.addParam(Action.ActionParam.FLAG, true)
                val instance = SdkManagerInstance.getInstance()
                instance?.readerManager?.actionManager?.notify(action)
            })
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

    open fun getEditionGuid(): String? {
        return mEditionGuid
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        if (args != null) {
            try {
                // Each value is read only when its key exists; a non-String value becomes null
                // through the safe cast instead of throwing.
                if (args.containsKey("arg_pageId")) mPageId = args["arg_pageId"]?.let { it as? String }
                if (args.containsKey("arg_edition_id")) mEditionGuid = args["arg_edition_id"]?.let { it as? String }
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

    override fun setupViews(root: View?) {
        super.setupViews(root)
        if (root != null) {
            try {
                // Missing button views are tolerated: the listeners are only attached when a view
                // is found.
                mCloseButton = root.findViewById(R.id.oldContent_closeButton)
                if (mCloseButton != null) {
                    mCloseButton?.setOnClickListener {
                        closeFragment()
                    }
                }
                mUpdateButton = root.findViewById(R.id.oldContent_updateButton)
                if (mUpdateButton != null) {
                    mUpdateButton?.setOnClickListener {
                        // The update button does exactly what the close button does: it closes via
                        // the listener.
                        closeFragment()
                    }
                }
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

    protected open fun closeFragment() {
        try {
            if (mListener != null) {
                // The edition id, which may be null, tells the listener which edition's popover is
                // closing.
                mListener?.closeDialog(mEditionGuid)
            }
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
