/*
 * Handles the reply to an edition request that was sent again with the template page type after
 * the first request failed. Its body matches EditionDeliverRetryListener. It reads the manager's
 * current edition rather than the delivered collection, publishes it into the shared references
 * and params map, marks the edition ready and stores the tracking result in ready. A second
 * failure is only reported.
 */
package com.sollario.timessdk.sdk.manager.tracking

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * IContentListener for when a failure occurs on requesting full edition.
 *
 * Handles the result of the retried request with the Template page type.
 */
class EditionFailedRetryListener internal constructor(private val edition: AtomicReference<ReaderEdition?>, private val manager: SdkTrackingManager, private val params: HashMap<Action.ActionParam?, Any?>, private val editionReady: AtomicReference<Boolean?>, private val ready: AtomicReference<Boolean?>, private val action: Action?, private val page: AtomicReference<BaseReaderPage?>) : IContentManager.IContentListener<PageCollection?> {
    override fun failed(ex: ContentException?) {
        // No retry is made from here, so a failure leaves editionReady and ready as they were.
        ReaderManager.reportError(ex)
    }

    override fun deliverContent(content: PageCollection?) {
        // The safe cast gives null for a current edition of any other type.
        edition.set(manager.mCurrentEdition as? ReaderEdition)
        params[Action.ActionParam.EDITION] = edition.get()
        editionReady.set(true)
        ready.set(manager.trackWithContent(action, edition.get(), page.get()))
    }
}
