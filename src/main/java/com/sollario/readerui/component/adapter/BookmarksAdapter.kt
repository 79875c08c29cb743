/*
 * Shows a list of bookmarked pages, using one row layout for popup pages and another for all other
 * content. Titles join mTitlePrefix with a page number or display name, subtitles come from the
 * edition's name in mEditionMap, and the publication line is resolved through mEditionMap and then
 * mPublicationsMap. The download button works as a bookmark toggle: its state follows
 * isBookmarked, and a click either removes the bookmark and drops the row from items, or adds a
 * bookmark through the SDK's bookmark manager. Many methods catch any Throwable, report it through
 * NewsstandManager, and fall back to an empty string where a value is expected.
 */
package com.sollario.readerui.component.adapter

import android.text.TextUtils
import android.view.View

import com.sollario.reader_sdk.ReaderManagerInstance.getInstance
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.PopupPage
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.BookmarkViewHolder
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.component.viewholder.PopupViewHolder

import java.util.Locale

/**
 * shareClickHandler receives the content of the row whose share button was tapped; when it is
 * null, share taps do nothing.
 */
open class BookmarksAdapter(
        clickListener: View.OnClickListener,
        mBlockedClickListener: View.OnClickListener? = null,
        protected open val shareClickHandler : ((BaseContent) -> Unit)? = null)
    : BasicContentAdapter<BaseContent>(clickListener, mBlockedClickListener) {

    /**
     * Keyed by edition guid and read with a page's editionGuid for the publication title, the
     * subtitle and bookmark removal; while null, each of those lookups yields null.
     */
    open var mEditionMap: Map<String, PageCollection>? = null

    /**
     * Prefix title
     */
    open var mTitlePrefix: String? = null

    /**
     * Types 1 and 2 are the only values getItemViewType returns.
     */
    override fun getLayout(viewType : Int): Int {
        return when (viewType)
        {
            1 -> R.layout.ps_item_bookmark
            2 -> R.layout.ps_item_bookmark_article
            //Any other view type falls back to a simple text view
            else -> R.layout.view_simple_text
        }
    }

    /**
     * Only PopupPage rows get type 2; any other item, including a null one, gets type 1.
     */
    override fun getItemViewType(position: Int): Int
    {
        return when (items[position]) {
            is PopupPage -> 2
            else -> 1
        }
    }

    /**
     * PopupViewHolder is stored in a BookmarkViewHolder variable, so both row types share the
     * download and share button wiring below.
     */
    override fun getViewHolder(view: View, viewType : Int): ContentViewHolder {
        val holder : BookmarkViewHolder?

        if(viewType == 2)
        {
            holder = PopupViewHolder(view, mItemClickListener)
        }
        else {
            holder = BookmarkViewHolder(view, mItemClickListener)
        }

        // Each download image is copied only when the adapter has one, so otherwise the button
        // keeps its own default.
        if (mDownloadImage != null) {
            holder.mDownloadsBtn?.mDownloadImage = mDownloadImage
        }

        if (mDownloadCompleteImage != null) {
            holder.mDownloadsBtn?.mDownloadCompleteImage = mDownloadCompleteImage
        }
        if (mDownloadSelectorImage != null) {
            holder.mDownloadsBtn?.mDownloadSelector = mDownloadSelectorImage
        }

        // The share button carries its item position as a tag (set in updateShareButton)
        holder.mShareButton?.setOnClickListener {
            // Positions are read from the holder's adapter position at click time, so removals
            // above this row are accounted for; -1 means the holder has no current position.
            val tag = holder.adapterPosition
            if (tag != -1) {
                // Content is looked up at tap time, so the handler gets whatever item now sits at
                // that position.
                val content = items?.get(tag)
                if (content != null) {
                    shareClickHandler?.invoke(content)
                }
            }
        }

        return holder
    }

    /**
     * Only popup rows have this title view; a null content sets its text to null.
     */
    protected open fun updatePopupTitle(contentViewHolder: ContentViewHolder?, content : BaseContent?) {
        try {
            if (contentViewHolder is PopupViewHolder) {
                contentViewHolder.mPopupTitle?.text = content?.displayName
            }
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply { setInternalException(ex) })
        }
    }

    /**
     * The publication guid comes first from the page itself. If that is empty and the edition is
     * in mEditionMap, a ReaderEdition supplies publicationName directly; any other collection
     * supplies publicationId as the guid. For example, empty pubGuid, editionGuid "E1" mapped to a
     * collection with publicationId "ABC": the title becomes the displayName stored under "abc" in
     * mPublicationsMap.
     */
    protected open fun updatePublicationTitle(contentViewHolder: ContentViewHolder?, content : BaseContent?) {
        try {
            if (contentViewHolder is BookmarkViewHolder &&
                    content is BaseReaderPage) {
                var pubGuid = content.pubGuid
                if(content.pubGuid.isNullOrEmpty()
                        && mEditionMap?.containsKey(content.editionGuid) == true){

                    val pageCollection = mEditionMap?.get(content.editionGuid)
                    // In the ReaderEdition branch pubGuid stays empty, so the publications lookup
                    // below is skipped and publicationName remains the title.
                    if(pageCollection is ReaderEdition){
                        contentViewHolder?.mContentTitle?.text = pageCollection?.publicationName
                    }else {
                        pubGuid = mEditionMap?.get(content.editionGuid)?.publicationId
                    }
                }
                // Keys are matched after lowercasing with the default locale, so the map is
                // expected to hold lowercase guids.
                if(!pubGuid.isNullOrEmpty() &&
                        mPublicationsMap?.containsKey(pubGuid?.lowercase(Locale.getDefault())) == true){
                    val publication = mPublicationsMap?.get(pubGuid?.lowercase(Locale.getDefault()))
                    if(publication != null) {
                        contentViewHolder?.mContentTitle?.text = publication.displayName
                    }
                }
            }
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply { setInternalException(ex) })
        }
    }

    /**
     * Only BookmarkViewHolder rows get the tag; other holders are left unchanged.
     */
    protected open fun updateShareButton(contentViewHolder: ContentViewHolder?, index : Int) {
        try {
            if (contentViewHolder is BookmarkViewHolder) {
                // Records the bound position on the share button; the share click listener set in
                // getViewHolder uses the holder's adapter position instead.
                contentViewHolder?.mShareButton?.setTag(R.id.tag_metaPosition, index)
            }
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply { setInternalException(ex) })
        }
    }

    override fun deletionCompleted(content: BaseContent?) {

    }

    /**
     * Converts the dimension resource to whole pixels and returns it as a decimal string.
     */
    override fun getImageHeight(): String = getInstance().applicationContext.resources.getDimensionPixelSize(R.dimen.ps_urls_thumbnails_bookmark_imageHeight).toString()

    /**
     * Thumbnails live in a per-publication temp directory named "thumbnails"; content that is not
     * a reader page, or any failure, yields "".
     */
    override fun getImagePath(content: BaseContent?): String {
        try {
            if (content is BaseReaderPage) {
                return getInstance().pathManager.getTempDirFor(content.pubGuid, "thumbnails")
            }
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply { setInternalException(ex) })
        }
        return ""
    }

    /**
     * A popup page uses its own thumbnailUrl when it is non-empty, and otherwise the page JPG
     * endpoint built from pageId and lastModified. Other reader pages use the edition guid,
     * display name, mImageHeight and lastModified. Anything else yields "".
     */
    override fun getImageUrl(content: BaseContent?): String {
        try {
            if (content is PopupPage) {
                if (!TextUtils.isEmpty(content.thumbnailUrl))
                    return content.thumbnailUrl!!
                else
                    return getInstance().endpointManager.getPageJpgEndpoint(content.pageId, content.lastModified).toString()
            } else if (content is BaseReaderPage) {
                val res = getInstance().endpointManager.getImageByPnumEndpoint(content.editionGuid, content.displayName,
                        mImageHeight, content.lastModified)
                return res.toString()
            }
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply { setInternalException(ex) })
        }
        return ""
    }

    /**
     * The subtitle is the edition's name passed through getFormattedDate. A missing edition, a
     * null name or non-page content gives "".
     */
    override fun getSubTitle(content: BaseContent?): String? {
        try {
            if (content is BaseReaderPage) {
                val edition = mEditionMap?.get(content.editionGuid)
                val modified = edition?.name
                if (modified != null) {
                    return getFormattedDate(modified)
                }
            }
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply { setInternalException(ex) })
        }
        return ""
    }

    /**
     * For example, prefix "Page" and a popup with pageNum 12 gives "Page 12"; other content uses
     * its displayName in place of the number.
     */
    override fun getTitle(content: BaseContent?): String? {
        if (content is PopupPage) {
            return mTitlePrefix + " " + content.pageNum
        } else {
            return mTitlePrefix + " " + content?.displayName
        }
    }

    /**
     * Toggles the bookmark: bookmarked content goes through onHandleDelete, which also removes the
     * row. Otherwise a bookmark is added for the content when it is a BaseReaderPage, and null is
     * passed when it is not.
     */
    override fun handleDownloadButtonClick(contentViewHolder: ContentViewHolder?, content: BaseContent?) {
        try {
            if (content != null
                    && content.isBookmarked) {
                onHandleDelete(contentViewHolder, content)
            } else {
                getInstance()?.bookmarkManager?.let {
                    val num: BaseReaderPage? = if (content is BaseReaderPage) content else null
                    it.addBookmark(num, null, true, null);
                }
            }
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply { setInternalException(ex) })
        }
    }

    /**
     * The bookmark manager is told first, together with the page's edition collection from
     * mEditionMap. After that, the row leaves items and the removal is announced.
     */
    override fun onHandleDelete(holder: ContentViewHolder?, content: BaseContent?) {
        try {
            var page: BaseReaderPage? =   null

            if (content is BaseReaderPage) {
                page = content
            }

            getInstance()?.bookmarkManager?.let {
                it.removeBookmark(page, mEditionMap?.get(page?.editionGuid),true, null);
            }

            // indexOf matches by equality and finds the first match; content not in the list
            // leaves items and the view unchanged.
            val pos = items?.indexOf(content) ?: -1
            if (pos != -1) {
                val newsPage = items
                newsPage?.remove(content)
                notifyItemRemoved(pos)
            }
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply { setInternalException(ex) })
        }
    }

    /**
     * These updates run after the base bind, so their title text and share tag are written last.
     */
    override fun onBindViewHolder(contentViewHolder: ContentViewHolder, position: Int) {
        super.onBindViewHolder(contentViewHolder, position)
        try {
            var content = items[position] as BaseContent?
            updatePublicationTitle(contentViewHolder, content)
            if(content != null) {
                updatePopupTitle(contentViewHolder, content)
            }

            // The position tag is refreshed on every bind.
            updateShareButton(contentViewHolder, position);
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply { setInternalException(ex) })
        }
    }

    /**
     * Bookmarked content shows the completed state; unbookmarked or null content shows the
     * not-downloaded state.
     */
    override fun updateDownloadButtonState(contentViewHolder: ContentViewHolder?, content: BaseContent?) {
        try {
            if (content != null
                    && content.isBookmarked) {
                contentViewHolder?.mDownloadsBtn?.setDownloadComplete()
            } else {
                contentViewHolder?.mDownloadsBtn?.setNotDownloaded()
            }
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply { setInternalException(ex) })
        }
    }
}
