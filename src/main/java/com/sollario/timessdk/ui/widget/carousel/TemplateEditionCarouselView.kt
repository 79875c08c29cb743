/*
 * Edition variant of TemplateCarouselView that also passes a pullout section name and a
 * SparseArray of previously opened IBrowsable lists to a TemplateEditionBrowserAdapter. Both
 * values are stored in fields first, and getCarouselAdapter copies them, along with the inherited
 * style and flags, into each adapter it creates. Setting either value later also updates the
 * current adapter and triggers a full rebind, with any Throwable reported through ReaderManager
 * rather than thrown.
 */
package com.sollario.timessdk.ui.widget.carousel

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.adapter.ImageCarouselAdapter
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.ui.adapter.carousel.TemplateEditionBrowserAdapter
import java.util.ArrayList

open class TemplateEditionCarouselView: TemplateCarouselView {

    protected open var mPulloutSection       : String?                   = null
    protected open var mPreviouslyOpened     : SparseArray<ArrayList<IBrowsable>>? = null

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int):super(context, attrs, defStyle)

    override fun getCarouselAdapter(imageOptions: ImageOptions?): ImageCarouselAdapter {
        val adapter = TemplateEditionBrowserAdapter(imageOptions)
        adapter.setStyle(mStyle)
        adapter.setApplyHeadlineResizing(applyHeadlineResizing)
        adapter.setShowPageTitles(showPageTitle)
        // Both edition values are applied here as well, since the setters below only reach an
        // adapter that already exists.
        adapter.setPreviouslyOpened(mPreviouslyOpened)
        adapter.setPulloutSection(mPulloutSection)
        return adapter
    }

    /**
     * Set the list of previously opened items
     *
     * @param previouslyOpened the list of previously opened items
     */
    fun setPreviouslyOpened(previouslyOpened: SparseArray<java.util.ArrayList<IBrowsable>>?) {
        this.mPreviouslyOpened = previouslyOpened
        try {
            if(mImageCarouselAdapter is TemplateEditionBrowserAdapter) {
                (mImageCarouselAdapter as TemplateEditionBrowserAdapter).setPreviouslyOpened(this.mPreviouslyOpened)
                // notifyDataSetChanged rebinds every item so visible pages reflect the new
                // previously opened data; it is skipped when no adapter of this type exists yet.
                mImageCarouselAdapter.notifyDataSetChanged()
            }
        }catch (t: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    /**
     * Set the Pullout section of the edition
     *
     * @param section the pullout section
     */
    fun setPulloutSection(section: String?) {
        this.mPulloutSection = section
        try {
            if(mImageCarouselAdapter is TemplateEditionBrowserAdapter) {
                (mImageCarouselAdapter as TemplateEditionBrowserAdapter).setPulloutSection(mPulloutSection)
                // Same full rebind as in setPreviouslyOpened, so pages redraw with the new pullout
                // section.
                mImageCarouselAdapter.notifyDataSetChanged()
            }
        }catch (t: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, t))
        }
    }
}
