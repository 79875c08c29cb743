/*
 * Callback that loads a publication's first edition through the fragment's newsstand manager. The
 * completion lambda only resets the fragment's loading status, so nothing else follows the load.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import com.sollario.readerui.component.NewsstandManager

internal class NewsstandFragmentHandleMagazineClickFailedClosure2x1(val fragment: NewsstandFragment) : (ReaderPublication?) -> Unit {

    override fun invoke(publication: ReaderPublication?) {
        try {
            // A null publication or an editionCount of zero skips loading and resets the loading
            // status at once. When the fragment has no activity, neither branch runs.
            if(publication != null && publication.editionCount>0) {
                fragment.activity?.let { fa ->
                    fragment.mNewsstandManager?.loadEdition(
                        fa,
                        publication.editions?.get(0),
                        { fragment.resetLoadingStatus() }
                    )
                }
            } else {
                fragment.resetLoadingStatus()
            }
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG, ex))
        }
    }

}
