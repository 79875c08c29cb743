/*
 * A RecyclerView adapter that shows editions: each one gets a date header, then a child row for
 * the edition itself and one for each of its sub-pages. When showPageTitle is set, every position
 * uses view type 4. That type is bound into a NestedViewHolder, and onBindViewHolder inflates the
 * child rows into the holder's container using layout 5, or layout 6 for the selected position.
 * Each child row's pageNumber view is used as a status label: now loading, previously opened, or
 * blank. The label depends on mSelectedPage, mPulloutSection and mPreviouslyOpened, and the last
 * two are supplied through the setters. Styling problems and bind failures are caught and passed
 * to ReaderManager.reportError rather than thrown.
 */
package com.sollario.timessdk.ui.adapter.carousel

import android.graphics.Color
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.adapter.ImageCarouselAdapter
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.component.styling.IStylingManager
import com.sollario.reader_sdk.util.PSLanguageTranslations
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance

/**
 * Edition browser: each edition gets a date header followed by its pages and nested sections.
 */
open class TemplateEditionBrowserAdapter : TemplatePageBrowserAdapter {

    constructor(
        options: ImageOptions?
    ) : super(options)

    constructor(
        options: ImageOptions?,
        itemClickListener: View.OnClickListener?
    ) : super(options, itemClickListener)

    /**
     * Filled in initImageOptions and used to turn font names from the styling font map into
     * typefaces; while it is null, those lookups give a null typeface.
     */
    protected open var mStylingManager: IStylingManager? = null
    /**
     * Keyed by adapter position, each list holds the browsables already opened for that edition;
     * hasPreviouslyOpened matches them by id.
     */
    protected open var mPreviouslyOpened: SparseArray<ArrayList<IBrowsable>>? = null
    /**
     * Both label texts come from string resources in initImageOptions and stay null if the SDK
     * instance or its application context is unavailable.
     */
    protected open var mNowLoadingText: String? = null
    protected open var mPreviouslyOpenedText: String? = null
    /**
     * When non-empty, the now-loading label moves from the selected edition's own row to the
     * sub-page whose name equals this value.
     */
    protected open var mPulloutSection: String? = null

    /**
     * Maps this adapter's extra view types to layouts: 4 is the nested edition shell, 5 a normal
     * child row, 6 the selected edition's child row; other types use the parent's layouts.
     */
    override fun getLayout(
        viewType: Int
    ): Int {
        return when (viewType) {
            4 -> {
                R.layout.item_template_nested_page
            }
            5 -> {
                R.layout.item_template_edition_content
            }
            6 -> {
                R.layout.item_template_edition_content_selected
            }
            else -> super.getLayout(viewType)
        }
    }

    /**
     * Left empty so no page number is written; the pageNumber view carries the status labels set
     * in onBindViewHolder instead.
     */
    override fun bindPageNumber(
        holder: RecyclerView.ViewHolder,
        position: Int,
        translations: PSLanguageTranslations?,
        page: PageBrowserPage?
    ) {
        //Do not set page number
    }

    /**
     * Type 4 creates the nested holder; every other type, including 5 and 6, goes to the parent as
     * type 2, so the only difference between 5 and 6 is the view the caller has already inflated.
     */
    override fun getViewHolder(
        view: View,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == 4) {
            val holder = NestedViewHolder(
                view,
                mItemClickListener
            )
            try {
                holder.mTitle?.typeface = mPrimaryFont
                holder.mTitle?.visibility = View.VISIBLE
                // Color.parseColor throws on a malformed colour string; the catch below reports
                // it, and the title styling steps after the failing one are skipped.
                holder.mTitle?.setBackgroundColor(
                    Color.parseColor(
                        mStyling?.getHighlightColor()
                    )
                )
                // A title font entry in the styling map overrides the primary typeface set above
                // and adds a text colour; the size is applied through setTextSize(float), so it is
                // read as scaled pixels.
                mStyling?.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.also {
                    holder.mTitle?.typeface = mStylingManager?.getFont(it.name)
                    holder.mTitle?.setTextColor(
                        Color.parseColor(
                            it.color
                        )
                    )
                    holder.mTitle?.textSize = it.size.toFloat()
                }
            }
            catch (t: Throwable) {
                ReaderManager.reportError(
                    ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t)
                )
            }
            return holder
        }
        else {
            // Single content item within an edition
            val holder = super.getViewHolder(
                view,
                2
            )
            // If the parent returns some other holder type, the safe cast yields null and no
            // headline or sub-headline styling is applied.
            try {
                (holder as? ImageCarouselAdapter.PopupImageVH)?.also { vh ->
                    vh.headline?.typeface = mSecondaryFont
                    vh.pageNumber?.typeface = mSecondaryFont
                    //Handle font styling if passed
                    mStyling?.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_HEADLINE)?.also { font ->
                        font.size.let { size ->
                            vh.headline?.textSize = size.toFloat()
                        }
                        vh.headline?.typeface = mStylingManager?.getFont(font.name)
                        // The headline colour is applied through the reader's styling manager
                        // under the key reader_text_primary, with the font's colour passed along,
                        // rather than being set on the view directly.
                        ReaderManagerInstance.getInstance()
                            .stylingManager?.applyTextColor(
                                vh.headline,
                                "reader_text_primary",
                                Color.parseColor(
                                    font.color
                                )
                            )
                    }
                    vh.pageNumber?.typeface = mSecondaryFont
                    //Handle font styling if passed
                    mStyling?.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_SUBHEADLINE)?.also { font ->
                        vh.pageNumber?.typeface = mStylingManager?.getFont(
                            font.name
                        )
                        ReaderManagerInstance.getInstance()
                            .stylingManager?.applyTextColor(
                                vh.pageNumber,
                                "reader_text_primary",
                                Color.parseColor(
                                    font.color
                                )
                            )
                        font.size.let { size ->
                            vh.pageNumber?.textSize = size.toFloat()
                        }
                    }
                }
            }
            catch (t: Throwable) {
                ReaderManager.reportError(
                    ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t)
                )
            }
            return holder
        }
    }

    /**
     * The parent's options are set up first; the styling manager and label strings are then read
     * from the SDK instance, if there is one.
     */
    override fun initImageOptions(
        options: ImageOptions?
    ) {
        super.initImageOptions(options)

        mStylingManager =  SdkManagerInstance.getInstance()?.readerManager?.stylingManager

        SdkManagerInstance.getInstance()?.readerManager?.applicationContext?.also {
            mNowLoadingText = it.getString(R.string.browser_editions_nowReading)
            mPreviouslyOpenedText = it.getString(R.string.browser_editions_opened)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        try {
            if (holder is NestedViewHolder) {
                //Date header for the edition
                val page = mList[position] as PageBrowserPage
                if (!TextUtils.isEmpty(page.date)) {
                    holder.mTitle?.run {
                        text = page.date.uppercase()
                        visibility = View.VISIBLE
                        // The selected edition uses mTitleTypeface, or mPrimaryFont if that is
                        // null; other editions use mSubTitleTypeface, then mSecondaryFont, then
                        // mPrimaryFont.
                        typeface = if (mSelectedPage == position) mTitleTypeface
                                                                    ?: mPrimaryFont else mSubTitleTypeface ?: mSecondaryFont
                                                                    ?: mPrimaryFont
                    }
                }
                else {
                    // Holders are recycled; a later bind that supplies a date makes the title
                    // visible again.
                    holder.mTitle?.visibility = View.GONE
                }
                //And finally build out individual items
                holder.mContainer?.removeAllViews()
                // The container was just emptied because a recycled holder would otherwise keep
                // the child rows from its previous bind. The selected edition's rows use layout 6,
                // all others layout 5.
                val viewType =
                    if (mSelectedPage == position) 6 else
                        5
                val layout = getLayout(viewType)
                val view = LayoutInflater.from(holder.itemView.context).inflate(
                    layout,
                    holder.mContainer,
                    false
                )
                // Nullable lookup: the darkener is only changed if the inflated layout contains
                // one.
                val darkener = view?.findViewById<View>(
                    R.id.darkenerBox
                )
                // Passing type 5 or 6 reaches the non-nested branch of getViewHolder, so the child
                // row gets the headline and sub-headline styling.
                getViewHolder(
                    view, viewType
                ).also {
                    doBindForViewHolder(
                        it, position, page
                    )
                    (it as? ImageCarouselAdapter.PopupImageVH)?.also {
                        // Child headlines are kept to one line so every row keeps the same height.
                        it.headline?.setLines(1)
                        // Example: the selected edition with no pullout section shows now loading
                        // on its own row. With a pullout such as "Sport", this row falls through
                        // to the previously-opened check, and the Sport sub-page shows now loading
                        // instead.
                        if (mSelectedPage == position &&
                            TextUtils.isEmpty(
                                mPulloutSection
                            )
                        ) {
                            //Now loading
                            darkener?.visibility = View.VISIBLE
                            it.pageNumber?.text = mNowLoadingText
                            it.pageNumber?.visibility = View.VISIBLE
                        }
                        else if (hasPreviouslyOpened(
                                position,
                                page
                            )
                        ) {
                            //Previously opened
                            darkener?.visibility = View.INVISIBLE
                            it.pageNumber?.text = mPreviouslyOpenedText
                            it.pageNumber?.visibility = View.VISIBLE
                        }
                        else {
                            //explicitly blank out
                            darkener?.visibility = View.VISIBLE
                            it.pageNumber?.text = ""
                            it.pageNumber?.visibility = View.INVISIBLE
                        }
                    }
                    // Each child row's view is added to the shell's container rather than being a
                    // RecyclerView item, so it is rebuilt on every bind.
                    holder.mContainer?.addView(
                        it.itemView
                    )
                }
                //Repeat for any nested items
                if (page.subPages != null && page.subPages.isNotEmpty()) {
                    for (nested in page.subPages) {
                        val viewTypeNested = viewType
                        val layoutNested = getLayout(viewTypeNested)
                        val viewNested = LayoutInflater.from(holder.itemView.context).inflate(
                            layoutNested,
                            holder.mContainer,
                            false
                        )
                        getViewHolder(
                            viewNested, viewTypeNested
                        ).also {
                            doBindForViewHolder(
                                it, position, nested
                            )
                            val darkenerNested = viewNested?.findViewById<View>(
                                R.id.darkenerBox
                            )
                            (it as? ImageCarouselAdapter.PopupImageVH)?.also {
                                it.headline?.setLines(1)
                                // Only a sub-page whose name equals a non-empty pullout section
                                // shows now loading, and only inside the selected edition.
                                // Example: with sub-pages "News" and "Sport" and pullout "Sport",
                                // "News" goes on to the previously-opened check.
                                if (mSelectedPage == position &&
                                    !TextUtils.isEmpty(mPulloutSection) &&
                                    nested.name == mPulloutSection
                                ) {
                                    //Now loading
                                    darkenerNested?.visibility = View.VISIBLE
                                    it.pageNumber?.text = mNowLoadingText
                                    it.pageNumber?.visibility = View.VISIBLE
                                }
                                else if (hasPreviouslyOpened(
                                        position,
                                        nested
                                    )
                                ) {
                                    //Previously opened
                                    darkenerNested?.visibility = View.INVISIBLE
                                    it.pageNumber?.text = mPreviouslyOpenedText
                                    it.pageNumber?.visibility = View.VISIBLE
                                }
                                else {
                                    //explicitly blank out
                                    darkenerNested?.visibility = View.VISIBLE
                                    it.pageNumber?.text = ""
                                    it.pageNumber?.visibility = View.INVISIBLE
                                }
                            }
                            holder.mContainer?.addView(
                                it.itemView
                            )
                        }
                    }
                }
            }
            else super.onBindViewHolder(
                holder,
                position
            )
        }
        catch (t: Throwable) {
            // An exception partway through stops the rest of the bind, so the container can be
            // left holding only the rows added before the failure.
            ReaderManager.reportError(
                ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t)
            )
        }
    }

    /**
     * Returns 4 for every position while showPageTitle is true and 1 otherwise; the parent's view
     * type is used only if reading showPageTitle throws.
     */
    override fun getItemViewType(
        position: Int
    ): Int {
        try {
            if (showPageTitle) {
                return 4
            }
        }
        catch (t: Throwable) {
            t.printStackTrace()
            return super.getItemViewType(
                position
            )
        }
        return 1
    }

    /**
     * The page's meta is used as the content id when it is non-empty, otherwise its id. Example:
     * meta "" and id "a1" are compared as "a1" against the ids opened at this position.
     */
    protected open fun hasPreviouslyOpened(
        position: Int, page: PageBrowserPage
    ): Boolean {
        try {
            // A position with no entry, or no map at all, gives null, so the find below yields
            // null and the result is false.
            val check = mPreviouslyOpened?.get(position, null)
            val contentId = if (TextUtils.isEmpty(
                    page.meta
                )
            ) page.id else page.meta
            return (check?.find {
                contentId == it.id
            }) != null
        }
        catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t)
            )
        }
        // Also reached after a reported exception, so a failed lookup reads as not previously
        // opened.
        return false
    }

    /**
     * Neither setter refreshes the list; a new value appears only when affected positions are
     * bound again.
     */
    fun setPulloutSection(
        section: String?
    ) {
        this.mPulloutSection = section
    }

    fun setPreviouslyOpened(
        previouslyOpened: SparseArray<ArrayList<IBrowsable>>?
    ) {
        this.mPreviouslyOpened = previouslyOpened
    }

    // Nested View Holder
    inner class NestedViewHolder(
        itemView: View, onClickListener: View.OnClickListener?
    ) : ImageCarouselAdapter.PopupImageVH(
        itemView, onClickListener
    ) {
        /**
         * Filled by init from the nested layout; onBindViewHolder clears it and adds the child
         * rows, while mTitle shows the edition date.
         */
        var mContainer: ViewGroup? = null
        var mTitle: AppCompatTextView? = null

        /**
         * The parent's init runs first, then the title and container views are looked up in the
         * nested layout; ids missing from the layout leave these fields null.
         */
        override fun init(
            view: View?
        ) {
            super.init(
                view
            )
            mTitle = view?.findViewById(
                R.id.item_nested_title
            )
            mContainer = view?.findViewById(
                R.id.item_nested_container
            )
        }
    }
}
