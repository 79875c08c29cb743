/*
 * Lists search hits, reusing the bookmark row logic but with one layout and view type 2 for every
 * row. For a SearchResult, the popup title is its text parsed as HTML and the title is
 * mTitlePrefix plus the page number. The subtitle is its displayName, and the thumbnail comes from
 * a page-image endpoint and is stored under the temp directory for mPublicationGuid. Any other
 * content falls back to the parent's behaviour. A failure while building a path or URL is reported
 * and answered with the parent's value.
 */
package com.sollario.readerui.component.adapter

import android.text.Html
import android.view.View

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.component.viewholder.PopupViewHolder

open class SearchAdapter(clickListener: View.OnClickListener, mBlockedClickListener: View.OnClickListener? = null, override val shareClickHandler: ((BaseContent?)->Unit)?) : BookmarksAdapter(clickListener, mBlockedClickListener, shareClickHandler)
{
    override fun getLayout(viewType: Int): Int
    {
        return R.layout.ps_item_search_result
    }

    override fun getImageHeight(): String {
        return ReaderManagerInstance.getInstance().applicationContext.resources.getDimensionPixelSize(R.dimen.ps_urls_thumbnails_search_imageHeight).toString()
    }

    /**
     * Names the publication whose temp "thumbnails" directory holds SearchResult images. It is
     * read on every getImagePath call, so a change takes effect on the next bind.
     */
    var mPublicationGuid: String? = null


    override fun updatePopupTitle(contentViewHolder: ContentViewHolder?, content: BaseContent?) {
        try {
            if(contentViewHolder is PopupViewHolder && content is SearchResult) {
                contentViewHolder.mPopupTitle?.apply {
                    // The text is parsed as HTML, so markup in a hit is rendered as styled text
                    // rather than shown as raw tags.
                    text = Html.fromHtml(content.text)
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply {
                internalException = t
            })
        }
    }

    /**
     * Left empty, so this method sets no publication title on search rows, whatever the content
     * type.
     */
    override fun updatePublicationTitle(contentViewHolder: ContentViewHolder?, content: BaseContent?)
    {
        //No Implementation
    }

    override fun getImagePath(content: BaseContent?): String {
        return try {
            when(content)
            {
                is SearchResult -> {
                    ReaderManagerInstance.getInstance().pathManager.getTempDirFor(mPublicationGuid, "thumbnails")
                }
                else -> {
                    super.getImagePath(content)
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply {
                internalException = t
            })
            // When resolving the temp directory throws, the row falls back to the parent's image
            // path.
            super.getImagePath(content)
        }
    }

    override fun getTitle(content: BaseContent?): String? {
        // For a SearchResult, an mTitlePrefix of "Page" and a pageNum of 12 give "Page 12".
        return when(content)
        {
            is SearchResult -> {
                "$mTitlePrefix ${content.pageNum}"
            }
            else -> {
                super.getTitle(content)
            }
        }
    }

    override fun getSubTitle(content: BaseContent?): String? {
        return when(content)
        {
            is SearchResult -> {
                content.displayName
            }
            else -> {
                super.getSubTitle(content)
            }
        }
    }

    override fun getImageUrl(content: BaseContent?): String {
        return try {
            when(content)
            {
                is SearchResult -> {
                    // Builds the page image URL from the result's id, its page number as a string,
                    // mImageHeight and lastModified.
                    return ReaderManagerInstance.getInstance().endpointManager.getImageByPnumEndpoint(content.id, content.pageNum.toString(), mImageHeight, content.lastModified).toString()
                }
                else -> {
                    super.getImageUrl(content)
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, BasicContentAdapter.TAG).apply {
                internalException = t
            })
            super.getImageUrl(content)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 2
    }
}
