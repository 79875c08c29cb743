/*
 * Handles a loaded downloaded edition. A delivered TemplateEdition is cached in the
 * downloaded-editions map under the published edition's GUID and then passed to the completion.
 * Null or non-template content, as well as failure, produce no completion call.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.util.ITemplateEditionListener

class PublishedEditionsManagerLoadDownloadedPublishedEditionClosure1x1
(
    private val publishedEdition: PublishedEdition?,
    private val completion : ITemplateEditionListener?,
    private val manager: PublishedEditionsManager
) : IContentManager.IContentListener<PageCollection>
{

    // A failure gives no callback, so callers waiting on the completion receive nothing.
    override fun failed(ex: ContentException?)
    {
    }

    override fun deliverContent(content: PageCollection?)
    {
        try
        {
            (content as? TemplateEdition?)?.let { templateEdition ->
                publishedEdition?.publishedGUID?.let { publishedGUID ->
                    manager.mDownloadedEditions?.put(publishedGUID,templateEdition)
                }
                // The completion still runs when the published edition or its GUID is null; only
                // the caching is skipped.
                completion?.obtainedTemplateEdition(templateEdition)
            }
        }catch (e : Throwable)
        {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
        }
    }
}
