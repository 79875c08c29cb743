/*
 * Takes the content store's reply to inserting a placeholder edition and counts it toward the
 * per-application load semaphore in the manager. The last callback to take a permit hands the full
 * published-editions model to the listener. A failure goes straight to the listener and takes no
 * permit.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener

class DownloadedEditionInsertListener
(
    private val listener: PublishedEditionsListener?,
    private val manager: PublishedEditionsManager,
    private val applicationGuid: String,
    private val publishedEditions: PublishedEditionsModel
) : IContentManager.IContentListener<PageCollection>
{
    override fun failed(ex: ContentException?)
    {
        listener?.failed(ex)
    }

    override fun deliverContent(content: PageCollection?) {
        // The semaphore starts with one permit per edition, so with 3 editions the third acquire
        // leaves 0 permits and triggers the notification; a further acquire would block.
        manager.mLoadSemaphore[applicationGuid]?.acquire()
        if(manager.mLoadSemaphore[applicationGuid]?.availablePermits() == 0)
            listener?.publishedEditionsObtained(publishedEditions)
    }


}
