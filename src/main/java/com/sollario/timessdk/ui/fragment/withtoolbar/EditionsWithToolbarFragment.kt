/*
 * Hosts a template-based edition reader inside a toolbar shell and decides which header and footer
 * toolbar configuration applies to the page on screen. Incoming reader actions are handled in
 * handleAction, which opens popovers in the popover container, edition and saved-content browsers
 * in the page browser container, a bookmark reader over the main reader, and the settings drawer.
 * Edition loads go through loadEdition and then shouldLoadEdition, which either navigates inside
 * the edition already loaded or resets the toolbars and calls loadContent. Several flags are
 * shared across these paths and steer what back presses, toolbar lookups and page queries return:
 * isBookmarksVisible, isPageBrowserVisible, isArticleMediaVisible and mDisableTouchToDismissBlock.
 * A content delegate built in setupComponents gives the reader, the navigation bars and the
 * popovers one source for paddings, sections and icons.
 */
package com.sollario.timessdk.ui.fragment.withtoolbar

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.ToolbarConfig
import com.sollario.reader_sdk.ReaderManager.reportError
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.content.PSContentManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.utilities.Listeners
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.config.IConfigMenu
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.config.PSConfigAction
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.PageGroup
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.reader_sdk.component.`object`.misc.ActionStateHolder
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.fragment.WebViewFragment
import com.sollario.reader_sdk.fragment.reader.IReader
import com.sollario.reader_sdk.fragment.simple.PdfFragment
import com.sollario.reader_sdk.fragment.withtoolbar.PSReaderWithToolbarFragment
import com.sollario.reader_sdk.fragment.withtoolbar.ReaderWithToolbarFragment
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance.Companion.getInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.MyContentBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentAccessExpired
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentArticleMedia
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentEditionUpdated
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentErrorMessage
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreens
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentOldArticle
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentWorking
import com.sollario.timessdk.ui.fragment.reader.popover.IDismissListener
import com.sollario.timessdk.ui.fragment.reader.popover.IEditionUpdatedListener
import com.sollario.timessdk.ui.fragment.reader.popover.IOldContentListener
import com.sollario.timessdk.ui.widget.TemplateNavigationBar
import com.sollario.timessdk.util.IContentDelegate
import com.sollario.utilities.ColourUtils
import com.sollario.utilities.NetworkUtils
import java.io.ByteArrayOutputStream

/**
 * Most hooks here are protected open, and the get*Fragment and get*Reader factories let a subclass
 * substitute its own popovers and browsers. Nearly every method wraps its body in a try/catch that
 * sends any Throwable to reportError, so a failing step is logged and the method returns quietly
 * rather than crashing the host activity.
 */
open class EditionsWithToolbarFragment : PSReaderWithToolbarFragment() {

    /**
     * Holds whichever blocking popover was shown last by the workingDialog or errorMessage branch
     * of showStandaloneFragment; dismissWorking removes the fragment stored here, so one call
     * closes either kind.
     */
    protected var mWorkingFragment: FragmentWorking? = null
    /**
     * Set by the accessExpired branch of showStandaloneFragment and removed by
     * dismissAccessExpired; the reference is kept after removal.
     */
    protected var mAccessExpiredFragment: FragmentAccessExpired? = null
    /**
     * Set when the oldContent popover opens; while touch dismissal is disabled, onBackPressed
     * reads it to remove that popover, forces an edition update with its edition guid, and then
     * clears it.
     */
    protected var mOldArticleContent: FragmentOldArticle? = null

    /**
     * Captured in setupViews before super.setupViews runs, and read for the settings menu, the
     * toolbar paddings, the keyline, the short code and the subscription URL.
     */
    protected var mSdkConfig: ConfigModel? = null
    /**
     * Created in setupComponents and handed to the TemplateReader, both TemplateNavigationBars,
     * the bookmark reader and the old-article popover, so they all resolve paddings and sections
     * through this fragment's toolbar logic.
     */
    protected var mContentDelegate: IContentDelegate? = null
    var sdkManager: SdkManager? = null
    protected var loginListener: ISecurityCheckListener? = null
    protected var registrationListener: ISecurityCheckListener? = null
    /**
     * Read from a boolean resource in onCreate and passed to the editions browser as its
     * close-button flag.
     */
    protected var shouldShowCloseOnEditionsBrowser = true

    /**
     * Set when the default (article media) branch of showStandaloneFragment opens a popover;
     * onBackPressed clears it only while bookmarks are visible, where it stops that back press
     * from closing the bookmark reader.
     */
    protected var isArticleMediaVisible = false

    /**
     * Created fresh by each showBookmarks call; while isBookmarksVisible is true, getCurrentPage,
     * SHARE_PAGE and the delegate's getCurrentSection use its page instead of the main reader's
     * page.
     */
    protected var mBookmarkReader: BookmarkReader? = null
    /**
     * Selects the bookmarkArticle header and footer in the toolbar lookups whatever the template;
     * showBookmarks sets it and onBackPressed clears it.
     */
    protected var isBookmarksVisible: Boolean = false

    /**
     * The decoded drawable and its Base64 PNG form are cached in pairs; once the string is
     * non-empty the delegate returns it without touching the bitmap again.
     */
    protected var mImageGalleryIcon: Bitmap? = null
    protected var mImageGalleryIconBase64: String? = null
    protected var mVideoGalleryIcon: Bitmap? = null
    protected var mVideoGalleryIconBase64: String? = null

    /**
     * These three views are looked up in setupViews, so they stay null until the layout is
     * inflated; every later use goes through a safe call.
     */
    protected var mPopoverContainer: View? = null
    protected var mReaderContainer: View? = null
    /**
     * A full-screen overlay shown by toggleTouchBlocker; tapping it calls onBackPressed unless a
     * popover has disabled touch dismissal.
     */
    protected var mReaderTouchBlocker: View? = null

    /**
     * Updated by setupHeaderNavBar and setupFooterNavBar each time a ToolbarConfig is applied, and
     * cleared together with the bar items in resetToolbars.
     */
    protected var mPreviousHeaderConfig: ToolbarConfig? = null
    protected var mPreviousFooterConfig: ToolbarConfig? = null
    /**
     * True while a blocking popover (working, error, access expired, edition update or old
     * content) is up; it turns touch-blocker taps into no-ops and switches onBackPressed to its
     * old-article branch.
     */
    protected var mDisableTouchToDismissBlock = false

    /**
     * Pending jump targets for the next reader: setReader copies them into a TemplateReader and
     * resets them to null and -1, and shouldLoadEdition reads them to choose a start page.
     */
    protected var mPostLoadPageSectionId: String? = null
    protected var mPostLoadPageNum = -1
    protected var mPostLoadArticleId: String? = null

    /**
     * Reverses the blocking set up by the accessExpired branch: the touch blocker is hidden and
     * tap dismissal is re-enabled before the popover fragment is removed from the child fragment
     * manager; CLOSE_VIEW with custom view accessExpired reaches this method.
     */
    protected open fun dismissAccessExpired() {
        try {
            toggleTouchBlocker(View.GONE)
            mDisableTouchToDismissBlock = false
            if (mAccessExpiredFragment != null) {
                childFragmentManager.beginTransaction().remove(mAccessExpiredFragment!!).commit()
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Shared close path for the working spinner and the error message, because both are stored in
     * mWorkingFragment; it also runs on login and registration results and after an edition delete
     * finishes or fails.
     */
    open fun dismissWorking() {
        try {
            toggleTouchBlocker(View.GONE)
            mDisableTouchToDismissBlock = false
            if (mWorkingFragment != null) {
                childFragmentManager.beginTransaction().remove(mWorkingFragment!!).commit()
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Only acts when published editions are in use: it asks the published editions manager for the
     * editions matching the loaded collection's edition guid and passes the first entry of the
     * flattened list to loadEdition with no pullout. If no manager or list is available,
     * publishedEdition stays null and loadEdition ignores it.
     */
    protected open fun downloadEdition() {
        try {
            val manager = getInstance()
            if (manager != null && manager.isUsingPublishedEditions()) {
                var publishedEdition: PublishedEdition? = null
                val instance = getInstance()
                if (instance != null) {
                    val publishedEditionsManager = instance.publishedEditionsManager
                    if (publishedEditionsManager != null) {
                        val publishedEditions = publishedEditionsManager.getPublishedEditions(editionGuid = mReaderFragment.pageCollection.editionGuid)
                        if (publishedEditions != null) {
                            val editions = publishedEditions.flattenedList
                            if(editions != null) {
                                publishedEdition = editions[0]
                            }
                        }
                    }
                }

                // Runs without forceLoad, so if the chosen edition has the same id as the one
                // already loaded, shouldLoadEdition only moves to a page instead of reloading.
                loadEdition(publishedEdition, null)
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Deletes the stored copy of one published edition and reloads it from scratch. A null or
     * empty guid selects the first edition in the flattened list; otherwise the first entry whose
     * editionGUID equals the guid is used. The reader contents are reset and the working popover
     * shown before the delete runs, and the reload happens in the delete callback.
     */
    protected open fun forceUpdateEdition(editionGuid: String?) {
        try {
            val manager = getInstance()
            if (manager != null && manager.isUsingPublishedEditions()) {
                var publishedEdition: PublishedEdition? = null
                val publishedEditionsManager = manager.publishedEditionsManager
                val publishedEditions = publishedEditionsManager?.getPublishedEditions(editionGuid = editionGuid)
                val editions = publishedEditions?.flattenedList
                if (editions != null) {
                    // Example: the closeDialog callback of the oldContent popover passes null when
                    // it is not an update, so this branch picks editions.first().
                    if (TextUtils.isEmpty(editionGuid)) {
                        publishedEdition = editions.first()
                    } else {
                        for (edition in editions) {
                            if (edition.editionGUID == editionGuid) {
                                publishedEdition = edition
                                break
                            }
                        }
                    }
                }

                // When no edition matched, nothing is deleted and an INVALID_EDITION error is
                // reported instead.
                if (publishedEdition != null) {
                    val contentManager = manager.readerManager?.contentManager
                    if (contentManager is PSContentManager) {
                        mReaderFragment.resetContents()
                        showWorking(null)

                        val options = ContentOptions()
                        options.pageType = "template"
                        options.downloaded = true
                        // The delete takes a single-element list with the chosen edition's id and
                        // template-page options marked as downloaded; it reports back through the
                        // listener below.
                        contentManager.deleteEditionsByGuid(
                            listOf(publishedEdition.id),
                            object : IContentManager.IContentListListener<List<PageCollection>> {
                            // On success the working popover is closed and the edition is loaded
                            // with forceLoad true and page 0, so shouldLoadEdition skips its
                            // same-edition shortcut and calls loadContent with options.pageNum set
                            // to 0.
                            override fun deliverContent(content: List<PageCollection>?) {
                                try {
                                    dismissWorking()
                                    shouldLoadEdition(publishedEdition, pnum = 0, forceLoad = true)
                                } catch (ex: Throwable) {
                                    reportError(
                                        ContentException(
                                            ContentException.Reason.EXCEPTION,
                                            this::class.java.simpleName,
                                            ex
                                        )
                                    )
                                }
                            }

                            // On failure the popover is dismissed but no reload is attempted,
                            // which leaves the reader with the contents cleared by resetContents.
                            override fun failed(ex: ContentException?) {
                                ex?.printStackTrace()
                                dismissWorking()
                            }

                        }, options)
                    }

                } else {
                    reportError(ContentException(ContentException.Reason.INVALID_EDITION, this::class.java.simpleName))
                }
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Factory hook for the popover opened by the default branch of showStandaloneFragment;
     * returning null from an override means nothing is added.
     */
    protected open fun getArticleMediaFragment(): BaseFragment? {
        return FragmentArticleMedia()
    }

    protected open fun getBookmarkReader(): BookmarkReader {
        return BookmarkReader()
    }

    /**
     * Chooses the footer config from the current TemplatePage and resizes the footer bar when the
     * config has a positive height, scaled by the screen density; for example 56 at scale 2.5
     * gives Math.round(140.0) = 140 px.
     */
    override fun getConfigFooterNavBar(): IConfigNavigationBar? {
        try {
            val config = getFooterForTemplateName(mReaderFragment?.currentPage as? TemplatePage)
            if (config?.height != null && config.height!! > 0) {
                val scale = getInstance()?.screenDensityScale ?: 1f
                mFooterNavBar?.updateHeight(Math.round(config.height!! * scale))
            }
            // A null config is returned as is; super.getConfigFooterNavBar is reached only when
            // the lookup throws.
            return config

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }

        return super.getConfigFooterNavBar()
    }

    /**
     * A positive config height resizes the header and posts showNavBar; a zero or missing height
     * posts hideNavBar(true) instead. The posts queue the show or hide on the bar's message queue,
     * so it runs after the current call returns.
     */
    override fun getConfigHeaderNavBar(): IConfigNavigationBar? {
        try {
            val page = mReaderFragment?.currentPage as? TemplatePage
            val config =
                getHeaderForTemplateName(page?.originalTemplateName)
            if (config != null) {
                if (config.height != null) {
                    val value = config.height!!
                    if (value > 0) {
                        val scale = getInstance()?.screenDensityScale ?: 1f
                        // Example: a height of 44 at density scale 2.625 is 115.5, which
                        // Math.round turns into 116 px.
                        mHeaderNavBar?.updateHeight(Math.round(value * scale))
                        mHeaderNavBar?.post { showNavBar() }

                    } else {
                        mHeaderNavBar?.post { hideNavBar(true) }
                    }

                } else {
                    mHeaderNavBar?.post { hideNavBar(true) }
                }

                return config
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }

        // Reached when getHeaderForTemplateName returns null (any template outside its mapping) or
        // when something throws.
        return super.getConfigHeaderNavBar()
    }

    /**
     * The settings menu comes from the SDK manager's transform of the config settings block; if
     * that yields null, for instance before setupViews has set sdkManager, the base menu is used.
     */
    override fun getConfigMenu(): IConfigMenu? {
        val config =
            sdkManager?.transformSettingsMenu(mSdkConfig?.settings)
        return config ?: super.getConfigMenu()
    }

    /**
     * While the bookmark reader is showing and has a page, that page counts as current, so
     * REMOVE_BOOKMARK and other callers of currentPage act on the bookmarked article rather than
     * on the page behind it.
     */
    override fun getCurrentPage(): BaseReaderPage? {
        if (isBookmarksVisible && mBookmarkReader != null && mBookmarkReader!!.currentPage != null) {
            return mBookmarkReader!!.currentPage
        }
        return super.getCurrentPage()
    }

    protected open fun getEditionBrowserFragment(): EditionsBrowserFragment {
        return EditionsBrowserFragment()
    }

    /**
     * Both paths deliver the result through the same closure wrapper, so the caller sees one
     * callback shape; the listener is cast to the nullable List type that the wrapper expects.
     */
    protected open fun getEditionsForBrowser(listener: Listeners.SimpleResult<MutableList<IBrowsable>>) {
        try {
            // Offline, the cached editions are requested and delivered to the same listener.
            val productId = mCurrentEdition?.publicationId
            if (NetworkUtils.isConnected(context)) {
                // Online, the editions list for the current edition's publication id is
                // downloaded; a null publication id is passed through as is.
                sdkManager?.downloadListEditions(
                    publicationId = productId,
                    listener = EditionsWithToolbarFragmentGetEditionsForBrowserClosure(listener as Listeners.SimpleResult<List<IBrowsable>?>)
                )

            } else {
                EditionsWithToolbarFragmentGetEditionsForBrowserClosure(listener as Listeners.SimpleResult<List<IBrowsable>?>)
                    .editionsObtained(sdkManager?.getEditions(mCurrentEdition?.publicationId))
            }

        } catch (ex: Exception) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Picks the footer toolbar from the configuration by the page's original template name;
     * bookmark mode always wins over the template. Unknown or missing templates fall back to the
     * page footer, so this returns null only when the config or that entry is absent. updateStates
     * is applied to whatever is chosen.
     */
    protected open fun getFooterForTemplateName(templatePage: TemplatePage?): ToolbarConfig? {
        val result = if (isBookmarksVisible) {
            sdkManager?.configModel?.footer?.bookmarkArticle

        } else when (templatePage?.originalTemplateName) {
            "templateArticle", "page_pdf", "templateMultiArticles" -> {
                // Example: a templateArticle page whose section is "Puzzles" matches without
                // regard to case and uses the puzzle footer, falling back to the article footer if
                // no puzzle footer is configured.
                if (templatePage?.section.equals("puzzles", true)) {
                    sdkManager?.configModel?.footer?.puzzleArticle ?: sdkManager?.configModel?.footer?.article

                } else {
                    sdkManager?.configModel?.footer?.article
                }
            }
            "advert_html", "advert", "pdf", "jpeg", "advert_pdf" -> sdkManager?.configModel?.footer?.advert
            "replica_pdf_page" -> sdkManager?.configModel?.footer?.pdf
            else -> sdkManager?.configModel?.footer?.page
        }

        updateStates(result)
        return result
    }

    /**
     * The header mapping mirrors the footer one but adds templateSection for the page header and
     * returns null for any other template, which lets getConfigHeaderNavBar fall back to the base
     * header and makes the delegate's getTopPadding use the live header height.
     */
    protected open fun getHeaderForTemplateName(templateName: String?): ToolbarConfig? {
        val result = if (isBookmarksVisible) {
            sdkManager?.configModel?.header?.bookmarkArticle

        } else when (templateName) {
            "templateArticle", "page_pdf", "templateMultiArticles" -> sdkManager?.configModel?.header?.article
            "advert_html", "advert", "pdf", "jpeg", "advert_pdf" -> sdkManager?.configModel?.header?.advert
            "templateSection" -> sdkManager?.configModel?.header?.page
            "replica_pdf_page" -> sdkManager?.configModel?.header?.pdf
            else -> null
        }

        updateStates(result)
        return result
    }

    /**
     * The overlay layout is used when there are no config settings or navbarOverlayMode is on; the
     * standard layout is used otherwise, and also when reading the settings throws.
     */
    override fun getLayout(): Int {
        try {
            val settings = configSettings; if (settings == null || settings.navbarOverlayMode) {
                return R.layout.activity_templatereader_overlay
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }

        return R.layout.activity_templatereader
    }

    protected open fun getMyContentBrowserFragment(): MyContentBrowserFragment {
        return MyContentBrowserFragment()
    }

    /**
     * Builds a map keyed by the enum names of EDITION_GUID and PUBLICATION_GUID; with no current
     * edition the map is empty, and null is returned only when an exception was caught.
     */
    protected open fun getPaymentParams(): HashMap<String, String>? {
        try {
            val params = HashMap<String, String>()
            val edition = mCurrentEdition
            if (edition != null) {
                params[Action.ActionParam.EDITION_GUID.name] = edition.editionGuid
                val publicationId = edition.publicationId
                if (publicationId != null) {
                    params[Action.ActionParam.PUBLICATION_GUID.name] = publicationId
                }
            }

            return params

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }

        return null
    }

    /**
     * Handles the actions this fragment owns, then always calls super.handleAction with the same
     * action and returns its result, so the base class still sees every action, including those
     * handled here.
     */
    override fun handleAction(action: Action?): Boolean {
        try {
            when (action?.name) {
                // Opening a bookmark with a non-empty page guid shows the bookmark reader at that
                // page, or moves an already visible bookmark reader to it.
                Action.ActionName.OPEN_BOOKMARK -> {
                    val guid = action.params?.get(Action.ActionParam.PAGE_GUID)
                    if (guid is String && !TextUtils.isEmpty(guid)) {
                        if (!isBookmarksVisible) {
                            showBookmarks(guid)
                        } else if (mBookmarkReader != null) {
                            mBookmarkReader?.goToPage(guid)
                        }
                    }
                }
                // Only acts in bookmark mode, where currentPage resolves to the bookmark reader's
                // page through getCurrentPage.
                Action.ActionName.REMOVE_BOOKMARK -> {
                    if (isBookmarksVisible) {
                        getInstance()?.readerManager?.bookmarkManager?.removeBookmark(
                                currentPage,mReaderFragment.pageCollection,
                                true,null)
                    }
                }
                // Dispatches on the CUSTOM_VIEW string; empty or non-string values are ignored,
                // and names not listed below fall through with no effect here.
                Action.ActionName.OPEN_CUSTOM_VIEW -> {
                    val params = action.params
                    if (params != null && params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                        val value = params[Action.ActionParam.CUSTOM_VIEW]
                        if (value is String && !TextUtils.isEmpty(value)) {
                            when (value) {
                                "custom",
                                "webview" -> {
                                    if (NetworkUtils.isConnected(context)) {
                                        // A webview or custom link needs a String URI; VALUE, when
                                        // it is a String, becomes the item name that openUrl
                                        // checks against its login and registration rules.
                                        if (params.containsKey(Action.ActionParam.URI) && params[Action.ActionParam.URI] is String) {
                                            openUrl(params[Action.ActionParam.VALUE] as? String, params[Action.ActionParam.URI] as String)
                                        }

                                    } else {
                                        // Offline, no URL is opened and a blocking error popover
                                        // explains that the link needs a connection.
                                        showErrorMessage(getString(R.string.error_openingLink_titleOffline), getString(R.string.error_openingLink_offline))
                                    }
                                }
                                "clickedImage" -> {
                                    // clickedImage has no case of its own in
                                    // showStandaloneFragment, so it reaches the default article
                                    // media branch, which needs PAGE_GUID as a String and VALUE as
                                    // an Int.
                                    if (params[Action.ActionParam.PAGE] != null) {
                                        showStandaloneFragment(params)
                                    }
                                }
                                "oldContent",
                                "editionUpdate" -> showStandaloneFragment(params)
                                "MyContent" -> {
                                    // MyContent and Editions act as toggles: a second tap while a
                                    // browser is visible goes through onBackPressed to close it.
                                    if (!isPageBrowserVisible) {
                                        showMyContentBrowser(value)
                                    } else {
                                        onBackPressed()
                                    }
                                }
                                "Editions" -> {
                                    if (!isPageBrowserVisible) {
                                        showEditionsBrowser(value)
                                    } else {
                                        onBackPressed()
                                    }
                                }
                                "ToggleEditionsVisibility" -> {
                                    // The returned holder carries actions and states in matching
                                    // order, and onStateChanged applies them to the toolbar items.
                                    val notice = handleEditionsBrowserVisibilityChange(action, params)
                                    if (notice != null) {
                                        onStateChanged(notice.mActions, notice.mStates)
                                    }
                                }
                                "Settings" -> showSettings(value)
                                "helper" -> showHelperScreensFragment(value)
                                "DismissSettings",
                                "DismissBookmarks" -> onBackPressed()
                            }
                        }
                    }
                }
                // With a CUSTOM_VIEW, only accessExpired is closed here and other names are
                // ignored; with no CUSTOM_VIEW the action behaves like a back press. A CLOSE_VIEW
                // with no params does nothing here.
                Action.ActionName.CLOSE_VIEW -> {
                    val params = action.params
                    if (params != null) {
                        if (params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                            val value = params[Action.ActionParam.CUSTOM_VIEW]
                            if (value is String && !TextUtils.isEmpty(value)) {
                                if (value == "accessExpired") {
                                    dismissAccessExpired()
                                }
                            }

                        } else {
                            onBackPressed()
                        }
                    }
                }
                // FLAG true shows the touch blocker and false hides it; values that are not
                // Boolean are ignored.
                Action.ActionName.BLOCK_READER_TOUCH -> {
                    val params = action.params
                    if (params != null && params.containsKey(Action.ActionParam.FLAG)) {
                        val value = params[Action.ActionParam.FLAG]
                        if (value is Boolean) {
                            toggleTouchBlocker(if (value) View.VISIBLE else View.GONE)
                        }
                    }
                }
                // A FLAG equal to "debug" rebuilds the settings menu, so the transformed settings
                // are read again.
                Action.ActionName.UPDATE_SETTING -> {
                    val params = action.params
                    if (params != null && params.containsKey(Action.ActionParam.FLAG)) {
                        if (params[Action.ActionParam.FLAG] == "debug") {
                            setupMenu()
                        }
                    }
                }
                Action.ActionName.CUSTOM_ACTION -> {
                    val params = action.params
                    if (params != null && params.containsKey(Action.ActionParam.CUSTOM_ACTION_NAME)) {
                        val customAction = params[Action.ActionParam.CUSTOM_ACTION_NAME]
                        // Deleting all data asks first with a non-cancelable dialog; on OK the
                        // working popover is shown and deleteEverything runs with a callback
                        // object that receives this fragment and the context.
                        if (customAction is String && customAction == "deleteAllData") {
                            val context = context
                            if (context != null) {
                                val build = AlertDialog.Builder(context)
                                    .setTitle(R.string.dataManagement_deleteAll_title)
                                    .setMessage(R.string.dataManagement_deleteAll_desc)
                                    .setCancelable(false)
                                    .setPositiveButton(
                                        android.R.string.ok,
                                        DialogInterface.OnClickListener { _, _: Int ->
                                            try {
                                                showWorking(getString(R.string.dataManagement_deleting))
                                                if (activity != null) {
                                                    getInstance()?.deleteEverything(activity as AppCompatActivity, EditionsWithToolbarFragmentHandleActionBuilderClosure1x1x1x1(this, context))
                                                }

                                            } catch (ex: Throwable) {
                                                reportError(ContentException( ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
                                            }
                                        })
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .create()

                                build.show()
                            }

                        } else if (customAction is String && customAction == "bookmarksDismissed") {
                            // Re-enables the action observer on the TemplateReader, which
                            // showBookmarks disables when the bookmark reader opens.
                            getInstance()?.readerManager?.actionManager?.enableObserver(
                                           mReaderFragment as? TemplateReader)
                        }
                    }
                }
                // Login results only close the working popover here; the state refresh after a
                // successful login happens in loginListener.
                Action.ActionName.LOGIN_SUCCESS,
                Action.ActionName.LOGIN_FAILED -> dismissWorking()
                // A failed user access check replaces the working popover with the blocking access
                // expired popover.
                Action.ActionName.ACCESS_CHECK_USER_FAILED -> {
                    dismissWorking()
                    showAccessExpired()
                }
                // Account deletion and registration update the state of the REGISTER_ACCOUNT
                // toolbar item: DEFAULT after deletion, ACTIVE after registration.
                Action.ActionName.ACCOUNT_DELETED -> {
                    onStateChanged(
                        arrayListOf(Action( PSConfigAction().also {
                            it.name = Action.ActionName.REGISTER_ACCOUNT.configName })
                        ),
                        arrayListOf(PSConfigItemState.ITEM_STATE.DEFAULT))
                }
                Action.ActionName.ACCOUNT_REGISTERED -> {
                    onStateChanged(
                        arrayListOf(Action(PSConfigAction().also {
                            it.name = Action.ActionName.REGISTER_ACCOUNT.configName })
                        ),
                        arrayListOf(PSConfigItemState.ITEM_STATE.ACTIVE))
                }
                // Sharing goes to whichever reader is in front: the TemplateReader normally, the
                // bookmark reader in bookmark mode.
                Action.ActionName.SHARE_PAGE -> {
                    if (!isBookmarksVisible) {
                        (mReaderFragment as? TemplateReader)?.sharePageAction(action)
                    } else {
                        mBookmarkReader?.sharePageAction(action)
                    }
                }
                else -> {}
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }

        return super.handleAction(action)
    }

    /**
     * Turns an editions browser visibility change into toolbar state updates. VISIBILITY must be
     * an Int: View.VISIBLE produces only the toggle entry with state ACTIVE; any other value
     * resets the toggle to DEFAULT and first rebuilds the page-changed actions for the current
     * page so its buttons return to the page state. The Editions open action with its state is
     * always appended last.
     */
    open fun handleEditionsBrowserVisibilityChange(action: Action?,
        params: HashMap<Action.ActionParam, Any>?): ActionStateHolder? {

        try {
            if (params != null && params.size > 0) {
                val value = params[Action.ActionParam.VISIBILITY]
                if (value is Int) {
                    var newActions = ArrayList<Action>()
                    var newStates = ArrayList<PSConfigItemState.ITEM_STATE>()
                    val newState = if (value == View.VISIBLE) {
                        PSConfigItemState.ITEM_STATE.ACTIVE
                    } else {
                        // default = off
                        val result = PSConfigItemState.ITEM_STATE.DEFAULT
                        // set togglebtn to off
                        if (mReaderFragment != null) {
                            val pageChangedAction = Action(Action.ActionName.PAGE_CHANGED,
                                    ReaderWithToolbarFragment.TAG)
                            pageChangedAction.params = action?.params
                            // The page-changed action takes over the incoming action's params and
                            // adds the current page number; bookmark and download state for the
                            // current BaseContent page follow.
                            pageChangedAction.addParam(Action.ActionParam.PAGE_NUM, currentPage?.pageNum)
                            // is bookmarked calc
                            val isBookmarked: Boolean = (currentPage as? BaseContent)?.isBookmarked ?: false
                            pageChangedAction.addParam(Action.ActionParam.IS_BOOKMARKED,
                                    currentPage?.pageNum)
                            var isBookmarkedState = result
                            // Example: a bookmarked and downloaded article adds ACTIVE for both
                            // the bookmarked and the downloaded state; a page that is not
                            // BaseContent counts as neither and gets DEFAULT.
                            if (isBookmarked) {
                                isBookmarkedState = PSConfigItemState.ITEM_STATE.ACTIVE
                            }

                            action?.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, isBookmarkedState)
                            // is downloaded calc
                            val isDownloaded: Boolean = (currentPage as? BaseContent)?.isDownloaded ?: false
                            action?.addParam(Action.ActionParam.IS_DOWNLOADED, isDownloaded)
                            var isDownloadedState = result
                            if (isDownloaded) {
                                isDownloadedState = PSConfigItemState.ITEM_STATE.ACTIVE
                            }

                            action?.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, isDownloadedState)
                            // action/state callback
                            val stateInstance = createPageChangedActions( pageChangedAction, pageChangedAction.params)
                            if (stateInstance != null) {
                                newActions = stateInstance.mActions
                                newStates = stateInstance.mStates
                            }
                        }

                        result
                    }

                    val popAction = Action(Action.ActionName.OPEN_CUSTOM_VIEW, action?.origin)
                    getInstance()?.readerManager?.actionManager?.addDefaultParams(popAction)
                    popAction.addParam(Action.ActionParam.CUSTOM_VIEW, "Editions")
                    newActions.add(popAction)
                    newStates.add(newState)
                    val result = ActionStateHolder()
                    result.mActions = newActions
                    result.mStates = newStates
                    return result
                }
            }

        } catch (ex: Throwable) {
            // Errors here go to onContentException tagged with the base fragment's TAG, unlike the
            // reportError path used elsewhere in this class.
            onContentException(ContentException(ContentException.Reason.EXCEPTION, ReaderWithToolbarFragment.TAG, ex))
        }

        // Returned when params are null or empty, when VISIBILITY is missing or not an Int, or
        // after an exception.
        return null
    }

    /**
     * Finds the first page group that contains a pullout page whose section equals the section's
     * name, and jumps the TemplateReader to that group's index. Example: with groups [cover, news,
     * pullout page in "Sport"], the section "Sport" gives index 2; no match leaves the reader
     * where it is. The casts need the reader to be a TemplateReader over a TemplateEdition,
     * otherwise the exception is reported.
     */
    protected open fun jumpToSection(section: TemplateSection?) {
        try {
            var selectedIndex = -1
            val templateEdition = (mReaderFragment as TemplateReader).pageCollection as TemplateEdition
            val groups = templateEdition.pageGroups
            if (groups != null) {
                loop@ for (i in 0 until groups.size) {
                    val pages = groups[i]?.pages
                    if (pages != null) {
                        for (aPage in pages) {
                            val page = aPage as TemplatePage
                            if (page.section == section?.name && page.isPullout) {
                                selectedIndex = i
                                break@loop
                            }
                        }
                    }
                }
            }

            if (selectedIndex != -1) {
                (mReaderFragment as TemplateReader).goToIndex(selectedIndex)
            }
        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * The base load always runs first; after it, the helper screens are shown once per install,
     * keyed by whether the preference exists rather than by its value.
     */
    @SuppressLint
    override fun loadContent(edition: ReaderEdition?, options: ContentOptions?,
                             loadListener: ReaderLoadListener?) {
        super.loadContent(edition, options, loadListener)
        try {
            val prefs = ReaderPreferences.getUserPrefs()
            if (!prefs.contains("shownTutorial")) {
                showHelperScreensFragment("helper")
                prefs.edit().putBoolean("shownTutorial", true).apply()
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Null editions are ignored. The toolbars are hidden, and an open editions browser announces
     * itself as gone and is closed through onBackPressed. The actual load is posted on the header
     * bar with a 333 ms delay, so it runs later on the UI thread instead of inside the caller's
     * click handling.
     */
    open fun loadEdition(edition: IBrowsable?, pullout: TemplatePullout?,
                                   forceLoad: Boolean = false) {
        if (edition != null) {
            try {
                loadToolbars()

                if (isPageBrowserVisible) {
                    val action = Action(Action.ActionName.OPEN_CUSTOM_VIEW, this::class.java.simpleName)
                    getInstance()?.readerManager?.actionManager?.addDefaultParams(action)
                    action.addParam(Action.ActionParam.VISIBILITY, View.GONE)
                    action.addParam(Action.ActionParam.CUSTOM_VIEW, "ToggleEditionsVisibility")
                    getInstance()?.readerManager?.actionManager?.notify(action)

                    // hide the browser
                    onBackPressed()
                }

                mHeaderNavBar.postDelayed({ shouldLoadEdition(edition, pullout, forceLoad = forceLoad) }, 333L)

            } catch (ex: Throwable) {
                reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
            }
        }
    }

    /**
     * Hides the navigation bar, passing true, before a new edition loads; the toolbars reappear
     * when the header config is applied for the new page.
     */
    protected open fun loadToolbars() {
        try {
            hideNavBar(true)

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Announces a shown custom view with the delegate's edition id and the view name, after adding
     * the action manager's default params.
     */
    protected open fun notifyViewShown(customViewName: String) {
        try {
            val action = Action(Action.ActionName.SHOWN_VIEW, this::class.java.simpleName)
            action.addParam(Action.ActionParam.EDITION_GUID, mContentDelegate?.getEdition()?.id)
            action.addParam(Action.ActionParam.CUSTOM_VIEW, customViewName)
            getInstance()?.readerManager?.actionManager?.addDefaultParams(action)
            getInstance()?.readerManager?.actionManager?.notify(action)

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Has two modes. Normally it hides the touch blocker, closes the privacy manager if it is
     * visible, updates the bookmark and media flags, refreshes the controls when the reader itself
     * becomes the front view, and then defers to super. While a blocking popover has disabled
     * dismissal, only the old-article popover is handled, and the base back handling is skipped.
     */
    override fun onBackPressed() {
        try {
            if (!mDisableTouchToDismissBlock) {
                try {
                    toggleTouchBlocker(View.GONE)
                    // check for privacy manager
                    val consent = getInstance()?.consentManager
                    // A visible privacy manager absorbs the back press entirely: it is dismissed
                    // and neither the flags nor super are touched.
                    if (consent != null && consent.isPrivacyManagerVisible) {
                        consent.dismiss()
                        return
                    }

                    // Examples: in bookmark mode with media open, only the media flag is cleared
                    // and there is no refresh; in bookmark mode with a browser open, there is no
                    // refresh; in plain bookmark mode, bookmarks are closed and the controls
                    // refreshed; outside bookmark mode, the controls refresh only when no browser
                    // is visible.
                    val refresh = if (isBookmarksVisible) {
                        if (isArticleMediaVisible) {
                            isArticleMediaVisible = false
                            false

                        } else if (isPageBrowserVisible) {
                            false

                        } else {
                            isBookmarksVisible = false
                            true
                        }

                    } else {
                        !isPageBrowserVisible
                    }

                    if (refresh) {
                        // clean up the browser view
                        refreshControls(mReaderFragment?.currentPage as? TemplatePage, null, null)
                    }

                } catch (ex: Throwable) {
                    reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
                }

                // send home
                super.onBackPressed()

            } else {
                // Working, error, access expired and edition update popovers ignore back in this
                // mode; only the old-article popover is removed, and its edition is then
                // force-updated.
                if (mOldArticleContent != null) {
                    childFragmentManager.beginTransaction().remove(mOldArticleContent!!).commit()
                }

                if (mOldArticleContent != null) {
                    forceUpdateEdition(mOldArticleContent!!.getEditionGuid())
                }

                mOldArticleContent = null
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * The resource flag is read before super.onCreate so it is already set when the base creation
     * steps run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        shouldShowCloseOnEditionsBrowser = resources.getBoolean(R.bool.browser_editions_showClose)
        super.onCreate(savedInstanceState)
    }

    /**
     * Opens a link in a PDF or web view holder unless access rules stop it. An item name listed in
     * the itemsRequiringLogin resource array, compared without case, needs a login or a
     * subscription; one fixed item name needs a registered account and raises REGISTER_ACCOUNT
     * instead. Otherwise the holder fragment is loaded with the URL and back button arguments.
     */
    protected open fun openUrl(itemName: String?, uri: String?) {
        try {
            var requiresLogin = false
            val restrictedItems = resources.getStringArray(R.array.itemsRequiringLogin)
            for (name in restrictedItems) {
                if (name.equals(itemName, ignoreCase = true)) {
                    requiresLogin = true
                    break
                }
            }

            val isLoggedIn = getInstance()?.readerManager?.securityManager?.isLoggedIn == true
            val hasSub = getInstance()?.readerManager?.securityManager?.hasSubscription() == true
            val isRegister = getInstance()?.readerManager?.securityManager?.isRegistered == true

            // This check comes before the login rule, so an unregistered user asking for that item
            // is sent to registration even if logged in.
            if (itemName == "Times+" && !isRegister) {
                val action = Action(Action.ActionName.REGISTER_ACCOUNT, this::class.java.simpleName)
                getInstance()?.readerManager?.actionManager?.notify(action)

            } else if (requiresLogin && !isLoggedIn && !hasSub) {
                // The {ITEM} placeholder becomes the item name, or "this option" when the name is
                // null.
                showErrorMessage(
                    getString(R.string.error_actionRequires_titleLogin),
                    getString(R.string.error_actionRequires_login).replace("{ITEM}", itemName ?: "this option", false)
                )

            } else {
                val params = Bundle()
                params.putString("url", uri)
                params.putBoolean("add_back_btn", true)
                params.putBoolean("arg_doubletap", false)

                // The extension test is case-sensitive: "doc.pdf" opens the PDF fragment, while
                // "doc.PDF" or a URL with a query after .pdf opens the web view, which also gets
                // cookies enabled.
                val isPdf = uri != null && uri.endsWith(".pdf")
                var kc = if (isPdf) {
                    PdfFragment::class

                } else {
                    params.putBoolean("arg_enableCookies", true)
                    WebViewFragment::class
                }

                val where = kc.qualifiedName
                if (where != null) {
                    val activity = activity
                    if (activity != null) {
                        loadFragmentHolder(activity, where, "", params)
                    }

                    // Crashlytics is only touched when a FirebaseApp is initialised, since
                    // FirebaseCrashlytics.getInstance needs a default app.
                    val apps = FirebaseApp.getApps(ReaderManagerInstance.getInstance().applicationContext)
                    if (apps.isNotEmpty()) {
                        FirebaseCrashlytics.getInstance().log(this::class.java.simpleName + ".openUrl: " + uri + ", in " + where)
                    }
                }
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Clears the items from both bars and forgets the last applied configs; shouldLoadEdition
     * calls it before every real content load.
     */
    protected open fun resetToolbars() {
        try {
            mHeaderNavBar?.removeAllItems()
            mPreviousHeaderConfig = null
            mFooterNavBar?.removeAllItems()
            mPreviousFooterConfig = null

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * After the base assigns the reader, native sharing is turned off in the config manager. A
     * TemplateReader receives the content delegate and the pending section, page and article
     * targets; those fields are then reset, so each pending target is used by one reader only.
     */
    override fun <T : PageCollection?> setReader(readerFragment: IReader<T>?) {
        super.setReader(readerFragment)

        try {
            ReaderManagerInstance.getInstance().configManager.disableNativeShare(true)
            if (mReaderFragment is TemplateReader) {
                (mReaderFragment as TemplateReader).setDelegate(mContentDelegate)

                (mReaderFragment as TemplateReader).mPostLoadPageSectionId = mPostLoadPageSectionId
                mReaderFragment.setPostLoadPageJumpNum(mPostLoadPageNum)
                (mReaderFragment as TemplateReader).mPostLoadArticleId = mPostLoadArticleId


                mPostLoadPageSectionId = null
                mPostLoadPageNum = -1
                mPostLoadArticleId = null
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Builds the content delegate and the login and registration listeners once the base
     * components exist; the delegate's methods all read this fragment's live state rather than
     * copies.
     */
    override fun setupComponents() {
        super.setupComponents()
        try {
            mContentDelegate = object : IContentDelegate {
                // Uses the configured footer height scaled by density, truncated by toInt: 50 at
                // scale 2.625 gives 131. A configured height of 0 gives 0. With no template name
                // or no height, the footer bar's current height is used if it is visible,
                // otherwise 0.
                override fun getBottomPadding(templatePage: TemplatePage?): Int {
                    try {
                        val pagename = templatePage?.originalTemplateName
                        if (!TextUtils.isEmpty(pagename)) {
                            // This lookup also runs updateStates on the chosen config, so asking
                            // for padding can change button enablement and the back button flag.
                            val config =
                                getFooterForTemplateName(
                                    templatePage
                                )
                            if (config != null && config.height != null) {
                                val value = config.height!!.toInt()
                                if (value == 0) {
                                    return 0;
                                }

                                val scale = getInstance()?.screenDensityScale ?: 1f
                                return (value * scale).toInt()
                            }
                        }

                    } catch (ex: Throwable) {
                        reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
                    }

                    return if (mFooterNavBar != null && mFooterNavBar!!.visibility == View.VISIBLE) {
                        mFooterNavBar!!.height

                    } else 0
                }

                // Outside bookmark mode, it returns the edition section whose name matches the
                // current TemplatePage's section. In bookmark mode, it builds a new section from
                // the match, with the title taken from the string template by replacing
                // {{{sectionName}}} and the colour wrapped as "rgb(...)"; for example "200, 0, 0"
                // becomes "rgb(200, 0, 0)", and an empty colour becomes black. It returns null
                // when nothing matches.
                override fun getCurrentSection(): TemplateSection? {
                    try {
                        if (!isBookmarksVisible) {
                            val page = mReaderFragment?.currentPage
                            if (page is TemplatePage) {
                                // Both branches read sections from the main reader's collection,
                                // so bookmarked pages resolve against the edition loaded in the
                                // main reader.
                                val edition = mReaderFragment?.pageCollection as TemplateEdition
                                val sections = edition.templateSections
                                for (isection in sections) {
                                    if (isection != null && isection.name == (page as TemplatePage).section) {
                                        return isection
                                    }
                                }

                            }
                        } else if (mBookmarkReader != null && mBookmarkReader!!.currentPage != null) {
                            val page = mBookmarkReader?.currentPage
                            if (page != null) {
                                val edition = mReaderFragment?.pageCollection as TemplateEdition
                                val sections = edition.templateSections
                                for (isection in sections) {
                                    if (isection != null && isection.name == page.section) {
                                        val section = TemplateSection()
                                        section.name = getString(R.string.browser_mycontent_sectionTitle).replace("{{{sectionName}}}", isection.name, false)
                                        if (!TextUtils.isEmpty(page.sectionColour)) {
                                            section.colour = "rgb(" + page.sectionColour + ")"

                                        } else {
                                            section.colour = "rgb(0, 0, 0)"
                                        }

                                        return section
                                    }
                                }
                            }
                        }

                    } catch (ex: Throwable) {
                        reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
                    }

                    return null
                }

                // The guid argument is ignored; the collection loaded in the main reader is always
                // returned.
                override fun getEdition(editionGuid: String?): PageCollection? {
                    return mReaderFragment?.pageCollection
                }

                // Toolbar heights are the same values as the content paddings, so a page reserves
                // exactly the space its toolbars take.
                override fun getFooterToolbarHeight(templatePage: TemplatePage?): Int {
                    return getBottomPadding(templatePage)
                }

                override fun getHeaderToolbarHeight(templatePage: TemplatePage?): Int {
                    return getTopPadding(templatePage)
                }

                override fun getImageGalleryIcon(): String? {
                    try {
                        // The encoded icon is cached after the first call, so decoding and PNG
                        // compression happen once.
                        if (!TextUtils.isEmpty(mImageGalleryIconBase64)) {
                            return mImageGalleryIconBase64
                        }

                        if (mImageGalleryIcon == null) {
                            mImageGalleryIcon = BitmapFactory.decodeResource(resources, R.drawable.image_gallery_transparent)
                        }

                        val baos = ByteArrayOutputStream()
                        mImageGalleryIcon?.compress(Bitmap.CompressFormat.PNG, 100, baos)
                        val b: ByteArray = baos.toByteArray()
                        // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks; the
                        // cached string keeps those breaks.
                        mImageGalleryIconBase64 = Base64.encodeToString(b, 0)
                        return mImageGalleryIconBase64

                    } catch (ex: Throwable) {
                        reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
                        return null
                    }
                }

                // Delegates to the reader's page groups, so the index is a group index rather than
                // a page number.
                override fun getIndexForPageId(pageId: String?): Int {
                    return mReaderFragment.pageGroups.getIndexForId(pageId)
                }

                override fun getShortCode(): String? {
                    return mSdkConfig?.app?.shortname
                }

                override fun getSubscriptionUrl(): String? {
                    return mSdkConfig?.subscriptionsConfig?.loginpage?.subscribeurl
                }

                // Same scaling rule as getBottomPadding, for example 44 at scale 3.0 gives 132.
                // Because the header mapping returns null for unlisted templates, those pages fall
                // back to the header bar's live height when it is visible, or 0.
                override fun getTopPadding(templatePage: TemplatePage?): Int {
                    try {
                        val pagename: String? = templatePage?.originalTemplateName
                        if (!TextUtils.isEmpty(pagename)) {
                            val config =
                                getHeaderForTemplateName(
                                    pagename
                                )
                            if (config != null && config.height != null) {
                                val value = config.height!!.toInt()
                                if (value == 0) {
                                    return 0;
                                }

                                val scale = getInstance()?.screenDensityScale ?: 1f
                                return (value * scale).toInt()
                            }
                        }

                    } catch (ex: Throwable) {
                        reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
                    }

                    return if (mHeaderNavBar != null && mHeaderNavBar!!.visibility == View.VISIBLE) {
                        mHeaderNavBar!!.height

                    } else 0
                }

                // Follows the same cache-then-encode steps as the image gallery icon, using the
                // video drawable.
                override fun getVideoGalleryIcon(): String? {
                    try {
                        if (!TextUtils.isEmpty(mVideoGalleryIconBase64)) {
                            return mVideoGalleryIconBase64
                        }

                        if (mVideoGalleryIcon == null) {
                            mVideoGalleryIcon = BitmapFactory.decodeResource(resources, R.drawable.video_transparent)
                        }

                        val baos = ByteArrayOutputStream()
                        mVideoGalleryIcon?.compress(Bitmap.CompressFormat.PNG, 100, baos)
                        val b: ByteArray = baos.toByteArray()
                        mVideoGalleryIconBase64 = Base64.encodeToString(b, 0)
                        return mVideoGalleryIconBase64

                    } catch (ex: Throwable) {
                        reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
                        return null
                    }
                }
            }

            // Login failures are only reported. On success, the drawer and any open browser are
            // closed and two toolbar states are recomputed from the security manager.
            loginListener = object : ISecurityCheckListener {

                override fun failed(exception: ContentException?) {
                    reportError(exception)
                }

                override fun success() {
                    try {
                        if (mMenuDrawer.isDrawerOpen()) {
                            mMenuDrawer.closeDrawer()
                        }

                        if (isPageBrowserVisible) {
                            onBackPressed()
                        }

                        val action1 = Action( PSConfigAction().also {
                                it.name = Action.ActionName.ACCESS_CHECK_USER.configName })
                        // Precedence matters: with a subscription the access item is INACTIVE even
                        // when logged in, a login without a subscription is ACTIVE, and otherwise
                        // it is DEFAULT.
                        var state1 = if (ReaderManagerInstance.getInstance().securityManager.hasSubscription()) {
                            PSConfigItemState.ITEM_STATE.INACTIVE

                        } else if (ReaderManagerInstance.getInstance().securityManager.isLoggedIn) {
                            PSConfigItemState.ITEM_STATE.ACTIVE

                        } else {
                            PSConfigItemState.ITEM_STATE.DEFAULT
                        }

                        var state2 = if (ReaderManagerInstance.getInstance().securityManager.isRegistered) {
                            PSConfigItemState.ITEM_STATE.ACTIVE

                        } else {
                            PSConfigItemState.ITEM_STATE.DEFAULT
                        }

                        var action2 = Action( PSConfigAction().also {
                                it.name = Action.ActionName.REGISTER_ACCOUNT.configName })
                        val actions = ArrayList<Action>()
                        val states = ArrayList<PSConfigItemState.ITEM_STATE>()
                        actions.add(action1)
                        states.add(state1)
                        actions.add(action2)
                        states.add(state2)
                        // onStateChanged pairs actions and states by position, so each add to
                        // actions is followed by the matching add to states.
                        onStateChanged(actions, states)

                    } catch (ex: Throwable) {
                        reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
                    }
                }
            }

            // A CANCELLED registration closes the current view through onBackPressed instead of
            // reporting; either way the working popover is dismissed afterwards.
            this.registrationListener = object : ISecurityCheckListener {
                override fun failed(exception: ContentException?) {
                    if (exception?.error === ContentException.Reason.CANCELLED) {
                        onBackPressed()
                    } else {
                        reportError(exception)
                    }
                    dismissWorking()
                }

                override fun success() {
                    try {
                        if (mMenuDrawer.isDrawerOpen()) {
                            mMenuDrawer.closeDrawer()
                        }
                        if (isPageBrowserVisible) {
                            onBackPressed()
                        }

                        dismissWorking()

                    } catch (ex: Throwable) {
                        reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
                    }
                }
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * After the base footer exists, a TemplateNavigationBar receives the delegate and the left and
     * right item paddings. A configured padding replaces only the sides it defines; for example, a
     * padding with only top set to 8 keeps the container's current left, right and bottom.
     */
    override fun setupFooter() {
        super.setupFooter()
        try {
            val templateNav: Boolean = mFooterNavBar is TemplateNavigationBar
            if (templateNav) {
                (mFooterNavBar as TemplateNavigationBar).setDelegate(mContentDelegate)
                (mFooterNavBar as TemplateNavigationBar).setLeftItemPadding(mSdkConfig?.footer?.leftItemPadding)
                (mFooterNavBar as TemplateNavigationBar).setRightItemPadding(mSdkConfig?.footer?.rightItemPadding)
            }

            val padding = mSdkConfig?.footer?.padding
            if (padding != null && mFooterNavBar?.itemsContainer != null) {
                val container = mFooterNavBar?.itemsContainer!!
                container.setPadding(padding.left  ?: container.paddingLeft,
                                     padding.top   ?: container.paddingTop,
                                     padding.right ?: container.paddingRight,
                                     padding.bottom ?: container.paddingBottom)
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Records the last ToolbarConfig applied to the footer before the base setup runs; configs of
     * other types pass through without being recorded.
     */
    override fun setupFooterNavBar(config: IConfigNavigationBar?, hideWhileUpdating: Boolean,
        usesTabs: Boolean, loadNavBar: Boolean, ignoreEmptyItems: Boolean) {
        if (config is ToolbarConfig) {
            mPreviousFooterConfig = config
        }
        super.setupFooterNavBar(config, hideWhileUpdating, usesTabs, loadNavBar, ignoreEmptyItems)
    }

    /**
     * After the base header exists, the delegate and the configured container padding are applied
     * in the same way as for the footer. A configured bottom keyline takes its colour from an RGB
     * string, and when it has a height, that height is scaled by density (for example 1 at scale 3
     * gives 3 px) and the keyline is made visible.
     */
    override fun setupHeader() {
        super.setupHeader()

        try {
            val templateNav = mHeaderNavBar is TemplateNavigationBar
            if (templateNav) {
                (mHeaderNavBar as TemplateNavigationBar).setDelegate(mContentDelegate)
            }

            val padding = mSdkConfig?.header?.padding
            if (padding != null && mHeaderNavBar?.itemsContainer != null) {
                val container = mHeaderNavBar?.itemsContainer!!
                container.setPadding(padding.left  ?: container.paddingLeft,
                                     padding.top   ?: container.paddingTop,
                                     padding.right ?: container.paddingRight,
                                     padding.bottom?: container.paddingBottom)
            }

            val keyline = mSdkConfig?.header?.keylineBottom
            if (keyline != null) {
                mHeaderNavBar?.keyline?.setBackgroundColor(ColourUtils.convertRgbToColour(keyline.getBackgroundColor()))
                val layoutParams = mHeaderNavBar?.keyline?.layoutParams
                if (keyline.getHeight() != null) {
                    val scale = getInstance()?.screenDensityScale ?: 1f
                    layoutParams?.height = Math.round(scale * (keyline.getHeight() ?: 0))

                    // set visibility only if necessary
                    if (mHeaderNavBar?.keyline != null && mHeaderNavBar?.keyline!!.visibility != View.VISIBLE) {
                        // The visibility change is posted and only requested when the keyline is
                        // not already visible, so repeated setups do not queue extra work.
                        mHeaderNavBar?.keyline!!.post { mHeaderNavBar?.keyline?.visibility = View.VISIBLE }
                    }
                }
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * This overload discards the config and flags it receives and always rebuilds from
     * getConfigHeaderNavBar, applying with hideWhileUpdating true, usesTabs false and both
     * remaining flags true.
     */
    override fun setupHeaderNavBar(config: IConfigNavigationBar?, hideWhileUpdating: Boolean,
        loadNavBar: Boolean) {
        setupHeaderNavBar(getConfigHeaderNavBar(), true, false, true, true)
    }

    /**
     * Records the last ToolbarConfig applied to the header, then hands everything to the base
     * setup unchanged.
     */
    override fun setupHeaderNavBar(config: IConfigNavigationBar?, hideWhileUpdating: Boolean,
        usesTabs: Boolean, loadNavBar: Boolean, ignoreEmptyItems: Boolean) {
        if (config is ToolbarConfig) {
            mPreviousHeaderConfig = config
        }
        super.setupHeaderNavBar(config, hideWhileUpdating, usesTabs, loadNavBar, ignoreEmptyItems)
    }

    /**
     * Always returns false from the base hook, whatever the config state.
     */
    override fun savePSConfig(): Boolean {
        return false
    }

    /**
     * The drawer is locked closed, so it cannot be swiped open and is only opened through code
     * such as showSettings. While it slides, the reader container is shifted left by drawer width
     * times offset; for example, a 300 px drawer at offset 0.5 moves the reader by -150 px.
     */
    override fun setupMenu() {
        super.setupMenu()
        try {
            mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mMenuDrawer.addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    try {
                        if (mReaderContainer == null) {
                            return;
                        }

                        val width = drawerView.getWidth()
                        mReaderContainer?.setTranslationX(width * slideOffset * -1)

                    } catch (ex: Throwable) {
                        reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
                    }
                }

                override fun onDrawerOpened(drawerView: View) {
                }

                override fun onDrawerClosed(drawerView: View) {
                }

                override fun onDrawerStateChanged(newState: Int) {
                }
            })

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * The SDK manager and config are captured before super.setupViews so that setup steps running
     * inside the base already see them; the popover container, reader container and touch blocker
     * are looked up afterwards.
     */
    override fun setupViews(root: View?) {
        sdkManager = getInstance()
        mSdkConfig = sdkManager?.configModel
        super.setupViews(root)

        try {
            mReaderContainer = root?.findViewById(R.id.reader_container)

            mPopoverContainer = root?.findViewById(R.id.popoverContainer)

            mReaderTouchBlocker = root?.findViewById(R.id.reader_touchBlocker)
            mReaderTouchBlocker?.setOnClickListener {
                if (!mDisableTouchToDismissBlock) {
                    onBackPressed()
                }
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * If the requested edition has the same id as the loaded collection and forceLoad is false, it
     * only navigates: to the pullout's section, else to pnum, else to the pending article, else to
     * page 1. Otherwise it clears the toolbars and loads the edition with a copy of the initial
     * options, where the start point follows the same order: pullout section, pending section id,
     * pnum, pending article id.
     */
    protected open fun shouldLoadEdition(edition: IBrowsable?, pullout: TemplatePullout? = null,
                                         pnum: Int = -1, forceLoad: Boolean = false) {
        try {
            val templateEdition = (mReaderFragment as TemplateReader).pageCollection
            // Example: a reader already on edition A with pnum 5 jumps to page 5 of A; the same
            // call with forceLoad true reloads A and starts at page 5 through options.pageNum.
            if ((templateEdition != null) && ((edition?.id == templateEdition.id) && !forceLoad)) {
                if (pullout != null) {
                    val sections = templateEdition.templateSections
                    // The pullout is matched to a section by comparing the section guid with the
                    // pullout's section id; if none matches, nothing happens.
                    val section = sections?.firstOrNull { it?.sectionGuid == pullout.sectionid }
                    if (section != null) {
                        jumpToSection(section)
                    }

                } else if (edition != null) {
                    if (pnum > -1) {
                        mReaderFragment.goToPage(pnum)

                    } else if (mPostLoadArticleId != null && mPostLoadArticleId!!.isNotEmpty()) {
                        val temp = mReaderFragment.pageGroups.getPageById( mPostLoadArticleId)
                        if (temp != null) {
                            mReaderFragment.goToPage(temp.pageNum)
                        }

                    } else {
                        mReaderFragment.goToPage(1)
                    }
                }

                return
            }

            resetToolbars()
            val options = ContentOptions(mInitialContentOptions)
            if (pullout != null) {
                (mReaderFragment as TemplateReader).mPostLoadPageSectionId = pullout.sectionid

            } else if (!TextUtils.isEmpty(mPostLoadPageSectionId)) {
                (mReaderFragment as TemplateReader).mPostLoadPageSectionId = mPostLoadPageSectionId

            } else if (pnum > -1) {
                options.pageNum = pnum

            } else if (mPostLoadArticleId != null && mPostLoadArticleId!!.isNotEmpty()) {
                options.pageId = mPostLoadArticleId
            }

            // The browsable must really be a ReaderEdition; any other type throws here and the
            // load is reported instead of started.
            loadContent(edition as ReaderEdition, options, mLoadListener)

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * The title travels as VALUE and the description as POPUPS; the accessExpired branch of
     * showStandaloneFragment copies POPUPS only when VALUE is present, so a description given
     * without a title is not passed on.
     */
    protected open fun showAccessExpired(title: String? = null, description: String? = null) {
        try {
            val params = HashMap<Action.ActionParam, Any>()
            params[Action.ActionParam.CUSTOM_VIEW] = "accessExpired"
            if (title != null) {
                params[Action.ActionParam.VALUE] = title
            }
            if (description != null) {
                params[Action.ActionParam.POPUPS] = description
            }
            showStandaloneFragment(params)

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Empty ids are ignored. An open browser is closed first, bookmark mode is switched on, and
     * the action observer on the TemplateReader is paused until a bookmarksDismissed action
     * re-enables it. A new bookmark reader is then placed over the inlay target with the page id
     * as an argument and added to the back stack.
     */
    protected open fun showBookmarks(id: String) {
        try {
            if (!TextUtils.isEmpty(id)) {
                if (isPageBrowserVisible) {
                    onBackPressed()
                }
                isBookmarksVisible = true

                getInstance()?.readerManager?.actionManager?.disableObserver(
                                mReaderFragment as? TemplateReader)

                notifyViewShown(Action.ActionName.OPEN_BOOKMARK.name)
                mBookmarkReader = getBookmarkReader()
                if (mBookmarkReader != null) {
                    mBookmarkReader?.mDelegate = mContentDelegate
                    val args = Bundle()
                    args.putString("currentpageid", id)
                    mBookmarkReader?.arguments = args
                    childFragmentManager.beginTransaction()
                            .replace( R.id.reader_fragment_inlayTarget,
                                mBookmarkReader!!)
                            .addToBackStack(BookmarkReader::class.java.simpleName)
                            .commit()
                }
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Does not open the popover itself; it raises an OPEN_CUSTOM_VIEW action for oldContent with
     * the current page id, the edition guid and the update flag, and handleAction's oldContent
     * case is the handler in this class that opens it.
     */
    protected open fun showCurrentPageAsStandalone(isUpdate: Boolean) {
        try {
            val action = Action()
            action.name = Action.ActionName.OPEN_CUSTOM_VIEW
            getInstance()?.readerManager?.actionManager?.addDefaultParams(action)
            action.addParam(Action.ActionParam.CUSTOM_VIEW, "oldContent")
            action.addParam(Action.ActionParam.PAGE_GUID, mReaderFragment?.getCurrentPage()?.id)
            action.addParam( Action.ActionParam.EDITION_GUID,
                            mReaderFragment?.pageCollection?.editionGuid)
            action.addParam(Action.ActionParam.FLAG, isUpdate)
            getInstance()?.readerManager?.actionManager?.notify(action)

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Fetches the editions list asynchronously and, in the callback, configures the editions
     * browser. It preselects the current edition's position and the pullout matching the current
     * section. It then announces the browser as visible with a ToggleEditionsVisibility action and
     * shows it on the UI thread through toggleCustomView.
     */
    protected open fun showEditionsBrowser(customViewName: String) {
        try {
            this.getEditionsForBrowser(Listeners.SimpleResult<MutableList<IBrowsable>> { list ->
                val passthrough = Bundle()
                passthrough.putBoolean("arg_manual_load", true)

                val myContent = getEditionBrowserFragment()
                myContent.setShowDividers(false)
                myContent.setShowClose(shouldShowCloseOnEditionsBrowser)
                myContent.setShowTopTitle(false)
                myContent.setShowTabStrip(false)
                myContent.setEnableSkipBtns(false)
                myContent.setApplyTopMargin(false)
                myContent.setApplyItemDecoration(false)
                myContent.setPageCollection(mCurrentEdition)

                val browser = getInstance()?.configModel?.styling?.reader?.editionBrowser
                myContent.setStyle(browser)
                myContent.setApplyHeadlineResize(false)
                myContent.pages = list

                val currentPage = mReaderFragment?.currentPage
                if (currentPage is TemplatePage) {
                    var foundIndex = -1
                    val templatePage = currentPage as TemplatePage
                    // Example: if the current page's edition guid matches the item at position 3,
                    // arg_pagenum becomes 3; no match leaves both the position and the parent page
                    // arguments unset.
                    for (pageIndex in 0 until myContent.pages.size) {
                        val item = myContent.pages[pageIndex]
                        if (item.id == templatePage.getEditionGuid()) {
                            foundIndex = pageIndex
                            break
                        }
                    }

                    if (foundIndex != -1) {
                        passthrough.putInt("arg_pagenum", foundIndex)

                        var pullout: TemplatePullout? = null
                        val edition = myContent.pages[foundIndex] as? PublishedEdition
                        if (edition != null) {
                            val pullouts = edition.pullouts
                            if (pullouts != null) {
                                for (apullout in pullouts) {
                                    // Pullouts are matched by name against the current page's
                                    // section, and only when the list item is a PublishedEdition.
                                    if (apullout?.name == templatePage.getSection()) {
                                        pullout = apullout
                                        break
                                    }
                                }
                            }

                            if (pullout != null) {
                                passthrough.putString("arg_parent_page", pullout.name)
                            }
                        }
                    }
                }

                myContent.arguments = passthrough
                myContent.setClickHandler(EditionsWithToolbarFragmentShowEditionsBrowserClosure1x1(this@EditionsWithToolbarFragment))

                // show the overlay
                val action = Action(Action.ActionName.OPEN_CUSTOM_VIEW, this@EditionsWithToolbarFragment::class.java.simpleName)
                getInstance()?.readerManager?.actionManager?.addDefaultParams(action)
                action.addParam(Action.ActionParam.VISIBILITY, View.VISIBLE)
                action.addParam(Action.ActionParam.CUSTOM_VIEW, "ToggleEditionsVisibility")
                getInstance()?.readerManager?.actionManager?.notify(action)

                // The fragment transaction and the shown-view notice are submitted to the UI
                // thread through the thread manager rather than run directly in the list callback.
                PSThreadManager.getInstance().submitOnUiThread(Runnable {
                    notifyViewShown(customViewName)
                    toggleCustomView(myContent)
                })
            })

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Shows a blocking error popover; a missing title or message falls back to the please-wait
     * string. The message is also written to Crashlytics when a FirebaseApp exists.
     */
    protected open fun showErrorMessage(title: String? = null, message: String? = null) {
        try {
            val params = HashMap<Action.ActionParam, Any>()
            params[Action.ActionParam.CUSTOM_VIEW] = "errorMessage"
            params[Action.ActionParam.VALUE] = title ?: getString(R.string.working_pleaseWait)
            params[Action.ActionParam.EXCEPTION] = message ?: getString(R.string.working_pleaseWait)
            showStandaloneFragment(params)
            val apps = FirebaseApp.getApps(ReaderManagerInstance.getInstance().applicationContext)
            if (apps.isNotEmpty()) {
                FirebaseCrashlytics.getInstance().log(this::class.java.simpleName + ".showErrorMessage: " + message)
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Does nothing when the config has no helper screens. Otherwise the drawer is closed and the
     * helper screens replace the popover container's content on the back stack.
     */
    protected open fun showHelperScreensFragment(customViewName: String) {
        try {
            val helperScreens = getInstance()?.configModel?.app?.helperScreens
            if (helperScreens != null && helperScreens.size > 0) {
                val pageBrowser = FragmentHelperScreens()
                if (mMenuDrawer != null && mMenuDrawer.isDrawerOpen()) {
                    mMenuDrawer.closeDrawer()
                }

                notifyViewShown(customViewName)
                childFragmentManager.beginTransaction()
                        .replace(R.id.popoverContainer, pageBrowser)
                        .addToBackStack(FragmentHelperScreens::class.java.simpleName)
                        .commit()
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Builds the saved-content browser with the bookmark browser styling and the current edition,
     * then shows it through toggleCustomView, which also flags a browser as visible.
     */
    protected open fun showMyContentBrowser(customViewName: String) {
        try {
            val myContent = getMyContentBrowserFragment()
            myContent.setPageCollection(mCurrentEdition)
            myContent.setShowDividers(false)
            myContent.setShowTopTitle(false)
            myContent.setEnableSkipBtns(false)
            myContent.setApplyTopMargin(false)
            myContent.setApplyItemDecoration(false)
            myContent.setApplyHeadlineResize(false)

            val browser = getInstance()?.configModel?.styling?.reader?.bookmarkBrowser
            myContent.setStyle(browser)
            notifyViewShown(customViewName)
            toggleCustomView(myContent)

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Settings live in the drawer, which is otherwise locked closed by setupMenu.
     */
    protected open fun showSettings(customViewName: String) {
        try {
            notifyViewShown(customViewName)
            mMenuDrawer.openDrawer()

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Resolves an edition guid and a page id from the params, falling back from EDITION_GUID to
     * the EDITION object and from PAGE_GUID to the PAGE object (a PageGroup's page or a
     * TemplatePage). It then builds the popover named by CUSTOM_VIEW and places it in the popover
     * container on the back stack.
     */
    protected open fun showStandaloneFragment(params: HashMap<Action.ActionParam, Any>) {
        try {
            if (mMenuDrawer != null && mMenuDrawer.isDrawerOpen()) {
                mMenuDrawer.closeDrawer()
            }

            var guid: String?
            var pageId: String?
            guid = params[Action.ActionParam.EDITION_GUID] as? String?
            if (TextUtils.isEmpty(guid)) {
                val edition = params[Action.ActionParam.EDITION] as? TemplateEdition?
                guid = edition?.id
            }

            pageId = params[Action.ActionParam.PAGE_GUID] as? String?
            if (TextUtils.isEmpty(pageId)) {
                val current = params[Action.ActionParam.PAGE]
                if (current is PageGroup) {
                    pageId = (current.page as TemplatePage).id

                } else {
                    pageId = (current as TemplatePage?)?.id
                }
            }

            val args = Bundle()
            // CUSTOM_VIEW must be present and a String; otherwise the cast throws and the whole
            // call is reported without showing anything.
            val customView = params[Action.ActionParam.CUSTOM_VIEW] as String
            val frag: BaseFragment?
            when (customView) {
                "errorMessage" -> {
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true

                    val errorMessage = FragmentErrorMessage()
                    frag = errorMessage
                    errorMessage.mListener = object : IDismissListener {
                        override fun dismiss() {
                            dismissWorking()
                        }
                    }
                    mWorkingFragment = errorMessage

                    if (params.containsKey(Action.ActionParam.VALUE)) {
                        args.putString("arg_content", params[Action.ActionParam.VALUE] as? String)
                    }
                    if (params.containsKey(Action.ActionParam.EXCEPTION)) {
                        args.putString("arg_error", params[Action.ActionParam.EXCEPTION] as? String)
                    }
                }
                "workingDialog" -> {
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true

                    val working = FragmentWorking()
                    frag = working
                    mWorkingFragment = working
                    if (params.containsKey(Action.ActionParam.VALUE)) {
                        args.putString("arg_content", params[Action.ActionParam.VALUE] as? String)
                    }
                }
                "accessExpired" -> {
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true

                    val expired = FragmentAccessExpired()
                    frag = expired
                    mAccessExpiredFragment = expired
                    // The description is copied only inside the VALUE check, so it needs a title
                    // to reach the popover.
                    if (params.containsKey(Action.ActionParam.VALUE)) {
                        args.putString("arg_content", params[Action.ActionParam.VALUE] as? String)
                        args.putString("arg_popup", params[Action.ActionParam.POPUPS] as? String)
                    }
                }
                "webview" -> {
                    // The URI param must be a non-null String here, or the cast throws and nothing
                    // is shown.
                    frag = WebViewFragment()
                    args.putString("url", params[Action.ActionParam.URI] as String)
                    notifyViewShown(customView)
                }
                "editionUpdate" -> {
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true

                    val updated = FragmentEditionUpdated()
                    // The edition update popover gets the guid when one was resolved, and its
                    // listener links close, download and force update back to this fragment; the
                    // close path re-enables touch dismissal before calling onBackPressed.
                    if (!guid.isNullOrEmpty()) {
                        args.putString("arg_edition_id", guid)
                    }
                    updated.mListener = object : IEditionUpdatedListener {

                        override fun closeDialog() {
                            mDisableTouchToDismissBlock = false
                            onBackPressed()
                        }

                        override fun downloadNewEdition() {
                            downloadEdition()
                        }

                        override fun forceUpdateContent(editionGuid: String?) {
                            forceUpdateEdition(editionGuid)
                        }

                        override fun openCurrentPageAsStandalone(isUpdate: Boolean) {
                            showCurrentPageAsStandalone(isUpdate)
                        }
                    }
                    // A FLAG that is present must be a Boolean, or the cast throws; when it is
                    // absent, isUpdate is false.
                    updated.isUpdate = if (params.containsKey(Action.ActionParam.FLAG)) params[Action.ActionParam.FLAG] as Boolean else false
                    frag = updated

                }
                "oldContent" -> {
                    // This branch disables tap dismissal but does not show the touch blocker;
                    // onBackPressed's blocked branch is what removes this popover.
                    val isUpdate = (params[Action.ActionParam.FLAG] as? Boolean) ?: false

                    // disable touch
                    mDisableTouchToDismissBlock = true

                    val article = FragmentOldArticle()
                    article.mDelegate = mContentDelegate
                    mOldArticleContent = article
                    article.mListener = object : IOldContentListener {

                        override fun closeDialog(editionGuid: String?) {
                            try {
                                val action = Action(Action.ActionName.BLOCK_READER_TOUCH, this::class.java.simpleName)
                                action.addParam(Action.ActionParam.FLAG, false)
                                mDisableTouchToDismissBlock = false
                                getInstance()?.readerManager?.actionManager?.notify(action)

                                onBackPressed()

                                // When this is not an update the guid is dropped, so
                                // forceUpdateEdition picks the first published edition; when it is
                                // an update, the given guid is looked up.
                                forceUpdateEdition(if (!isUpdate) null else editionGuid)

                            } catch (ex: Throwable) {
                                reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
                            }
                        }
                    }

                    if (!guid.isNullOrEmpty()) {
                        args.putString("arg_edition_id", guid)
                    }

                    if (!pageId.isNullOrEmpty()) {
                        args.putString("arg_pageId", pageId)
                    }

                    notifyViewShown(customView)
                    frag = article
                }
                else -> {
                    // The default branch serves clickedImage and any other unlisted name; it needs
                    // PAGE_GUID as a String and VALUE as an Int, and it marks article media as
                    // visible for onBackPressed.
                    isArticleMediaVisible = true

                    frag = getArticleMediaFragment()
                    args.putString("currentpageid", params[Action.ActionParam.PAGE_GUID] as String)
                    args.putInt("currentpageindex", params[Action.ActionParam.VALUE] as Int)
                }
            }

            // Every built-in branch assigns a fragment; null can only come from an overridden
            // getArticleMediaFragment, in which case the arguments are dropped and nothing is
            // added.
            if (frag != null) {
                frag.setArguments(args)
                childFragmentManager.beginTransaction()
                        .replace(R.id.popoverContainer, frag)
                        .addToBackStack(frag.javaClass.simpleName)
                        .commit()
            }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Shows the blocking working spinner, with the please-wait string when no message is given;
     * dismissWorking removes it.
     */
    protected open fun showWorking(message: String? = null) {
        try {
            val params = HashMap<Action.ActionParam, Any>()
            params[Action.ActionParam.CUSTOM_VIEW] = "workingDialog"
            params[Action.ActionParam.VALUE] = message ?: getString(R.string.working_pleaseWait)
            showStandaloneFragment(params)

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Marks a browser as visible, then removes any fragment already in the page browser container
     * and pops the back stack immediately, so only one browser entry is stacked. The new browser
     * fades in on a fresh back stack entry, and a BLOCK_READER_TOUCH action with FLAG true is
     * announced with the current edition id.
     */
    protected open fun toggleCustomView(pageBrowser: Fragment) {
        try {
            val containerId = R.id.pageBrowser_container

            isPageBrowserVisible = true
            val fm = childFragmentManager

            val f = fm.findFragmentById(containerId)
            val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
            if (f != null) {
                fragmentTransaction.remove(f).commit()
                fm.popBackStackImmediate()
            }

            fm.beginTransaction()
                .setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out)
                .replace(containerId, pageBrowser)
                .addToBackStack(null)
                .commit()

            val action = Action(Action.ActionName.BLOCK_READER_TOUCH, this::class.java.simpleName)
            action.addParam(Action.ActionParam.FLAG, true)
            action.addParam(Action.ActionParam.EDITION_GUID, mContentDelegate?.getEdition()?.id)
            getInstance()?.readerManager?.actionManager?.notify(action)

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Skips the post when the blocker already has the requested visibility; the check reads the
     * current visibility, so two calls made before a posted change runs can both queue a change.
     */
    protected open fun toggleTouchBlocker(viewState: Int) {
        try {
            if (mReaderTouchBlocker != null && mReaderTouchBlocker!!.visibility == viewState) {
                return
            }

            mReaderTouchBlocker?.post { mReaderTouchBlocker?.visibility = viewState }

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }

    /**
     * Runs only when the config is non-null and the showBackButtonFromSectionsOnly resource is on.
     * In the left, middle and right items, every button whose state is
     * "ShowWhenSectionArticleSelected" gets all its item states enabled exactly when the
     * TemplateReader's articleClickedFromSectionIndex is not -1. Example: index 2 enables them and
     * sets mBackBtnInToolbar to true, while -1 disables them. With no such button,
     * mBackBtnInToolbar ends up false.
     */
    protected open fun updateStates(result: ToolbarConfig?) {
        try {
            var value = false
            if (result != null && resources.getBoolean(R.bool.showBackButtonFromSectionsOnly)) {
                if (mReaderFragment is TemplateReader) {
                    val index = (mReaderFragment as TemplateReader).articleClickedFromSectionIndex
                    val leftItems = result.leftItems
                    if (leftItems != null) {
                        for (button in leftItems) {
                            if (button != null && "ShowWhenSectionArticleSelected" == button.state) {
                                button.itemStates?.let {
                                    for (state in it.values) {
                                        value = index != -1
                                        state.enabled = value
                                    }
                                }
                            }
                        }
                    }

                    val middleItems = result.middleItems
                    if (middleItems != null) {
                        for (button in middleItems) {
                            if (button != null && "ShowWhenSectionArticleSelected" == button.state) {
                                button.itemStates?.let {
                                    for (state in it.values) {
                                        value = index != -1
                                        state.enabled = value
                                    }
                                }
                            }
                        }
                    }

                    val rightItems = result.rightItems
                    if (rightItems != null) {
                        for (button in rightItems) {
                            if (button != null && "ShowWhenSectionArticleSelected" == button.state) {
                                button.itemStates?.let {
                                    for (state in it.values) {
                                        value = index != -1
                                        state.enabled = value
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The flag holds the value from the last matching button, and it is also assigned when
            // the resource is off or the config is null, which resets it to false.
            mBackBtnInToolbar = value

        } catch (ex: Throwable) {
            reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, ex))
        }
    }
}
