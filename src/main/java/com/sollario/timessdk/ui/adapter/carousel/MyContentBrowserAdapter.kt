/*
 * Shows a list of saved pages as carousel items built on TemplatePageBrowserAdapter. getLayout
 * picks a bookmark layout for each view type. getViewHolder builds a BookmarkViewHolder and styles
 * it once with tint, typefaces, colours and sizes. onBindViewHolder then fills the section and
 * edition text for each position and tags the icon with that position. The holder's init finds the
 * extra views and wires the icon as a remove-bookmark control on the adapter's click listener, and
 * every failure is sent to ReaderManager.reportError instead of being thrown.
 */
package com.sollario.timessdk.ui.adapter.carousel

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.adapter.ImageCarouselAdapter
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance

/**
 * Displays bookmarked pages.
 */
class MyContentBrowserAdapter : TemplatePageBrowserAdapter {

    constructor(options: ImageOptions?) : super(options)
    /**
     * The listener given here serves both item clicks and the bookmark icon, which
     * BookmarkViewHolder.init hooks to the same field.
     */
    constructor(options: ImageOptions?, itemClickListener: View.OnClickListener?) : super(options, itemClickListener)

    /**
     * Any view type other than 4, unknown values included, falls back to the article bookmark
     * layout.
     */
    override fun getLayout(viewType: Int): Int {
        // view type 4 is a PDF page
        return if (viewType == 4) R.layout.item_template_pdfpage_bookmark else R.layout.item_template_articlepage_bookmark
    }

    /**
     * Styling is done here rather than in onBindViewHolder, so it runs once per created holder and
     * carries over when the holder is recycled for other positions.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = BookmarkViewHolder(view, mItemClickListener)


        try {
            viewHolder.mIcon?.let {
                mStyling?.let {
                    // Color.parseColor throws on a malformed string. The catch below then skips
                    // all later styling for this holder, but the holder is still returned.
                    if(!TextUtils.isEmpty(it.getHighlightColor())) {
                        ReaderManagerInstance.getInstance().stylingManager?.applyImageTint(viewHolder.mIcon!!, "reader_icon_primary", Color.parseColor(it.getHighlightColor()))
                    } else {
                        ReaderManagerInstance.getInstance().stylingManager?.applyImageTint(viewHolder.mIcon!!, "reader_icon_primary")
                    }
                }
            }

            // The secondary font is only a default; matching font map entries below replace it for
            // each view.
            viewHolder.headline?.setTypeface(mSecondaryFont)
            viewHolder.pageNumber?.setTypeface(mSecondaryFont)
            viewHolder.mSectionName?.setTypeface(mSecondaryFont)
            viewHolder.mEditionName?.setTypeface(mSecondaryFont)

            // The primary text colour is applied first so views keep it when the font map has no
            // entry for them.
            ReaderManagerInstance.getInstance().stylingManager?.applyTextColor(viewHolder.headline,"reader_text_primary")
            ReaderManagerInstance.getInstance().stylingManager?.applyTextColor(viewHolder.mSectionName,"reader_text_primary")
            ReaderManagerInstance.getInstance().stylingManager?.applyTextColor(viewHolder.mEditionName,"reader_text_primary")
            ReaderManagerInstance.getInstance().stylingManager?.applyTextColor(viewHolder.pageNumber,"reader_text_primary")

            // Font keys map to views: headline to headline, subheadline to section name,
            // description to edition name. Each size goes through setTextSize(Float), which reads
            // it as sp.
            mStyling?.let { styling ->
                styling.getFontMap()?.let { fontMap ->
                    //Headline
                    fontMap[TemplateConsts.TemplateFonts.FONT_HEADLINE]?.let { headlineFontInfo ->
                        ReaderManagerInstance.getInstance().stylingManager?.applyTextColor(viewHolder.headline, "reader_text_primary", Color.parseColor(headlineFontInfo.color))
                        viewHolder.headline?.setTextSize(headlineFontInfo.size.toFloat())
                        viewHolder.headline?.setTypeface(SdkManagerInstance.getInstance()?.readerManager?.stylingManager?.getFont(headlineFontInfo.name))
                    }

                    //SubHeadline
                    fontMap[TemplateConsts.TemplateFonts.FONT_SUBHEADLINE]?.let { headlineFontInfo ->
                        ReaderManagerInstance.getInstance().stylingManager?.applyTextColor(viewHolder.mSectionName, "reader_text_primary", Color.parseColor(headlineFontInfo.color))
                        viewHolder.mSectionName?.setTextSize(headlineFontInfo.size.toFloat())
                        viewHolder.mSectionName?.setTypeface(SdkManagerInstance.getInstance()?.readerManager?.stylingManager?.getFont(headlineFontInfo.name))
                    }

                    //Description
                    fontMap[TemplateConsts.TemplateFonts.FONT_DESCRIPTION]?.let { subHeadlineFontInfo ->
                        ReaderManagerInstance.getInstance().stylingManager?.applyTextColor(viewHolder.mEditionName, "reader_text_primary", Color.parseColor(subHeadlineFontInfo.color))
                        viewHolder.mEditionName?.setTextSize(subHeadlineFontInfo.size.toFloat())
                        viewHolder.mEditionName?.setTypeface(SdkManagerInstance.getInstance()?.readerManager?.stylingManager?.getFont(subHeadlineFontInfo.name))
                    }

                }
            }

        } catch (throwable: Throwable) {
            // After a failure the holder is returned partly styled, never null.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,this::class.java.simpleName,throwable))
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base binding runs before the fields this subclass adds.
        super.onBindViewHolder(holder, position)
        try{
            when (holder) {
                is BookmarkViewHolder -> {
                    // Paired with the REMOVE_BOOKMARK action tag set in init, this position lets
                    // the icon's click handler tell which item was tapped.
                    holder.mIcon?.setTag(com.sollario.reader_sdk.R.id.tag_metaPosition,position)
                    // If the item is not a PageBrowserPage, the cast throws and the error is
                    // reported. The recycled holder then keeps the text from its previous
                    // position.
                    val pageBrowserPage = items[position] as PageBrowserPage
                    holder.mSectionName?.text = pageBrowserPage.meta
                    holder.mEditionName?.text = pageBrowserPage.date
                }
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,this::class.java.simpleName,throwable))
        }
    }

    /**
     * Declared inner so init can reach the adapter's mItemClickListener.
     */
    inner class BookmarkViewHolder(itemView: View, onClickListener: View.OnClickListener?): ImageCarouselAdapter.PopupImageVH(itemView, onClickListener){
        var mSectionName: TextView? = null
        var mEditionName: TextView? = null
        var mIcon: AppCompatImageView? = null

        override fun init(itemView: View?) {
            // The base init runs first so inherited views are found before the extra ones.
            super.init(itemView)

            try {
                mSectionName = itemView?.findViewById(R.id.item_template_sectionName)
                mEditionName = itemView?.findViewById(R.id.item_template_editionName)

                mIcon = itemView?.findViewById(R.id.item_template_icon)
                // This tag marks clicks on the icon as a bookmark removal, set apart from ordinary
                // item clicks going to the same listener.
                mIcon?.setTag(com.sollario.reader_sdk.R.id.tag_itemAction, Action.ActionName.REMOVE_BOOKMARK)
                // This reads the adapter's field rather than the constructor argument. The two are
                // the same whenever getViewHolder creates the holder.
                mIcon?.setOnClickListener(this@MyContentBrowserAdapter.mItemClickListener)

            } catch (throwable: Throwable) {
                // A missing view id leaves its field null. The adapter's later ?. calls then
                // simply skip it.
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,BookmarkViewHolder::class.java.simpleName,throwable))
            }
        }
    }
}
