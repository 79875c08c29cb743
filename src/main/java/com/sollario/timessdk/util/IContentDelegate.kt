/*
 * Contract through which reader UI code asks its host for the current section, subscription URL,
 * gallery icons, short code, editions, toolbar heights, paddings and a page's index; every lookup
 * except the heights and index may return null.
 */
package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection

interface IContentDelegate {

    fun getCurrentSection(): TemplateSection?
    fun getSubscriptionUrl(): String?
    fun getImageGalleryIcon(): String?
    fun getVideoGalleryIcon(): String?
    fun getShortCode(): String?

    fun getEdition(editionGuid: String? = null): PageCollection?

    fun getHeaderToolbarHeight(templatePage: TemplatePage?): Int
    fun getFooterToolbarHeight(templatePage: TemplatePage?): Int
    /**
     * Unlike the toolbar heights, both paddings are nullable, so callers need a fallback value.
     */
    fun getTopPadding(templatePage: TemplatePage?): Int?
    fun getBottomPadding(templatePage: TemplatePage?): Int?

    fun getIndexForPageId(pageId: String?): Int

}
