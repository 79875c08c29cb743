/*
 * Load listener for the search fragment that hides its loading spinner when loading finishes or
 * fails. On failure, the spinner is hidden before the exception is passed to the fragment's
 * onContentException. Exceptions thrown by either step are wrapped with SearchFragment's TAG and
 * reported through ReaderManager.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.ContentException

class SearchFragmentSetupComponentsClosure1x1 internal constructor(val fragment: SearchFragment) : ReaderLoadListener {

    override fun loaded() {
        try {
            fragment.hideLoadingSpinner()
        } catch (ex: Exception){
            val cex = ContentException(ContentException.Reason.EXCEPTION, SearchFragment.TAG)
            cex.internalException = ex
            ReaderManager.reportError(cex)
        }
    }

    override fun failed(ex: ContentException) {
        try {
            fragment.hideLoadingSpinner()
            fragment.onContentException(ex)
        } catch (e: Exception){
            val cex = ContentException(ContentException.Reason.EXCEPTION, SearchFragment.TAG)
            cex.internalException = e
            ReaderManager.reportError(cex)
        }
    }
}
