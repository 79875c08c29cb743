/*
 * Overrides page sharing in the template reader. When the current fragment shows a template page
 * whose original template is "templateArticle", or a resource flag allows every page type, it
 * shares the first full article's headline, a formatted body, a link and an image through the
 * sharing manager. When the current fragment is not a template page fragment, it shares the page's
 * name and a page link built from a string template. Every other case, and any exception, falls
 * back to the superclass's doSharePage.
 */
package com.sollario.psreadersdkcontainer.ui.fragment

import android.text.TextUtils

import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.fragment.reader.PublishedTemplateReader
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment

class LivePublishedTemplateReader : PublishedTemplateReader() {

    override fun doSharePage(page: BaseReaderPage?) {
        try {
            if (usable()) {
                // The existing fragment at the pager's current item decides the path, not the type
                // of the page argument.
                if (mPagesAdapter.getExistingFragment(mViewPager.currentItem) is TemplatePageFragment) {
                    if (page is TemplatePage && (resources.getBoolean(R.bool.flags_reader_allowShareAllPageTypes) || page.originalTemplateName == "templateArticle")) {
                        // This checks only for null; an empty list makes get(0) below throw, and
                        // the catch block then reports the error and falls back.
                        val hasArticles = page.fullArticles != null
                        if (hasArticles) {
                            val firstArticle = page.fullArticles?.get(0)
                            if (firstArticle != null) {
                                    // This is false when there is no SDK instance or no answer, so
                                    // a missing manager means full-resolution images.
                                    val useLowReso = SdkManagerInstance.getInstance()?.shouldUseLowResImages((mPageCollection as TemplateEdition?)?.editionGuid) ?: false
                                    // "%s" is left in the body as a placeholder
                                    val body = java.lang.String.format(getString(R.string.defaults_sharing_body), PSUtils.getApplicationName(context), "%s", mDelegate?.getSubscriptionUrl())
                                    // This removes literal "<br />" tags so the headline reads as
                                    // plain text; a null headline gives a null title.
                                    val title = firstArticle.headline?.replace("<br />", "")
                                    // A null or empty share link is replaced by the article link
                                    // template, with each {{{...}}} placeholder filled in; a
                                    // missing urlMask or shortcode becomes an empty string.
                                    val link = if (TextUtils.isEmpty(firstArticle.shareLink)) {
                                        getString(R.string.defaults_sharing_articleLink).replace("{{{urlMask}}}", SdkManagerInstance.getInstance()?.readerManager?.sharingManager?.urlMask?:"")
                                                .replace("{{{pageId}}}", page.id)
                                                .replace("{{{editionId}}}", firstArticle.editionGuid)
                                                .replace("{{{shortcode}}}", mDelegate?.getShortCode() ?: "")
                                    } else {
                                        firstArticle.shareLink
                                    }

                                    // It passes the first image's full and small variants so
                                    // checkAsset can choose by the low-resolution flag.
                                    val imageAsset = SdkManagerInstance.getInstance()?.checkAsset(
                                            useLowReso,
                                            firstArticle.images?.get(0)?.image,
                                            firstArticle.images?.get(0)?.imageSmall,
                                            (mDelegate?.getEdition() as TemplateEdition?)?.editionGuid
                                    )
                                    ReaderManagerInstance.getInstance().sharingManager.share(
                                            activity,
                                            title,
                                            body,
                                            link,
                                            getShareableImage(firstArticle, imageAsset),
                                            mRootView
                                    )
                            } else {
                                // The first article is null, so the default share runs.
                                super.doSharePage(page)
                            }
                        } else {
                            super.doSharePage(page)
                        }
                    } else {
                        // This path covers a page that is not a TemplatePage, or one whose
                        // template is not shareable while the flag is off.
                        super.doSharePage(page)
                    }
                } else {
                    // For a null page nothing is shared and there is no fallback.
                    if (page != null) {
                        ReaderManagerInstance.getInstance().sharingManager.share(
                                activity,
                                "" + (page.displayName ?: page.name ?: page.pageNum),
                                "",
 getString(R.string.defaults_sharing_pageLink)!!.replace("{{{urlMask}}}", SdkManagerInstance.getInstance()?.readerManager?.sharingManager?.urlMask ?: "")
                                        .replace("{{{pageId}}}", page.id)
                                        .replace("{{{editionId}}}", page.editionGuid ?: "")
                                        .replace("{{{shortcode}}}", mDelegate?.getShortCode() ?: ""),
                                getShareableImage(page),
                                mRootView
                        )
                    }
                }
            } else {
                // When the fragment is not usable, only the default share runs.
                super.doSharePage(page)
            }
        } catch (e: Exception) {
            // Any failure is reported as a ContentException tagged with this class's simple name,
            // and the default share still runs afterwards.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, LivePublishedTemplateReader::class.java.simpleName, e))
            super.doSharePage(page)
        }
    }
}
