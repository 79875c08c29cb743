/*
 * Adapts an optional no-argument callback to the reader load listener: it runs on both successful
 * load and failure, ignoring the failure's exception. Anything the callback throws is wrapped in
 * an EXCEPTION-reason ContentException tagged with NewsstandManager.TAG and reported through
 * NewsstandManager.reportError instead of propagating.
 */
package com.sollario.readerui.component

import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.ContentException

class NewsstandManagerLoadEditionLoadListenerClosure(listener: (() -> Unit)?) :
    ReaderLoadListener {
    private val listener: (() -> Unit)? = listener

    override fun loaded() {
        try {
            this.listener?.invoke()
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, NewsstandManager.TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    override fun failed(ex: ContentException) {
        try {
            this.listener?.invoke()
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, NewsstandManager.TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

}
