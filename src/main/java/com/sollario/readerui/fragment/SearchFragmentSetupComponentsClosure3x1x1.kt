/*
 * Content listener that shares a page once the edition holding it is delivered, using the
 * newsstand sharing manager. It passes the edition's publication name, edition GUID and display
 * name. The activity and the page are fixed at construction, and the listener acts only on
 * delivery.
 */
package com.sollario.readerui.fragment

import androidx.fragment.app.FragmentActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.sharing.NewsstandSharingManager

class SearchFragmentSetupComponentsClosure3x1x1 internal constructor(val containingActivity: FragmentActivity, val page: BaseContent) : IContentManager.IContentListener<PageCollection> {

    /**
     * The failure is forwarded to ReaderManager unchanged, including a null exception.
     */
    override fun failed(ex: ContentException?) {
        ReaderManager.reportError(ex)
    }

    override fun deliverContent(collection: PageCollection?) {
        try {
            // A collection that is not a ReaderEdition, or a sharing manager of another type,
            // produces no share and no error.
            if (collection is ReaderEdition) {
                val sharingManager = ReaderManagerInstance.getInstance().sharingManager
                if(sharingManager is NewsstandSharingManager) {
                    sharingManager.sharePage(
                            containingActivity,
                            page,
                            collection.publicationName,
                            collection.editionGuid,
                            collection.displayName
                    )
                }
            }
        } catch (ex : Throwable){
            val cex = ContentException(ContentException.Reason.EXCEPTION, SearchFragment.TAG)
            cex.internalException = ex
            ReaderManager.reportError(cex)
        }
    }

}
