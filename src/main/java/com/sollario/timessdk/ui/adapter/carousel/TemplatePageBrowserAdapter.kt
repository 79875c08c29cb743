/*
 * Drives a page-browser carousel of PageBrowserPage items by choosing a view type from each page's
 * displayName and URL, mapping that type to a layout in getLayout, then building and binding the
 * holder. getItemViewType, getLayout and getViewHolder must agree on the same numeric codes, where
 * 5 alone gets a PopupImageVH. setStyle fills mStyling and the font fields, and getViewHolder
 * reads mStyling and mSecondaryFont, so styling applies only to holders created after setStyle
 * runs. Exceptions are reported through ReaderManager.reportError or printed rather than rethrown.
 */
package com.sollario.timessdk.ui.adapter.carousel

import android.graphics.Color
import android.graphics.Typeface
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sollario.configlib.model.StyleSettings
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.adapter.ImageCarouselAdapter
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.util.PSLanguageTranslations
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance

open class TemplatePageBrowserAdapter : ImageCarouselAdapter {

    protected open var showPageTitle = true

    protected open var mStyling: StyleSettings? = null

    protected open var mTitleTypeface: Typeface? = null
    protected open var mSubTitleTypeface: Typeface? = null

    override fun bindPageNumber(
        holder: RecyclerView.ViewHolder,
        position: Int,
        translations: PSLanguageTranslations?,
        page: PageBrowserPage?
    ){
        try {
            when(holder){
                is ImageViewHolder -> {
                    holder.pageNumber?.let{
                        if(mShowPageNumbers){
                            // The label falls back from date to name to number, so a page with no
                            // date and the name "A1" shows "A1", and a page with none of the three
                            // gets null text.
                            it.text = page?.date ?: page?.name ?: page?.number?.toString()
                        }else if(it.visibility != View.GONE) {
                            it.visibility = View.GONE
                        }
                    }
                }
            }
        }catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    // View types map to layouts in getLayout
    override fun getItemViewType(position: Int): Int {
        try {
            // A non-PageBrowserPage item or an out-of-range position throws, which is caught so
            // the method falls back to the superclass type.
            return when((mList[position] as PageBrowserPage).displayName){
                "templateArticle" -> {
                    // An article with a null or empty url gets code 5 (the no-image layout and
                    // PopupImageVH); any other article gets code 2.
                    if((mList[position] as PageBrowserPage).url.isNullOrEmpty()){
                        5
                    }else {
                        2
                    }
                }
                "advert",
                "advert_html",
                "pdf",
                "jpeg",
                "advert_pdf" -> 3
                "page_pdf",
                "replica_pdf_page" -> 4
                else -> 1
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        // Reached only when the lookup above threw.
        return super.getItemViewType(position)
    }

    override fun getLayout(viewType: Int): Int {
        // Any code not listed, including whatever the superclass returns, uses the no-text article
        // layout.
        return when (viewType) {
            2 -> R.layout.item_template_articlepage
            1 -> R.layout.item_template_articlepage_notext
            5 -> R.layout.item_template_articlepage_no_image
            3 -> R.layout.item_template_advert
            4 -> R.layout.item_template_pdf
            else -> R.layout.item_template_articlepage_notext
        }
    }

    constructor(options: ImageOptions?) : super(options)
    constructor(options: ImageOptions?, itemClickListener: View.OnClickListener?) : super(options, itemClickListener)

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder = when(viewType){
            // Only code 5 gets a PopupImageVH; every other type keeps the superclass holder and
            // the styling below skips it.
            5 -> PopupImageVH(view, mItemClickListener)
            else -> super.getViewHolder(view, viewType)
        }
        try {
            // Apply fonts to no image holder
            when(holder){
                is PopupImageVH -> {
                    // The secondary font is the default, and a headline entry in the style's font
                    // map overrides the headline's size, typeface and colour.
                    holder.headline?.typeface = mSecondaryFont
                    holder.pageNumber?.typeface = mSecondaryFont
                    mStyling?.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_HEADLINE)?.let{
                        holder.headline?.textSize = it.size.toFloat()
                        holder.headline?.typeface = SdkManagerInstance.getInstance()?.readerManager?.stylingManager?.getFont(it.name)
                        // Color.parseColor throws on a colour string it cannot parse, so the catch
                        // reports the error and the holder is returned with only the styling
                        // applied up to that point.
                        ReaderManagerInstance.getInstance().stylingManager?.applyTextColor(holder.headline, "reader_text_primary", Color.parseColor(it.color))
                        // The page number takes the headline size but keeps the secondary font.
                        holder.pageNumber?.textSize = it.size.toFloat()
                    }
                }
            }
        }catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
        return holder
    }

    /**
     * Controls whether page titles should be displayed or not
     */
    fun setShowPageTitles(show: Boolean){
        showPageTitle = show
    }

    fun setStyle(highlightColor: StyleSettings?){
        mStyling = highlightColor
        try {
            // Each slot is looked up by key in the style's font map, and a missing entry passes a
            // null name to getFont. If a lookup throws, mStyling and any fonts already assigned
            // keep their new values.
            mPrimaryFont = SdkManagerInstance.getInstance()?.readerManager?.stylingManager?.getFont(mStyling?.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_HEADLINE)?.name)
            mSecondaryFont = SdkManagerInstance.getInstance()?.readerManager?.stylingManager?.getFont(mStyling?.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_SUBHEADLINE)?.name)
            mTitleTypeface = SdkManagerInstance.getInstance()?.readerManager?.stylingManager?.getFont(mStyling?.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.name)
            mSubTitleTypeface = SdkManagerInstance.getInstance()?.readerManager?.stylingManager?.getFont(mStyling?.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_SUBTITLE)?.name)
        }catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }
}
