/*
 * Hosts the template reader and the layers around it: per-template header and footer toolbars, a
 * menu drawer, a bookmark reader, popover fragments and a view that blocks touches on the reader.
 * setupComponents builds one content delegate, and the toolbars, template reader, bookmark reader
 * and old-article popover all query it for paddings, sections and icons. Reader actions enter
 * through handleAction, which dispatches on the action name and custom view string, then passes
 * every action on to the base class. The flags isBookmarksVisible, isArticleMediaVisible and
 * mDisableTouchToDismissBlock change which toolbar config is chosen and what back does. Nearly
 * every method catches its own failures and reports them.
 */
package com.sollario.timessdk.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.ToolbarConfig
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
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
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.PageGroup
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.fragment.WebViewFragment
import com.sollario.reader_sdk.fragment.reader.IReader
import com.sollario.reader_sdk.fragment.simple.PdfFragment
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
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
import com.soldebex.pdf.utils.ActionUtils
import java.io.ByteArrayOutputStream
import kotlin.math.roundToInt

/**
 * Activity that handles navigation and information display for the newspaper
 */
open class TemplateReaderActivity : PopupContainerActivity() {
    /**
     * Config model taken from the SdkManager in setupComponents. It is the source of every header
     * and footer ToolbarConfig, the bar paddings and keyline, the settings menu, the short name
     * and the subscription URL. Until setupComponents has run it is null, and every lookup through
     * it yields null.
     */
    protected var mSdkConfig: ConfigModel? = null
    /**
     * Full-size view that blocks touches on the reader while a popover is up. Its visibility
     * changes only through toggleTouchBlocker, and a tap on it acts as a back press unless
     * mDisableTouchToDismissBlock is set.
     */
    protected var mReaderTouchBlocker: View? = null
    /**
     * While true, taps on the touch blocker are ignored and onBackPressed takes its modal branch,
     * which removes the old-article popover or finishes the activity. It is set by the
     * editionUpdate, accessExpired, errorMessage, workingDialog and oldContent popovers.
     * dismissWorking, dismissAccessExpired and the popovers' close callbacks clear it.
     */
    protected var mDisableTouchToDismissBlock: Boolean = false
    /**
     * Container that onDrawerSlide shifts sideways as the menu drawer moves. Null until setupViews
     * finds it, and the slide listener does nothing while it is null.
     */
    protected var mReaderContainer: View? = null
    protected var mPopoverContainer: View? = null
    /**
     * Kept so that dismissAccessExpired can remove the same fragment instance that
     * showStandaloneFragment added.
     */
    protected var mAccessExpiredFragment: FragmentAccessExpired? = null
    /**
     * Holds whichever of FragmentWorking or FragmentErrorMessage was shown last. Both kinds go
     * through this one field, so dismissWorking removes only the most recent of them.
     */
    protected var mWorkingFragment: FragmentWorking? = null
    var sdkManager: SdkManager? = null
    protected var mBookmarkReader: BookmarkReader? = null
    protected var mContentDelegate: IContentDelegate? = null
    /**
     * Pending jump targets. setReader hands them to the template reader and then resets them to
     * null and -1. shouldLoadEdition also reads the section and article ids when it chooses where
     * to land. A page number of -1 means no page jump.
     */
    protected var mPostLoadPageSectionId: String? = null
    protected var mPostLoadPageNum: Int = -1
    protected var mPostLoadArticleId: String? = null
    /**
     * Cached gallery icons. The Base64 string is the real cache: once it is non-empty it is
     * returned as is. The bitmap is decoded from resources only while it is still null.
     */
    protected var mImageGalleryIcon: Bitmap? = null
    protected var mImageGalleryIconBase64: String? = null
    protected var mVideoGalleryIcon: Bitmap? = null
    protected var mVideoGalleryIconBase64: String? = null
    /**
     * The last ToolbarConfig passed to setupHeaderNavBar or setupFooterNavBar. resetToolbars sets
     * both back to null when the toolbars are emptied before a new edition loads.
     */
    protected var mPreviousHeaderConfig: ToolbarConfig? = null
    protected var mPreviousFooterConfig: ToolbarConfig? = null
    /**
     * Security callbacks built in setupComponents. Their success paths close the drawer and page
     * browser, and they update toolbar item states or dismiss the working popover.
     */
    protected var registrationListener:ISecurityCheckListener? = null
    protected var loginListener:ISecurityCheckListener? = null
    /**
     * Old-article popover currently open, if any. In the modal branch of onBackPressed it is
     * removed, its edition is force-updated, and the field is cleared.
     */
    protected var mOldArticleContent: FragmentOldArticle? = null
    /**
     * Set when showStandaloneFragment opens the article media fragment. onBackPressed clears it
     * only while bookmarks are visible, so that one back press closes the media without leaving
     * the bookmarks.
     */
    protected var isArticleMediaVisible: Boolean = false
    /**
     * True from showBookmarks until a back press that leaves the bookmarks. While it is true, both
     * config lookups return the bookmarkArticle toolbars, getCurrentPage and getCurrentSection use
     * the bookmark reader's page, and share and bookmark actions go to the bookmark reader.
     */
    protected var isBookmarksVisible: Boolean = false
    /**
     * Setup the components required to view the edition
     * - Create the content delegate and the security listeners
     */
    override fun setupComponents() {
        // The base setup runs first. The delegate and listeners below then exist before
        // setupHeader, setupFooter and setReader pass them on. If this try block fails, those
        // later hooks pass null instead.
        super.setupComponents()
        try{
            sdkManager = SdkManagerInstance.getInstance()
            mSdkConfig = sdkManager?.configModel
            // Single delegate shared by the nav bars, the template reader, the bookmark reader and
            // the old-article popover. Its answers depend on live activity state: the current
            // reader page, the bookmarks flag and the bar views.
            mContentDelegate = object: IContentDelegate {
                // Both toolbar heights are answered with the padding values below, so a bar's
                // height and the content inset it implies are always the same number.
                override fun getFooterToolbarHeight(templatePage: TemplatePage?): Int {
                    return getBottomPadding(templatePage)
                }

                override fun getHeaderToolbarHeight(templatePage: TemplatePage?): Int {
                    return getTopPadding(templatePage)
                }

                // The footer config for the page wins when it gives a height. Height 0 returns 0,
                // and height 44 at density scale 2.0 returns 88 px. With no height, or an empty
                // template name, it falls back to the measured height of a visible footer bar,
                // else 0. getFooterForTemplateName also runs updateStates, so even a padding query
                // rewrites the config's item states and mBackBtnInToolbar.
                override fun getBottomPadding(templatePage: TemplatePage?): Int {
                    var bottomPadding = 0
                    try {
                        val pageTemplateName = templatePage?.getOriginalTemplateName()
                        // An empty or null template name skips the config lookup entirely, even
                        // while bookmarks are visible and the lookup would ignore the name.
                        if (!TextUtils.isEmpty(pageTemplateName)) {
                            val footer = getFooterForTemplateName(templatePage)
                            if (footer != null && footer.height != null) {
                                if (footer.height!!.toInt() == 0) {
                                    return 0
                                }
                                // The product is truncated by toInt rather than rounded, so height
                                // 44 at scale 2.625 gives 115.5, which becomes 115 px. A missing
                                // SdkManager counts as scale 1.
                                return (footer.height!!.toInt() * (SdkManagerInstance.getInstance()?.screenDensityScale ?: 1f)).toInt()
                            }
                        }
                    } catch (t: Throwable) {
                        // A failed lookup is only reported. Control then continues to the
                        // measured-bar fallback below rather than returning 0.
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
                    }

                    // The measured height is 0 until the bar has been laid out, so an early call
                    // can return 0 even for a visible footer.
                    if (mFooterNavBar != null && mFooterNavBar.visibility == View.VISIBLE) {
                        bottomPadding = mFooterNavBar?.height ?: 0
                    }
                    return bottomPadding
                }

                // Same rules as getBottomPadding, but the header lookup takes the template name
                // rather than the page, and it returns no config for template names it does not
                // list.
                override fun getTopPadding(templatePage: TemplatePage?): Int {
                    var topPadding = 0
                    try {
                        val pageTemplateName = templatePage?.getOriginalTemplateName()
                        if (!TextUtils.isEmpty(pageTemplateName)) {
                            val header = getHeaderForTemplateName(pageTemplateName)
                            if (header != null && header.height != null) {
                                if (header.height!!.toInt() == 0) {
                                    return 0
                                }
                                return (header.height!!.toInt() * (SdkManagerInstance.getInstance()?.screenDensityScale ?: 1f)).toInt()
                            }
                        }
                    } catch (t: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
                    }

                    if (mHeaderNavBar != null && mHeaderNavBar.visibility == View.VISIBLE) {
                        topPadding = mHeaderNavBar?.height ?: 0
                    }
                    return topPadding
                }

                // Returns -1 when there is no reader fragment or it has no page groups. Otherwise
                // it returns whatever the page groups' own id lookup gives.
                override fun getIndexForPageId(pageId: String?): Int {
                    var index = -1
                    if (mReaderFragment != null && mReaderFragment.getPageGroups() != null && !mReaderFragment.getPageGroups().isEmpty()) {
                        index = mReaderFragment.getPageGroups().getIndexForId(pageId)
                    }
                    return index
                }

                // The guid argument is ignored: the edition currently loaded in the activity is
                // always returned.
                override fun getEdition(editionGuid: String?): PageCollection? {
                    return currentEdition
                }

                override fun getSubscriptionUrl(): String? {
                    return mSdkConfig?.subscriptionsConfig?.loginpage?.subscribeurl
                }

                // In reader mode, the section whose name equals the current TemplatePage's section
                // wins, and the first match is used. A page that is not a TemplatePage yields
                // null. The edition is cast to TemplateEdition, so any other edition type throws;
                // the throw is caught and reported, and the method returns null.
                override fun getCurrentSection(): TemplateSection? {
                    try {
                        if(!isBookmarksVisible){
                            val currentPage = mReaderFragment?.getCurrentPage()
                            if(currentPage is TemplatePage){
                                val edition = getCurrentEdition() as TemplateEdition
                                edition.getTemplateSections().forEach {
                                    if(it.name == (currentPage).section){
                                        return it
                                    }
                                }
                            }
                        } else {
                            // In bookmark mode a throwaway TemplateSection is built, not one from
                            // the edition. Its name is the resource string with the placeholder
                            // replaced by the real section's name. If the page's section is not in
                            // the edition, the method returns null.
                            if(mBookmarkReader?.getCurrentPage() != null){
                                val currentPage = mBookmarkReader?.getCurrentPage()!!
                                val edition = getCurrentEdition() as TemplateEdition
                                val currentSection = edition.getTemplateSections().firstOrNull { it.name == currentPage.getSection() }
                                if(currentSection != null){
                                    val tempSection = TemplateSection()
                                    tempSection.name = getString(R.string.browser_mycontent_sectionTitle).replace("{{{sectionName}}}", currentSection.name)
                                    // The page colour is wrapped as an rgb() string, so a section
                                    // colour of 255, 0, 0 becomes rgb(255, 0, 0). An empty colour
                                    // gives black.
                                    if(!TextUtils.isEmpty(currentPage.getSectionColour())){
                                        tempSection.colour = "rgb(${currentPage.getSectionColour()})"
                                    } else {
                                        tempSection.colour = "rgb(0, 0, 0)"
                                    }
                                    return tempSection
                                }
                            }
                        }
                    } catch (ex: Throwable){
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, ex))
                    }
                    return null
                }

                override fun getShortCode(): String? {
                    return mSdkConfig?.app?.shortname
                }

                // Lazily builds and caches the icon as Base64 text. The first call decodes the
                // drawable, compresses it to PNG and encodes it; later calls return the cached
                // string. Any failure is reported and gives null.
                override fun getImageGalleryIcon(): String? {
                    try {
                        if(!TextUtils.isEmpty(mImageGalleryIconBase64)){
                            return mImageGalleryIconBase64
                        } else {
                            if (mImageGalleryIcon == null) {
                                mImageGalleryIcon =
                                    BitmapFactory.decodeResource(
                                        this@TemplateReaderActivity.resources,
                                        R.drawable.image_gallery_transparent
                                    )
                            }

                            val byteArrayOutputStream = ByteArrayOutputStream()
                            // PNG keeps the alpha channel, so transparent pixels of the drawable
                            // survive this encoding.
                            mImageGalleryIcon?.compress(
                                Bitmap.CompressFormat.PNG,
                                100,
                                byteArrayOutputStream
                            )
                            val byteArray = byteArrayOutputStream.toByteArray()
                            // Base64.DEFAULT wraps the output with line breaks, so anything that
                            // consumes this string must accept wrapped Base64.
                            mImageGalleryIconBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT)
                            return mImageGalleryIconBase64
                        }
                    } catch (t: Throwable){
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                    }
                    return null
                }

                // Same lazy decode, compress, encode and cache sequence as getImageGalleryIcon,
                // using the video drawable and its own pair of fields.
                override fun getVideoGalleryIcon(): String? {
                    try {
                        if(!TextUtils.isEmpty(mVideoGalleryIconBase64)){
                            return mVideoGalleryIconBase64
                        } else {
                            if (mVideoGalleryIcon == null) {
                                mVideoGalleryIcon =
                                    BitmapFactory.decodeResource(
                                        this@TemplateReaderActivity.resources,
                                        R.drawable.video_transparent
                                    )
                            }

                            val byteArrayOutputStream = ByteArrayOutputStream()
                            mVideoGalleryIcon?.compress(
                                Bitmap.CompressFormat.PNG,
                                100,
                                byteArrayOutputStream
                            )
                            val byteArray = byteArrayOutputStream.toByteArray()
                            mVideoGalleryIconBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT)
                            return mVideoGalleryIconBase64
                        }
                    } catch (t: Throwable){
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                    }
                    return null
                }
            }

            // After a login check succeeds, any open drawer or page browser is closed and two
            // toolbar items are restyled. The access item becomes INACTIVE when subscribed, ACTIVE
            // when logged in without a subscription, and DEFAULT otherwise.
            loginListener = object:ISecurityCheckListener{
                override fun success() {
                    try{
                        if(mMenuDrawer.isDrawerOpen) {
                            mMenuDrawer.closeDrawer()
                        }
                        if(isPageBrowserVisible){
                            onBackPressed()
                        }
                        ///Update ui
                        val access = PSConfigAction()
                        access.name = Action.ActionName.ACCESS_CHECK_USER.getConfigName()
                        val accessAction = Action(access)
                        var accessState: PSConfigItemState.ITEM_STATE? = PSConfigItemState.ITEM_STATE.DEFAULT
                        if(ReaderManagerInstance.getInstance().securityManager.hasSubscription()){
                            accessState = PSConfigItemState.ITEM_STATE.INACTIVE
                        } else if(ReaderManagerInstance.getInstance().securityManager.isLoggedIn()){
                            accessState = PSConfigItemState.ITEM_STATE.ACTIVE
                        }

                        val registered = ReaderManagerInstance.getInstance().securityManager.isRegistered()
                        // The register item is ACTIVE once an account is registered, otherwise
                        // DEFAULT. For example, a logged-in, unsubscribed, registered user gets
                        // access ACTIVE and register ACTIVE.
                        val regState: PSConfigItemState.ITEM_STATE? = if(registered){
                            PSConfigItemState.ITEM_STATE.ACTIVE
                        }  else {
                            PSConfigItemState.ITEM_STATE.DEFAULT
                        }

                        val register = PSConfigAction()
                        register.name = Action.ActionName.REGISTER_ACCOUNT.getConfigName()
                        val registerAction = Action(register)

                        // Parallel lists: states[i] is applied to the item matched by acts[i], so
                        // the adds must stay paired in the same order.
                        val acts = ArrayList<Action>()
                        val states = ArrayList<PSConfigItemState.ITEM_STATE>()
                        acts.add(accessAction)
                        states.add(accessState!!)

                        acts.add(registerAction)
                        states.add(regState!!)
                        onStateChanged(acts, states)
                    } catch (t: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
                    }
                }

                // A failed login check is only reported; no item state changes.
                override fun failed(exception: ContentException?) {
                    ReaderManager.reportError(exception)
                }
            }

            // On success it closes the drawer and any page browser and removes the working
            // popover. On failure, a CANCELLED reason triggers a back press instead of a report.
            // The working popover is dismissed in both failure cases.
            registrationListener = object:ISecurityCheckListener {
                override fun success() {
                    try{
                        if(mMenuDrawer.isDrawerOpen) {
                            mMenuDrawer.closeDrawer()
                        }
                        if(isPageBrowserVisible){
                            onBackPressed()
                        }

                        dismissWorking()
                    } catch (t: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
                    }
                }

                override fun failed(exception: ContentException?) {
                    if(exception?.getError() == ContentException.Reason.CANCELLED){
                        onBackPressed()
                    } else {
                        ReaderManager.reportError(exception)
                    }
                    dismissWorking()
                }
            }

        } catch (t: Throwable) {
            reportException(t)
        }
    }

    /**
     * Set up the menu drawer
     * - Lock it closed and move the reader along while it slides
     */
    override fun setupMenu(){
        // LOCK_MODE_LOCKED_CLOSED stops the drawer from being swiped open, but openDrawer can
        // still open it, which is how showSettings shows it.
        super.setupMenu()
        try {
            mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mMenuDrawer.addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    try {
                        // The reader moves opposite to the drawer by the revealed width. A 300 px
                        // drawer at offset 0.5 gives translationX -150, and a fully open drawer
                        // shifts the reader left by its whole width.
                        var drawerContent = mReaderContainer
                        if(drawerContent == null) return
                        drawerContent?.translationX = drawerView.width * slideOffset * -1
                    } catch (t: Throwable){
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                    }
                }

                override fun onDrawerOpened(drawerView: View) {

                }

                override fun onDrawerClosed(drawerView: View) {

                }

                override fun onDrawerStateChanged(newState: Int) {

                }
            })
        } catch (t: Throwable) {
            reportException(t)
        }
    }

    /**
     * Load the toolbars
     * - Load the header and footer items
     * - Add paddings and dividers
     */
    override fun setupHeader(){
        super.setupHeader()
        try {
            // The delegate must be set before the header bar lays out items, because it supplies
            // the heights and section data the bar reads.
            if(mHeaderNavBar is TemplateNavigationBar){
                (mHeaderNavBar as TemplateNavigationBar).setDelegate(mContentDelegate)
            }

            // Each side takes the config value when present and otherwise keeps the container's
            // current padding. For example, left 16 with the rest null changes only the left
            // inset, to 16. These values are applied as raw pixels, with no density scaling.
            val padding = mSdkConfig?.header?.padding
            if(padding != null && mHeaderNavBar?.getItemsContainer() != null){
                val rootContainer = mHeaderNavBar!!.getItemsContainer()
                var paddingLeft = padding.left?.toInt()
                if(paddingLeft == null) paddingLeft = rootContainer.paddingLeft

                var paddingTop = padding.top?.toInt()
                if(paddingTop == null) paddingTop = rootContainer.paddingTop

                var paddingRight = padding.right?.toInt()
                if(paddingRight == null) paddingRight = rootContainer.paddingRight

                var paddingBottom = padding.bottom?.toInt()
                if(paddingBottom == null) paddingBottom = rootContainer.paddingBottom
                rootContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            }

            // The keyline under the header takes its colour from the config's rgb string. Its
            // height is scaled by density and rounded, so height 1 at scale 2.625 gives 3 px and 0
            // gives 0.
            val keyline = mSdkConfig?.header?.keylineBottom
            if(keyline != null){
                mHeaderNavBar?.getKeyline()?.setBackgroundColor(
                    ColourUtils.convertRgbToColour(keyline.getBackgroundColor())
                )

                var lp: ViewGroup.LayoutParams? = null
                if(mHeaderNavBar?.getKeyline() != null){
                    lp = mHeaderNavBar?.getKeyline()?.layoutParams
                }

                if(keyline.getHeight() != null){
                    val scale = SdkManagerInstance.getInstance()?.screenDensityScale ?: 1f
                    lp?.height = (scale * (keyline.getHeight()?.toInt() ?: 0)).roundToInt()

                    // Showing the keyline is posted to the view's queue, so it happens after the
                    // current layout pass. It is shown only when the config gives a height.
                    if(mHeaderNavBar?.getKeyline() != null && mHeaderNavBar?.getKeyline()?.visibility != View.VISIBLE){
                        mHeaderNavBar?.getKeyline()?.post{
                            mHeaderNavBar?.getKeyline()?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            reportException(t)
        }
    }

    /**
     * Set up the header navigation bar with the config for the current page
     */
    override fun setupHeaderNavBar(config: IConfigNavigationBar?, hideWhileUpdating: Boolean, loadNavBar: Boolean) {
        // All three arguments are ignored. The header is always set up from the current page's
        // config with hideWhileUpdating true, usesTabs false, loadNavBar true and ignoreEmptyItems
        // true. getConfigHeaderNavBar also posts a show or hide of the bar as a side effect.
        setupHeaderNavBar(getConfigHeaderNavBar(), true, false, true, true)
    }

    /**
     * Load the toolbars and additional callbacks
     * - Load the header and footer items
     * - Add paddings and dividers
     * @param config the configuration of the navigation bar
     * @param hideWhileUpdating whether the toolbar should be hidden until items load
     * @param usesTabs if the toolbar should allow the use of section tabs (selected text etc)
     * @param loadNavBar whether the navigation bar should animate in
     * @param ignoreEmptyItems whether any [ToolbarItem]'s without a name should be ignored
     */
    override fun setupHeaderNavBar(config: IConfigNavigationBar?, hideWhileUpdating: Boolean, usesTabs: Boolean, loadNavBar: Boolean, ignoreEmptyItems: Boolean) {
        // Only a ToolbarConfig is recorded. A null config or another config type leaves the
        // previous value in place.
        if(config is ToolbarConfig){
            mPreviousHeaderConfig = config
        }

        super.setupHeaderNavBar(config, hideWhileUpdating, usesTabs, loadNavBar, ignoreEmptyItems)
    }

    /**
     * Load the toolbars and additional callbacks
     * - Load the header and footer items
     * - Add paddings and dividers
     */
    override fun setupFooter(){
        super.setupFooter()
        try {
            // The footer bar gets the delegate plus item padding for its left and right groups,
            // read from the footer config. A non-template bar skips both.
            if(mFooterNavBar is TemplateNavigationBar){
                val templateToolbar = mFooterNavBar as TemplateNavigationBar
                templateToolbar.setDelegate(mContentDelegate)

                templateToolbar.setLeftItemPadding(mSdkConfig?.footer?.leftItemPadding)
                templateToolbar.setRightItemPadding(mSdkConfig?.footer?.rightItemPadding)
            }

            // Same per-side rule as the header: config values as raw pixels, with missing sides
            // kept. The footer has no keyline step.
            val padding = mSdkConfig?.footer?.padding
            if(padding != null && mFooterNavBar?.getItemsContainer() != null){
                val rootContainer = mFooterNavBar!!.getItemsContainer()
                var paddingLeft = padding.left?.toInt()
                if(paddingLeft == null) paddingLeft = rootContainer.paddingLeft

                var paddingTop = padding.top?.toInt()
                if(paddingTop == null) paddingTop = rootContainer.paddingTop

                var paddingRight = padding.right?.toInt()
                if(paddingRight == null) paddingRight = rootContainer.paddingRight

                var paddingBottom = padding.bottom?.toInt()
                if(paddingBottom == null) paddingBottom = rootContainer.paddingBottom
                rootContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            }
        } catch (t: Throwable) {
            reportException(t)
        }
    }

    /**
     * Load the toolbars and additional callbacks
     * - Load the header and footer items
     * - Add paddings and dividers
     * @param config the configuration of the navigation bar
     * @param hideWhileUpdating whether the toolbar should be hidden until items load
     * @param usesTabs if the toolbar should allow the use of section tabs (selected text etc)
     * @param loadNavBar whether the navigation bar should animate in
     * @param ignoreEmptyItems whether any [ToolbarItem]'s without a name should be ignored
     */
    override fun setupFooterNavBar(config: IConfigNavigationBar?, hideWhileUpdating: Boolean, usesTabs: Boolean, loadNavBar: Boolean, ignoreEmptyItems: Boolean) {
        // Records the last ToolbarConfig used for the footer, under the same rule as the header
        // overload.
        if(config is ToolbarConfig){
            mPreviousFooterConfig = config
        }

        super.setupFooterNavBar(config, hideWhileUpdating, usesTabs, loadNavBar, ignoreEmptyItems)
    }

    /**
     * Setup the views in the activity, and set listeners on the buttons
     */
    override fun setupViews(){
        super.setupViews()
        try {
            mReaderContainer = findViewById(R.id.reader_container)
            mPopoverContainer = findViewById(R.id.popoverContainer)

            // A tap on the blocker acts as a back press, which normally closes the popover above
            // the reader. While a modal popover has set mDisableTouchToDismissBlock, taps do
            // nothing.
            mReaderTouchBlocker = findViewById(R.id.reader_touchBlocker)
            if(mReaderTouchBlocker != null) {
                mReaderTouchBlocker?.setOnClickListener {
                    if (!mDisableTouchToDismissBlock) {
                        onBackPressed()
                    }
                }
            }
        } catch (t: Throwable) {
            reportException(t)
        }
    }

    /**
     * Retrieve the footer config for the current page, and show or hide the footer to match it.
     */
    override fun getConfigFooterNavBar(): IConfigNavigationBar? {
        try {
            // A current page that is not a TemplatePage gives null here. The footer lookup then
            // falls to its default page config, unless bookmarks are visible.
            val templatePage = mReaderFragment?.getCurrentPage() as? TemplatePage
            val footerConfig = getFooterForTemplateName(templatePage)

            // Height above 0 resizes the bar to the scaled, rounded value, so 44 at scale 2.625
            // becomes 116 px, and then shows it. A height of 0, a negative height or a missing
            // config hides it. Show and hide are posted to run after the current frame. The config
            // is returned even when the bar is hidden.
            val toolbarhHeght = footerConfig?.height?.toInt()
            if (toolbarhHeght != null) {
                if(toolbarhHeght > 0) {
                    val scale = SdkManagerInstance.getInstance()?.screenDensityScale ?: 1f
                    mFooterNavBar?.updateHeight((toolbarhHeght * scale).roundToInt())
                    mFooterNavBar?.post {
                        showFooterNavBar()
                    }
                } else {
                    mFooterNavBar?.post {
                        hideFooterNavBar(true)
                    }
                }
            } else {
                mFooterNavBar?.post {
                    hideFooterNavBar(true)
                }
            }

            return footerConfig
        } catch (t: Throwable){
            // On any failure the base class's footer config is used instead.
            reportException(t)
            return super.getConfigFooterNavBar();
        }
    }

    /**
     * Retrieve the header config for the current page, and show or hide the header to match it.
     */
    override fun getConfigHeaderNavBar(): IConfigNavigationBar? {
        try {
            val templatePage = mReaderFragment?.getCurrentPage() as? TemplatePage
            // Unlike the footer, an unknown template name or a non-template page yields no header
            // config, which hides the header below.
            val headerConfig = getHeaderForTemplateName(templatePage?.getOriginalTemplateName())

            // Same show, resize and hide rules as the footer: a positive height is scaled and
            // rounded, and anything else hides the bar after the current frame.
            val toolbarHeight = headerConfig?.height?.toInt()
            if (toolbarHeight != null) {
                if(toolbarHeight > 0) {
                    val scale = SdkManagerInstance.getInstance()?.screenDensityScale ?: 1f
                    mHeaderNavBar?.updateHeight((toolbarHeight * scale).roundToInt())
                    mHeaderNavBar?.post {
                        showNavBar()
                    }
                } else {
                    mHeaderNavBar?.post {
                        hideNavBar(true)
                    }
                }
            } else {
                mHeaderNavBar?.post {
                    hideNavBar(true)
                }
            }

            return headerConfig
        } catch (t: Throwable){
            reportException(t)
            return super.getConfigHeaderNavBar()
        }
    }

    /**
     * Retrieve the menu built from the settings in the config
     */
    override fun getConfigMenu(): IConfigMenu? {
        // Falls back to the base menu when there is no SdkManager or the transform returns null.
        return sdkManager?.transformSettingsMenu(mSdkConfig?.settings) ?: super.getConfigMenu()
    }

    /**
     * Retrieve the current page, using the bookmark reader's page while bookmarks are shown
     */
    override fun getCurrentPage(): BaseReaderPage? {
        // While bookmarks are visible, the bookmark reader's page takes priority. The reader's
        // page is used only when the bookmark reader has none.
        if (isBookmarksVisible) {
            val currentPage = mBookmarkReader?.getCurrentPage()
            if (currentPage != null) {
                return currentPage
            }
        }
        return super.getCurrentPage()
    }

    /**
     * Get the footer config for the template
     *
     * Retrieve the appropriate footer config for the page type or template.
     * If the template is an [advert] or [advert_html] type. We use the advert specified in "Advert".
     * If the template is a [templateSection] we use the footer in "Page".
     * Article templates use "Article", or "PuzzleArticle" in the puzzles section when it is set.
     *
     * Otherwise, we use the default footer config in "Page".
     *
     * @param templatePage The page to return the matching footer for
     */
    protected open fun getFooterForTemplateName(templatePage: TemplatePage?): ToolbarConfig? {
        // The choice is made by template name. Bookmark mode always uses bookmarkArticle. An
        // article in a section named Puzzles, in any letter case, uses puzzleArticle, falling back
        // to article if that is null. Unknown names and a null page use the page config.
        // updateStates then edits the chosen config's items in place before it is returned.
        var config: ToolbarConfig? = null

        if(isBookmarksVisible){
            config = mSdkConfig?.footer?.bookmarkArticle
        } else {
            when (templatePage?.getOriginalTemplateName()) {
                "advert", "advert_html", "advert_pdf", "pdf", "jpeg" -> {
                    config = mSdkConfig?.footer?.advert
                }

                "replica_pdf_page" -> {
                    config = mSdkConfig?.footer?.pdf
                }

                "templateSection" -> {
                    config = mSdkConfig?.footer?.page
                }

                "templateArticle", "page_pdf", "templateMultiArticles" -> {
                    //If this is the puzzles section display a puzzle specific footer
                    if (templatePage?.section?.equals("puzzles", ignoreCase = true) == true) {
                        config = mSdkConfig?.footer?.puzzleArticle

                        if (config == null) {
                            config = mSdkConfig?.footer?.article
                        }
                    } else {
                        config = mSdkConfig?.footer?.article
                    }
                }

                else -> {
                    config = mSdkConfig?.footer?.page
                }
            }
        }

        updateStates(config)
        return config
    }

    /**
     * Get the header config for the template
     *
     * Retrieve the appropriate header config for the page type or template.
     * If the template is an [advert] or [advert_html] type. We use the advert specified in "Advert".
     * If the template is a [templateSection] we use the header in "Page".
     * Article templates use the header in "Article".
     *
     * Otherwise, no header config is returned.
     *
     * @param templateName The name of the template to return matching header for
     */
    protected open fun getHeaderForTemplateName(templateName: String?): ToolbarConfig? {
        // Same mapping as the footer without the puzzles case. There is no default: an unlisted or
        // null name returns null, which hides the header. updateStates still runs on that null
        // config and so sets mBackBtnInToolbar to false.
        var config: ToolbarConfig? = null

        if(isBookmarksVisible){
            config = mSdkConfig?.header?.bookmarkArticle
        } else {
            when (templateName) {
                "advert", "advert_html", "advert_pdf", "pdf", "jpeg" -> {
                    config = mSdkConfig?.header?.advert
                }

                "replica_pdf_page" -> {
                    config = mSdkConfig?.header?.pdf
                }

                "templateSection" -> {
                    config = mSdkConfig?.header?.page
                }

                "templateArticle", "page_pdf", "templateMultiArticles" -> {
                    config = mSdkConfig?.header?.article
                }
            }
        }

        updateStates(config)
        return config
    }

    /**
     * Set the layout for the activity.
     */
    override fun getLayout(): Int {
        // Returning a resource constant cannot throw, so the overlay layout is always used.
        try {
            return R.layout.activity_templatereader_overlay
        } catch (t: Throwable) {
            reportException(t)
            return R.layout.activity_templatereader
        }
    }

    /**
     * Loads the [ReaderEdition], and shows the helper screens the first time content is loaded.
     *
     * @param edition The [ReaderEdition] to load
     * @param options The [ContentOptions] to load with
     * @param loadListener Listener to be called once the [PageCollection] page groups have loaded with the content
     */
    override fun loadContent(
        edition: ReaderEdition?,
        options: ContentOptions?,
        loadListener: ReaderLoadListener?
    ) {
        // The base load starts first. On the first load ever, the helper screens are shown and the
        // shownTutorial key is stored. Only the key's presence is checked, and it is written even
        // when showHelperScreensFragment shows nothing because the config has no helper screens.
        super.loadContent(edition, options, loadListener)
        try {
            val sp = ReaderPreferences.getUserPrefs()
            if(!sp.contains("shownTutorial")){
                showHelperScreensFragment("helper")
                sp.edit()?.putBoolean("shownTutorial", true)?.apply()
            }
        } catch (t: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
        }
    }

    /**
     * Callback method called when the reader fragment triggers an action.
     * - Either content browser, settings menu, bookmarked content or other custom views
     * @param action The action to handle
     */
    override fun handleAction(action: Action?): Boolean {
        try {
            // Dispatches on the action name, and for OPEN_CUSTOM_VIEW on the non-empty custom view
            // string, ignoring unknown values. Whatever branch runs, or throws and is reported,
            // super.handleAction still receives the action and its result is returned.
            when(action?.getName()) {

                Action.ActionName.OPEN_CUSTOM_VIEW -> {
                    if(action.getParams() != null) {
                        val customViewTag = Action.ActionParam.CUSTOM_VIEW
                        if (action.getParams()!!.containsKey(customViewTag)) {
                            val customView = action.getParams()?.get(customViewTag)
                            if(customView is String && !TextUtils.isEmpty(customView)){
                                when (customView) {
                                    "BackToSection" -> {
                                        // Hides the extra top bar of the template header.
                                        // OPEN_BOOKMARK and updateStates show it again.
                                        if(mHeaderNavBar is TemplateNavigationBar){
                                            (mHeaderNavBar as TemplateNavigationBar).updateTopBarVisibility(false)
                                        }
                                    }

                                    "Settings" -> {
                                        showSettings(customView)
                                    }

                                    "DismissSettings" -> {
                                        if(mMenuDrawer != null && mMenuDrawer.isDrawerOpen) {
                                            mMenuDrawer.closeDrawer()
                                        }
                                    }

                                    "DismissBookmarks" -> {
                                        onBackPressed()
                                    }

                                    "MyContent" -> {
                                        showMyContentBrowser(customView)
                                    }

                                    "Editions" -> {
                                        showEditionsBrowser(customView)
                                    }

                                    "helper" -> {
                                        showHelperScreensFragment(customView)
                                    }

                                    "SelectEdition" -> {
                                        // The edition travels in the custom action name param. A
                                        // value that is not IBrowsable becomes null, and
                                        // loadEdition then does nothing.
                                        val edition = action.getParams()?.get(Action.ActionParam.CUSTOM_ACTION_NAME) as? IBrowsable
                                        val pullout = action.getParams()?.get(Action.ActionParam.PULLOUT) as? TemplatePullout
                                        loadEdition(edition, pullout)
                                    }

                                    "oldContent", "editionUpdate" -> {
                                        // The whole param map is passed on. showStandaloneFragment
                                        // switches on the same custom view value to choose the
                                        // popover.
                                        showStandaloneFragment(action.getParams()!!)
                                    }

                                    "clickedImage" -> {
                                        // Needs a PAGE param. Because clickedImage matches no
                                        // named case in showStandaloneFragment, it reaches that
                                        // method's article media branch, which also needs a
                                        // PAGE_GUID string and an Int VALUE.
                                        if(action.getParams()!![Action.ActionParam.PAGE] != null) {
                                            showStandaloneFragment(action.getParams()!!)
                                        }
                                    }

                                    "custom", "webview" -> {
                                        // Offline, an error popover is shown instead. Online, the
                                        // URL must be a String, and the optional VALUE text is
                                        // used as the item name that openUrl checks against its
                                        // login rules.
                                        if(NetworkUtils.isConnected(this)) {
                                            if(action.getParams()?.containsKey(Action.ActionParam.URI) == true && action.getParams()?.get(Action.ActionParam.URI) is String) {
                                                val title = action.getParams()?.get(Action.ActionParam.VALUE) as? String
                                                val uri = action.getParams()?.get(Action.ActionParam.URI) as String
                                                openUrl(title, uri)
                                            }
                                        } else {
                                            showErrorMessage(getString(R.string.error_openingLink_titleOffline), getString(R.string.error_openingLink_offline))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Only the accessExpired view is closed here. Other CLOSE_VIEW targets are left to
                // the base class.
                Action.ActionName.CLOSE_VIEW -> {
                    if(action.getParams() != null){
                        val customView = Action.ActionParam.CUSTOM_VIEW
                        if(action.getParams()!!.containsKey(customView)){
                            val view = action.getParams()?.get(customView)
                            if(view is String && !TextUtils.isEmpty(view)){
                                if(view == "accessExpired"){
                                    dismissAccessExpired()
                                }
                            }
                        }
                    }
                }

                // A Boolean FLAG shows or hides the touch blocker; a FLAG of any other type is
                // ignored.
                Action.ActionName.BLOCK_READER_TOUCH -> {
                    if(action.getParams() != null){
                        val flag = Action.ActionParam.FLAG
                        if(action.getParams()!!.containsKey(flag)){
                            val blockTouch = action.getParams()?.get(flag)
                            if(blockTouch is Boolean){
                                toggleTouchBlocker(if(blockTouch) View.VISIBLE else View.GONE)
                            }
                        }
                    }
                }

                // A debug setting change rebuilds the menu drawer.
                Action.ActionName.UPDATE_SETTING -> {
                    if(action.getParams() != null){
                        val flag = Action.ActionParam.FLAG
                        if(action.getParams()!!.containsKey(flag)){
                            if(action.getParams()?.get(flag) == "debug"){
                                setupMenu()
                            }
                        }
                    }
                }

                Action.ActionName.CUSTOM_ACTION -> {
                    if(action.getParams() != null) {
                        val customTag = Action.ActionParam.CUSTOM_ACTION_NAME
                        if (action.getParams()!!.containsKey(customTag)) {
                            val customView = action.getParams()?.get(customTag)

                            // The dialog cannot be dismissed by tapping outside or pressing back.
                            // OK shows the working popover, then starts deleteEverything with a
                            // callback object built from this activity. Cancel closes the dialog
                            // only.
                            if(customView == "deleteAllData") {
                                val builder = AlertDialog.Builder(this)
                                    .setTitle(R.string.dataManagement_deleteAll_title)
                                    .setMessage(R.string.dataManagement_deleteAll_desc)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok) { dialog, which ->
                                        try {
                                            showWorking(getString(R.string.dataManagement_deleting))
                                            val manager = SdkManagerInstance.getInstance()
                                            manager?.deleteEverything(this@TemplateReaderActivity, TemplateReaderActivityHandleActionBuilderClosure1x1(this@TemplateReaderActivity))
                                        } catch (ex: Throwable) {
                                            reportException(ex)
                                        }
                                    }
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .create()
                                builder.show()
                            } else if (customView == "bookmarksDismissed") {
                                //Enable taps on the reader fragment
                                SdkManagerInstance.getInstance()?.readerManager?.getActionManager()?.enableObserver(mReaderFragment as? TemplateReader
                                )
                            }
                        }
                    }
                }

                // Only removes the working or error popover; the login listeners handle toolbar
                // state.
                Action.ActionName.LOGIN_SUCCESS, Action.ActionName.LOGIN_FAILED -> {
                    //Dismiss ui blocker
                    dismissWorking()
                }

                // The working popover is removed first, then the access-expired popover is shown
                // with no title or description.
                Action.ActionName.ACCESS_CHECK_USER_FAILED -> {
                    //Dismiss ui blocker
                    dismissWorking()
                    showAccessExpired()
                }

                // Sharing goes to whichever reader is in front: the bookmark reader while
                // bookmarks are visible, otherwise the template reader.
                Action.ActionName.SHARE_PAGE -> {
                    if(!isBookmarksVisible) {
                        if (mReaderFragment != null && mReaderFragment is TemplateReader) {
                            (mReaderFragment as? TemplateReader)?.sharePageAction(action)
                        }
                    } else {
                        mBookmarkReader?.sharePageAction(action)
                    }
                }

                // Handled here only in bookmark mode, where getCurrentPage returns the bookmark
                // reader's page. In reader mode these actions are left to the base class.
                Action.ActionName.ADD_BOOKMARK, Action.ActionName.REMOVE_BOOKMARK -> {
                    if(isBookmarksVisible) {
                        SdkManagerInstance.getInstance()?.readerManager?.getBookmarkManager()?.toggleBookmark(getCurrentPage(), getCurrentEdition(), true, null)
                    }
                }

                // The top bar is shown first. The first open creates the bookmark reader at that
                // page, and later opens only jump within the existing bookmark reader.
                Action.ActionName.OPEN_BOOKMARK -> {
                    val pageId = action.getParams()?.get(Action.ActionParam.PAGE_GUID)
                    if(pageId is String && !TextUtils.isEmpty(pageId)){
                        if(mHeaderNavBar is TemplateNavigationBar) {
                            (mHeaderNavBar as TemplateNavigationBar).updateTopBarVisibility(true)
                        }
                        if(!isBookmarksVisible){
                            showBookmarks(pageId)
                        } else {
                            mBookmarkReader?.goToPage(pageId)
                        }
                    }
                }

                // Passes one item and one state, in matching order, to onStateChanged. The same
                // pattern follows for ACCOUNT_REGISTERED with ACTIVE.
                Action.ActionName.ACCOUNT_DELETED -> {
                    //Reset the register account item back to its default state
                    val register = PSConfigAction()
                    register.name = Action.ActionName.REGISTER_ACCOUNT.getConfigName()
                    val registerAction = Action(register)

                    val acts = java.util.ArrayList<Action>()
                    val states = java.util.ArrayList<PSConfigItemState.ITEM_STATE>()
                    acts.add(registerAction)
                    states.add(PSConfigItemState.ITEM_STATE.DEFAULT)
                    onStateChanged(acts, states)
                }

                Action.ActionName.ACCOUNT_REGISTERED -> {
                    //Mark the register account item as active
                    val register = PSConfigAction()
                    register.name = Action.ActionName.REGISTER_ACCOUNT.getConfigName()
                    val registerAction = Action(register)

                    val acts = java.util.ArrayList<Action>()
                    val states = java.util.ArrayList<PSConfigItemState.ITEM_STATE>()
                    acts.add(registerAction)
                    states.add(PSConfigItemState.ITEM_STATE.ACTIVE)
                    onStateChanged(acts, states)
                }

                Action.ActionName.RESTART -> {
                    // Restarts through the reader SDK's own helper rather than
                    // restartAppOnAllDataDelete.
                    ReaderManager.restartApp(this)
                }
                else -> {}
            }

        } catch (t: Throwable){
            reportException(t)
        }
        return super.handleAction(action)
    }

    /**
     * Builds a restart-task intent for the package's launch component, starts it and finishes the
     * given activity. makeRestartActivityTask clears the existing task, so the app comes back at
     * its launch screen. Only Exception is caught here, not every Throwable.
     */
    fun restartAppOnAllDataDelete(activity: TemplateReaderActivity) {
        try {
            val packageManager = activity.packageManager
            val intent: Intent? = packageManager.getLaunchIntentForPackage(activity.packageName)
            val componentName = intent?.component
            val mainIntent = Intent.makeRestartActivityTask(componentName)
            activity.startActivity(mainIntent)
            activity.finish()
        } catch (t: Exception) {
            reportException(t)
        }
    }

    /**
     * Called when the custom view is no longer being shown and the reader should continue.
     * - Dismisses any custom fragments in the fragment container.
     */
    protected open fun dismissAccessExpired(){
        // Undoes what the accessExpired popover set up: the blocker is hidden, taps dismiss again,
        // and the stored fragment is removed. The field itself is left set.
        try{
            toggleTouchBlocker(View.GONE)
            mDisableTouchToDismissBlock = false
            if(mAccessExpiredFragment != null) {
                supportFragmentManager.beginTransaction()
                    .remove(mAccessExpiredFragment!!)
                    .commit()
            }
        } catch(t: Throwable){
            reportException(t)
        }
    }

    /**
     * Called when the working dialog is no longer being shown and the reader should continue.
     * - Dismisses any custom fragments in the fragment container.
     */
    open fun dismissWorking(){
        // Undoes a working or error popover in the same way. Many callbacks call this even when no
        // such popover is open, in which case it only hides the blocker and clears the flag.
        try{
            toggleTouchBlocker(View.GONE)
            mDisableTouchToDismissBlock = false
            if(mWorkingFragment != null) {
                supportFragmentManager.beginTransaction()
                    .remove(mWorkingFragment!!)
                    .commit()
            }
        } catch(t: Throwable){
            reportException(t)
        }
    }

    /**
     * Back button listener
     * - Dismiss the old content view and update its edition, or finish while touches are blocked
     * - Dismiss the privacy manager if it is visible
     * - Dismiss overlay views on top of the reader
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        try {
            // In the modal branch the back stack is never popped. If an old-article popover is
            // open it is removed and its edition is force-updated; for any other modal popover,
            // such as working or editionUpdate, back finishes the whole activity.
            if (mDisableTouchToDismissBlock) {
                if (mOldArticleContent != null) {
                    val fragment = mOldArticleContent
                    if (fragment != null) {
                        this@TemplateReaderActivity.supportFragmentManager.beginTransaction()
                            .remove(fragment)
                            .commit()

                        // The edition guid is read from the fragment before it is dropped, so the
                        // refresh targets the edition the old article belonged to.
                        forceUpdateEdition(fragment.getEditionGuid())
                    }
                    this@TemplateReaderActivity.mOldArticleContent = null
                } else {
                    finish()
                }
            } else {
                try {
                    toggleTouchBlocker(View.GONE)

                    //Check if privacy manager is visible. If it is, we intercept the back event and dismiss the manager.
                    val manager = SdkManagerInstance.getInstance()
                    // While the privacy manager is visible, back only dismisses it, with no
                    // back-stack pop and no toolbar refresh.
                    if(manager?.consentManager?.isPrivacyManagerVisible == true){
                        SdkManagerInstance.getInstance()?.consentManager?.dismiss()
                        return
                    } else {
                        // Decides whether the toolbars follow the reader page again. With
                        // bookmarks and article media open, back closes the media and keeps the
                        // bookmark toolbars. With bookmarks alone it leaves bookmark mode and
                        // refreshes. With a page browser open it only closes the browser.
                        var shouldRefresh = true
                        if (isBookmarksVisible) {
                            if(isArticleMediaVisible){
                                isArticleMediaVisible = false
                                shouldRefresh = false
                            } else {
                                if (!isPageBrowserVisible) {
                                    isBookmarksVisible = false
                                } else {
                                    shouldRefresh = false
                                }
                            }
                        } else {
                            if (isPageBrowserVisible) {
                                shouldRefresh = false
                            }
                        }

                        if (shouldRefresh) {
                            // A current page that is not a TemplatePage is passed as null.
                            refreshControls(mReaderFragment?.getCurrentPage() as? TemplatePage, null, null)
                        }
                    }
                } catch (t: Throwable) {
                    reportException(t)
                }
                // Pops the top fragment, or performs the base back behaviour when the stack is
                // empty. It runs even when the refresh step above threw.
                super.onBackPressed()
            }
        } catch (t: Throwable) {
            reportException(t)
        }
    }

    override fun onDestroy() {
        try {
            ActionUtils.c().i(null)
        } catch (t: Throwable) {
            // A failure here is wrapped and reported, and super.onDestroy still runs afterwards.
            val exception = ContentException(ContentException.Reason.EXCEPTION, TAG)
            exception.setInternalException(t)
            ReaderManager.reportError(exception)
        }
        super.onDestroy()
    }

    /**
     * Builds the payment parameters for the current edition.
     */
    protected open fun getPaymentParams(): java.util.HashMap<String, String>? {
        // Keys are the enum constants' names. The publication guid is added only when present. Any
        // failure, including a missing current edition, returns null.
        try{
            val params = java.util.HashMap<String, String>()
            params[Action.ActionParam.EDITION_GUID.name] = mCurrentEdition.getEditionGuid()
            if(mCurrentEdition.getPublicationId() != null){
                params[Action.ActionParam.PUBLICATION_GUID.name] = mCurrentEdition.getPublicationId()!!
            }
            return params
        } catch (t: Throwable){
            reportException(t)
        }
        return null
    }

    /**
     * Load the first published edition for the current edition
     */
    protected open fun downloadEdition(){
        try {
            // Only in published-editions mode. The first entry for the reader's edition guid is
            // loaded without forcing. An empty list throws on get(0), which is caught and
            // reported, so nothing loads.
            if(SdkManagerInstance.getInstance()?.isUsingPublishedEditions() == true){
                val tempEdition =  SdkManagerInstance.getInstance()?.publishedEditionsManager?.getPublishedEditions(editionGuid = mReaderFragment.getPageCollection()?.getEditionGuid())?.flattenedList?.get(0)
                loadEdition(tempEdition, null, false)
            }
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Force updates the contents of the selected [ReaderEdition]
     * - Reset the reader contents
     * - Show the working dialog
     * - Delete the stored edition and load it again
     */
    protected open fun forceUpdateEdition(editionGuid: String?){
        try {
            // A null or empty guid picks the first published edition, and any other guid picks the
            // first entry with that exact guid. No match reports INVALID_EDITION and changes
            // nothing.
            if(SdkManagerInstance.getInstance()?.isUsingPublishedEditions() == true){
                val edition = if (TextUtils.isEmpty(
                        editionGuid
                    )
                ) {
                    SdkManagerInstance.getInstance()?.publishedEditionsManager?.getPublishedEditions(
                        editionGuid = editionGuid
                    )?.flattenedList?.firstOrNull()
                } else {
                    SdkManagerInstance.getInstance()?.publishedEditionsManager?.getPublishedEditions(
                        editionGuid = editionGuid
                    )?.flattenedList?.firstOrNull { it.editionGUID == editionGuid }
                }

                if(edition != null){
                    val contentManager = SdkManagerInstance.getInstance()?.readerManager?.getContentManager()
                    // Only a PSContentManager is handled; with any other manager nothing happens.
                    when(contentManager){
                        is PSContentManager -> {
                            //Clean up ui
                            mReaderFragment.resetContents()
                            showWorking()
                            val refreshOptions = ContentOptions()
                            refreshOptions.pageType = "template"
                            refreshOptions.downloaded = true

                            contentManager.deleteEditionsByGuid(
                                listOf(edition.getId()),
                                object : IContentManager.IContentListListener<List<PageCollection?>?> {
                                    override fun deliverContent(content: List<PageCollection?>?) {
                                        try {
                                            dismissWorking()
                                            shouldLoadEdition(
                                                edition,
                                                null,
                                                0,
                                                true
                                            )
                                        } catch (t: Throwable) {
                                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
                                        }
                                    }

                                    override fun failed(ex: ContentException?) {
                                        ex?.printStackTrace()
                                        dismissWorking()
                                    }
                                },
                                refreshOptions
                            )
                        }
                    }
                } else {
                    ReaderManager.reportError(ContentException(ContentException.Reason.INVALID_EDITION, javaClass.simpleName))
                }
            }
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Create the article media fragment
     */
    protected open fun getArticleMediaFragment(): BaseFragment? {
        // Overridable factory for the article media popover. showStandaloneFragment calls it for
        // custom views it does not otherwise name.
        return FragmentArticleMedia()
    }

    /**
     * Create the bookmark reader
     */
    protected open fun getBookmarkReader(): BookmarkReader {
        // Overridable factory. showBookmarks calls it on every open, so each open gets a fresh
        // bookmark reader.
        return BookmarkReader()
    }

    /**
     * Reset the toolbar state. Remove all items.
     */
    protected open fun resetToolbars(){
        // Empties both bars and forgets their last configs. shouldLoadEdition calls it before
        // loading a different edition, so items from the old edition do not linger.
        try {
            mHeaderNavBar?.removeAllItems()
            mPreviousHeaderConfig = null
            mFooterNavBar?.removeAllItems()
            mPreviousFooterConfig = null
        } catch (t: Throwable){
            reportException(t)
        }
    }

    private fun reportException(t: Throwable){
        // javaClass is the runtime class, so a subclass's reports carry the subclass's name.
        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
    }

    /**
     * Set the available list of editions for the Edition Browser to display
     * When connected, retrieves the list of editions from the server,
     * otherwise uses the stored published editions.
     * Any customisation required should go here.
     *
     * @param listener The listener that will be called that contains the editions
     * This can be called from another thread if required.
     */
    protected open fun getEditionsForBrowser(listener: Listeners.SimpleResult<List<IBrowsable>>) {
        // Online, preview editions are downloaded and the listener is wrapped in a callback
        // object. Offline, the stored published editions for the application guid are passed at
        // once, possibly as null. The listener may therefore be called on this thread or later,
        // and only Exception is caught.
        try {
            val pubId = mCurrentEdition.getPublicationId()
            val appId = getString(R.string.applicationGuid)
            val accountId = getString(R.string.accountGuid)

            if(NetworkUtils.isConnected(this)) {
                sdkManager?.downloadPreviewEditions(
                    applicationId = appId,
                    accountId = accountId,
                    pubId = pubId,
                    result = TemplateReaderActivityGetEditionsForBrowserClosure(listener))
            } else {
                listener.result(sdkManager?.publishedEditionsManager?.getPublishedEditions(appId)?.flattenedList)
            }
        } catch (t: Exception){
            reportException(t)
        }
    }

    /**
     * Create the edition browser fragment
     */
    protected open fun getEditionBrowserFragment(): EditionsBrowserFragment{
        return EditionsBrowserFragment()
    }

    /**
     * Create the my content browser fragment
     */
    protected open fun getMyContentBrowserFragment(): MyContentBrowserFragment {
        return MyContentBrowserFragment()
    }

    /**
     * Triggered when the user opens the content bar.
     * Show the content bar showing the user saved pages
     * @param customViewName The name of the view to show
     */
    protected open fun showMyContentBrowser(customViewName: String) {
        try {
            // The browser starts on the current edition with dividers, title, skip buttons, top
            // margin, item decoration and headline resizing all off. It is styled from the
            // bookmark browser section of the config.
            val fragment = getMyContentBrowserFragment()
            fragment.setPageCollection(mCurrentEdition)
            fragment.setShowDividers(false)
            fragment.setShowTopTitle(false)
            fragment.setEnableSkipBtns(false)
            fragment.setApplyTopMargin(false)
            fragment.setApplyItemDecoration(false)
            fragment.setApplyHeadlineResize(false)
            fragment.setStyle(SdkManagerInstance.getInstance()?.configModel?.styling?.reader?.bookmarkBrowser)

            // The analytics action is sent before the fragment swap; toggleCustomView then also
            // blocks reader touches.
            notifyViewShown(customViewName)
            toggleCustomView(fragment)
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Triggered when the user opens the content browser.
     * Retrieves the available editions, and then shows them in the editions browser,
     * starting at the edition and pullout of the current page.
     *
     * @param customViewName The name of the view to show
     */
    protected open fun showEditionsBrowser(customViewName: String) {
        try {
            // The result may arrive off the main thread, so the fragment is set up here but shown
            // via runOnUiThread below.
            getEditionsForBrowser(object: Listeners.SimpleResult<List<IBrowsable>>{
                override fun result(result: List<IBrowsable>?) {
                    val imArgs = Bundle()
                    imArgs.putBoolean("arg_manual_load", true)

                    val fragment = getEditionBrowserFragment()
                    fragment.setShowDividers(false)
                    fragment.setShowTopTitle(false)
                    fragment.setShowTabStrip(false)
                    fragment.setEnableSkipBtns(false)
                    fragment.setApplyTopMargin(false)
                    fragment.setApplyItemDecoration(false)
                    fragment.setPageCollection(mCurrentEdition)
                    fragment.setStyle(SdkManagerInstance.getInstance()?.configModel?.styling?.reader?.editionBrowser)
                    fragment.setApplyHeadlineResize(false)

                    fragment.setPages(result)

                    // The start index is the first edition whose id equals the current page's
                    // edition guid, else 0. For [A, B, C] with the page in B, arg_pagenum is 1. An
                    // empty list throws at the index below.
                    val currentPage = mReaderFragment?.getCurrentPage() as? TemplatePage
                    var parentPage: TemplatePullout? = null
                    val foundIndex = (0 until fragment.getPages().size).firstOrNull {
                        fragment.getPages()[it].getId() == currentPage?.getEditionGuid()
                    } ?: 0

                    val contentItem = fragment.getPages()[foundIndex] as? PublishedEdition
                    imArgs.putInt("arg_pagenum", foundIndex)

                    // If that edition is a PublishedEdition, the pullout named like the current
                    // page's section is passed as arg_parent_page so the browser opens inside it.
                    if(contentItem != null) {
                        parentPage = contentItem.pullouts?.firstOrNull { it?.getName() == currentPage?.getSection() }
                    }
                    if(parentPage != null){
                        imArgs.putString("arg_parent_page", parentPage.getName())
                    }

                    fragment.setArguments(imArgs)
                    fragment.setClickHandler(TemplateReaderActivityShowEditionsBrowserClosure1x1(this@TemplateReaderActivity))

                    runOnUiThread {
                        //Update the edition
                        notifyViewShown(customViewName)
                        toggleCustomView(fragment)
                    }
                }
            })
        } catch (t: Throwable) {
            reportException(t)
        }
    }

    /**
     * Load the specified edition in the reader
     * @param edition The [ReaderEdition] to load
     * @param pullout An optional pullout edition to load
     * @param forceLoad Whether to force load a refresh of the edition, even if the selected edition is already loaded
     */
    open fun loadEdition(edition: IBrowsable?, pullout: TemplatePullout?, forceLoad: Boolean = false){
        // A null edition is ignored. The header is hidden and any page browser is closed first.
        // The load itself runs 333 ms later through the header bar's message queue, after these
        // calls have returned.
        if(edition != null) {
            try {
                loadToolbars()
                if(isPageBrowserVisible){
                    onBackPressed()
                }
                mHeaderNavBar.postDelayed({
                    shouldLoadEdition(edition, pullout, -1, forceLoad)
                }, 333)
            } catch (t: Throwable){
                reportException(t)
            }
        }
    }

    /**
     * Jump within the loaded edition when the same edition is selected,
     * otherwise load the selected edition.
     */
    protected open fun shouldLoadEdition(edition: IBrowsable?, pullout: TemplatePullout? = null, pnum: Int = -1, forceLoad: Boolean = false){
        try {
            // A reader that is not a TemplateReader throws here; the throw is reported and nothing
            // loads.
            val reader = mReaderFragment as TemplateReader
            val currentEdition: TemplateEdition? = reader.getPageCollection()
            // A fresh load happens when nothing is loaded, a different edition is chosen, or
            // forceLoad is set. Otherwise the reader jumps within the loaded edition: to the
            // pullout's section, to page pnum, to the pending article, or else to page 1.
            if (currentEdition== null || edition?.getId() != currentEdition.getId() || forceLoad) {
                resetToolbars()

                // Only one landing target is applied, in priority order: pullout section, pending
                // section id, page number, pending article id. For example, a pullout plus pnum 5
                // lands on the pullout's section.
                val loadOptions = ContentOptions(mInitialContentOptions)
                if(pullout != null){
                    reader.mPostLoadPageSectionId = pullout.getSectionid()
                } else if(!TextUtils.isEmpty(mPostLoadPageSectionId)) {
                    reader.mPostLoadPageSectionId = mPostLoadPageSectionId
                } else if (pnum > -1) {
                    loadOptions.pageNum = pnum
                } else if (!TextUtils.isEmpty(mPostLoadArticleId)) {
                    loadOptions.pageId = mPostLoadArticleId
                }
                // An IBrowsable that is not a ReaderEdition fails this cast, and the failure is
                // reported.
                loadContent(edition as ReaderEdition, loadOptions, mLoadListener)
            } else {
                if(pullout != null){
                    // The section is matched by guid to the pullout's section id. A pullout with
                    // no matching section does nothing.
                    val section = currentEdition.getTemplateSections()?.firstOrNull { it.getSectionGuid() == pullout.getSectionid() }
                    if(section != null){
                        jumpToSection(section)
                    }
                } else {
                    if (edition != null) {
                        if (pnum > -1) {
                            mReaderFragment.goToPage(pnum)
                        } else if (!TextUtils.isEmpty(mPostLoadArticleId)) {
                            val pageId: String? = mPostLoadArticleId
                            if (pageId != null && pageId.isNotEmpty()) {
                                val pageFound: BaseReaderPage? = mReaderFragment.getPageGroups().getPageById(mPostLoadArticleId)
                                if(pageFound != null) {
                                    mReaderFragment.goToPage(pageFound.getPageNum())
                                }
                            }
                        } else {
                            mReaderFragment.goToPage(1)
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, t))
        }
    }

    /**
     * Jump to the first page group that holds a pullout page of the given section
     */
    protected open fun jumpToSection(section: TemplateSection?) {
        try {
            // Picks the first page group that holds a pullout page in the given section, compared
            // by name. Pages are cast to TemplatePage, so any other page type throws and is
            // reported. No match leaves the reader where it is.
            val index = ((mReaderFragment as TemplateReader).getPageCollection() as TemplateEdition).getPageGroups()?.indexOfFirst {
                it?.getPages()?.firstOrNull { (it as TemplatePage).getSection() == section?.getName() && it.isPullout() } != null
            } ?: -1
            if(index != -1) {
                (mReaderFragment as TemplateReader).goToIndex(index)
            }
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Hide the header toolbar before a new edition is loaded
     */
    protected open fun loadToolbars() {
        try {
            // Only the header is hidden; the new edition's page config shows it again later.
            hideNavBar(true)
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Called when a custom view is to be shown, which might be a settings menu, edition browser etc.
     * - Update the analytics data
     *
     * @param customViewName The name of the view to update
     */
    protected open fun notifyViewShown(customViewName: String){
        try {
            // A SHOWN_VIEW action carries the default params, the current edition's id from the
            // delegate and the view name.
            val action = Action(Action.ActionName.SHOWN_VIEW, TAG)
            SdkManagerInstance.getInstance()?.readerManager?.getActionManager()?.addDefaultParams(action)
            action.addParam(Action.ActionParam.EDITION_GUID, mContentDelegate?.getEdition()?.getId())
            action.addParam(Action.ActionParam.CUSTOM_VIEW, customViewName)
            SdkManagerInstance.getInstance()?.readerManager?.getActionManager()?.notify(action)
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Called when a custom view has been handled and updated with content or an animation is to be shown.
     * - Either content browser, settings menu or bookmarked content
     * @param pageBrowser The fragment the reader fragment is attempting to show
     */
    protected open fun toggleCustomView(pageBrowser: Fragment){
        try {
            val containerId = R.id.pageBrowser_container
            val fm: FragmentManager = supportFragmentManager
            val currentFragment = fm.findFragmentById(containerId)
            var transaction = fm.beginTransaction()
            // Any fragment already in the browser container is removed and its back-stack entry
            // popped, so opening a second browser replaces the first rather than stacking on it.
            if (currentFragment != null) {
                transaction.remove(currentFragment)
                    .commit()
                fm.popBackStackImmediate()
            }
            transaction = fm.beginTransaction()
            // The new browser fades in and gets its own back-stack entry, so one back press closes
            // it.
            transaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
                .replace(containerId, pageBrowser)
                .addToBackStack(null)
                .commit()

            // The notified action asks for reader touches to be blocked while the browser is open.
            val action = Action(Action.ActionName.BLOCK_READER_TOUCH, TAG)
            action.addParam(Action.ActionParam.FLAG, true)
            action.addParam(Action.ActionParam.EDITION_GUID, mContentDelegate?.getEdition()?.getId())
            SdkManagerInstance.getInstance()?.readerManager?.getActionManager()?.notify(action)
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Shows or hides the view that blocks touches on the reader.
     *
     * @param viewState The visibility to apply to the touch blocker
     */
    protected open fun toggleTouchBlocker(viewState: Int){
        try {
            // The check reads the visibility at call time, while the change itself is posted to
            // run later. A request compared against a change that is still pending can therefore
            // return early.
            if(mReaderTouchBlocker?.visibility == viewState) return
            val blocker = mReaderTouchBlocker
            blocker?.post {
                blocker.visibility = viewState
            }
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Launch the custom url.
     * @param itemName The name of the item that opened the url
     * @param uri The url to open
     */
    protected open fun openUrl(itemName: String?, uri: String?){
        try {
            // An item needs login when its name matches, ignoring case, any entry of the string
            // array.
            val actionsRequiringLogin = resources.getStringArray(R.array.itemsRequiringLogin)

            var requiresLogin = false
            if (actionsRequiringLogin.isNotEmpty()) {
                for (restrictedItem in actionsRequiringLogin) {
                    if (restrictedItem.equals(itemName, true)) {
                        requiresLogin = true
                        break
                    }
                }
            }

            val isLoggedIn = SdkManagerInstance.getInstance()?.readerManager?.getSecurityManager()?.isLoggedIn() == true
            val hasSubscription = SdkManagerInstance.getInstance()?.readerManager?.getSecurityManager()?.hasSubscription() == true
            val isRegistered = SdkManagerInstance.getInstance()?.readerManager?.getSecurityManager()?.isRegistered() == true
            // For the item with this literal name, an unregistered user is sent to registration
            // regardless of login. Otherwise, a login-only item shown to a user who is neither
            // logged in nor subscribed gets an error with {ITEM} replaced, or with this option
            // when the name is null.
            if (itemName == "Times+" && !isRegistered) {
                //Trigger register account
                val action = Action(Action.ActionName.REGISTER_ACCOUNT, javaClass.simpleName)
                SdkManagerInstance.getInstance()?.readerManager?.getActionManager()?.notify(action)
            } else if (requiresLogin && !isLoggedIn && !hasSubscription) {
                //Login needed, show a login prompt
                var errorTitle = getString(R.string.error_actionRequires_titleLogin)
                var errorText = getString(R.string.error_actionRequires_login)
                errorText = errorText.replace("{ITEM}", itemName ?: "this option")

                showErrorMessage(errorTitle, errorText)
            } else {
                val imArgs = Bundle()
                imArgs.putString("url", uri)
                imArgs.putBoolean("add_back_btn", true)
                imArgs.putBoolean("arg_doubletap", false)

                // The check is case-sensitive, so report.pdf opens the PDF viewer but report.PDF
                // opens the web view, with cookies enabled.
                val name = if (uri?.endsWith(".pdf") == true) {
                    PdfFragment::class.qualifiedName
                } else {
                    imArgs.putBoolean("arg_enableCookies", true)
                    WebViewFragment::class.qualifiedName
                }

                if (name != null) {
                    loadFragmentHolder(this, name, "", imArgs)

                    // The Crashlytics log is written only when a Firebase app is initialised,
                    // because FirebaseCrashlytics.getInstance needs one.
                    if (!FirebaseApp.getApps(this.applicationContext).isNullOrEmpty()) {
                        FirebaseCrashlytics.getInstance().log(javaClass.getSimpleName() + ".openUrl: " + uri + ", in " + name);
                    }
                }
            }
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Jump the reader to the bookmarked page, if they specify a specific page.
     * @param pageId The page to open, null to open the list of bookmarked pages
     */
    protected open fun showBookmarks(pageId: String? = null){
        try {
            // Any page browser is closed before the flag is set, so the back press handling that
            // close still sees reader mode.
            if(isPageBrowserVisible){
                onBackPressed()
            }
            isBookmarksVisible = true

            // Actions stop reaching the template reader while bookmarks are shown. A
            // bookmarksDismissed custom action re-enables them.
            SdkManagerInstance.getInstance()?.readerManager?.getActionManager()?.disableObserver(mReaderFragment as? TemplateReader)

            notifyViewShown(Action.ActionName.OPEN_BOOKMARK.name)
            mBookmarkReader = getBookmarkReader()
            mBookmarkReader?.setMDelegate(mContentDelegate)
            val args = Bundle()
            if(!TextUtils.isEmpty(pageId)){
                args.putString("currentpageid", pageId)
            }

            mBookmarkReader?.setArguments(args)

            // The bookmark reader replaces the inlay area. Its back-stack entry lets back return
            // to the template reader, where onBackPressed clears isBookmarksVisible.
            val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.reader_fragment_inlayTarget, mBookmarkReader!!)
                .addToBackStack(BookmarkReader::class.java.simpleName)
            transaction.commit()
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Triggered when the user taps on the settings button.
     * Opens the menu drawer panel.
     * @param customViewName The name of the view to show
     */
    protected open fun showSettings(customViewName: String) {
        try {
            notifyViewShown(customViewName)
            mMenuDrawer.openDrawer()
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Triggered when the user opens a menu item that opens up a fragment.
     * Shows the fragment in the popover container.
     * @param params The params to open the fragment with
     */
    protected open fun showStandaloneFragment(params: HashMap<Action.ActionParam, Any?>) {
        try {
            // Any open drawer is closed first so the popover is not covered.
            if(mMenuDrawer != null && mMenuDrawer.isDrawerOpen) {
                mMenuDrawer.closeDrawer()
            }
            // The edition id comes from EDITION_GUID, else from an EDITION TemplateEdition. The
            // page id comes from PAGE_GUID, else from a PAGE that is a PageGroup's page or a
            // TemplatePage. Other PAGE types fail the cast, and the throw is reported.
            var edition = params[Action.ActionParam.EDITION_GUID] as? String
            if(edition.isNullOrEmpty()){
                edition = (params[Action.ActionParam.EDITION] as? TemplateEdition)?.getId()
            }
            var pageId = params[Action.ActionParam.PAGE_GUID] as? String
            if(pageId.isNullOrEmpty()){
                val page = params[Action.ActionParam.PAGE]
                if (page is PageGroup) {
                    pageId = (page.getPage() as TemplatePage).getId()
                } else {
                    pageId = (page as TemplatePage?)?.getId()
                }
            }

            val imArgs = Bundle()
            var fragment: BaseFragment? = null
            // CUSTOM_VIEW must be a String; a missing value throws here and nothing is shown.
            val customView = params[Action.ActionParam.CUSTOM_VIEW] as String
            when(customView){
                "editionUpdate" -> {
                    // Modal: the blocker is shown and tap-to-dismiss disabled. closeDialog clears
                    // the flag before pressing back, so back pops this popover instead of
                    // finishing the activity.
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true

                    fragment = FragmentEditionUpdated()
                    if(edition != null && edition.isNotEmpty()){
                        imArgs.putString("arg_edition_id", edition)
                    }
                    (fragment as FragmentEditionUpdated).mListener = object: IEditionUpdatedListener {
                        override fun openCurrentPageAsStandalone(isUpdate: Boolean) {
                            showCurrentPageAsStandalone(isUpdate)
                        }

                        override fun downloadNewEdition() {
                            downloadEdition()
                        }

                        override fun forceUpdateContent(editionGuid: String?) {
                            forceUpdateEdition(editionGuid)
                        }

                        override fun closeDialog() {
                            mDisableTouchToDismissBlock = false
                            onBackPressed()
                        }
                    }

                    var isUpdate = false
                    if(params.containsKey(Action.ActionParam.FLAG)) {
                        // FLAG, when present, must be a Boolean or the cast throws and no popover
                        // appears.
                        isUpdate = params[Action.ActionParam.FLAG] as  Boolean
                    }

                    (fragment as FragmentEditionUpdated).isUpdate = isUpdate
                }

                "accessExpired" -> {
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true

                    fragment = FragmentAccessExpired()
                    mAccessExpiredFragment = (fragment as FragmentAccessExpired)

                    // The description is read only when a title VALUE is present.
                    // showAccessExpired with a description alone passes neither argument.
                    if(params.containsKey(Action.ActionParam.VALUE)){
                        imArgs.putString("arg_content", params[Action.ActionParam.VALUE] as? String)
                        imArgs.putString("arg_popup", params[Action.ActionParam.POPUPS] as? String)
                    }
                }

                "webview" -> {
                    fragment = WebViewFragment()
                    // Not modal: the blocker is left as is, and the URI must be a String.
                    imArgs.putString("url", params[Action.ActionParam.URI] as String)

                    notifyViewShown(customView)
                }

                "errorMessage" -> {
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true

                    // Stored in mWorkingFragment, so its own dismiss callback and any other
                    // dismissWorking call remove it.
                    fragment = FragmentErrorMessage().apply {
                        mListener = object: IDismissListener {
                            override fun dismiss() {
                                dismissWorking()
                            }
                        }
                    }
                    mWorkingFragment = (fragment as FragmentErrorMessage)

                    if(params.containsKey(Action.ActionParam.VALUE)){
                        imArgs.putString("arg_content", params[Action.ActionParam.VALUE] as? String)
                    }
                    if(params.containsKey(Action.ActionParam.EXCEPTION)){
                        imArgs.putString("arg_error", params[Action.ActionParam.EXCEPTION] as? String)
                    }
                }

                "workingDialog" -> {
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true

                    fragment = FragmentWorking()
                    mWorkingFragment = (fragment as FragmentWorking)

                    if(params.containsKey(Action.ActionParam.VALUE)){
                        imArgs.putString("arg_content", params[Action.ActionParam.VALUE] as? String)
                    }
                }

                "oldContent" -> {
                    // canUpdate defaults to false. The blocker is not shown, but tap-to-dismiss is
                    // disabled, so a plain back press uses the modal branch of onBackPressed.
                    val canUpdate = params[Action.ActionParam.FLAG] as? Boolean ?: false

                    mDisableTouchToDismissBlock = true

                    mOldArticleContent = FragmentOldArticle()
                    mOldArticleContent?.setMDelegate(mContentDelegate)
                    mOldArticleContent?.mListener = object: IOldContentListener {
                        // Re-enables the reader and pops the popover through the normal back path,
                        // then force-updates. When canUpdate is false, null is passed, so the
                        // first published edition reloads instead.
                        override fun closeDialog(editionGuid: String?) {
                            try {
                                //Notify our activity to continue
                                val action = Action(Action.ActionName.BLOCK_READER_TOUCH, TAG)
                                action.addParam(Action.ActionParam.FLAG, false)
                                mDisableTouchToDismissBlock = false
                                SdkManagerInstance.getInstance()?.readerManager?.getActionManager()?.notify(action)
                                onBackPressed()

                                forceUpdateEdition(if(!canUpdate) null else editionGuid)
                            } catch (t: Throwable){
                                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
                            }
                        }
                    }
                    fragment = mOldArticleContent

                    if(edition != null && edition!!.isNotEmpty()){
                        imArgs.putString("arg_edition_id", edition)
                    }

                    if(pageId != null && pageId!!.isNotEmpty()){
                        imArgs.putString("arg_pageId", pageId)
                    }

                    notifyViewShown(customView)
                }

                else -> {
                    // Any other view name opens article media. PAGE_GUID must be a String and
                    // VALUE an Int, or the casts throw and nothing is shown.
                    isArticleMediaVisible = true

                    fragment = getArticleMediaFragment()
                    imArgs.putString("currentpageid", params[Action.ActionParam.PAGE_GUID] as String)
                    imArgs.putInt("currentpageindex", params[Action.ActionParam.VALUE] as Int)
                }
            }

            // Each popover replaces the previous one in the popover container and gets a
            // back-stack entry named after its class.
            if(fragment != null) {
                fragment.setArguments(imArgs)

                supportFragmentManager.beginTransaction()
                    .replace(R.id.popoverContainer, fragment)
                    .addToBackStack(fragment.javaClass.simpleName)
                    .commit()
            }
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Notifies an action that opens the current page as old content, in its own view.
     * @param isUpdate Whether the edition may be updated when the view is closed
     */
    protected open fun showCurrentPageAsStandalone(isUpdate: Boolean){
        try {
            // Builds an action shaped like the oldContent case of handleAction: the current page's
            // id, the edition guid, and FLAG set to isUpdate, which later becomes canUpdate.
            val action = Action()
            action.setName(Action.ActionName.OPEN_CUSTOM_VIEW)
            SdkManagerInstance.getInstance()?.readerManager?.getActionManager()?.addDefaultParams(action)
            action.addParam(Action.ActionParam.CUSTOM_VIEW, "oldContent")
            action.addParam(Action.ActionParam.PAGE_GUID, mReaderFragment?.getCurrentPage()?.getId())
            action.addParam(Action.ActionParam.EDITION_GUID, getCurrentEdition()?.getEditionGuid())
            action.addParam(Action.ActionParam.FLAG, isUpdate)
            SdkManagerInstance.getInstance()?.readerManager?.getActionManager()?.notify(action)
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Show the helper screens, and notify that the view has been shown
     * @param customViewName The name of the view to show
     */
    protected open fun showHelperScreensFragment(customViewName: String){
        try {
            // Shown only when the config lists helper screens; otherwise nothing, not even the
            // analytics action, happens.
            val helperScreens = SdkManagerInstance.getInstance()?.configModel?.app?.helperScreens
            if(!helperScreens.isNullOrEmpty()) {
                if(mMenuDrawer != null && mMenuDrawer.isDrawerOpen) {
                    mMenuDrawer.closeDrawer()
                }

                //Update the ui
                notifyViewShown(customViewName)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.popoverContainer, FragmentHelperScreens())
                    .addToBackStack(FragmentHelperScreens::class.java.simpleName)
                    .commit()
            }
        } catch (t: Throwable){
            reportException(t)
        }
    }

    protected open fun showErrorMessage(title: String? = null, message: String? = null) {
        try {
            // The title goes in VALUE and the message in EXCEPTION, matching the errorMessage case
            // of showStandaloneFragment. Each one defaults to the please-wait string when null.
            val args = HashMap<Action.ActionParam, Any?>()
            args[Action.ActionParam.CUSTOM_VIEW] = "errorMessage"
            args[Action.ActionParam.VALUE] = title ?: getString(R.string.working_pleaseWait)
            args[Action.ActionParam.EXCEPTION] = message ?: getString(R.string.working_pleaseWait)

            showStandaloneFragment(params = args)

            if (!FirebaseApp.getApps(this.applicationContext).isNullOrEmpty()) {
                FirebaseCrashlytics.getInstance().log(javaClass.getSimpleName() + ".showErrorMessage: " + message)
            }
        } catch (t: Throwable){
            reportException(t)
        }
    }

    protected open fun showAccessExpired(title: String? = null, description: String? = null){
        try {
            // Title and description are added only when given. The popover reads the description
            // only when a title is present.
            val args = HashMap<Action.ActionParam, Any?>()
            args[Action.ActionParam.CUSTOM_VIEW] = "accessExpired"
            if (title != null) {
                args[Action.ActionParam.VALUE] = title
            }
            if (description != null) {
                args[Action.ActionParam.POPUPS] = description
            }

            showStandaloneFragment(params = args)
        } catch (t: Throwable){
            reportException(t)
        }
    }

    protected open fun showWorking(message: String? = null){
        try {
            val args = HashMap<Action.ActionParam, Any?>()
            // Shows the modal working popover, defaulting to the please-wait text. dismissWorking
            // removes it.
            args[Action.ActionParam.CUSTOM_VIEW] = "workingDialog"
            args[Action.ActionParam.VALUE] = message ?: getString(R.string.working_pleaseWait)

            showStandaloneFragment(params = args)
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * Pass the delegate and any pending jump targets on to the template reader
     */
    override fun <T : PageCollection> setReader(readerFragment: IReader<T>?) {
        super.setReader(readerFragment)
        try {
            // Native sharing is turned off, so shares go through the SHARE_PAGE handling above.
            ReaderManagerInstance.getInstance().getConfigManager().disableNativeShare(true)
            // The pending jump targets are copied to a template reader and then reset, so each
            // applies once. With any other reader type they stay pending.
            if (mReaderFragment is TemplateReader) {
                (mReaderFragment as TemplateReader).setDelegate(mContentDelegate)
                (mReaderFragment as TemplateReader).mPostLoadPageSectionId = mPostLoadPageSectionId
                mReaderFragment.setPostLoadPageJumpNum(mPostLoadPageNum)
                (mReaderFragment as TemplateReader).mPostLoadArticleId = mPostLoadArticleId
                mPostLoadPageSectionId = null
                mPostLoadPageNum = -1
                mPostLoadArticleId = null
            }
        } catch (t: Throwable){
            reportException(t)
        }
    }

    /**
     * This activity never saves the config.
     */
    override fun savePSConfig(): Boolean {
        return false
    }

    protected open fun updateStates(result: ToolbarConfig?){
        try {
            var enabled = false
            // Runs only for a non-null config when the showBackButtonFromSectionsOnly resource is
            // on; otherwise mBackBtnInToolbar ends false.
            if(result != null && resources.getBoolean(R.bool.showBackButtonFromSectionsOnly)){
                if(mReaderFragment is TemplateReader) {
                    val index = (mReaderFragment as TemplateReader).articleClickedFromSectionIndex

                    // In all three item groups, every state of an item marked
                    // ShowWhenSectionArticleSelected is enabled exactly when the reader records a
                    // section index other than -1. The config object itself is edited, so the
                    // change persists across lookups.
                    result.leftItems?.forEach {
                        if(it?.state == "ShowWhenSectionArticleSelected"){
                            it.itemStates?.forEach {
                                it.value.enabled = index != -1
                                enabled = index != -1
                            }
                        }
                    }

                    result.middleItems?.forEach {
                        if(it?.state == "ShowWhenSectionArticleSelected"){
                            it.itemStates?.forEach {
                                it.value.enabled = index != -1
                                enabled = index != -1
                            }
                        }
                    }

                    result.rightItems?.forEach {
                        if(it?.state == "ShowWhenSectionArticleSelected"){
                            it.itemStates?.forEach {
                                it.value.enabled = index != -1
                                enabled = index != -1
                            }
                        }
                    }
                }
            }

            // True only when at least one marked item exists and the index is set. For example,
            // index 3 with one marked left item gives true and shows the top bar; index -1 gives
            // false, and the top bar is left as it is.
            mBackBtnInToolbar = enabled

            if(mBackBtnInToolbar){
                if(mHeaderNavBar is TemplateNavigationBar) {
                    (mHeaderNavBar as TemplateNavigationBar).updateTopBarVisibility(true)
                }
            }
        } catch (t: Throwable){
            reportException(t)
        }
    }
}
