/*
 * Lists the user's bookmarked template pages in a single-tab carousel. fetchContents reads those
 * pages from the local database, then reads the editions they belong to, and keeps them in mPages
 * and mEditions. loadContent runs only after both lists are in, and rebuilds the section, the tab
 * and the carousel items on the UI thread. buildPageBrowserPage looks up each item's edition name
 * in mEditions, so editions must be stored before loadContent runs. A BOOKMARK_REMOVED action
 * drops the matching page and reloads, while an item click either opens the bookmark or removes
 * it, depending on a view tag.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.sollario.configlib.util.TemplateConsts
import com.sollario.configlib.util.TemplateConsts.TemplateFonts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager.IContentListListener
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderSection
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.widget.carousel.TemplateCarouselView

import java.util.Locale

/**
 * Reuses the template page browser but feeds it from local bookmarks instead of a live section
 * feed.
 */
open class MyContentBrowserFragment: TemplatePageBrowserFragment() {
    /**
     * Message view shown when no bookmarked pages exist and hidden when there are some; set in
     * setupViews.
     */
    protected open var mNoneAvailable: TextView? = null
    /**
     * Editions of the bookmarked pages; used to label items with an edition name and to pass the
     * edition when removing a bookmark.
     */
    protected open var mEditions: List<PageCollection>? = null
    protected open var mProgressBarText: TextView? = null

    override fun getLayout(): Int {
        return R.layout.fragment_browser_mycontent
    }

    /**
     * Looks up the extra views after the parent has set up its own; a failed lookup is reported
     * and leaves the fields as they were.
     */
    override fun setupViews(root: View?) {
        super.setupViews(root)

        try {
            mNoneAvailable = root?.findViewById(R.id.pageBrowser_noneAvailable)
            // mProgressBar is inherited, so this layout's progress bar replaces the parent's
            // reference.
            mProgressBar = root?.findViewById(R.id.progress_bar)
            mProgressBarText = root?.findViewById(R.id.progress_bar_text)
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }

    }

    /**
     * Empty override, so no background change is applied to tabs here.
     */
    override fun updateTabBackground(tab: TabLayout.Tab?) {

    }

    /**
     * Replaces the tab's view with an inflated TextView whose text includes the current bookmark
     * count.
     */
    override fun updateTab(tab: TabLayout.Tab?) {
        super.updateTab(tab)

        try {
            //update name of tab
            val customTab: TextView =
                LayoutInflater.from(context).inflate(R.layout.item_custom_tab, null) as TextView
            // With three pages the title is the articles string, then ": 3 ", then the saved
            // string.
            var title = resources.getString(R.string.browser_mycontent_articles) + ": " + mPages?.size + " " + resources.getString(
                R.string.browser_mycontent_articles_saved
            )
            //Get Style Config
            val styleConfig = mStyle

            if(styleConfig != null) {
                //Check if we have Toolbar Config
                val toolbarConfig = styleConfig.getToolbarConfig();
                // Locale.ROOT keeps uppercasing independent of the device language.
                if (toolbarConfig?.uppercaseText == true) {
                    title = title.uppercase(Locale.ROOT)
                }
            }

            customTab.text = title
            // Any failure in this block, including Color.parseColor rejecting a malformed colour
            // string, is reported by the catch, and the tab keeps its previous view.
            customTab.typeface = this.getSelectedTabTypeface()

            //Get Font Map
            val fontMap = mStyle?.getFontMap()

            //Set Default Font Color
            fontMap?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.color?.let { customTab.setTextColor(Color.parseColor(it)) }

            //Check for Font Map
            if (fontMap != null) {
                //Set Default Font Size
                val titleFont = fontMap[TemplateFonts.FONT_TITLE]
                if (titleFont != null) {
                    // TextView.textSize takes scaled pixels, so the configured size is treated as
                    // sp.
                    customTab.textSize = titleFont.size.toFloat()
                }
            }

            // With a null tab the view is built but never attached.
            if (tab != null) {
                tab.customView = customTab
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }
    }

    override fun trackSectionSelected(section: ReaderSection?) {
        //This should NOT be tracked
    }

    /**
     * Bookmarks are stored locally, so content always comes from the database rather than the
     * network.
     */
    override fun fetchContents() {
        fetchContentsFromDb()
    }

    /**
     * Runs two chained database reads, pages first and then their editions; loadContent is reached
     * only when both succeed.
     */
    protected open fun fetchContentsFromDb() {
        try {
            val pageOptions = ContentOptions()
            pageOptions.pageType = "template"
            // Restricts the query to template pages that are bookmarked.
            pageOptions.bookmarked = true

            SdkManagerInstance.getInstance()?.readerManager?.getContentManager()?.getPageListFromDb(
                "", pageOptions,
                object: IContentListListener<List<BaseReaderPage>> {
                    // Failures are ignored, so neither list changes and no reload happens.
                    override fun failed(ex: ContentException?) {
                        //TODO: Handle Failure
                    }

                    override fun deliverContent(content: List<BaseReaderPage>?) {
                        try {
                            // mPages is replaced before editions arrive, so the list stays out of
                            // step with mEditions until the second read delivers.
                            mPages = content

                            val pageOptions = ContentOptions()
                            pageOptions.pageType = "template"

                            // One id per page, so an id repeats when several pages share an
                            // edition; a null content list gives null ids.
                            val editionIds = mPages?.map { page -> (page as BaseReaderPage).editionGuid }
                            SdkManagerInstance.getInstance()?.readerManager?.getContentManager()?.getEditionListFromDb(
                                editionIds,
                                null,
                                object: IContentListListener<List<PageCollection>> {
                                    override fun failed(ex: ContentException?) {
                                        //TODO: Handle Failure
                                    }

                                    // Runs loadContent only after mEditions is set, so item dates
                                    // can be resolved.
                                    override fun deliverContent(content: List<PageCollection>?) {
                                        mEditions = content

                                        loadContent()
                                    }

                                },
                                pageOptions)
                        } catch (ts: Throwable) {
                            ReaderManager.reportError(
                                ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    javaClass.simpleName, ts
                                )
                            )
                        }
                    }
                })
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }
    }

    /**
     * Posts the rebuild to the UI thread because it touches views and is called from database
     * callbacks.
     */
    @SuppressLint
    override fun loadContent() {
        PSThreadManager.getInstance().submitOnUiThread {
            // usable() is checked inside the posted block because the fragment may no longer be
            // usable by the time it runs.
            try {
                //Check for Usable
                if (!usable()) return@submitOnUiThread

                //Setup Sections List
                mSections = ArrayList()

                //Create Sections Here
                val section = ReaderSection()
                // A single section starting at page 1 holds every bookmark.
                section.startPage = 1
                section.name = resources.getString(R.string.browser_mycontent_articles)

                //Uppercase Section Title (If Required)
                val styleConfig = mStyle

                if(styleConfig != null) {
                    //Check if we have Toolbar Config
                    val toolbarConfig = styleConfig.getToolbarConfig();
                    if (toolbarConfig?.uppercaseText == true) {
                        // Same uppercase rule as the tab title, so the section name and tab text
                        // match.
                        section.name = section.name.uppercase(Locale.ROOT)
                    }
                }

                //Add Update Section to List
                mSections.add(section)

                //Trim Array List
                (mSections as ArrayList).trimToSize()

                //Set Style in CarouselView
                (mImageCarouselView as? TemplateCarouselView)?.setStyle(mStyle)
                (mImageCarouselView as? TemplateCarouselView)?.setApplyHeadlineResize(applyHeadlineResizing)
                (mImageCarouselView as? TemplateCarouselView)?.setShowPageTitles(true)

                //Update Section Tabs with Sections
                if (mSections != null) {
                    // Section tabs are rebuilt, then updateTabs(null) refreshes them, which
                    // reaches updateTab for the new count.
                    updateSectionTabs()

                    //Update Tabs First Time
                    updateTabs(null)
                }

                //Check for Pages
                if (mPages != null && mImageCarouselView != null) {
                    //Create Local Items Array List
                    val items: ArrayList<PageBrowserPage> = ArrayList(mPages!!.size)

                    //Check for Items
                    if (mPages!!.size > 0) {
                        // Visibility is posted to the view's own queue rather than set inline.
                        mNoneAvailable?.post{
                            mNoneAvailable?.visibility = View.GONE
                        }

                        //Loop through Pages
                        for (i in 0 until mPages!!.size) {
                            //this is whats loaded into CarouselView
                            val pageBrowserPage = buildPageBrowserPage(mPages!![i])

                            //Add to Array
                            items.add(pageBrowserPage)
                        }

                        //Trim Array List
                        items.trimToSize()
                    } else {
                        // With zero pages the empty list is still set below, so the carousel is
                        // cleared while the message shows.
                        mNoneAvailable?.post{
                            mNoneAvailable?.visibility = View.VISIBLE
                        }
                    }

                    //Set Items in Carousel View
                    mImageCarouselView.setItems(items)

                    //Notify Adapter Changed
                    if (mImageCarouselView.adapter != null) mImageCarouselView.adapter!!.notifyDataSetChanged()
                }
            } catch (t: Throwable) {
                ReaderManager.reportError(
                        ContentException(
                                ContentException.Reason.EXCEPTION,
                                javaClass.simpleName, t))
            }
        }
    }

    /**
     * Handles BOOKMARK_REMOVED locally and always passes the action on to the parent as well.
     */
    override fun handleAction(action: Action?): Boolean {
        try {
            if (action?.name == ActionName.BOOKMARK_REMOVED) {
                val params = action?.params
                if (params != null && params.containsKey(ActionParam.PAGE_GUID)) {
                    val pageGuid = params[ActionParam.PAGE_GUID]
                    if (pageGuid is String && !TextUtils.isEmpty(pageGuid)) {
                        // Only TemplatePage entries can match; others give a null id and are
                        // skipped.
                        val browsable = mPages?.find { page ->
                            val templatePage = page as? TemplatePage
                            templatePage?.id == pageGuid
                        }

                        if (browsable != null) {
                            // Removal needs mPages to be a mutable list; loadContent then redraws
                            // the carousel and the count.
                            mPages?.remove(browsable)
                            loadContent()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t
                )
            )
        }
        return super.handleAction(action)
    }

    /**
     * Resolves the clicked page and hands it to handleItemClick.
     */
    override fun onIndexClickedListener(v: View?, index: Int) {
        try {
            //Check for Usable
            if (!usable()) return

            //Check for Pages
            if (mPages != null) {
                // An index of -1 means the caller had no position; the raw position is then read
                // from the view's metaPosition tag, or -1 is kept if the tag is not an Int.
                var tmpIndex: Int = index

                //Check for Index
                if (tmpIndex == -1 && v != null) {
                    //Get Raw Index from ItemClick
                    val metaPosition = v.getTag(com.sollario.reader_sdk.R.id.tag_metaPosition)

                    //Check if cast able
                    tmpIndex = if (metaPosition is Int) {
                        metaPosition.toInt()
                    } else {
                        index
                    }
                }

                //Get Page
                val page = mPages!!.get(tmpIndex)

                //Check for Page
                if (page != null) {
                    //Check how to handle the item click
                    handleItemClick(v, index, page)
                }
            }
        } catch (t: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t
                )
            )
        }
    }

    /**
     * Adds the section as meta and the edition name as date to the parent's item. For a page whose
     * editionGuid matches an edition named "Morning", date is "Morning"; with no match, or before
     * editions load, it is null.
     */
    override fun buildPageBrowserPage(page: IBrowsable?): PageBrowserPage {
        val builtPage: PageBrowserPage = super.buildPageBrowserPage(page)

        if (page is TemplatePage) {
            builtPage.meta = page.section
            builtPage.date = mEditions?.find { edition ->
                edition.editionGuid == page.editionGuid
            }?.name
        }

        return builtPage
    }

    /**
     * FIT_CENTER shows the whole image inside its bounds, scaled without cropping.
     */
    override fun buildImageOptions(): ImageOptions {
        val options = super.buildImageOptions()

        // set fit center:
        options.loadedScaleType = ImageView.ScaleType.FIT_CENTER

        return options;
    }

    /**
     * Only TemplatePage items are accepted; anything else is reported as INVALID_PAGES.
     */
    protected open fun handleItemClick(
        v: View?,
        index: Int,
        page: IBrowsable
    ) {
        try {
            //Check for Template Page
            if (page is TemplatePage) {
                // A view without the tag_itemAction tag is an open request; a tagged view, such as
                // an action button, asks for removal.
                val isBookmark = v?.getTag(com.sollario.reader_sdk.R.id.tag_itemAction) == null
                handleBookmarkClick(isBookmark, page)
            } else {
                ReaderManager.reportError(ContentException(ContentException.Reason.INVALID_PAGES, javaClass.simpleName))
            }
        } catch (t: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t
                )
            )
        }
    }

    /**
     * Opening sends an OPEN_BOOKMARK action carrying the page and edition guids for other
     * listeners to handle. Removing calls the bookmark manager, which may later send
     * BOOKMARK_REMOVED back to handleAction.
     */
    protected open fun handleBookmarkClick(isBookmark: Boolean, page: IBrowsable) {
        try {
            if (isBookmark) {
                val action = Action(ActionName.OPEN_BOOKMARK, javaClass.simpleName, ActionParam.PAGE_GUID, page.id)
                action.addParam(ActionParam.EDITION_GUID, page.editionGuid)

                SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(action)
            } else {
                // The edition may be missing from mEditions, in which case null is passed along.
                val pageCollection = mEditions?.find { edition -> edition.editionGuid == page.editionGuid }

                //Check if Template Page !!
                if (page is TemplatePage) {
                    // Template pages use the overload taking the page object; other pages are
                    // removed by page id and edition guid.
                    SdkManagerInstance.getInstance()?.readerManager?.bookmarkManager?.removeBookmark(page, pageCollection, true, null)
                } else {
                    SdkManagerInstance.getInstance()?.readerManager?.bookmarkManager?.removeBookmark(page.id, pageCollection?.editionGuid, true, null)
                }
            }
        } catch (ex: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, ex
                )
            )
        }
    }
}
