/*
 * Reconciles the editions already in the content store with the application's cached
 * published-editions model. It sizes a per-application semaphore to the number of editions, then
 * handles each edition one of three ways. It inserts a placeholder TemplateEdition when no stored
 * collection matches, deletes the stored collection when its published record belongs to a
 * different publication, or loads its contents. Each path ends in a callback that takes one
 * permit, and whichever takes the last one delivers the model to the listener.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.util.PublishedEditionsListener

import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicReference

class PublishedEditionsManagerGetDownloadedEditionsClosure
(
    private val listener: PublishedEditionsListener?,
    private val manager: PublishedEditionsManager,
    private val applicationGuid: String
) : IContentManager.IContentListListener<List<PageCollection>>
{
    override fun deliverContent(content: List<PageCollection>?)
    {
        try
        {
            // If no model is cached for this application or its flattened list is null, nothing
            // runs and the listener is never called.
            manager.mPublishedEditions[applicationGuid]?.let { publishedEditions ->
                publishedEditions.flattenedList?.let { publishedEditionFlattenedList ->
                    // One permit per edition; whichever edition finishes last notifies the listener
                    manager.mLoadSemaphore.put(applicationGuid, Semaphore( publishedEditionFlattenedList.size))
                    // An empty list creates a semaphore with 0 permits and starts no callbacks, so
                    // publishedEditionsObtained is not called.
                    publishedEditionFlattenedList.forEach { item ->
                        val collectionRef: AtomicReference<PageCollection?> = AtomicReference()
                        // A stored collection matches when its id equals the edition GUID; a null
                        // content list means no match.
                        collectionRef.set(content?.firstOrNull { it.id == item.editionGUID })
                        if (collectionRef.get() == null) {
                            // The placeholder uses the edition link both as URL and as key and is
                            // typed as a template page.
                            collectionRef.set(TemplateEdition().apply {
                                id = item.editionGUID
                                url = item.editionLink
                                key = url
                                pageType = "template"
                            })

                            // If the SDK instance, reader manager or content manager is null, the
                            // insert is skipped and this edition's permit is never taken.
                            SdkManagerInstance.getInstance()?.readerManager?.contentManager?.insertEdition(
                                collectionRef.get(),
                                DownloadedEditionInsertListener(
                                    listener,
                                    manager,
                                    applicationGuid,
                                    publishedEditions
                                )
                            )
                        } else {
                            // Builds the same GUID-plus-epoch key as the delete path; for a
                            // collection that is not a TemplateEdition the suffix becomes "null",
                            // e.g. "E1null".
                            val publishedEdition =
                                manager.loadPublishedEdition(collectionRef.get()?.editionGuid + (collectionRef.get() as? TemplateEdition)?.epochPubDate)
                            // A stored record whose published GUID differs from this item's means
                            // the stored copy is from another publication; it is deleted, and the
                            // edition is not reloaded in this pass.
                            if (publishedEdition != null && publishedEdition.publishedGUID != item.publishedGUID) {
                                manager.deleteEdition(
                                    manager.mReaderManager.getApplicationContext(),
                                    collectionRef.get() as PageCollection,
                                    SemaphoreCompleteListener(
                                        manager,
                                        applicationGuid,
                                        listener,
                                        publishedEditions
                                    )
                                )
                            } else {
                                // Load the contents of the edition
                                manager.loadPublishedEditionContents(
                                    item, PublishedEditionContentsHandler(
                                        item,
                                        this,
                                        manager,
                                        applicationGuid,
                                        listener,
                                        publishedEditions,
                                        collectionRef
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        catch (e : Throwable)
        {
            // Any exception while setting up the editions reports the error and fails the
            // listener, even if some callbacks were already started.
            val ex = ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e)
            ReaderManager.reportError(ex)
            listener?.failed(ex)
        }
    }

    override fun failed(ex: ContentException?) {
        listener?.failed(ex)
    }
}
