/*
 * Finishes the second stage of a published-edition download by forwarding the template edition,
 * which may be null, to every listener registered for the first stage under the edition's
 * published GUID.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.util.ITemplateEditionListener

class PublishedEditionsManagerDownloadPublishedEditionInternalListenerSecondStageCompleteClosure1x1
(
    private val manager: PublishedEditionsManager,
    private val publishedEdition: PublishedEdition
) : ITemplateEditionListener {
    override fun obtainedTemplateEdition(templateEdition: TemplateEdition?) {
        manager.findFirstStageDownloadListener(publishedEdition.publishedGUID)?.forEach { listener ->
            listener.obtainedTemplateEdition(templateEdition)
        }
        // Marks the edition complete only after all first-stage listeners have been notified.
        manager.markPublishedEditionAsComplete(publishedEdition)
    }
}
