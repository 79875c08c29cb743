/*
 * Provides a reader fragment for template-based editions, built on PSReader with TemplateEdition
 * as its page collection and SdkTemplatesPagesAdapter as its pager adapter. When a collection
 * arrives, onCollectionObtained chains obtainSections and then obtainPullouts, fetching from the
 * database only what the edition lacks, before onContentsObtained runs. A post-load jump is driven
 * by mPostLoadPageSectionId or mPostLoadArticleId; getPostLoadPageJumpNum and doPostLoadPageJump
 * consume and clear these. Selecting an article records articleClickedFromSectionIndex so a later
 * "BackToSection" custom view can return there, and landing on a section template page clears it.
 * Most methods catch Throwable or Exception and report it rather than letting it propagate.
 */
package com.sollario.timessdk.ui.fragment.reader

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.adapter.reader.PagesAdapter
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageGroups
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.ReaderPage
import com.sollario.reader_sdk.component.`object`.content.ReaderSection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticleStub
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.sollario.reader_sdk.util.PSLanguageTranslations
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.adapter.pages.SdkTemplatesPagesAdapter
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePdfPage
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.TemplatePageBrowserFragment
import com.sollario.timessdk.util.IContentDelegate
import com.sollario.utilities.NetworkUtils

open class TemplateReader : PSReader<TemplateEdition?>() {
    /**
     * Handed to SdkTemplatesPagesAdapter when createPagesAdapter runs, and read again in
     * doSharePage for the edition guid. An adapter built before setDelegate is called keeps the
     * earlier value.
     */
    protected open var mDelegate: IContentDelegate? = null

    /**
     * When non-empty, getPostLoadPageJumpNum resolves this to a page-group index by section name
     * instead of a page number. Both it and doPostLoadPageJump clear it.
     */
    var mPostLoadPageSectionId: String? = null

    /**
     * Consulted only while mPostLoadPageSectionId is empty. It is cleared as soon as it has been
     * looked up, whether or not a page matched.
     */
    var mPostLoadArticleId: String? = null

    /**
     * Holds -1 when no article jump is recorded. handleArticleSelected stores the current index
     * here before jumping, "BackToSection" returns to it, and resetLastSection sets it back to -1
     * whenever a section template page is shown.
     */
    open var articleClickedFromSectionIndex: kotlin.Int = -1

    fun setDelegate(delegate: IContentDelegate?) {
        mDelegate = delegate
    }

    /**
     * The base parameters are added first, even for a null action, and APPLICATION_GUID is then
     * added only when the edition carries a non-empty one.
     */
    override fun addDefaultParams(action: Action?) {
        super.addDefaultParams(action)

        if (action == null) {
            return
        }

        try {
            val pageCollection: TemplateEdition? = this.mPageCollection as TemplateEdition?
            if (pageCollection != null) {
                val applicationGuid = pageCollection.applicationGuid
                if (applicationGuid != null && applicationGuid.length > 0) {
                    action.addParam(Action.ActionParam.APPLICATION_GUID, applicationGuid)
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), e))
        }
    }

    /**
     * Popups are not supported for templates: opening the list does nothing and getPopups reports
     * none.
     */
    protected override fun openPopupsList(article: BaseReaderPage) {
    }

    protected override fun getPopups(): PageGroups? {
        return null
    }

    /**
     * Returns one of two kinds of value. With a section id set, it returns a page-group index and
     * leaves mPostLoadPageSectionId set, so doPostLoadPageJump can tell that no conversion is
     * needed. With only an article id, it returns the page's pageNum, which is a page number. In
     * every other case it clears the section id and defers to the base value, which is also
     * treated as a page number.
     */
    override fun getPostLoadPageJumpNum(): kotlin.Int {
        try {
            if (TextUtils.isEmpty(this.mPostLoadPageSectionId)) {
                if (this.mPostLoadArticleId != null && this.mPostLoadArticleId!!.length > 0) {
                    val pageById = this.mPageGroups.getPageById(this.mPostLoadArticleId)
                    this.mPostLoadArticleId = null
                    if (pageById != null) {
                        return pageById.pageNum
                    }
                }
            } else {
                val pageCollection: TemplateEdition? = this.mPageCollection as TemplateEdition?
                val sections = pageCollection?.templateSections


                // The section is matched on id, ignoring case, so a stored "abc" finds a section
                // with id "ABC". The groups are then scanned by that section's name, not its id.
                val postLoadSection = sections?.firstOrNull { it.id.equals(mPostLoadPageSectionId, ignoreCase = true) }

                if (postLoadSection != null) {
                    var postLoadPageNum = -1
                    val pageGroups: PageGroups? = (mPageCollection as TemplateEdition?)?.pageGroups

                    if (pageGroups != null) {
                        val groupCnt = pageGroups.size
                        var j = 0
                        while (j < groupCnt) {
                            // break@pageloop leaves only the inner page loop. The check after the
                            // loop then returns the first group index that matched.
                            pageloop@ for (page in pageGroups.get(j).pages) {
                                if (page is TemplatePage) {
                                    val isSection: Boolean =
                                        page.originalTemplateName.equals("templateSection", ignoreCase = true)

                                    if (page.section.equals(postLoadSection.name, ignoreCase = true)) {
                                        // A section cover page (template "templateSection") is
                                        // skipped unless it is a pullout. For example, with group
                                        // 1 holding the "Sport" cover and group 2 its first
                                        // article, the result is 2.
                                        if (page.isPullout || !isSection) {
                                            postLoadPageNum = j
                                            break@pageloop
                                        }
                                    }
                                }
                            }
                            if (postLoadPageNum != -1) {
                                return postLoadPageNum
                            }
                            j++
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }

        // Clearing the section id here makes doPostLoadPageJump run the base result through
        // getIndexForPnum as a page number.
        this.mPostLoadPageSectionId = null
        return super.getPostLoadPageJumpNum()
    }

    /**
     * The bookmark actions prefer a valid translated description over the string resource and set
     * overridePress. Download and every other action use the downloaded or deleted message without
     * overriding. The base handler runs only if this path throws.
     */
    override fun bookmarkSavePageAction(action: Action) {
        try {
            val sdkStrings = PSLanguageTranslations.getInstance()
            val overridePress: Boolean
            var pressMessage: String?
            when (action.name) {
                Action.ActionName.ADD_BOOKMARK -> {
                    pressMessage = getString(R.string.reader_dialog_selectPage_message_bookmark)
                    if ((sdkStrings != null) && PSUtils.isValidString(sdkStrings.dpsDescriptionBookmark)) {
                        pressMessage = sdkStrings.dpsDescriptionBookmark
                    }
                    overridePress = true
                }
                Action.ActionName.REMOVE_BOOKMARK -> {
                    pressMessage = getString(R.string.reader_dialog_selectPage_message_bookmark_remove)
                    if ((sdkStrings != null) && PSUtils.isValidString(sdkStrings.dpsDescriptionRemoveBookmark)) {
                        pressMessage = sdkStrings.dpsDescriptionRemoveBookmark
                    }
                    overridePress = true
                }
                Action.ActionName.DOWNLOAD_PAGE -> {
                    pressMessage = getString(R.string.reader_dialog_selectPage_message_page_downloaded)
                    overridePress = false
                }
                else -> {
                    pressMessage = getString(R.string.reader_dialog_selectPage_message_page_deleted)
                    overridePress = false
                }
            }

            promptForDoublePage(mPageCollection, overridePress, pressMessage, action)
            return
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

        super.bookmarkSavePageAction(action)
    }

    override fun promptForDownload() {
        // Disabled for Templates
    }

    /**
     * Returns the requested page number after applying the jump, or -1 when there is no content,
     * no pager or adapter, or no target outside the first load. Any failure here is treated as a
     * reader load failure.
     */
    override fun doPostLoadPageJump(): kotlin.Int {
        try {
            if (!hasContent()) {
                return -1
            }

            val firstPage: kotlin.Int =
                this.mPageGroups.firstPageIndex
            val lastPage: kotlin.Int =
                this.mPageGroups.lastPageIndex
            // Read before the section-id check below, because getPostLoadPageJumpNum decides
            // whether mPostLoadPageSectionId is still set when that check runs.
            val pageNumToJumpTo: kotlin.Int =
                this.postLoadPageJumpNum

            if (this.mViewPager == null || this.mViewPager.getAdapter() == null || this.mPagesAdapter == null || (pageNumToJumpTo <= -1 && !this.mIsFirstLoad)) {
                return -1
            }

            var pageIndex: kotlin.Int = pageNumToJumpTo
            if (TextUtils.isEmpty(this.mPostLoadPageSectionId)) { //Otherwise getPostLoadPageJumpNum() already returned a page index
                pageIndex = this.mPageGroups.getIndexForPnum(pageNumToJumpTo)
            }
            this.mPostLoadPageSectionId = null

            // Reversed groups run from lastPage up to firstPage. For example, with firstPage 9 and
            // lastPage 0, index 4 is in range. Any index outside the range falls back to showing
            // firstPage.
            val firstInRange = if (this.mPageGroups.isReversed) (lastPage <= pageIndex && pageIndex <= firstPage) else (firstPage <= pageIndex && pageIndex <= lastPage);
            if (firstInRange) {
                // The pager is moved only when it is not already on the target, which avoids a
                // redundant page-change callback.
                if (mViewPager.currentItem != pageIndex) {
                    mViewPager.setCurrentItem(pageIndex);
                }

                // onPageChanged already refreshes the web view. When the index is unchanged it
                // would not run, so the refresh is posted to the pager's queue instead and runs
                // after this call returns.
                if (mCurrentPageIndex != pageIndex) {
                    onPageChanged(pageIndex, false);
                } else {
                    mViewPager?.post(Runnable {
                        try {
                            val existingFragment = mPagesAdapter?.getExistingFragment(mViewPager.currentItem)
                            if (existingFragment is TemplatePageFragment) {
                                existingFragment.updateWebView()
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    })
                }
            } else {
                onPageChanged(firstPage, false);
            }

            // The stored jump is cleared so the next load does not repeat it. The original page
            // number is returned, not the pager index.
            this.clearPostLoadPageJumpNum();
            return pageNumToJumpTo;
        } catch (e: Throwable) {
            readerLoadFailure(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }

        return -1;
    }

    /**
     * Content is not counted as ready until the edition's templateSections list is non-null, on
     * top of the base checks.
     */
    override fun isContentReady(currentPageCollection: TemplateEdition?): Boolean {
        return super.isContentReady(currentPageCollection) && currentPageCollection?.templateSections != null
    }

    /**
     * A forced dual-page spread always turns fit-to-width off. Otherwise the stored flag applies.
     */
    override fun isFitToWidth(): Boolean {
        if (forceDualPageSpread) {
            return false;
        }

        return this.isFitToWidth;
    }

    override fun createPagesAdapter(): PagesAdapter {
        return SdkTemplatesPagesAdapter(
            childFragmentManager,
            mDelegate
        )
    }

    /**
     * Templates never use dual-page spreads and never save the reader config.
     */
    override fun isDualPageSpread(): Boolean {
        return false;
    }

    protected override fun savePSConfig(): Boolean {
        return false;
    }

    /**
     * Broadsheet mode is set before the base settings load. If setting it fails, the error is
     * reported and loading still continues.
     */
    override fun loadSettings() {
        try {
            ReaderManagerInstance.getInstance().configManager.setBroadsheet(true)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }

        super.loadSettings()
    }

    /**
     * A null or empty sections list triggers the asynchronous sections-then-pullouts chain, and
     * onContentsObtained runs only on delivery. The delivered list is ignored, and the same
     * collection is passed on. When sections are already present, the opening is tracked again
     * with the tracking flag reset, and contents load right away.
     */
    override fun onCollectionObtained(collection: TemplateEdition?) {
        super.onCollectionObtained(collection)

        try {
            if (collection?.templateSections == null || collection.templateSections!!.isEmpty()) {
                this.obtainSections(
                    collection,
                    object : IContentManager.IContentListListener<List<IContent>> {
                        override fun deliverContent(content: List<IContent>?) {
                            try {
                                this@TemplateReader.onContentsObtained(collection)
                            } catch (throwable: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        TAG,
                                        throwable
                                    )
                                )
                            }
                        }

                        override fun failed(ex: ContentException) {
                            this@TemplateReader.onContentException(ex)
                        }
                    })
            } else {
                alreadyTrackedOpening = false
                this.trackEditionOpened()
                this.onContentsObtained(collection)
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, throwable))
        }
    }

    /**
     * Returning true consumes the action. Branches that don't return fall through to the base
     * handler, as does anything that throws after being reported.
     */
    override fun handleAction(action: Action): Boolean {
        try {
            when (action.name) {
                Action.ActionName.OPEN_MEDIA_OBJ -> {
                    if (!action.params.isNullOrEmpty()) {
                        action.params?.get(Action.ActionParam.MEDIA_OBJECT)
                    }
                }
                // A popup id is treated as an article guid. The result of handleArticleSelected is
                // returned as is, and an action without an id is still consumed.
                Action.ActionName.OPEN_POPUP -> {
                    if (!action.params.isNullOrEmpty()) {
                        val popupId = action.params?.get(Action.ActionParam.POPUP_ID)
                        if (popupId is String && popupId.length > 0) {
                            return handleArticleSelected(popupId)
                        }
                    }
                    return true
                }
                Action.ActionName.OPEN_CUSTOM_VIEW -> {
                    val params = action.params
                    if (params != null && params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                        val customView = params[Action.ActionParam.CUSTOM_VIEW]
                        if (!TextUtils.isEmpty(customView?.toString())) {
                            // "Home" and "BackToSection" are the only custom-view values handled
                            // here. Any other value passes to the base handler.
                            if (customView == "Home") {
                                goToStartPage()
                                return true
                            }
                            if (customView == "BackToSection") {
                                // The recorded article index is used only when the resource flag
                                // allows it and an index was recorded. Otherwise the parent page
                                // is found by shared articles.
                                if (resources.getBoolean(R.bool.showBackButtonFromSectionsOnly) && articleClickedFromSectionIndex != -1) {
                                    goToIndex(articleClickedFromSectionIndex)
                                } else {
                                    goToParentSection()
                                }
                                return true
                            }
                        }
                    }
                }
                Action.ActionName.LOGIN_LOGOUT -> {
                    // This branch does not return, so the base handler still sees the logout
                    // action after the optional jump to index 0.
                    if (resources.getBoolean(R.bool.returnToPageOneOnLogout)) {
                        goToIndex(0)
                    }
                }
                Action.ActionName.ARTICLE_SELECTED -> {
                    val params = action.params
                    if (params != null && params.containsKey(Action.ActionParam.PAGE_GUID)) {
                        // A non-String PAGE_GUID throws a ClassCastException here. The catch
                        // reports it and the base handler then runs.
                        val articleGuid = action.getParam(Action.ActionParam.PAGE_GUID) as String
                        if (!TextUtils.isEmpty(articleGuid)) {
                            return handleArticleSelected(articleGuid)
                        }
                    }
                }
                // The URI action is rewritten in place as an OPEN_CUSTOM_VIEW "webview" action. It
                // reuses and mutates the same params map, is broadcast through the action manager,
                // and is consumed.
                Action.ActionName.OPEN_URI -> {
                    val params = action.params
                    if (params != null && params.containsKey(Action.ActionParam.URI)) {
                        params[Action.ActionParam.CUSTOM_VIEW] = "webview"
                        val customViewAction = Action(Action.ActionName.OPEN_CUSTOM_VIEW, TAG, params)
                        addDefaultParams(customViewAction)
                        ReaderManagerInstance.getInstance().actionManager.notify(customViewAction)
                        return true
                    }
                }
                Action.ActionName.SECTION_SELECTED -> {
                    return true
                }
                else -> {
                }
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, throwable))
        }

        return super.handleAction(action)
    }

    /**
     * The current page's web view is refreshed on every resume, if its fragment is a template
     * page.
     */
    override fun onResume() {
        super.onResume()

        try {
            val existingFragment = mPagesAdapter?.getExistingFragment(mViewPager.currentItem)
            if (existingFragment is TemplatePageFragment) {
                existingFragment.updateWebView()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * After the base page change, landing on a section template page clears the recorded
     * back-to-section index. This name is compared case-sensitively here. The current fragment's
     * web view is then refreshed.
     */
    override fun onPageChanged(pageIndex: kotlin.Int, sendAction: Boolean) {
        super.onPageChanged(pageIndex, sendAction)

        try {
            val currentPage = this.mCurrentPage
            if (currentPage is TemplatePage && "templateSection" == currentPage.originalTemplateName) {
                resetLastSection()
            }

            val existingFragment = mPagesAdapter?.getExistingFragment(mViewPager.currentItem)
            if (existingFragment is TemplatePageFragment) {
                existingFragment.updateWebView()
            }
        } catch (th: Throwable) {
            readerLoadFailure(ContentException(ContentException.Reason.EXCEPTION, TAG, th))
        }
    }

    /**
     * Nothing is shown without page groups. Otherwise this builds a page browser with sections and
     * pages, shows it in targetId, and broadcasts a visibility change.
     */
    override fun showPageBrowser(targetId: kotlin.Int) {
        try {
            var sectionsMap: SparseArray<String>? = null
            val pageCollection: TemplateEdition? = this.mPageCollection as TemplateEdition?
            val pageGroups: PageGroups? = pageCollection?.pageGroups

            if (pageGroups == null) {
                return
            }

            val pageBrowserBundle = Bundle()
            pageBrowserBundle.putBoolean("arg_manual_load", true)

            val pageBrowserFragment: TemplatePageBrowserFragment = this.createPageBrowserFragment()

            // The browser expects a one-based page number, so index 0 is passed as 1.
            pageBrowserBundle.putInt("arg_pagenum", this.currentPageIndex + 1)

            pageBrowserBundle.putString("arg_edition_id", (this.mPageCollection as TemplateEdition?)?.editionGuid)

            pageBrowserFragment.arguments = pageBrowserBundle
            pageBrowserFragment.setEnableSkipBtns(false)

            val pages = pageGroups.pageList

            if ((this.mPageCollection as TemplateEdition?)?.templateSections != null) {
                val sections = ArrayList<ReaderSection>()

                if ((this.mPageCollection as TemplateEdition?) != null) {
                    sectionsMap = (this.mPageCollection as TemplateEdition?)!!.pageBrowserSections
                }

                // Keys in pageBrowserSections are zero-based page offsets. For example, key 4
                // named "Sport" becomes startPage 5 and target "5", with the name reused as the
                // id.
                if (sectionsMap != null) {
                    for (i in 0 until sectionsMap.size()) {
                        val offset = sectionsMap.keyAt(i)

                        val name = sectionsMap.get(offset) as String

                        val section = ReaderSection()
                        section.name = name
                        section.id = name
                        section.startPage = offset + 1
                        section.target = (offset + 1).toString()
                        sections.add(section)
                    }
                } else {
                    // Without a prepared map, each section template page starts a section at its
                    // one-based position. indexOf returns the first occurrence of the page.
                    for (page in pages) {
                        if ((page is TemplatePage) && "templateSection"
                                .equals(page.originalTemplateName, ignoreCase = true)
                        ) {
                            val section = ReaderSection()
                            section.name = page.section
                            section.id = page.id
                            section.startPage = pages.indexOf(page) + 1
                            section.target = (pages.indexOf(page) + 1).toString()
                            sections.add(section)
                        }
                    }
                }

                sections.trimToSize()
                pageBrowserFragment.setSections(sections)
            }

            pageBrowserFragment.setShowPageNumbers(false)
            // The page list is passed through an unchecked cast to IBrowsable.
            pageBrowserFragment.setPages(pages as List<com.sollario.reader_sdk.component.listener.IBrowsable>)

            val showPageBrowserClose: Boolean =
                resources.getBoolean(com.sollario.reader_sdk.R.bool.browser_pages_showClose)
            pageBrowserFragment.setShowClose(showPageBrowserClose)

            this.toggleCustomView(pageBrowserFragment, targetId)

            val action = Action(
                Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED,
                TAG
            )
            action.addParam(Action.ActionParam.VISIBILITY, View.VISIBLE)
            this.addPageParams(action, this.mCurrentPage)
            this.addDefaultParams(action)

            SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(action)
        } catch (ex: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, ex))
        }
    }

    /**
     * A configuration failure is reported, and the fragment is still returned with whatever
     * settings were applied before the failure.
     */
    protected open fun createPageBrowserFragment(): TemplatePageBrowserFragment {
        val fragment = TemplatePageBrowserFragment()

        try {
            fragment.setShowDividers(false)
            fragment.setShowTopTitle(false)
            fragment.setEnableSkipBtns(false)
            fragment.setApplyTopMargin(false)
            fragment.setApplyItemDecoration(true)
            fragment.setApplyHeadlineResize(false)
            fragment.setShowPageTitles(false)

            fragment.setPageCollection(this.mPageCollection)

            val instance = SdkManagerInstance.getInstance()

            // The style is null when the SDK instance or any step of the styling path is missing,
            // and it is passed on as null in that case.
            var pageBrowserStyle =
                instance?.configModel?.styling?.reader?.pageBrowser
            fragment.setStyle(pageBrowserStyle)
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), throwable))
        }

        return fragment
    }

    /**
     * The work is posted to the root view, so it runs later on the UI thread. Failures inside the
     * posted block are reported separately from failures while posting.
     */
    protected open fun toggleCustomView(customView: Fragment, targetId: kotlin.Int) {
        try {
            mRootView.post(Runnable {
                try {
                    // Get the FragmentManager
                    val fragmentManager: FragmentManager = targetFragmentManager
                    // Check if the Fragment exist
                    val fragmentExist = fragmentManager.findFragmentById(targetId)

                    //remove the existing fragment in container if it Exist
                    val removeTransaction = fragmentManager.beginTransaction()
                    if (fragmentExist != null) {
                        removeTransaction
                            .remove(fragmentExist)
                            .commit()
                        // Running the removal synchronously empties the container before the
                        // replace below is committed.
                        fragmentManager.executePendingTransactions();
                    }

                    //Add or replace a fragment
                    fragmentManager.beginTransaction()
                        .setCustomAnimations(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out,
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                        )
                        .replace(targetId, customView)
                        .addToBackStack(null)
                        .commit()

                    // Reader touch is blocked once the view is shown. This is broadcast right
                    // after the replace is committed, not after the transaction has run.
                    val action = Action(Action.ActionName.BLOCK_READER_TOUCH, javaClass.simpleName)
                    action.addParam(
                        Action.ActionParam.FLAG,
                        true
                    )
                    action.addParam(
                        Action.ActionParam.EDITION_GUID,
                        (mPageCollection as TemplateEdition?)?.id
                    )
                    this.addPageParams(action, this.mCurrentPage)
                    this.addDefaultParams(action)

                    SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(action)
                } catch (throwable: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            javaClass.getSimpleName(),
                            throwable
                        )
                    )
                }
            })
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), throwable))
        }
    }

    /**
     * Defaults to parentFragmentManager, so targetId must name a container that the parent
     * fragment's manager can reach.
     */
    protected open val targetFragmentManager: FragmentManager
        /**
         * Returns the FragmentManager used to show custom views
         *
         * @return FragmentManager
         */
        get() = parentFragmentManager

    /**
     * A null or empty image string gives no Uri. Any other value is parsed as is.
     */
    protected open fun getShareableImage(article: TemplateArticle, image: String?): Uri? {
        if (image == null || TextUtils.isEmpty(image)) {
            return null
        }

        return Uri.parse(image)

    }

    /**
     * Loads sections from the database only while templateSections is null. An empty but non-null
     * list skips the fetch. In both cases pullouts are obtained next, and the listener receives
     * the pullout list rather than the sections.
     */
    override fun obtainSections(
        edition: TemplateEdition?,
        listener: IContentManager.IContentListListener<List<IContent>>?
    ) {
        try {
            if (edition?.templateSections == null) {
                SdkManagerInstance.getInstance()
                    ?.readerManager
                    ?.contentManager
                    ?.getTemplateSectionsFromDb(
                        edition?.editionGuid,
                        mContentOptions,
                        object : IContentManager.IContentListListener<List<com.sollario.reader_sdk.component.`object`.content.template.TemplateSection>> {
                            override fun deliverContent(content: List<com.sollario.reader_sdk.component.`object`.content.template.TemplateSection>?) {
                                this@TemplateReader.obtainPullouts(edition, listener)
                            }

                            override fun failed(ex: ContentException) {
                                listener?.failed(ex)
                            }
                        }
                    )
            } else {  //Already Processed, move on to item it can currently get
                obtainPullouts(edition, listener)
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, throwable))
        }
    }


    /**
     * Obtains any templatePullouts for the passed [TemplateEdition]
     */
    protected fun obtainPullouts(
        edition: TemplateEdition?, listener: IContentManager.IContentListListener<List<IContent>>?
    ) {
        // Missing pullouts are fetched and handed to the listener. Existing ones are delivered at
        // once. Database failures reach the listener's failed callback.
        if (edition?.templatePullouts == null) {
            SdkManagerInstance.getInstance()?.readerManager?.contentManager?.getTemplatePulloutsFromDb(
                edition?.editionGuid, mContentOptions,
                object : IContentManager.IContentListListener<List<com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout>> {
                    override fun deliverContent(content: List<com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout>?) {
                        listener?.deliverContent(content)
                    }

                    override fun failed(ex: ContentException) {
                        listener?.failed(ex)
                    }
                }
            )
        } else {
            listener?.deliverContent(edition?.templatePullouts)
        }
    }

    /**
     * Replaces a stored page with an updated copy and redraws it if it is the one on screen.
     */
    override fun updatePageContent(observedPage: ReaderPage?) {
        if (observedPage == null) {
            return
        }

        try {
            if ((this.mPageGroups != null) && (this.mPageGroups.size > 0)) {
                val page: BaseReaderPage? =
                    this.mPageGroups.getPageById(observedPage.getId())

                if (page != null && observedPage is TemplatePage) {
                    // Full articles already loaded for the stored page are carried over when the
                    // update lacks them, so the replacement does not drop them.
                    if ((page as TemplatePage).fullArticles != null && observedPage.fullArticles == null) {
                        observedPage.fullArticles = page.fullArticles
                    }
                }

                val pageNum: kotlin.Int =
                    this.mPageGroups.setPage(observedPage)

                // setPage returns the page's index, or a negative value. Only an update to the
                // current page re-runs onPageChanged, without sending an action.
                if (pageNum > -1 && this.mCurrentPageIndex == pageNum) {
                    this.onPageChanged(pageNum, false)
                }
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, throwable))
        }
    }

    protected open fun resetLastSection() {
        try {
            this.articleClickedFromSectionIndex = -1;
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
    }

    /**
     * Returns the first page, in group order, whose articles share an articleGuid with the current
     * page. The current page is itself in mPageGroups, so it can match when no earlier page shares
     * an article. A page that is not a TemplatePage throws on the cast, which is reported, and
     * null is returned.
     */
    protected open fun findParentPageForArticle(): TemplatePage? {
        try {
            if (this.mPageGroups != null) {
                for (pg in this.mPageGroups) {
                    for (p in pg.pages) {
                        //Check if any article of this page also appears on the current page
                        val otherPagesArticles: List<TemplateArticleStub>? =
                            (p as TemplatePage).articles
                        if (otherPagesArticles != null) {
                            for (otherArticle in otherPagesArticles) {
                                val currentPagesArticles: List<TemplateArticleStub>? =
                                    (this.mCurrentPage as TemplatePage).articles
                                if (currentPagesArticles != null) {
                                    for (currentArticle in currentPagesArticles) {
                                        if (currentArticle.articleGuid == otherArticle.articleGuid) {
                                            return p
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.getSimpleName(),
                    throwable
                )
            )
        }

        return null
    }

    /**
     * Tries two passes. The first pass finds the first article or PDF template page listing the
     * guid among its articles, ignoring case. If none matches, the second pass compares page ids.
     * On a match, the current index is recorded for "BackToSection" and the reader jumps to the
     * page's index in the edition's page list. Returns false when nothing matches.
     */
    protected open fun handleArticleSelected(articleGuid: String): Boolean {
        try {
            if (!TextUtils.isEmpty(articleGuid) && (this.mPageCollection as TemplateEdition?) != null) {
                var page: BaseReaderPage? = null
                val pages =
                    (this.mPageCollection as TemplateEdition?)?.pages

                if (pages != null && !pages.isEmpty()) {
                    val pageCount = pages.size

                    if (pageCount > 0) {
                        //Check if there is an Article on the Page which matches the passed Id
                        for (i in 0 until pageCount) {
                            val pg = pages[i]

                            if (pg is TemplatePage) {
                                if ("templateArticle"
                                        .equals(
                                            pg.getOriginalTemplateName(),
                                            ignoreCase = true
                                        ) ||
                                    "page_pdf"
                                        .equals(
                                            pg.getOriginalTemplateName(),
                                            ignoreCase = true
                                        )
                                ) {
                                    val articles = pg.articles
                                    if (articles != null && !articles.isEmpty()) {
                                        if (articles.any { a ->
                                                articleGuid
                                                    .equals(a.articleGuid, ignoreCase = true)
                                            }) {
                                            // We have found a match by Checking the Article Id from each article
                                            // on the page (Use any So we Bail if there is a single match found)
                                            page = pg
                                            break
                                        }
                                    }
                                }
                            }
                        }

                        //If not, Fall-Back to Checking the PageId instead
                        if (page == null) {
                            // This loop has no break, so when several pages share the id, the last
                            // one wins.
                            for (i in 0 until pageCount) {
                                val pg = pages[i]

                                val pageId = pg.pageId
                                if ((pageId != null) && pageId.equals(
                                        articleGuid,
                                        ignoreCase = true
                                    )
                                ) {
                                    page = pg
                                }
                            }
                        }

                        if (page != null) {
                            this.articleClickedFromSectionIndex = this.mCurrentPageIndex
                            this.goToIndex(pages.indexOf(page))
                            return true
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, throwable))
        }

        return false
    }

    /**
     * Does nothing when there is no current page or no page shares an article with it.
     */
    protected open fun goToParentSection() {
        try {
            //Go to the page group containing the page that shares articles with the current page
            if (mCurrentPage != null) {
                val parentSectionPage: TemplatePage? =
                    findParentPageForArticle()

                if (parentSectionPage != null && this.mPageGroups != null) {
                    this.goToIndex(
                        this.mPageGroups.getIndexForPage(parentSectionPage)
                    )
                }
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), throwable))
        }
    }

    /**
     * Shares either the page's first full article or, failing that, the page itself, but only from
     * a template or PDF page fragment whose template type is allowed by the resource flag.
     */
    override fun doSharePage(currentPage: BaseReaderPage?) {
        try {
            if (usable() && (currentPage is TemplatePage)) {
                val pageFragment =
                    mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem())

                if ((pageFragment is TemplatePageFragment || pageFragment is TemplatePdfPage) &&
                    (resources.getBoolean(R.bool.flags_reader_allowShareAllPageTypes) ||
                            currentPage.originalTemplateName == "templateArticle" ||
                            currentPage.originalTemplateName == "page_pdf" ||
                            currentPage.originalTemplateName == "replica_pdf_page")
                ) {
                    // An empty fullArticles list throws here. That is reported and the base share
                    // runs instead.
                    val article: TemplateArticle? = currentPage.fullArticles?.get(0)
                    if (article != null) {
                        val useLowResImages: Boolean =
                            SdkManagerInstance.getInstance()?.shouldUseLowResImages(
                                (mPageCollection as TemplateEdition?)?.editionGuid
                            ) ?: false

                        val sharingManager = ReaderManagerInstance.getInstance().sharingManager

                        // Line breaks are stripped from the headline before it is used as share
                        // text.
                        val escapedText: String? =
                            article.headline?.replace("<br />", "")

                        //Use the uniqueId to send definitive share, outside the App
                        val shareUrl: String?
                        if (ReaderManagerInstance.getInstance().securityManager.isLoggedIn && (NetworkUtils.isConnected(
                                context
                            ))
                        ) {
                            // A logged-in, connected user shares the article's uniqueId. Otherwise
                            // its shareLink is used. If that is empty, the default link template
                            // is used with the placeholder replaced by the uniqueId.
                            shareUrl = article.uniqueId
                        } else if (!TextUtils.isEmpty(article.shareLink)) {
                            shareUrl = article.shareLink
                        } else {
                            shareUrl = getString(R.string.defaults_sharing_articleLink)
                                .replace("{{{articleId}}}", article.uniqueId)
                        }

                        var iconUrl: String? = null
                        val instance = SdkManagerInstance.getInstance()
                        if (instance != null) {
                            // The icon is chosen from the first image's full or small variant
                            // according to the low-res setting. An empty images list throws and is
                            // handled like other share failures.
                            iconUrl = instance.checkAsset(
                                useLowResImages,
                                article.images?.get(0)?.image,
                                article.images?.get(0)?.imageSmall,
                                (mDelegate?.getEdition() as TemplateEdition?)?.editionGuid
                            )
                        }

                        sharingManager.share(
                            this.activity,
                            escapedText,
                            "",
                            shareUrl,
                            getShareableImage(article, iconUrl),
                            mRootView
                        )
                        return
                    }

                    // Page share, used when the page has no full article. The subline reads "name,
                    // display name - Page N", taking the publication name when the collection is a
                    // ReaderEdition.
                    val pageCollectionName: String?

                    if (this.mPageCollection is ReaderEdition) {
                        pageCollectionName =
                            (this.mPageCollection as TemplateEdition?)?.publicationName
                    } else {
                        pageCollectionName = (this.mPageCollection as TemplateEdition?)?.name
                    }

                    val sublineText: String = kotlin.text.StringBuilder()
                        .append(pageCollectionName)
                        .append(", ")
                        .append((this.mPageCollection as TemplateEdition?)?.displayName)
                        .append(" - Page ")
                        .append(currentPage.pageNum)
                        .toString()

                    val description =
                        getShareDescription(currentPage.pageContent)
                    val shareLink = getShareLink(currentPage.pageContent)

                    // An empty share link from the page content is replaced by the endpoint link
                    // built from the edition guid and page number.
                    val pageShareLink = if (TextUtils.isEmpty(shareLink))
                        ReaderManagerInstance.getInstance().endpointManager.getShareLink(
                            currentPage.editionGuid,
                            currentPage.pageNum
                        ).toString()
                    else shareLink

                    // The thumbnail URL is used with one host prefix rewritten. Without a
                    // thumbnail, the page JPEG endpoint is tried when iosPid is set.
                    var sharingImage: Uri? = null
                    if (!TextUtils.isEmpty(currentPage.thumbnailUrl)) {
                        sharingImage = Uri.parse(
                            currentPage.thumbnailUrl.replace(
                                "https://origin.",
                                "https://"
                            )
                        )
                    }

                    sharingImage =
                        if ((sharingImage == null) && !TextUtils.isEmpty(currentPage.iosPid)) ReaderManagerInstance.getInstance().endpointManager.getPageJpgEndpoint(
                            currentPage.iosPid,
                            currentPage.lastModified
                        ) else sharingImage

                    // Shares with the image when one was found, named by the page id or "image".
                    // Otherwise only text is shared.
                    if (sharingImage != null) {
                        this.share(
                            sharingImage,
                            sublineText,
                            description,
                            pageShareLink,
                            currentPage.pageId ?: "image"
                        )
                    } else {
                        ReaderManagerInstance.getInstance().sharingManager.share(
                            activity,
                            sublineText,
                            description,
                            pageShareLink,
                            null,  // Text Only Share
                            mRootView
                        )
                    }
                    return
                }
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }

        // This base call runs only when no path above has shared, or an exception was reported.
        super.doSharePage(currentPage)
    }

    companion object {
        /**
         * Uses TemplateReader's own name, so subclasses report under it. Code using
         * javaClass.getSimpleName() reports under the subclass name instead.
         */
        val TAG: String = TemplateReader::class.java.getSimpleName()
    }
}
