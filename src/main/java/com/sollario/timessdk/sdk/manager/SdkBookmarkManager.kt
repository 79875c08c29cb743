/*
 * Builds bookmark actions as the base manager does, then, for TemplateEdition collections, adds
 * the published date, a formatted date and the application guid taken from the matching
 * published-edition record.
 */
package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.bookmarks.PSBookmarkManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.SdkManagerInstance

open class SdkBookmarkManager(readerManager: IReaderManager?) : PSBookmarkManager(readerManager) {

    override fun buildBookmarkAction(edition: PageCollection?, page: BaseReaderPage?, isAdding: Boolean, actionName: Action.ActionName?): Action {
        val returnAction = super.buildBookmarkAction(edition, page, isAdding, actionName)

        if (edition is TemplateEdition) {
            // The lookup key is the guid and epochPubDate joined as strings with no separator; if
            // the SDK instance, its manager or the record is missing, the base action is returned
            // unchanged.
            SdkManagerInstance.getInstance()?.publishedEditionsManager?.loadPublishedEdition(edition.editionGuid + edition.epochPubDate)?.let { pbEd ->
                returnAction.addParam(Action.ActionParam.PUBLISHED_DATE, pbEd.datePublished)
                // DATE is added as null when the SDK instance is missing at this point.
                returnAction.addParam(Action.ActionParam.DATE, SdkManagerInstance.getInstance()?.formatTimeStampToDate(pbEd.date) ?: null)
                returnAction.addParam(Action.ActionParam.APPLICATION_GUID, edition.applicationGuid)
            }
        }

        return returnAction
    }
}
