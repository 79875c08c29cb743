/*
 * Handles the second stage of a published edition download. When the page collection arrives, it
 * is flagged as downloaded, stored in the manager's mDownloadedEditions under the published GUID,
 * and inserted into the content manager. Once the insert succeeds, a "feedEdition.download"
 * tracking event is sent with the date and publication name. Then every download listener
 * registered for that GUID gets secondStageComplete. A failure in either the fetch or the insert
 * is forwarded to those same listeners through failed.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager

class PublishedEditionsManagerMarkPublishedEditionAsCompleteClosure internal constructor(
        private val publishedEdition: PublishedEdition,
        private val manager: PublishedEditionsManager)
    :
        IContentManager.IContentListener<PageCollection>
{
    override fun failed(ex: ContentException?) {
        // A null lookup result means no listeners are registered, and the failure is dropped.
        manager.findPublishedEditionDownloadListener(publishedEdition.publishedGUID)?.let {
            it.forEach{ completion -> completion.failed(ex) }
        }
    }

    override fun deliverContent(content: PageCollection?) {

        // Null content ends the flow without notifying listeners.
        if (content!=null)
        {
            try
            {
                content.setIsDownloaded(true)
                val id = publishedEdition.publishedGUID;
                if (id!=null)
                {
                    // Not stored when the GUID is null or the map itself is null, yet the insert
                    // below still proceeds.
                    manager.mDownloadedEditions?.put(id, content)
                }
                // Without a content manager the code falls through and listeners are never
                // notified.
                SdkManagerInstance.getInstance()?.readerManager?.contentManager?.let {
                    it.insertEdition(
                            content,
                            object : IContentManager.IContentListener<PageCollection> {
                                override fun deliverContent(inserted: PageCollection?) {

                                    // Reads the outer content, not the inserted collection passed
                                    // to this callback.
                                    val date = content.getDate()
                                    var publicationName: String? = null
                                    // For other collection types the publication name stays null,
                                    // and the event map carries a null value.
                                    if (content is ReaderEdition) {
                                        publicationName = (content)?.publicationName
                                    }
                                    val dictionary = hashMapOf<String, Any?>(Pair("%DATE%", date), Pair("%PUBLICATION_NAME%", publicationName))
                                    (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)?.trackEvent("feedEdition.download", dictionary)
                                    manager.findPublishedEditionDownloadListener(publishedEdition.publishedGUID)?.let {
                                        it.forEach{ it.secondStageComplete() }
                                    }
                                }
                                override fun failed(ex: ContentException?) {
                                    manager.findPublishedEditionDownloadListener(publishedEdition.publishedGUID)?.let {
                                        it.forEach{ it.failed(ex) }
                                    }
                                }
                            })
                    // Returns only after the insert is started; its outcome arrives through the
                    // listener above.
                    return
                }
            }
            catch (t: Throwable)
            {
                // Exceptions here are reported, but download listeners receive no failed call.
                com.sollario.reader_sdk.ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, PublishedEditionsManagerMarkPublishedEditionAsCompleteClosure::class.java.simpleName, t));
            }
        }

    }
}
