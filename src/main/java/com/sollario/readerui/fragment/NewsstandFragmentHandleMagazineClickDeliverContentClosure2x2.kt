/*
 * Callback that receives a publication and acts only when it has at least one edition and the
 * fragment is attached to an activity: it then asks the fragment's newsstand manager to load the
 * first edition, passing a follow-up callback. A null or edition-less publication resets the
 * loading status, and any thrown error is reported as a ContentException.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import com.sollario.readerui.component.NewsstandManager

internal class NewsstandFragmentHandleMagazineClickDeliverContentClosure2x2(val fragment: NewsstandFragment) : (ReaderPublication?) -> Unit {

    override fun invoke(publication: ReaderPublication?) {
        try {
            if(publication != null && publication.editionCount>0) {
                fragment.activity?.let { fa ->
                    fragment.mNewsstandManager?.loadEdition(fa, publication.editions?.get(0), NewsstandFragmentHandleMagazineClickDeliverContentClosure2x2x1x1(fragment))
                }
            } else {
                fragment.resetLoadingStatus()
            }
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG, ex))
        }
    }

}
