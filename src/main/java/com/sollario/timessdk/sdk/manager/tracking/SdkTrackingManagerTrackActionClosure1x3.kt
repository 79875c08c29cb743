/*
 * Receives the result of the page request in the same listener chain. It takes the manager's
 * current page rather than the delivered one, stores it in the shared page reference and in params
 * under PAGE, marks the page ready, and asks the manager to track with the edition held so far.
 * Because both the edition listeners and this one call trackWithContent, the call made last sees
 * both values. ready keeps only the result of that last call.
 */
package com.sollario.timessdk.sdk.manager.tracking

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * IContentListener for doing action with returned page.Part of a chain of listeners and does an Action once requests have been gathered.
 */
class SdkTrackingManagerTrackActionClosure1x3 internal constructor(private val page: AtomicReference<BaseReaderPage?>, private val manager: SdkTrackingManager, private val params: HashMap<Action.ActionParam?, Any?>,
                                       private val pageReady: AtomicReference<Boolean?>,  private val ready: AtomicReference<Boolean?>,  private val action: Action?, private val edition: AtomicReference<ReaderEdition?>) : IContentManager.IContentListener<BaseReaderPage?> {
    override fun failed(ex: ContentException?) {
        // A failed page request leaves page, pageReady and ready unchanged and sends no retry.
        ReaderManager.reportError(ex)
    }

    override fun deliverContent(content: BaseReaderPage?) {
        // The delivered content argument is ignored, and mCurrentPage is read instead.
        page.set(manager.mCurrentPage)
        params[Action.ActionParam.PAGE] = page.get()
        pageReady.set(true)
        // The edition may still be null if the edition request has not delivered yet.
        ready.set(manager.trackWithContent(action, edition.get(), page.get()))
    }
}
