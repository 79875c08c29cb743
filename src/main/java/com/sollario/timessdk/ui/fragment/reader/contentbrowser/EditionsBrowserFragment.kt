/*
 * Shows editions as a carousel in which each edition's template pullouts become sub pages, and
 * reports edition selection and screen closing as OPEN_CUSTOM_VIEW actions through the reader's
 * action manager. setupArguments reads the start page and pullout section, and setupViews sets
 * hidden defaults and the background colour. Then fetchContents calls obtainedPagesFromDB, which
 * calls loadContent. loadContent turns each entry of mPages into a PageBrowserPage and attaches
 * previously opened groups read from the "previouslyOpened" shared preferences. Clicks are mapped
 * back to the edition and pullout they came from. The heavier methods catch every failure and pass
 * it to ReaderManager.reportError instead of throwing.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import com.google.android.material.tabs.TabLayout
import com.sollario.configlib.model.StyleSettings
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.fragment.pagebrowser.PageBrowserFragment
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.widget.carousel.TemplateCarouselView
import com.sollario.timessdk.ui.widget.carousel.TemplateEditionCarouselView
import java.util.regex.Pattern

open class EditionsBrowserFragment : PageBrowserFragment<IBrowsable>() {
    /**
     * Set only through setClickHandler.
     */
    protected open var editionBrowserClickHandler: EditionBrowserClickHandler? = null
    /**
     * Filled from the "arg_parent_page" argument in setupArguments and handed to a
     * TemplateEditionCarouselView in loadContent.
     */
    protected open var mPulloutSection: String? = null
    /**
     * Stored by setApplyHeadlineResize, which also pushes the value straight to the carousel when
     * it is a TemplateCarouselView.
     */
    protected open var applyHeadlineResizing: Boolean = false
    fun setClickHandler(clickHandler: EditionBrowserClickHandler?) {
        editionBrowserClickHandler = clickHandler
    }

    /**
     * Recorded by setShowPageTitles, which also forwards it to an existing TemplateCarouselView.
     */
    protected open var showPageTitle = true
    /**
     * Found in setupViews as R.id.pageBrowser_content and used only as the target of the
     * background colour.
     */
    protected open var mContentView: ViewGroup? = null
    /**
     * Read by loadContent and setupViews, so a style set before the views exist still takes
     * effect. setStyle also applies it at once to an existing carousel.
     */
    protected open var mStyle: StyleSettings? = null
    override fun getLayout(): Int {
        return R.layout.fragment_browser_editions
    }

    /**
     * Builds the previously opened pages, grouped by key and indexed by
     * the position of the first page of each group
     */
    protected open fun getPreviouslyOpened(): SparseArray<ArrayList<IBrowsable?>?>? {
        // Any throwable here is reported and the method falls through to return null. That
        // includes a ClassCastException from getBoolean when a stored value is not a boolean.
        try {
            if (mPages != null) {
                // context is null when the fragment is detached. In that case no map is built and
                // null is returned.
                val prefs = context?.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)
                if (prefs != null) {
                    val opened = LinkedHashMap<String, ArrayList<IBrowsable?>>()
                    val pageNumbers: MutableList<Int> = ArrayList()
                    for (i in mPages!!.indices) {
                        val page = mPages!![i]
                        if (prefs.contains(page.id)) {
                            // A stored true, or the default when the key holds no boolean, keeps
                            // the full id as the group key. A stored false groups the page under
                            // the text before the literal "{|}" separator, which Pattern.quote
                            // keeps from being read as regex syntax.
                            val id: String = if (prefs.getBoolean(page.id, true)) {
                                page.id
                            } else {
                                // Example: pages 0 "E1{|}a" (false), 1 "E2" (true) and 2 "E1{|}b"
                                // (false) give groups E1=[p0,p2] and E2=[p1], with pageNumbers
                                // [0,1].
                                page.id.split(Pattern.quote("{|}").toRegex())[0]
                            }
                            var pages = opened[id]
                            // A new group records the index of its first page. LinkedHashMap keeps
                            // groups in first-seen order, so pageNumbers and the map iterate in
                            // step.
                            if (pages == null) {
                                pages = ArrayList()
                                pageNumbers.add(i)
                            }
                            pages.add(page)
                            opened[id] = pages
                        }
                    }
                    val previouslyOpened = SparseArray<ArrayList<IBrowsable?>?>()
                    var idx = 0
                    for ((_, value) in opened) {
                        // This pairs the n-th group with the index of that group's first page,
                        // since only the first page of each group is recorded in pageNumbers.
                        previouslyOpened.put(pageNumbers[idx], value)
                        idx++
                    }
                    // Continuing the example, the result is {0:[p0,p2], 1:[p1]}. Pages never
                    // recorded in prefs appear in no group.
                    return previouslyOpened
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
        // Also reached when mPages is null or no preferences could be obtained, so callers must
        // handle null.
        return null
    }

    override fun fetchContents() {
        // The load always works from the current mPages rather than fetching anything new.
        obtainedPagesFromDB(mPages)
    }

    /**
     * No-op overrides: tab selection and page changes do nothing here, and no page ever maps to a
     * tab.
     */
    override fun onSectionTabSelected(tab: TabLayout.Tab?) {}
    override fun findTabForPage(page: IBrowsable?): TabLayout.Tab? {
        return null
    }

    override fun handlePageChanged(index: Int, page: IBrowsable?) {}
    override fun loadContent() {
        try {
            // Nothing is built unless both mPages and the carousel view exist. A call made earlier
            // simply does nothing.
            if (mPages != null) {
                val imageCarouselView = mImageCarouselView
                if (imageCarouselView != null) {
                    // Carousel entries are labelled by displayName, which is set to the page name
                    // below.
                    imageCarouselView.setUsePageDisplayName(true)
                    if (imageCarouselView is TemplateCarouselView) {
                        imageCarouselView.setStyle(mStyle)
                        imageCarouselView.setApplyHeadlineResize(
                            false
                        )
                        imageCarouselView.setShowPageTitles(true)
                    }
                    val pgCount = mPages!!.size
                    val pages: MutableList<PageBrowserPage?> =
                        ArrayList(pgCount)
                    // mSections is emptied, or created, on every load, so repeated loads do not
                    // pile up stale sections.
                    if (mSections != null) {
                        mSections!!.clear()
                    } else {
                        mSections = ArrayList()
                    }

                    //Ready to write out page content now
                    var current: PageBrowserPage
                    // Computed once per load. The pullout loop below appends matching pullouts
                    // into these same lists.
                    val previouslyOpenedMap: SparseArray<ArrayList<IBrowsable?>?>? = getPreviouslyOpened()
                    val prefs = context?.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)

                    //Build a browser page for each edition
                    for (i in 0 until pgCount) {
                        val page = mPages!![i]
                        // One top-level browser page per entry of mPages. Its number is the
                        // entry's position, and its date is the edition timestamp formatted by the
                        // SDK instance, or null when there is no instance.
                        current = PageBrowserPage()
                        current.id = page!!.id
                        current.date = SdkManagerInstance.Companion.getInstance()?.formatTimeStampToShortDate(page.date)
                        current.name = page.name
                        current.displayName = page.name
                        current.url = page.getImage()
                        current.isEncrypted = page.isEncrypted
                        // onIndexClickedListener later matches a clicked item back to mPages by
                        // id, so id must stay equal to the edition's id.
                        current.number = i
                        pages.add(current)

                        if (page is TemplateEdition) {
                            //Need to check for templatePullouts - if so they will be marked
                            //as pageBrowser subpages within the TemplateEdition for the Adapater
                            val templatePullouts = page.templatePullouts
                            if (templatePullouts != null) {
                                val pulloutCount = templatePullouts.size
                                if (pulloutCount > 0) {
                                    //Each pullout becomes a sub page of the edition's browser page
                                    current.subPages = ArrayList()
                                    var templateEdition: TemplatePullout?
                                    var pulloutPage: PageBrowserPage?
                                    for (pulloutIndex in 0 until pulloutCount) {
                                        templateEdition = templatePullouts[pulloutIndex]
                                        if (templateEdition != null) {
                                            pulloutPage = PageBrowserPage()
                                            pulloutPage.id =
                                                templateEdition.editionGuid
                                            // meta carries the pullout's section id. A click on
                                            // this sub page is resolved back to its
                                            // TemplatePullout by comparing with this value.
                                            pulloutPage.meta = templateEdition.sectionid
                                            pulloutPage.date = templateEdition.name
                                            pulloutPage.name = templateEdition.name
                                            pulloutPage.displayName = templateEdition.name
                                            pulloutPage.url = templateEdition.thumbnail
                                            pulloutPage.isEncrypted = templateEdition.isEncrypted
                                            // Pullouts are numbered after their edition: for the
                                            // edition at i=2, pullouts 0 and 1 get numbers 3 and
                                            // 4.
                                            pulloutPage.number =
                                                i + pulloutIndex + 1

                                            //Add the pullout page to the subPages list
                                            current.subPages!!.add(pulloutPage)

                                            //If prefs available, get previouslyOpened status
                                            if (prefs != null) {
                                                // The map is keyed by the index of a group's first
                                                // page. A pullout is only added when edition i
                                                // itself starts a group; otherwise get returns null
                                                // and the pullout is skipped.
                                                if (prefs.contains(
                                                        PSUtils.insertSeparator(
                                                            templateEdition.editionGuid,
                                                            templateEdition.name
                                                        )
                                                    )
                                                ) {
                                                    //Get the corresponding existing ArrayList<IBrowsable>
                                                    val value = previouslyOpenedMap?.get(i)
                                                    //If it exists, add the pullout
                                                    value?.add(templateEdition)
                                                }
                                            }
                                        }
                                    }
                                    //Make sure the list is not needlessly bloated
                                    current.subPages?.trimToSize()
                                }
                            }
                        }
                    }


                    //Now add the items and scroll to defaults, which will be the currentpage
                    imageCarouselView.setCurrentPage(mStartPage)
                    // setCurrentPage is called before setItems, so the carousel already knows the
                    // start page when it receives its items.
                    imageCarouselView.setItems(pages)
                    if (imageCarouselView is TemplateEditionCarouselView) {
                        // Unchecked cast of the same SparseArray object to the element type the
                        // carousel expects. A null map passes through unchanged.
                        imageCarouselView.setPreviouslyOpened(
                            previouslyOpenedMap as SparseArray<ArrayList<IBrowsable>>?
                        )
                        imageCarouselView.setPulloutSection(
                            mPulloutSection
                        )
                    }
                    // The root view is only made visible once items are in place. setupViews set
                    // the default visibility to GONE.
                    mRootView.visibility = View.VISIBLE

                    //Scroll to current posiiton - which will be based on mStartPage
                    if (mStartPage > 0) {
                        // Start page 0 needs no scroll, since the carousel already begins at the
                        // first item.
                        imageCarouselView.scrollToSelectedChild(mStartPage, false)
                    }

                    //Move accessibility focus to the start page after a delay
                    imageCarouselView.postDelayed({
                        // Run one second later so carousel children have had time to be created.
                        // getChildAt returns null if none exists at mStartPage yet, and the null
                        // check skips focus in that case.
                        val currentView = mImageCarouselView!!.getChildAt(mStartPage)
                        if (currentView != null) {
                            currentView.requestFocus()
                            currentView.performAccessibilityAction(
                                AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                                null
                            )
                            currentView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                        }
                    }, 1000)
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    fun setApplyHeadlineResize(apply: Boolean) {
        // The value is kept in the field even when the carousel is not a TemplateCarouselView or
        // does not exist yet.
        applyHeadlineResizing = apply
        if (mImageCarouselView is TemplateCarouselView) {
            (mImageCarouselView as TemplateCarouselView).setApplyHeadlineResize(
                applyHeadlineResizing
            )
        }
    }

    override fun obtainedPagesFromDB(content: List<IBrowsable?>?) {
        // The passed list is not used. Loading runs only when the field mPages is already set.
        if (mPages != null) {
            loadContent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Called after super.onDestroy so the fragment stops receiving actions before the
            // closing action is sent.
            ReaderManagerInstance.getInstance().actionManager.removeObserver(this)

            //Report the visibility toggle via OPEN_CUSTOM_VIEW
            val action = Action(
                Action.ActionName.OPEN_CUSTOM_VIEW,
                javaClass.simpleName
            )
            SdkManagerInstance.Companion.getInstance()?.let {
                it.readerManager?.actionManager?.addDefaultParams(action)
            }
            // Reports the visibility state at destruction time, along with the edition guid and
            // the "ToggleEditionsVisibility" view name.
            action.addParam(
                Action.ActionParam.VISIBILITY,
                mVisibility
            )
            // mPageCollection!! throws when there is no page collection. That exception is caught
            // below, so no action is sent.
            action.addParam(
                Action.ActionParam.EDITION_GUID,
                mPageCollection!!.editionGuid
            )
            action.addParam(
                Action.ActionParam.CUSTOM_VIEW,
                "ToggleEditionsVisibility"
            )
            ReaderManagerInstance.getInstance().actionManager.notify(action)
        } catch (e: Exception) {
            // This catch takes only Exception, unlike the other methods, and attaches the cause
            // through setInternalException instead of the constructor.
            var ce = ContentException(
                ContentException.Reason.EXCEPTION, javaClass.simpleName
            )
            ce.setInternalException(e)
            ReaderManager.reportError(ce)
        }
    }

    override fun onIndexClickedListener(v: View?, index: Int) {
        try {
            var template: TemplatePullout? = null
            val carousel = mImageCarouselView
            val pages = carousel?.items
            // An empty or missing item list ignores the click entirely.
            if (pages != null && pages.isNotEmpty()) {
                var pageSelected: Any?
                if (index > -1) {
                    // A non-negative index selects from the carousel items. A negative index falls
                    // back to the item config stored in the view's tag.
                    pageSelected = pages[index]
                } else {
                    pageSelected = v?.getTag(com.sollario.reader_sdk.R.id.tag_itemConfig)
                }
                if (pageSelected is PageBrowserPage) {
                    //Need to get parent to match requested item
                    @Suppress("LocalVariableName") val _pageSelected = pageSelected
                    var pulloutPage: IBrowsable? = null
                    // The first edition in mPages with the same id wins. If none matches,
                    // pulloutPage stays null and is still sent in the action.
                    for (page in mPages!!) {
                        if ((page.id == _pageSelected.id)) {
                            pulloutPage = page
                            break
                        }
                    }

                    //Find the pullout matching the selected sub page
                    if (pulloutPage is TemplateEdition) {
                        val pulloutPages = (pulloutPage as TemplateEdition).templatePullouts
                        if (pulloutPages != null) {
                            for (pullout in pulloutPages) {
                                // Selecting the edition's own page and selecting one of its
                                // pullout sub pages both go through this comparison. The first
                                // pullout whose sectionid equals the page's meta becomes the
                                // template.
                                if (pullout?.sectionid == _pageSelected.meta) {
                                    template = pullout
                                    break
                                }
                            }
                        }
                    }

                    //Report the selection via OPEN_CUSTOM_VIEW
                    val action = Action(
                        Action.ActionName.OPEN_CUSTOM_VIEW,
                        javaClass.simpleName
                    )
                    SdkManagerInstance.Companion.getInstance()?.let {
                        it.readerManager?.actionManager?.addDefaultParams(action)
                    }
                    action.addParam(
                        Action.ActionParam.CUSTOM_VIEW,
                        "SelectEdition"
                    )
                    // The action carries the matched edition under CUSTOM_ACTION_NAME and the
                    // matched pullout, possibly null, under PULLOUT.
                    action.addParam(
                        Action.ActionParam.CUSTOM_ACTION_NAME,
                        pulloutPage
                    )
                    action.addParam(
                        Action.ActionParam.PULLOUT,
                        template
                    )
                    ReaderManagerInstance.getInstance().actionManager.notify(action)
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    fun setStyle(styleSettings: StyleSettings?) {
        this.mStyle = styleSettings
        if (mImageCarouselView is TemplateCarouselView) {
            (mImageCarouselView as TemplateCarouselView).setStyle(styleSettings)
        }
    }

    fun setShowPageTitles(show: Boolean) {
        this.showPageTitle = show
        if (mImageCarouselView is TemplateCarouselView) {
            (mImageCarouselView as TemplateCarouselView).setShowPageTitles(show)
        }
    }

    override fun setupArguments(args: Bundle?) {
        // The base arguments are read first, so the values below override whatever the super class
        // set for mStartPage.
        super.setupArguments(args)

        //Delegate pageNum for sub-section defaulting
        if (args != null) {
            try {
                var val1: Any
                // Both arguments are read in one try block. A wrong type for "arg_pagenum" throws
                // a ClassCastException, and "arg_parent_page" is then never read.
                if (args.containsKey("arg_pagenum")) {
                    val1 = args["arg_pagenum"]!!
                    mStartPage = val1 as Int
                }
                if (args.containsKey("arg_parent_page")) {
                    val1 = args["arg_parent_page"]!!
                    mPulloutSection = val1 as String
                }
            } catch (e: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        javaClass.simpleName,
                        e
                    )
                )
            }
        }
    }

    override fun setupViews(currentView: View?) {

        //For TEmplatePagebrowser we set the visibility to GONE by default and the show close to false.
        //These defaults are set before the base setup runs
        mVisibility = View.GONE
        // The close control is off for this browser.
        mShowClose = false

        //After establishing defaults, do actual setup
        super.setupViews(currentView)
        try {
            mContentView = currentView?.findViewById(R.id.pageBrowser_content)
            // Int.MAX_VALUE is what gets passed when the style has no background colour or an
            // empty one.
            var backgroundColor = Int.MAX_VALUE
            if (mStyle != null) {
                val backgroundColoring = mStyle!!.getBackgroundColor()
                if (backgroundColoring != null) {
                    // Color.parseColor throws on an unparseable string. The catch then reports it,
                    // and no background is applied.
                    backgroundColor =
                        if (backgroundColoring.isNotEmpty()) Color.parseColor(backgroundColoring) else Int.MAX_VALUE
                }
            }
            // The styling manager receives both the style key "reader_pagebrowser_bg" and the
            // resolved colour.
            ReaderManagerInstance.getInstance().stylingManager
                .applyBackgroundColor(mContentView, "reader_pagebrowser_bg", backgroundColor)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    /**
     * Callback contract for edition clicks. An implementer receives the edition and, when a
     * pullout was chosen, that pullout.
     */
    interface EditionBrowserClickHandler {
        /**
         * pullout defaults to null for a plain edition click.
         */
        fun clickedEdition(edition: IBrowsable?, pullout: TemplatePullout? = null)
    }
}
