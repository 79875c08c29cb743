/*
 * Adapts a content-store reply into a template-edition completion. It ignores the delivered
 * collection and hands the caller's pre-parsed result to the completion. A failure is logged as a
 * warning and still completes with that same result, so the completion runs on both outcomes.
 */
package com.sollario.timessdk.sdk.published

import android.util.Log
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.util.ITemplateEditionListener

class PublishedEditionsManagerCreatePublishedEditionDeliverContentDbListenerClosure1x1
(
    private val completion: ITemplateEditionListener?,
    private val parsedResult: Any?
) : IContentManager.IContentListener<PageCollection>
{
    override fun failed(ex: ContentException?) {
        Log.w(PublishedEditionsManagerCreatePublishedEditionDeliverContentDbListenerClosure1x1::class.java.simpleName,"failed: ",ex)
        // The cast throws ClassCastException if parsedResult is non-null and not a
        // TemplateEdition.
        completion?.obtainedTemplateEdition(parsedResult as TemplateEdition?)
    }

    override fun deliverContent(content: PageCollection?) {
        completion?.obtainedTemplateEdition(parsedResult as TemplateEdition?)
    }

}
