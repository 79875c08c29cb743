/*
 * Horizontal page carousel built on ImageCarouselView that supplies a non-reversed horizontal
 * LinearLayoutManager, a SeparatorDecoration fed from separatorPositions, and a
 * TemplatePageBrowserAdapter seeded with the stored style, headline-resizing and page-title
 * values. Each setter stores its value and pushes it to the current adapter when that adapter is a
 * TemplatePageBrowserAdapter, so values set before the adapter exists take effect once
 * getCarouselAdapter builds it. Scroll updates report the first visible position to the main-image
 * listener.
 */
package com.sollario.timessdk.ui.widget.carousel

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollario.configlib.model.StyleSettings
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.adapter.ImageCarouselAdapter
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.widget.ImageCarouselView
import com.sollario.timessdk.R
import com.sollario.timessdk.ui.adapter.carousel.TemplatePageBrowserAdapter

open class TemplateCarouselView: ImageCarouselView {

    protected open var mStyle        : StyleSettings?    = null
    protected open var applyHeadlineResizing             = false
    protected open var showPageTitle                     = true

    /**
     * Read only when createItemDecoration runs; the decoration keeps the list it received, so
     * assigning a new list later does not reach a decoration already built.
     */
    open var separatorPositions: List<Int>? = null

    constructor(context:  Context): super(context)

    constructor(context:  Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context:  Context, attrs: AttributeSet?, defStyle:  Int):super(context, attrs, defStyle)

    /**
     * A separator follows the item whose adapter position plus one is in the list, so [3] draws
     * one after position 2.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration = SeparatorDecoration(
            context,
            R.drawable.section_separator_shape_decoration,
            separatorPositions
    )

    override fun createLayoutManager(context: Context)= LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    override fun getCarouselAdapter(imageOptions: ImageOptions?): ImageCarouselAdapter {
        val adapter = TemplatePageBrowserAdapter(imageOptions)
        adapter.setStyle(mStyle)
        adapter.setApplyHeadlineResizing(applyHeadlineResizing)
        adapter.setShowPageTitles(showPageTitle)
        return adapter
    }

    fun setApplyHeadlineResize(apply: Boolean) {
        applyHeadlineResizing = apply
        (mImageCarouselAdapter as? TemplatePageBrowserAdapter)?.setApplyHeadlineResizing(applyHeadlineResizing)
    }

    fun setShowPageTitles(show: Boolean) {
        showPageTitle = show
        (mImageCarouselAdapter as? TemplatePageBrowserAdapter)?.setShowPageTitles(show)
    }

    fun setStyle(style: StyleSettings?) {
        mStyle = style
        (mImageCarouselAdapter as? TemplatePageBrowserAdapter)?.setStyle(style)
    }

    override fun updateScrolledPosition() {
        try {
            // Returns -1 when no item is laid out, which the check below skips.
            val pos = mLayoutManager.findFirstVisibleItemPosition()
            //If page is visible
            if (pos > -1) {
                //tell listener
                mOnMainImageChangedListener?.onMainImageChanged(pos, mIsUserScrolling || mIsUserClick)
            }
        }catch (t: Throwable){
            // Any Throwable is caught and reported here instead of propagating out of the scroll
            // update.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, t))
        }
    }
}
