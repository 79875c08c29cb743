/*
 * Adapts the reader SDK's page browser to template editions. It reads a start page from the
 * arguments, styles the content area, toolbar and section tabs from a StyleSettings object, and
 * turns each TemplatePage into a PageBrowserPage with a name and a thumbnail URL. setStyle stores
 * the style and calls applyStyle, and setupViews calls applyStyle again once the views are found,
 * so a style set before the views exist still reaches them. loadContent hands the style, flags and
 * section separator positions to the carousel before the base load runs, then moves focus to the
 * start page. Page changes, index clicks and tab lookups all recolour the tab strip through
 * updateBackgroundColour, and failures in these steps are reported through
 * ReaderManager.reportError rather than thrown.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.tabs.CustomTabLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.Tab
import com.sollario.configlib.model.StyleSettings
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.component.`object`.content.ReaderSection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateImage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.widget.carousel.TemplateCarouselView
import com.sollario.utilities.ColourUtils

import java.util.Locale

/**
 * Page browser for template editions, styled from [StyleSettings].
 */
@SuppressLint("UseCompatLoadingForDrawables")
open class TemplatePageBrowserFragment : PSPageBrowserFragment<IBrowsable>() {
    /**
     * Runs the base argument handling first, then takes the start page from "arg_pagenum" if
     * present. A value that is not an Int makes the cast throw; the catch reports it and leaves
     * mStartPage as it was.
     */
    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        try {
            args?.let {
                if (args.containsKey("arg_pagenum")) {
                    mStartPage = args.get("arg_pagenum") as Int
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
    }

    /**
     * Content container found in setupViews; applyStyle paints its background. It stays null until
     * setupViews runs, so an earlier applyStyle passes null to the styling manager.
     */
    protected open var mContentView: ViewGroup? = null
    override fun setupViews(view: View?) {
        super.setupViews(view)
        try {
            // Looked up before applyStyle so the background colour has a view to go on.
            mContentView = view?.findViewById<ViewGroup>(R.id.pageBrowser_content)
            applyStyle()
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
    }

    /**
     * Style set through setStyle; applyStyle does nothing while it is null.
     */
    protected open var mStyle: StyleSettings? = null
    /**
     * Resolves four fonts by role from the style's font map: headline, subheadline, title and
     * subtitle. Each lookup goes through the SDK instance's styling manager, and any null link in
     * the chain gives a null typeface. The title and subtitle typefaces later back
     * getSelectedTabTypeface and getDefaultTabTypeface.
     */
    protected open fun applyFonts(style: StyleSettings) {
        try {
            mPrimaryFont =
                SdkManagerInstance.getInstance()?.readerManager?.getStylingManager()
                    ?.getFont(style.getFontMap()
                        ?.get(TemplateConsts.TemplateFonts.FONT_HEADLINE)?.name)
            mSecondaryFont =
                SdkManagerInstance.getInstance()?.readerManager?.getStylingManager()
                    ?.getFont(style.getFontMap()
                        ?.get(TemplateConsts.TemplateFonts.FONT_SUBHEADLINE)?.name)
            mTitleTypeface =
                SdkManagerInstance.getInstance()?.readerManager?.getStylingManager()
                    ?.getFont(style.getFontMap()
                        ?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.name)
            mSubTitleTypeface =
                SdkManagerInstance.getInstance()?.readerManager?.getStylingManager()
                    ?.getFont(style.getFontMap()
                        ?.get(TemplateConsts.TemplateFonts.FONT_SUBTITLE)?.name)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
    }

    /**
     * Applies styling in a fixed order: content background, fonts, toolbar colour, then tab text
     * size and colours. Color.parseColor throws on an unparseable string, and the catch then skips
     * every later step. With a missing or empty background colour, Int.MAX_VALUE is passed in
     * place of a parsed colour.
     */
    protected open fun applyStyle() {
        try {
            mStyle?.let { style ->
                val backgroundColor: Int =
                    if (style.getBackgroundColor().isNullOrEmpty()) Int.MAX_VALUE else Color.parseColor(
                        style.getBackgroundColor())
                ReaderManagerInstance.getInstance().getStylingManager()
                    .applyBackgroundColor(mContentView,
                        "reader_pagebrowser_bg",
                        backgroundColor)
                applyFonts(style)
                val toolbarSettings = style.getToolbarConfig()
                toolbarSettings?.let { toolbarSettings ->
                    val toolbarColour = toolbarSettings.backgroundColor
                    // The one toolbar colour is used for both the jump controls and the section
                    // tabs. An empty value leaves both unchanged.
                    if (!TextUtils.isEmpty(toolbarColour)) {
                        mJumpControlsView?.setBackgroundColor(Color.parseColor(toolbarColour))
                        mSectionTabs?.setBackgroundColor(Color.parseColor(toolbarColour))
                    }
                }
                // Tab text styling needs both a title colour and a subtitle colour. If either is
                // missing, neither the size nor the colours change.
                if (style.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_TITLE)
                        ?.color != null &&
                    !TextUtils.isEmpty(style.getFontMap()
                        ?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.color)
                ) {
                    if (style.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_SUBTITLE)
                            ?.color != null &&
                        !TextUtils.isEmpty(style.getFontMap()
                            ?.get(TemplateConsts.TemplateFonts.FONT_SUBTITLE)?.color)
                    ) {
                        // The title font size is applied only when the tab layout is a
                        // CustomTabLayout; other TabLayouts keep their size.
                        val size = style.getFontMap()
                            ?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.size
                        size?.let {
                            (mSectionTabs as? CustomTabLayout)?.let { cTabLayout ->
                                cTabLayout.updateTextSize(size.toFloat())
                            }
                        }
                        // The first argument is the normal colour and the second the selected
                        // colour. Unselected tabs therefore use the subtitle colour and the
                        // selected tab uses the title colour.
                        mSectionTabs?.setTabTextColors(
                            ColourUtils.convertRgbToColour(
                                style.getFontMap()
                                    ?.get(TemplateConsts.TemplateFonts.FONT_SUBTITLE)?.color),
                            ColourUtils.convertRgbToColour(
                                style.getFontMap()
                                    ?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.color)
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
    }

    override fun getLayout(): Int = R.layout.ps_template_pagebrowser_fragment

    /**
     * Builds the browser entry for template pages and defers to the base class for any other page
     * and after any exception. The branch is picked by getOriginalTemplateName, stored as
     * displayName. Article-like templates take their name and thumbnail from the first full
     * article. Section-like templates take the section name. Whatever the branch, an empty
     * thumbnail falls back to a page JPG endpoint, and url, isEncrypted and number are then copied
     * from the page.
     */
    override fun buildPageBrowserPage(page: IBrowsable?): PageBrowserPage {
        var pageBrowserPage: PageBrowserPage
        try {
            if (page is TemplatePage) {
                pageBrowserPage = PageBrowserPage()
                var itemThumbnailUrl: String? = page.getThumbnailUrl()

                pageBrowserPage.displayName = page.getOriginalTemplateName()
                // Chooses small or large asset variants per edition. It is false when there is no
                // SDK instance.
                val useSmallImages: Boolean =
                    SdkManagerInstance.getInstance()?.shouldUseLowResImages(
                        page.getEditionGuid()) ?: false
                // Webview pages keep the page's own thumbnail and take their id and name from the
                // page. A null displayName matches none of the branches, so its name stays unset.
                if (pageBrowserPage?.displayName.equals("templateWebview")) {
                    pageBrowserPage.id = page.getId()
                    itemThumbnailUrl = page.getThumbnailUrl()
                    pageBrowserPage.name = page.getName()
                } else if (pageBrowserPage?.displayName.equals("templateArticle") ||
                    pageBrowserPage?.displayName.equals("page_pdf") ||
                    pageBrowserPage?.displayName.equals("replica_pdf_page")
                ) {
                    // Replica PDF pages at section level get no name but keep their thumbnail
                    // handling below.
                    if (pageBrowserPage?.displayName.equals("replica_pdf_page") && page.getLevel() ==
                            "section"
                    ) {
                        pageBrowserPage.name = null
                    } else {
                        // Only the first article is used. With no articles the page is named by
                        // its number instead.
                        if (page.getFullArticles() != null && page.getFullArticles()!!.isNotEmpty()) {
                            page.getFullArticles()!!.firstOrNull()?.let { article ->
                                val leadAsset = article?.getLeadAsset()
                                // The lead asset's image, or a video's preview image, replaces the
                                // page thumbnail; checkAsset picks between the full and small URL.
                                // A lead asset of any other type leaves the page thumbnail in
                                // place.
                                if (leadAsset is TemplateImage) {
                                    itemThumbnailUrl = SdkManagerInstance.getInstance()
                                        ?.checkAsset(useSmallImages,
                                            leadAsset.getImage(),
                                            leadAsset.getImageSmall(),
                                            page.getEditionGuid())
                                } else if (leadAsset is TemplateVideo) {
                                    itemThumbnailUrl = SdkManagerInstance.getInstance()
                                        ?.checkAsset(useSmallImages,
                                            leadAsset.getVideoImageUrl(),
                                            leadAsset.getVideoImageUrlSmall(),
                                            page.getEditionGuid())
                                }
                                // If the lead asset yielded no URL, the first video is tried
                                // before the first image. For example, an article whose lead image
                                // gives an empty URL but which holds one video ends up with that
                                // video's preview image. Both fallbacks cast the first element to
                                // the expected template type.
                                if (TextUtils.isEmpty(itemThumbnailUrl)) {
                                    if (article.getVideos() != null && article.getVideos().size > 0) {
                                        itemThumbnailUrl = SdkManagerInstance.getInstance()
                                            ?.checkAsset(useSmallImages,
                                                (article.getVideos().get(0) as TemplateVideo).getVideoImageUrl(),
                                                (article.getVideos().get(0) as TemplateVideo).getVideoImageUrlSmall(),
                                                page.getEditionGuid())
                                    } else if (article.getImages() != null && article.getImages().size > 0) {
                                        itemThumbnailUrl = SdkManagerInstance.getInstance()
                                            ?.checkAsset(useSmallImages,
                                                (article.getImages().get(0) as TemplateImage).getImage(),
                                                (article.getImages().get(0) as TemplateImage).getImageSmall(),
                                                page.getEditionGuid())
                                    }
                                }
                                // The headline is preferred over the short headline. If both are
                                // empty the name stays unset.
                                if (!TextUtils.isEmpty(article.getHeadline())) {
                                    pageBrowserPage.name = article.getHeadline()
                                } else if (!TextUtils.isEmpty(article.getShortHeadline())) {
                                    pageBrowserPage.name = article.getShortHeadline()
                                }
                            }
                        } else {
                            // The number is inserted directly, so page number 3 gives "Page 3".
                            pageBrowserPage.name = "Page " + page.getPageNum()
                        }
                    }
                } else if (pageBrowserPage?.displayName.equals("advert_html") || pageBrowserPage?.displayName.equals(
                        "pdf") || pageBrowserPage?.displayName.equals(
                        "jpeg") || pageBrowserPage?.displayName.equals(
                        "advert_pdf") || pageBrowserPage?.displayName.equals(
                        "templateSection"))
                {
                    // Adverts, PDFs, JPEGs and section pages are labelled with their section name.
                    pageBrowserPage.name = page.getSection()
                } else if (pageBrowserPage?.displayName.equals("templateMultiArticles")) {
                    pageBrowserPage.name = page.getSection()
                }
                // This is the last resort for every template branch. A popup asks for the JPG
                // endpoint by page id. Otherwise it uses the iOS page id together with the
                // encryption flag, or an empty string when that id is missing.
                if (TextUtils.isEmpty(itemThumbnailUrl)) {
                    if (mIsPopup) {
                        val endpoint: Uri? =
                            SdkManagerInstance.getInstance()?.readerManager?.endpointManager
                                ?.getPageJpgEndpoint(page.getPageId(), 0)
                        itemThumbnailUrl = endpoint.toString()
                    } else {
                        if (!TextUtils.isEmpty(page.getIosPid())) {
                            var ios = page.getIosPid()
                            val endpoint: Uri? =
                                SdkManagerInstance.getInstance()?.readerManager?.endpointManager
                                    ?.getPageJpgEndpoint(ios, page.isEncrypted(), 0)
                            itemThumbnailUrl = endpoint.toString()
                        } else {
                            itemThumbnailUrl = ""
                        }
                    }
                }
                // These three fields are set for every template page, whichever branch named it.
                pageBrowserPage.url = itemThumbnailUrl
                pageBrowserPage.isEncrypted = page.isEncrypted()
                pageBrowserPage.number = page.getPageNum()
            } else {
                pageBrowserPage = super.buildPageBrowserPage(page)
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
            // After a failure the partly built entry is discarded and the base class builds a
            // fresh one.
            pageBrowserPage = super.buildPageBrowserPage(page)
        }
        return pageBrowserPage
    }

    /**
     * Configures the carousel before super.loadContent runs. The base load still runs when this
     * setup fails, since it sits outside the first try block. The cast to TemplateCarouselView is
     * unchecked, so any other carousel type throws and is reported, and the style and separators
     * are skipped.
     */
    override fun loadContent() {
        try {
            mPages?.let {
                mImageCarouselView?.let {
                    // Pages are labelled by page label rather than display name, and the carousel
                    // is always put in popup mode here.
                    mImageCarouselView.setUsePageDisplayName(false)
                    mImageCarouselView.setUsePageLabel(true)
                    mImageCarouselView.setPopup(true)
                    (mImageCarouselView as TemplateCarouselView).apply {
                        setStyle(mStyle)
                        setApplyHeadlineResize(applyHeadlineResizing)
                        setShowPageTitles(showPageTitle)
                        // One separator before the first page of every section but the first
                        mSections?.let { it ->
                            val cachedSections = it
                            // Separator indexes are section start pages shifted to zero-based
                            // positions, with the first section skipped. For example, sections
                            // starting at 1, 5 and 9 give separators at 4 and 8. A start page of 0
                            // would give -1 and is clamped to 0.
                            val indexPages: MutableList<Int> = mutableListOf<Int>()
                            cachedSections.drop(1).forEach {
                                var index = it.startPage - 1
                                if (index < 0) index = 0
                                indexPages.add(index)
                            }
                            separatorPositions = indexPages
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
        super.loadContent()
        try {
            // allowOnTabSelected is an inherited flag. It is cleared when the browser opens past
            // position 0 and is never set back in this class.
            if (mStartPage > 0) {
                allowOnTabSelected = false
            }
            // After a 1000 ms delay, the carousel child at mStartPage gets input focus and
            // accessibility focus. getChildAt returns null for an index outside the current
            // children, and then nothing happens.
            mImageCarouselView.postDelayed(Runnable {
                val view: View? = mImageCarouselView.getChildAt(mStartPage)
                view?.let {
                    view.requestFocus()
                    view.performAccessibilityAction(
                        AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                        null)
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }
            }, 1000)
        } catch (e: java.lang.Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
    }

    /**
     * After the base handling, recolours the tab strip for the clicked page's section and updates
     * the tabs. An index outside mPages throws inside the try and is reported.
     */
    override fun onIndexClickedListener(view: View?, index: Int) {
        super.onIndexClickedListener(view, index)
        try {
            mPages?.get(index)?.let {
                if (mPages.get(index) is TemplatePage) {
                    val page = mPages.get(index) as? TemplatePage
                    page?.let {
                        updateBackgroundColour(page.getSection())
                        updateTabs(page)
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
    }

    /**
     * Tab text that is not a String becomes null, which is then passed on as the section name.
     */
    override fun setTabAppearance(tab: TabLayout.Tab?, isSelected: Boolean) {
        super.setTabAppearance(tab, isSelected)
        try {
            var tabText: String? = null
            tabText = tab?.text as? String
            updateBackgroundColour(tabText)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
    }

    /**
     * Each updated tab also gets the template tab background.
     */
    override fun updateTab(tab: Tab?) {
        super.updateTab(tab)
        try {
            updateTabBackground(tab)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
    }

    /**
     * The title typeface from the style is used when one has been resolved; otherwise the base
     * typeface is used.
     */
    override fun getSelectedTabTypeface(): Typeface {
        return mTitleTypeface ?: super.getSelectedTabTypeface()
    }

    /**
     * Locale.ROOT keeps the upper-casing the same on every device locale; for example, a Turkish
     * locale would otherwise turn "i" into a dotted capital.
     */
    override fun getTextForSectionTab(section: ReaderSection?): String {
        return super.getTextForSectionTab(section).uppercase(Locale.ROOT)
    }

    /**
     * A tab without a view is left alone. Each call loads a new drawable from the tint selector
     * resource, so tabs do not share one drawable instance.
     */
    protected open fun updateTabBackground(tab: Tab?) {
        try {
            val tabView = tab?.view ?: return
            val d = ResourcesCompat.getDrawable(getResources(),
                R.drawable.selector_tab_background_tint,
                null)
            tabView.setBackground(d)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
    }

    override fun getDefaultTabTypeface(): Typeface {
        return mSubTitleTypeface ?: super.getDefaultTabTypeface()
    }

    /**
     * Filled by applyFonts; null until a style names a matching font.
     */
    protected open var mTitleTypeface: Typeface? = null
    protected open var mSubTitleTypeface: Typeface? = null

    /**
     * Acts only when the page collection is a TemplateEdition with at least one section. The first
     * section whose name matches ignoring case supplies its colour; an empty colour or no match
     * uses the default colour string resource. Tab text comes upper-cased from
     * getTextForSectionTab, so the case-insensitive match lets a tab labelled "NEWS" find a
     * section named "News".
     */
    protected open fun updateBackgroundColour(sectionName: String?) {
        try {
            mPageCollection?.let {
                if (mPageCollection is TemplateEdition) {
                    (mPageCollection as? TemplateEdition)?.let {
                        (mPageCollection as? TemplateEdition)?.getTemplateSections()?.takeIf { it.isNotEmpty() }?.let {
                            (mPageCollection as? TemplateEdition)?.getTemplateSections()
                                ?.filter { it.getName().equals(sectionName, ignoreCase = true) }
                                ?.firstOrNull()
                                ?.let {
                                    if (!TextUtils.isEmpty(it?.getColour())) {
                                        mSectionTabs.setBackgroundColor(ColourUtils.convertRgbToColour(it.getColour()))
                                    } else {
                                        mSectionTabs.setBackgroundColor(Color.parseColor(getString(
                                            R.string.defaults_tabs_noSection)))
                                    }
                                } ?: run {
                                mSectionTabs.setBackgroundColor(Color.parseColor(getString(
                                    R.string.defaults_tabs_noSection)))
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
    }

    /**
     * Stores the flag for the next loadContent and forwards it at once if the carousel is already
     * a TemplateCarouselView, so it may be called before or after the views exist.
     */
    fun setShowPageTitles(show: Boolean) {
        showPageTitle = show
        (mImageCarouselView as? TemplateCarouselView)?.setShowPageTitles(show)
    }

    /**
     * Both flags default to true and are passed to the carousel in loadContent.
     */
    protected open var applyHeadlineResizing: Boolean = true
    protected open var showPageTitle: Boolean = true
    fun setApplyHeadlineResize(apply: Boolean) {
        applyHeadlineResizing = apply
        (mImageCarouselView as? TemplateCarouselView)?.setApplyHeadlineResize(apply)
    }

    /**
     * The style is stored before anything that can fail, so setupViews can still apply it later.
     * With a null style applyStyle does nothing, but mSecondaryFont is still recomputed from a
     * null font name. With a non-null style applyFonts resolves it again.
     */
    fun setStyle(styleSettings: StyleSettings?) {
        mStyle = styleSettings
        try {
            (mImageCarouselView as? TemplateCarouselView)?.setStyle(styleSettings)
            mSecondaryFont =
                SdkManagerInstance.getInstance()?.readerManager?.getStylingManager()
                    ?.getFont(styleSettings?.getFontMap()
                        ?.get(TemplateConsts.TemplateFonts.FONT_SUBHEADLINE)?.name)
            applyStyle()
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
    }

    /**
     * Maps a page to its section tab by scanning sections from last to first for the first whose
     * startPage is at or below the page's one-based position. For example, page position 6 gives
     * 7; with sections starting at 1, 5 and 9, the scan passes 9 and stops at 5, giving tab 1. A
     * page missing from mPages gives indexOf -1, so the scan starts from 0.
     */
    override fun findTabForPage(page: IBrowsable?): Tab? {
        var tab: Tab? = null
        try {
            page?.let {
                var tabIndex: Int = mPages.indexOf(page) + 1
                for (i in mSections.size - 1 downTo 0) {
                    if (tabIndex >= mSections[i]!!.startPage) {
                        tabIndex = i
                        break
                    }
                }
                tab = mSectionTabs.getTabAt(tabIndex)
                // A separate try block so that a colouring failure still returns the tab that was
                // found.
                try {
                    updateBackgroundColour(tab?.text as String?)
                } catch (e: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                        javaClass.simpleName,
                        e))
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
        return tab
    }

    /**
     * The page is looked up again through getPageForPosition rather than taken from the page
     * parameter, and the tabs are updated only when a page is found.
     */
    override fun handlePageChanged(index: Int, page: IBrowsable?) {
        super.handlePageChanged(index, page)
        try {
            getPageForPosition(index)?.let { it ->
                updateTabs(it)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                javaClass.simpleName,
                e))
        }
    }

    // Tab colours come from the style and the section colours instead.
    override fun setTabColours() {}
}
