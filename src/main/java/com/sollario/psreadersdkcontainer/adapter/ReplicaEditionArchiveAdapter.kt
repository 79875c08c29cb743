/*
 * Customises an archive list of editions so the first row gets its own layouts and bold text, and
 * builds row titles and subtitles by reading edition names as dates. getItemViewType picks a view
 * type, getLayout turns that type into a layout resource, and onBindViewHolder restyles the text
 * after the base binding. Both text getters use the name, then the display name's fallbacks name
 * and date. They try the adapter's input and output date formats first and fall back to the SDK's
 * short-date formatter when parsing throws or gives null.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.graphics.Typeface
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.adapter.ArchiveAdapter
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.timessdk.SdkManagerInstance

/**
 * archiveLayout and archiveLoadingLayout both default to the same resource. Only the two zero-row
 * layouts are kept as fields, and getLayout reads them.
 */
open class ReplicaEditionArchiveAdapter(archiveLayout: Int = R.layout.ps_item_archive,
                                        archiveLoadingLayout: Int = R.layout.ps_item_archive,
                                        protected open var archiveZeroLayout: Int = R.layout.ps_item_archivezero_noshadow,
                                        protected open var archiveZeroLoadingLayout: Int = R.layout.ps_item_archivezero_loading_noshadow,
                                        clickListener: View.OnClickListener,
                                        blockedClickListener: View.OnClickListener) : ArchiveAdapter(archiveLayout,archiveLoadingLayout,clickListener, blockedClickListener)
{

    override fun getItemViewType(position: Int): Int {
        //USE ZERO ITEM STYLE
        if (position == 0) {
            // Position 0 gets type 7 while mLoadingItem is 0 and type 0 otherwise, for example a
            // finished list gives type 0 and the plain zero-row layout.
            return if (mLoadingItem == 0) 7 else 0
        }
        return super.getItemViewType(position)
    }


    override fun getLayout(viewType: Int): Int {
        // Types 0 and 7 are what getItemViewType gives position 0. Any other type uses the base
        // layout lookup.
        return when (viewType) {
            0 -> archiveZeroLayout

            7 -> archiveZeroLoadingLayout

            else -> super.getLayout(viewType)
        }
    }

    /**
     * Returns null when no date parses and there is no SDK instance.
     */
    override fun getSubTitle(content: ReaderEdition?): String? {

        //OVERRIDE DEFAULT FORMATTER SUBTITLE
        var format = content?.displayName ?: content?.name ?: content?.date


        //WATCH OUT FOR EXCEPTIONS
        try {
            // The name is cut at the first " - " and an ordinal suffix followed by a space is
            // stripped, so "21st June 2020 - 27th June 2020" is parsed as "21 June 2020". A null
            // name gives null here and goes to the fallback.
            val data = if (format == null) null else mInputDateFormat?.parse(format.split(" - ").first().replace(Regex("(\\d)(th|nd|rd|st) "), "\$1 "))
            if (null != data) {
                return mOutputDateFormat?.format(data)
            }
        } catch (e: Throwable) {
            //ERROR PARSED DATE
        }


        //CHECK TIMES SDK EXISTS
        return SdkManagerInstance.getInstance()?.formatTimeStampToShortDate((content?.displayName?: content?.name ?: content?.date))

    }

    override fun getTitle(content: ReaderEdition?): String? {
        //OVERRIDE DEFAULT FORMATTER SUBTITLES
        val format = content?.displayName ?: content?.name ?: content?.date

        //WATCH OUT FOR EXCEPTIONS
        try {
            // Unlike getSubTitle, the whole name is parsed with no range cutting or suffix
            // stripping. Any exception drops through to the SDK formatter.
            val data = mInputDateFormat?.parse(format)
            if (null != data) {
                return mOutputDateFormat?.format(data)
            }
        } catch (e: Throwable){
            //ERROR PARSED DATE
        }


        //CHECK TIMES SDK EXISTS FIRST
        return SdkManagerInstance.getInstance()?.formatTimeStampToShortDate(format)

    }




    override fun onBindViewHolder(
        contentViewHolder: ContentViewHolder,
        position: Int
    ) {
        super.onBindViewHolder(contentViewHolder, position)
        //Custom typeface for the text items
        try {
            // The font is looked up on every bind. Position 0 gets bold to match its zero-row
            // layout, and other rows get normal.
            val pRegular = ResourcesCompat.getFont(contentViewHolder.itemView.context, R.font.primary)
            if (null != contentViewHolder.text && contentViewHolder.text != null) {
                contentViewHolder.text?.setTypeface(pRegular, if (position == 0) Typeface.BOLD else Typeface.NORMAL);
            }
            if (null != contentViewHolder.subText && contentViewHolder.subText != null) {
                contentViewHolder.subText?.setTypeface(pRegular, if (position == 0) Typeface.BOLD else Typeface.NORMAL);
            }
        } catch (e: Throwable) {
            // A font or view error is only logged, and the base binding's styling stays in place.
            e.printStackTrace();
        }
    }

}
