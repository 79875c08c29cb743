/*
 * Shares a bookmarked page once its edition arrives. For a ReaderEdition result, it reads the
 * edition GUID from the bookmarked item and passes the activity, item, publication name, GUID and
 * display name to NewsstandSharingManager.sharePage. Any other result type, or a null GUID, shares
 * nothing. Failures and delivery errors are both reported to NewsstandManager.
 */
package com.sollario.readerui.fragment

import androidx.fragment.app.FragmentActivity
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.sharing.ISharingManager
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.sharing.NewsstandSharingManager

class LibraryFragmentSetupBookmarksAdapterClosure3x1x1 internal constructor(
        private val baseContent: BaseContent,
        private val sharingManager: ISharingManager,
        private val containingActivity: FragmentActivity
) : IContentManager.IContentListener<PageCollection> {

    override fun failed(contentException: ContentException?) {
        try {
            NewsstandManager.reportError(contentException)
        } catch (throwable: Throwable) {
            // If reporting the failure throws, that error is reported again wrapped in a
            // ContentException. A second throw is not caught.
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, LibraryFragment.TAG, throwable))
        }
    }

    override fun deliverContent(pageCollection: PageCollection?) {
        try {
            if (pageCollection is ReaderEdition) {
                // This cast and the cast of the sharing manager throw ClassCastException for other
                // types, which the catch below reports.
                val editionGuid = (baseContent as BaseReaderPage).editionGuid
                if (editionGuid != null) (sharingManager as NewsstandSharingManager)
                    .sharePage(containingActivity, baseContent, pageCollection.publicationName, editionGuid, pageCollection.displayName)
            }
        } catch (throwable: Throwable) {
            val e = ContentException(ContentException.Reason.EXCEPTION, LibraryFragment.TAG)
            e.setInternalException(throwable)
            NewsstandManager.reportError(e)
        }

    }

}
