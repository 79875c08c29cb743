/*
 * Handles the content store's reply to deleting an edition. On failure it only tells the caller.
 * On success it records a tracking event and builds a DELETED_EDITION action. For template
 * editions it also removes the stored published-edition record and the downloaded-editions entry,
 * then broadcasts the action. Errors on the success path are reported through ReaderManager
 * instead of being thrown.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import com.sollario.utilities.Listeners

class PublishedEditionsManagerDeleteEditionClosure
(
    private val listener : Listeners.CompleteFailedListener?,
    private val downloadedEdition: PageCollection,
    private val manager: PublishedEditionsManager
) : IContentManager.IContentListener<PageCollection>
{

    override fun failed(ex: ContentException?)
    {
        listener?.failed()
    }

    override fun deliverContent(content: PageCollection?)
    {
        try
        {
            /** Track deletion */
            val paramsMap = hashMapOf<String, Any?>(
                "%DATE%" to downloadedEdition.date,
                "%PUBLICATION_NAME%" to (content as? ReaderEdition)?.publicationName)
            (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)?.trackEvent("feedEdition.downloadDeleted", paramsMap)

            /** Notify that the edition was deleted */
            val action = Action(Action.ActionName.DELETED_EDITION,javaClass.simpleName)
            // The DEFAULT state is attached together with the edition GUID and the delivered
            // content, so receivers can reset the edition's shown state.
            action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.DEFAULT)
            action.addParam(Action.ActionParam.EDITION_GUID,downloadedEdition.editionGuid)
            action.addParam(Action.ActionParam.EDITION,content)
            if(content is TemplateEdition) {
                action.addParam(Action.ActionParam.APPLICATION_GUID,content.applicationGuid)
                // The record key is the edition GUID followed by the epoch publish date, e.g. "E1"
                // and 123 give "E1123", the same key passed to deletePublishedEdition below.
                val publishedEdition : PublishedEdition? = manager.loadPublishedEdition(content.editionGuid + content.epochPubDate)
                // Without a stored record the action is still broadcast, but with no dates and
                // with no records removed.
                if(publishedEdition != null) {
                    action.addParam(Action.ActionParam.PUBLISHED_DATE,publishedEdition.datePublished)
                    action.addParam(Action.ActionParam.DATE,SdkManagerInstance.getInstance()?.formatTimeStampToDate(publishedEdition.date))
                    manager.deletePublishedEdition(content.editionGuid + content.epochPubDate)
                    // The downloaded-editions map is keyed by published GUID, matching how the
                    // load callbacks add entries.
                    manager.mDownloadedEditions?.remove(publishedEdition.publishedGUID)
                }
            }
            manager.mReaderManager.actionManager?.notify(action)
        }
        catch (e : Throwable)
        {
            // An exception here stops the remaining steps, including the notify, if it happens
            // before them.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
        } finally
        {
            // Runs on every success-path outcome, so callers counting completions get one call per
            // delete even when an exception occurred.
            listener?.complete()
        }
    }

}
