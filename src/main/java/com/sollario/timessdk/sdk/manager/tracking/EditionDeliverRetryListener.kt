/*
 * Handles the reply to an edition request that was sent again with the template page type after
 * the first request delivered no content. On delivery it ignores the delivered collection and
 * reads the manager's current edition instead. It stores that edition in the shared edition
 * reference and params map, marks the edition ready, and asks the manager to track with the
 * edition and page held so far. On failure it only reports the error, and no further retry is
 * made.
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
 * IContentListener for when the request for the full edition delivers no content.
 *
 *
 * Handles the result of the retried request with the Template page type.
 */
class EditionDeliverRetryListener internal constructor(private val edition: AtomicReference<ReaderEdition?>, private val manager: SdkTrackingManager, private val params: HashMap<Action.ActionParam?, Any?>,
                                           private val editionReady: AtomicReference<Boolean?>, private val ready: AtomicReference<Boolean?>, private val action: Action?, private val page: AtomicReference<BaseReaderPage?>) : IContentManager.IContentListener<PageCollection?> {
    override fun failed(ex: ContentException?) {
        ReaderManager.reportError(ex)
    }

    override fun deliverContent(content: PageCollection?) {
        // The safe cast yields null when mCurrentEdition is not a ReaderEdition, so the params
        // entry and the tracking call can both receive null.
        edition.set(manager.mCurrentEdition as? ReaderEdition)
        params[Action.ActionParam.EDITION] = edition.get()
        // Set to true even when the edition above is null.
        editionReady.set(true)
        // The boolean from trackWithContent replaces whatever any other listener in the chain last
        // wrote to ready.
        ready.set(manager.trackWithContent(action, edition.get(), page.get()))
    }
}
