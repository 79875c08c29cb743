/*
 * Base row holder for content lists. It binds the cover image, main text, timestamp text and
 * download button from the item layout, and tints them when colours are set. Both constructors
 * call init after the base constructor, and subclasses extend init to bind more views.
 * recycleViewHolder clears the position and image-URL tags and resets the download button, so a
 * reused row carries no state from its previous item. Errors in either step are reported, not
 * thrown.
 */
package com.sollario.readerui.component.viewholder

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.viewholders.BaseRecyclerViewVH
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.widget.PSDownloadButton

open class ContentViewHolder : BaseRecyclerViewVH {
    open var mImageView: ImageView? = null
    open var mDownloadsBtn: PSDownloadButton? = null
    open var text: TextView? = null
    open var subText: TextView? = null
    protected open var mTextColor = 0
    protected open var mButtonColor = 0
    /**
     * Drawable resource for the cover placeholder, set to cover_placeholder each time init runs.
     */
    protected open var mPlaceholder = 0

    constructor(view: View) : super(view) {
        init(view)
    }

    constructor(itemView: View, onClickListener: View.OnClickListener?) : super(
        itemView,
        onClickListener
    ) {
        init(itemView)
    }

    override fun init(v: View) {
        super.init(itemView)
        try {
            mImageView = v.findViewById(R.id.imageView) as ImageView?
            text = v.findViewById(R.id.textView) as TextView?
            if (text != null && mTextColor != 0) {
                text?.setTextColor(mTextColor)
            }
            subText = v.findViewById(R.id.timeStamp) as TextView?
            mPlaceholder = R.drawable.cover_placeholder
            mDownloadsBtn = v.findViewById(R.id.ps_item_downloadButton) as PSDownloadButton?
            if (mDownloadsBtn != null && mButtonColor != 0) {
                if (mDownloadsBtn?.background != null) {
                    // SRC_ATOP tints the background drawable with mButtonColor while keeping its
                    // shape.
                    mDownloadsBtn?.background?.setColorFilter(
                        mButtonColor,
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }
        } catch (t: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = t
            NewsstandManager.reportError(ce)
        }
    }

    override fun recycleViewHolder() {
        super.recycleViewHolder()
        try {
            itemView.setTag(R.id.tag_metaPosition, null)
            if (mImageView != null) {
                mImageView?.setTag(R.id.tag_imageUrl, null)
            }
            if (mDownloadsBtn != null) {
                mDownloadsBtn?.reset()
            }
        } catch (t: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = t
            NewsstandManager.reportError(ce)
        }
    }

    companion object {
        val TAG: String = ContentViewHolder::class.java.simpleName
    }
}
