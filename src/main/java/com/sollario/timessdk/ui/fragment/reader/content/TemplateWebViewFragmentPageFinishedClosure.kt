/*
 * Waits for a layout pass in which the web view has a non-zero width and height, then unregisters
 * itself and passes that measured size to the fragment's initPage.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.view.ViewTreeObserver
import android.webkit.WebView

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException

class TemplateWebViewFragmentPageFinishedClosure(private val view : WebView, private val fragment : TemplateWebViewFragment) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        try {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                // Removing the listener before calling initPage means the page is initialised
                // once, even though further layout passes keep firing.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.initPage(view.measuredWidth, view.measuredHeight)
            }
        } catch (ex : Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TemplateWebViewFragment.TAG, ex))
        }
    }
}
