/*
 * Opens a bookmarked item once the edition holding it arrives: a ReaderEdition result is handed to
 * the fragment's newsstand manager, with the item cast to a reader page. Nothing loads for other
 * result types, or when the fragment has no activity or no manager. Delivery errors are wrapped
 * and sent to NewsstandManager, while a failure is only printed.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.NewsstandManager

class LibraryFragmentSetupBookmarksAdapterClosure1x1 internal constructor(private val fragment: LibraryFragment, private val targetItem: BaseContent) : IContentManager.IContentListener<PageCollection> {

    override fun deliverContent(pageCollection: PageCollection?) {
        try {
            if (pageCollection is ReaderEdition) {
                val activity = fragment.activity
                if (activity != null && fragment.mNewsstandManager != null) {
                    // Opens the edition at the bookmarked page, leaving the third argument at its default
                    fragment.mNewsstandManager!!.loadEdition(activity, pageCollection, toReaderPage = targetItem as BaseReaderPage?)
                }
            }
        } catch (t: Throwable) {
            // The cast at the load call throws if targetItem is not a BaseReaderPage. That error
            // lands here and is reported.
            val e = ContentException(ContentException.Reason.EXCEPTION, LibraryFragment.TAG)
            e.setInternalException(t)
            NewsstandManager.reportError(e)
        }

    }

    override fun failed(e: ContentException?) {
        if (e != null) {
            try {
                e.printStackTrace()
            } catch (t: Throwable) {
                // An error thrown while printing the stack trace goes to ReaderManager rather than
                // NewsstandManager.
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, LibraryFragment.TAG, t))
            }
        }
    }

}
