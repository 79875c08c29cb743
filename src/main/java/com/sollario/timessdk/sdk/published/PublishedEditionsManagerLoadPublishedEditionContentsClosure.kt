/*
 * Receives a published edition's content. On success it caches the model in the manager's
 * mPublishedEditionContentModels under the edition id, then hands the model to the completion. A
 * failure is only logged. No caller is told about a null model.
 */
package com.sollario.timessdk.sdk.published

import android.util.Log
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.util.PublishedEditionsContentListener

class PublishedEditionsManagerLoadPublishedEditionContentsClosure internal constructor(
    private val publishedEdition: PublishedEdition?,
    private val completion: Function1<PublishedEditionContentModel, Unit>?,
    private val manager: PublishedEditionsManager)
    :
    PublishedEditionsContentListener
{
    // The completion is not called on failure, so a caller waiting on it gets no signal.
    override fun failed(ex: ContentException?) {
        Log.w(PublishedEditionsManagerLoadPublishedEditionContentsClosure::class.java.simpleName, "failed: ", ex)
    }

    override fun publishedEditionContentObtained(publishedEditionContentModel: PublishedEditionContentModel?) {

        // A null model is dropped silently, without caching or calling the completion.
        if (publishedEditionContentModel!=null)
        {
            try
            {
                // Caching is skipped when the edition or its id is null, but the completion still
                // runs.
                publishedEdition?.id?.let { manager.mPublishedEditionContentModels.put(it, publishedEditionContentModel) }
                completion?.let {
                    it(publishedEditionContentModel)
                    return
                }
            }
            catch (t: Throwable)
            {
                // Any throwable from the cache put or the completion is wrapped as an
                // EXCEPTION-reason ContentException and reported, not rethrown.
                com.sollario.reader_sdk.ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, PublishedEditionsManagerLoadPublishedEditionContentsClosure::class.java.simpleName, t));
            }
        }
    }
}
