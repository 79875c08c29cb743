/*
 * Forms the first stage of the edition request made for tracking. On success it stores the
 * manager's current edition in shared state and asks the manager to track. On an error or a null
 * delivery it switches the shared options to the template page type and reissues getEdition for
 * the same guid. That retry goes to EditionFailedRetryListener or EditionDeliverRetryListener,
 * which do the same store-and-track work but never retry again. All of these listeners share the
 * edition, page, params and readiness references.
 */
package com.sollario.timessdk.sdk.manager.tracking

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * IContentListener for requesting full edition.Part of a chain of listeners and does an Action once requests have been gathered.
 *
 * Retries with the Template page type when the request fails or delivers no content.
 */
class SdkTrackingManagerTrackActionClosure1x1 internal constructor(private val edition: AtomicReference<ReaderEdition?>, private val manager: SdkTrackingManager, private val params: HashMap<Action.ActionParam?, Any?>,
                                          private val editionReady: AtomicReference<Boolean?>, private val ready: AtomicReference<Boolean?>, private val action: Action?,
                                          private val page: AtomicReference<BaseReaderPage?>, private val options: ContentOptions, private val editionGuid: String) : IContentManager.IContentListener<PageCollection?> {
    override fun failed(ex: ContentException?) {
        ReaderManager.reportError(ex)
        // options is changed in place, so the caller's ContentOptions object ends with pageType
        // set to template.
        options.pageType = "template"
        // If mReaderManager or its content manager is null, no retry is sent and editionReady and
        // ready stay unchanged.
        manager.mReaderManager?.getContentManager()?.getEdition(editionGuid, options, EditionFailedRetryListener(edition, manager, params,  editionReady,ready, action, page))
    }

    override fun deliverContent(content: PageCollection?) {
        // Any non-null collection takes this path, whatever it holds; only null triggers the
        // template retry.
        if (content != null) {
            edition.set(manager.mCurrentEdition as? ReaderEdition)
            params[Action.ActionParam.EDITION] = edition.get()
            editionReady.set(true)
            // The page reference may still be null here if the page request has not delivered yet.
            ready.set(manager.trackWithContent(action, edition.get(), page.get()))
        } else {
            options.pageType = "template"
            manager.mReaderManager?.getContentManager()?.getEdition(editionGuid, options, EditionDeliverRetryListener(edition, manager, params,  editionReady,ready, action, page))
        }
    }
}
