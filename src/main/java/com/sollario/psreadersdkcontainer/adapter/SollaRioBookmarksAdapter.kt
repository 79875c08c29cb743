/*
 * Customizes the reader UI's bookmark list so that template pages, popup pages and reader pages
 * get a fitting view type, title, date subtitle and thumbnail URL. Any case not handled here falls
 * back to the base adapter. getItemViewType and getLayout agree on view type 3 for article
 * templates, and getImageUrl hands template pages to getImageForTemplatePage. getSubTitle reads
 * the base class's mEditionMap and date formats plus mPublishedEditionsMap, which must be filled
 * before binding for published-edition dates to be used.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.text.Html
import android.text.TextUtils
import android.view.View

import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.PopupPage
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateImage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.readerui.component.adapter.BookmarksAdapter
import com.sollario.readerui.component.viewholder.BookmarkViewHolder
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition

import java.util.Calendar

open class SollaRioBookmarksAdapter(clickListener: View.OnClickListener) :
    BookmarksAdapter(clickListener) {
    /**
     * Keyed by edition guid joined directly to the edition's epoch publish date, as built in
     * getSubTitle: guid "abc" with 1700000000000 gives "abc1700000000000". getSubTitle only reads
     * this map, so callers or subclasses must populate it.
     */
    open val mPublishedEditionsMap = HashMap<String, PublishedEdition>()

    /**
     * View type 3 comes only from getItemViewType for article template pages. Every other type
     * uses the base layout.
     */
    override fun getLayout(viewType: Int): Int {
        if (viewType == 3) {
            return R.layout.ps_item_bookmark_feedarticle
        }
        return super.getLayout(viewType)
    }
    /**
     * Template pages never reach the base view-type logic: article templates get 3 and all other
     * template pages get 1.
     */
    override fun getItemViewType(position: Int): Int {
        val content = items[position]

        if (content is TemplatePage) {
            val tp = content

            if (tp.originalTemplateName == "templateArticle"
                || tp.originalTemplateName == "templateMultiArticles") {
                return 3
            }
            return 1
        }
        return super.getItemViewType(position)
    }

    /**
     * Uses the base class's getTitle, not the override below, so this title bypasses the template,
     * popup and edition rules. Holders that are not bookmark holders are left untouched, and any
     * exception is printed and swallowed so binding carries on.
     */
    override fun updatePublicationTitle(contentViewHolder: ContentViewHolder?, content: BaseContent?) {
        try {
            if (contentViewHolder is BookmarkViewHolder) {
                val holder: BookmarkViewHolder = contentViewHolder
                holder.mContentTitle?.setText(
                    super.getTitle(content)
                )
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Only a null result from getImageForTemplatePage falls through to the base URL. An empty
     * string is returned as it is.
     */
    override fun getImageUrl(content: BaseContent?) : String {
        if(content is TemplatePage) {
            //we now need to find some image for this...
            getImageForTemplatePage(content)?.let { return it }
        }
        return super.getImageUrl(content)
    }
    /**
     * For template pages the subtitle comes from the first source that yields something. The order
     * is the page's own date, then the edition's date, then the first full article's publish time,
     * and finally the base subtitle.
     */
    override fun getSubTitle(content: BaseContent?): String? {
        if(content is TemplatePage) {
            var templatePage : TemplatePage = content
            if(!TextUtils.isEmpty(templatePage.date)) {
                // If the SDK is missing or cannot format the value, the raw date string is shown
                // instead.
                SdkManagerInstance.getInstance()?.formatTimeStampToDate(templatePage.date)?.let { return it }
                return templatePage.date ?: ""
            } else {
                val collection: PageCollection? = mEditionMap?.get(templatePage.editionGuid)
                if (collection != null) {
                    if(collection is TemplateEdition) {
                        val tempEdition : TemplateEdition = collection
                        // The same key scheme as mPublishedEditionsMap, so a lookup hits only if
                        // an entry was stored with this guid and this exact epoch date.
                        val thisEditionGuid : String = templatePage.editionGuid + tempEdition.epochPubDate
                        var publishedEdition : PublishedEdition? = null
                        if(mPublishedEditionsMap.containsKey(thisEditionGuid)) {
                            publishedEdition = mPublishedEditionsMap[thisEditionGuid]
                        }
                        // Without a published edition, the epoch millis are shown through
                        // mOutputDateFormat. This returns null if that format is unset.
                        if(publishedEdition == null) {
                            val cal = Calendar.getInstance()
                            cal.timeInMillis =tempEdition.epochPubDate
                            return mOutputDateFormat?.format(cal.time)
                        } else {
                            // First tries mInputDateFormat; a parse exception switches to
                            // mInputSecondDateFormat. A null date or a null format returns nothing
                            // here, so control drops to the collection date check.
                            publishedEdition!!.date?.let {
                                try {
                                    mInputDateFormat?.parse(it)?.let {
                                        return mOutputDateFormat?.format(it)
                                    }
                                } catch(t : Throwable) {
                                    //attempt to match another format..
                                    try {
                                        // Keeps only the text before " - " and strips ordinal
                                        // suffixes followed by a space, so "3rd " becomes "3 "
                                        // before parsing. If this also fails, the error is ignored
                                        // and the collection date is tried next.
                                        var firstDate = it.split(" - ")
                                        mInputSecondDateFormat?.parse(
                                            firstDate.get(0).replace(
                                                "th ",
                                                " "
                                            ).replace("nd ", " ").replace("rd ", " ").replace(
                                                "st ",
                                                " "
                                            )
                                        )?.let {
                                            return mOutputDateFormat?.format(it)
                                        }
                                    } catch(t : Throwable) {

                                    }
                                }
                            }
                        }
                    }
                    // Reached for collections that are not template editions, or when the edition
                    // date produced nothing.
                    if(!TextUtils.isEmpty(collection?.date)) {
                        SdkManagerInstance.getInstance()?.formatTimeStampToShortDate(collection?.date)?.let { return it }
                        return collection?.date ?: ""
                    }
                }
                // Reached when the page has no date and the edition lookup gave no result. Once
                // there is at least one article, an empty string is returned rather than the base
                // subtitle, even when the article has no publish time.
                templatePage.fullArticles?.size?.let { articleSize ->
                    if (articleSize > 0) {
                        val article = templatePage.fullArticles?.get(0)
                        SdkManagerInstance.getInstance()?.formatTimeStampToShortDate(article?.publishDatetime)?.let {
                            return it
                        }
                        article?.publishDatetime?.let { return it }
                        return ""
                    }
                }
            }
        }
        return super.getSubTitle(content)
    }

    /**
     * Template pages that are not articles show their edition's name. Article templates show their
     * first headline. Popup pages show a decoded display name, and other reader pages show their
     * edition's publication name. Each of these falls back to the base title when its source is
     * absent.
     */
    override fun getTitle(content: BaseContent?): String? {
        if (content is TemplatePage) {
            val templatePage = content
            // Only a ReaderEdition found under the page's edition guid supplies a name; anything
            // else uses the base title.
            if (templatePage.originalTemplateName != "templateArticle" && templatePage.originalTemplateName != "templateMultiArticles") {
                if (mEditionMap?.containsKey(templatePage.editionGuid) == true) {
                    val collection: PageCollection? = mEditionMap?.get(templatePage.editionGuid)
                    if (collection != null && collection is ReaderEdition) {
                        return collection.name
                    }
                }
            } else {
                val tp: TemplatePage = content
                // An empty list or a null headline leads to the base title.
                tp.fullArticles?.let { articles ->
                    var article: TemplateArticle? = articles.firstOrNull()
                    article?.headline?.let { return it }
                }
            }
        } else if (content is PopupPage) {
            // displayName is preferred, with name used when displayName is null.
            var title: String? = content.displayName
            if (title == null) {
                title = content.name
            }
            // Decoding twice turns doubly escaped text such as "&amp;quot;" first into "&quot;"
            // and then into a quote mark. Markup tags are also dropped.
            if (title != null) {
                //clean the headline returned
                return Html.fromHtml(Html.fromHtml(title, 0).toString(), 0).toString()
            }
        } else if (content is BaseReaderPage) {
            // Non-template reader pages use the edition's publication name, not the edition name.
            if (mEditionMap?.containsKey(content.editionGuid) == true) {
                val collection: PageCollection? = mEditionMap?.get(content.editionGuid)
                if (collection != null && collection is ReaderEdition) {
                    return collection.publicationName
                }
            }
        }
        return super.getTitle(content)
    }

    /**
     * Works out a thumbnail URL from the first article's assets or the page's own fields. If
     * nothing is found, it returns an empty string.
     */
    protected open fun getImageForTemplatePage(content : TemplatePage?): String? {
        var image : String? = null
        // The low-res choice is made per edition by the SDK. It defaults to false when there is no
        // SDK instance.
        var useSmallAssets : Boolean = SdkManagerInstance.getInstance()?.shouldUseLowResImages(content?.editionGuid) ?: false
        // Only these three template names search article assets. "templateWebview" uses its
        // thumbnail, and any other name goes straight to the fallbacks below.
        when (content?.originalTemplateName) {
            "page_pdf", "replica_pdf_page", "templateArticle" -> {
                if (content!!.fullArticles != null && !content!!.fullArticles!!.isEmpty()) {
                    val fullArticles = content!!.fullArticles
                    val article: TemplateArticle? = if (fullArticles != null) fullArticles[0] else null
                    if (article != null) {
                        var assetUrl: String? = null
                        if (TextUtils.isEmpty(null)) {
                            val leadAsset = article.leadAsset
                            // checkAsset picks between the full and small variant according to
                            // useSmallAssets. A video lead asset contributes its preview image,
                            // not the video itself.
                            if (leadAsset is TemplateImage) {
                                assetUrl = SdkManagerInstance.getInstance()?.checkAsset(
                                    useSmallAssets,
                                    leadAsset.image,
                                    leadAsset.imageSmall,
                                    content!!.editionGuid
                                )
                            } else if (leadAsset is TemplateVideo) {
                                assetUrl = SdkManagerInstance.getInstance()?.checkAsset(
                                    useSmallAssets,
                                    leadAsset.videoImageUrl,
                                    leadAsset.videoImageUrlSmall,
                                    content!!.editionGuid
                                )
                            }
                            // When the lead asset gives no URL, the first video is preferred over
                            // the first image. The casts assume those lists hold TemplateVideo and
                            // TemplateImage elements.
                            if (TextUtils.isEmpty(assetUrl)) {
                                if (article.videos != null && article.videos.size > 0) {
                                    assetUrl = SdkManagerInstance.getInstance()?.checkAsset(
                                        useSmallAssets,
                                        (article.videos[0] as TemplateVideo).videoImageUrl,
                                        (article.videos[0] as TemplateVideo).videoImageUrlSmall,
                                        content!!.editionGuid
                                    )
                                } else if (article.images != null && article.images.size > 0) {
                                    assetUrl = SdkManagerInstance.getInstance()?.checkAsset(
                                        useSmallAssets,
                                        (article.images[0] as TemplateImage).image,
                                        (article.images[0] as TemplateImage).imageSmall,
                                        content!!.editionGuid
                                    )
                                }
                            }
                        }
                        if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(article.headline)) {
                        } else if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(article.shortHeadline)) {
                        }
                        // This may still be null or empty, in which case the fallbacks below
                        // apply.
                        image = assetUrl
                    }
                }
            }
            "templateWebview" -> image = content!!.thumbnailUrl
        }

        // The fallbacks run in order: a page JPG endpoint built from iosPid, then thumbnailUrl,
        // then an empty string.
        if(TextUtils.isEmpty(image)) {
            if (!TextUtils.isEmpty(content?.iosPid)) {
                // The encryption flag is true only when isEncrypted() returns true; a null content
                // gives false.
                return SdkManagerInstance.getInstance()?.readerManager?.getEndpointManager()?.getPageJpgEndpoint(content?.iosPid, content?.isEncrypted() == true, 0).toString()
            } else if (!TextUtils.isEmpty(content?.thumbnailUrl)) {
                image = content?.thumbnailUrl ?: ""
            } else {
                image = ""
            }
        }

        return image
    }

    /**
     * Base binding runs first, so the tint is applied to the subtext as the base adapter left it.
     * Its current text colour, or 0 when the view is null, is passed as the fallback colour.
     * Errors are printed and do not stop binding.
     */
    override fun onBindViewHolder(contentViewHolder: ContentViewHolder, position: Int) {
        super.onBindViewHolder(contentViewHolder, position)
        try {
            if(contentViewHolder is BookmarkViewHolder) {
                ReaderManagerInstance.getInstance().getStylingManager()
                    ?.applyImageTint(contentViewHolder.subText, "reader_icon_primary", contentViewHolder.subText?.currentTextColor ?: 0)
            }
        } catch (t : Throwable) {
            t.printStackTrace()
        }
    }
}
