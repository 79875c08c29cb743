/*
 * Builds the request for a published edition whose content has been downloaded, and asks the
 * reader's content manager for that edition. The model passed to invoke is not read. The request
 * carries the edition link as an extra URL, the "template" page type, and a persistent directory
 * from the path manager keyed by the publication, edition and published GUIDs. The edition, the
 * completion and the manager then go on to
 * PublishedEditionsManagerLoadDownloadedPublishedEditionClosure1x1, which receives the result.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.util.ITemplateEditionListener

internal class PublishedEditionsManagerLoadDownloadedPublishedEditionClosure(
    private val publishedEdition: PublishedEdition?,
    private val completion: ITemplateEditionListener?,
    private val manager: PublishedEditionsManager)
    : Function1<PublishedEditionContentModel?, Unit>
{
    override fun invoke(model: PublishedEditionContentModel?)
    {
        val contentOptions = ContentOptions()
        contentOptions.additionalUrl = publishedEdition?.editionLink
        contentOptions.pageType = "template"
        val sdkManagerInstance = SdkManagerInstance.getInstance()
        val readerManagerInstance = sdkManagerInstance?.readerManager
        val pathManager = readerManagerInstance?.pathManager
        // The path is null when the SDK instance, the reader manager or the path manager is
        // missing, and getEdition is still called without it.
        val requestedPath: String? =
            if (sdkManagerInstance!=null && readerManagerInstance!=null && pathManager!=null)
            {
                pathManager.getPersistentDirFor(
                    publishedEdition?.publicationGUID,
                    publishedEdition?.editionGUID,
                    publishedEdition?.publishedGUID
                )
            }
            else { null }

        contentOptions.requestedPath = requestedPath
        // If the SDK instance or content manager is unavailable, the chained call does nothing and
        // the completion is never passed on from here.
        SdkManagerInstance.getInstance()?.readerManager?.contentManager?.getEdition(
            publishedEdition?.editionGUID,
            contentOptions,
            PublishedEditionsManagerLoadDownloadedPublishedEditionClosure1x1(publishedEdition, completion, manager))
    }
}
