/*
 * Runs once an edition's contents have loaded. It stores the edition's page collection in the
 * manager's downloaded-editions map under its published GUID, then takes one permit from the
 * application's load semaphore. If that was the last permit, it reports the complete model to the
 * listener. The collection comes through an AtomicReference that the caller fills before loading
 * starts.
 */
package com.sollario.timessdk.sdk.published

import android.util.Log
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener
import java.util.concurrent.atomic.AtomicReference

internal class PublishedEditionContentsHandler
(
    private val item: PublishedEdition,
    private val downloadListener: PublishedEditionsManagerGetDownloadedEditionsClosure,
    private val manager: PublishedEditionsManager,
    private val applicationGuid: String,
    private val listener: PublishedEditionsListener?,
    private val publishedEditions: PublishedEditionsModel,
    private val collectionRef: AtomicReference<PageCollection?>
) : (PublishedEditionContentModel?) -> Unit
{
    override fun invoke(model: PublishedEditionContentModel?)
    {
        // Nothing is stored when the edition has no published GUID or when the manager's map is
        // null.
        item.publishedGUID?.let { publishedGUID ->
            manager.mDownloadedEditions?.put(publishedGUID,collectionRef.get() as PageCollection)
        }
        Log.d(downloadListener::class.java.getSimpleName(),"added model " + model?.size.toString())
        // Same countdown as the other per-edition callbacks: the caller that leaves zero permits
        // delivers the model.
        manager.mLoadSemaphore[applicationGuid]?.acquire()
        if(manager.mLoadSemaphore[applicationGuid]?.availablePermits() == 0)
            listener?.publishedEditionsObtained(publishedEditions)
    }
}
