/*
 * Wraps a NewsstandFragment as a no-argument function so that a caller can run its
 * resetLoadingStatus later, reporting errors under the fragment's TAG.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager

internal class NewsstandFragmentHandleMagazineClickDeliverContentClosure2x2x1x1(fragment: NewsstandFragment) : () -> Unit {
    private val fragment : NewsstandFragment = fragment

    /**
     * Resets the fragment's loading status, reporting any error.
     */
    override fun invoke() {
        try {
            fragment.resetLoadingStatus()
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG, t))
        }
    }
}
