/*
 * Runs a settings drawer with two pages in a view flipper. The root page shows the configured item
 * groups as tabs over a pager, and the second page holds submenu fragments that are pushed and
 * popped. Reader actions arrive through a listener registered in init: OPEN_CUSTOM_MENU with one
 * of the listed custom view names pushes a SettingsMenuFragment built from a toolbar item's
 * sub-items, and OPEN_CUSTOM_VIEW "BackNavigationController" pops one. A title stack and a
 * fragment stack track the pushes, and every push or pop re-derives the header and footer item
 * states through updatePushedState. Most methods catch any Throwable and pass it to
 * ReaderManager.reportError instead of letting it escape.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sollario.configlib.model.ItemGroup
import com.sollario.configlib.model.Settings
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.menu.PSMenuDrawer
import com.sollario.reader_sdk.component.menu.PSMenuView
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState.ITEM_STATE
import com.sollario.reader_sdk.component.`object`.config.PSConfigNavigationBarItems
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.adapter.SettingsPagerAdapter
import com.sollario.timessdk.ui.fragment.reader.menu.SettingsMenuFragment
import com.sollario.utilities.ColourUtils
import java.util.Stack

open class TemplatesMenuDrawer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PSMenuDrawer(context, attrs) {
    /**
     * Header and footer bars are looked up in setupViews and stay null unless the config is
     * Settings. Every later use checks them for null first.
     */
    protected open var mToolbarHeader: TemplateNavigationBar? = null
    protected open var mToolbarFooter: TemplateNavigationBar? = null

    /**
     * The tab strip and the pager are built from the same item group list, so tab positions and
     * pager pages come from one source.
     */
    protected open var mTabStrip: TabLayout? = null
    protected open var mPager: ViewPager? = null
    protected open var mAdapter: SettingsPagerAdapter? = null

    /**
     * Pushed fragments are added to the container with the drawer_childContainer id, which is the
     * flipper's second page.
     */
    protected open var mDrawerChildContainer: ViewGroup? = null
    /**
     * Child 0 is the root page with tabs and pager. Any higher index means a submenu is showing,
     * which is what canGoBack tests.
     */
    protected open var mDrawerFlipper: ViewFlipper? = null

    /**
     * Titles are pushed only when an action carries TITLE, so this stack can be shorter than the
     * fragment stack. Its elements may be null.
     */
    protected open var mTitleStack: Stack<String?>? = null
    /**
     * Holds one fragment per pushed submenu, with the visible one on top. Both stacks are created
     * in init, so they stay null in edit mode.
     */
    protected open var mFragmentStack: Stack<Fragment>? = null

    /**
     * The listener is kept so the same instance can be disabled and removed in onDestroy.
     */
    protected open var mActionListener: IActionListener? = null

    /**
     * Opening the drawer always resets it to the root page with empty stacks and unpushed
     * toolbars. Fragments still attached to the child container are removed first.
     */
    override fun openDrawer() {
        try {
            if (mTitleStack != null) {
                mTitleStack!!.clear()
            }
            if (mFragmentStack != null) {
                // Every tracked fragment is removed from the activity's fragment manager before
                // the stack is cleared, so none is left over in the child container. The activity
                // must be an AppCompatActivity or the cast throws and is reported.
                mFragmentStack!!.forEach { (activity as AppCompatActivity).supportFragmentManager.beginTransaction().remove(it).commit() }
                mFragmentStack!!.clear()
            }

            if (mDrawerFlipper != null) {
                mDrawerFlipper!!.displayedChild = 0
            }
            // Params are null here, so ChangeTitle labels keep their last text and only the item
            // states are reset to their non-pushed values.
            updatePushedState(false, null)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
        // The superclass opens the drawer even if resetting the stacks or toolbars failed, because
        // the reset is inside the try.
        super.openDrawer()
    }

    override fun getMenuView(context: Context?): PSMenuView {
        return findViewById(R.id.drawer_container)
    }

    /**
     * A missing flipper counts as the root page, so back navigation is refused rather than
     * failing.
     */
    open fun canGoBack(): Boolean {
        return (if (mDrawerFlipper != null) mDrawerFlipper!!.displayedChild else 0) > 0
    }

    /**
     * Advances only while the root page is displayed. A second push while the child page is
     * already showing adds its fragment over the first in the same container without flipping
     * again.
     */
    protected open fun showNext() {
        try {
            if (mDrawerFlipper != null && mDrawerFlipper!!.indexOfChild(mDrawerFlipper!!.currentView) == 0) {
                // Forward navigation slides in from the right and out to the left, and
                // showPrevious uses the mirror pair.
                if (mDrawerFlipper != null) mDrawerFlipper!!.setInAnimation(context, com.soldebex.pdf.tools.R.anim.fab_slide_in_from_right)
                if (mDrawerFlipper != null) mDrawerFlipper!!.setOutAnimation(context, com.soldebex.pdf.tools.R.anim.fab_slide_out_to_left)
                if (mDrawerFlipper != null) mDrawerFlipper!!.showNext()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Pops one submenu level. The flipper returns to the root page only when no pushed fragment
     * remains.
     */
    protected open fun showPrevious(params: HashMap<ActionParam, Any>? = null) {
        try {
            if (canGoBack()) {
                var poppedFragment: Fragment? = null
                // If the action carries no title, the current title is dropped and the parent's
                // title is written into the caller's map. Example: titles ["Display", "Text size"]
                // become ["Display"], and TITLE becomes "Display" for the ChangeTitle item.
                if (params != null && !params.containsKey(ActionParam.TITLE)) {
                    if (mTitleStack != null && !mTitleStack!!.isEmpty()) {
                        mTitleStack!!.pop()
                    }
                    if (mTitleStack != null && !mTitleStack!!.isEmpty()) {
                        val previousTitle = mTitleStack!!.peek()
                        params[ActionParam.TITLE] = previousTitle as Any
                    }
                }
                // canGoBack has already confirmed the flipper is past the root page, so this pop
                // runs only after at least one push since the last openDrawer.
                if (mFragmentStack != null) {
                    poppedFragment = mFragmentStack!!.pop()
                }
                // Removing just the top fragment uncovers the one pushed before it, which is still
                // attached to the same container.
                if (poppedFragment != null) {
                    (activity as AppCompatActivity).supportFragmentManager
                            .beginTransaction().remove(poppedFragment).commit()
                }
                // The check runs after the pop, so a stack that held one fragment is now empty
                // and goes back to the root page. While any fragment remains, the flipper stays on
                // the child page.
                if (mFragmentStack.isNullOrEmpty()) {
                    // The toolbars are restored to their root states before the flip. The params
                    // carry the parent title derived above, or the caller's own TITLE.
                    updatePushedState(false, params)
                    if (mDrawerFlipper != null) mDrawerFlipper!!.setInAnimation(context, com.soldebex.pdf.tools.R.anim.fab_slide_in_from_left)
                    if (mDrawerFlipper != null) mDrawerFlipper!!.setOutAnimation(context, com.soldebex.pdf.tools.R.anim.fab_slide_out_to_right)
                    if (mDrawerFlipper != null) mDrawerFlipper!!.showPrevious()
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Acts only when MEDIA_OBJECT is a ToolbarItem with a non-null items list, and otherwise does
     * nothing. The fragment then lists those sub-items.
     */
    protected open fun showChildMenu(params: HashMap<ActionParam, Any>) {
        try {
            if (params.containsKey(ActionParam.MEDIA_OBJECT)) {
                val toolbarItem = params[ActionParam.MEDIA_OBJECT] as? ToolbarItem
                if (toolbarItem != null && toolbarItem.items != null) {
                    val fragment = SettingsMenuFragment()
                    fragment.mItems = toolbarItem.items
                    var title: String? = null
                    if (params.containsKey(ActionParam.TITLE)) {
                        // A TITLE that is not a String becomes null. That null is still pushed, so
                        // the title stack stays level with the pushes that carried a title.
                        title = params[ActionParam.TITLE] as? String
                        if (mTitleStack != null) {
                            mTitleStack!!.push(title)
                        }
                    }
                    if (mFragmentStack != null) {
                        mFragmentStack!!.push(fragment)
                    }
                    // The toolbars switch to the pushed states before the fragment is added and
                    // the flipper moves, and the params let a ChangeTitle item take the new title.
                    updatePushedState(true, params)
                    (activity as AppCompatActivity).supportFragmentManager
                            .beginTransaction().add(R.id.drawer_childContainer, fragment).commit()
                    showNext()
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Items whose configured state string equals the chosen value become ACTIVE, and all others
     * become DEFAULT. Example: an item with state "ShowWhenPushed" is ACTIVE inside a submenu and
     * DEFAULT at the root, while an item whose state is the empty string matches at the root
     * instead.
     */
    protected open fun updatePushedState(hasPushed: Boolean, params: HashMap<ActionParam, Any>?) {
        try {
            val pushedState = if (hasPushed) "ShowWhenPushed" else ""
            updateState(mConfig.header, pushedState, mToolbarHeader, params)
            // Each bar is set up again right after its states change, so the views redraw with the
            // new states and labels.
            setupToolbarHeader()
            updateState(mConfig.footer, pushedState, mToolbarFooter, params)
            setupToolbarFooter()
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Applies new states to the left, middle and right sections of one bar on their own. A section
     * that yields null or no states leaves that section's previous states in the view.
     */
    protected open fun updateState(navBar: IConfigNavigationBar?, stateShowWhenPushed: String, navBarView: TemplateNavigationBar?, params: HashMap<ActionParam, Any>?) {
        try {
            val items = if (navBar != null) navBar.items else null as PSConfigNavigationBarItems?
            if (items != null && items.itemCount > 0) {
                val leftStates = updateState(items.left, stateShowWhenPushed, params)
                if (leftStates != null && leftStates.size() != 0 && navBarView != null) {
                    navBarView.updateLeftStates(leftStates)
                }
                val middleStates = updateState(items.middle, stateShowWhenPushed, params)
                if (middleStates != null && middleStates.size() != 0 && navBarView != null) {
                    navBarView.updateMiddleStates(middleStates)
                }
                val rightStates = updateState(items.right, stateShowWhenPushed, params)
                if (rightStates != null && rightStates.size() != 0 && navBarView != null) {
                    navBarView.updateRightStates(rightStates)
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Returns a map from each item's position to its new state, and also writes currentState into
     * the shared config items. Returns null when the list is null or any step throws.
     */
    protected open fun updateState(items: List<IConfigItem>?, stateShowWhenPushed: String, params: HashMap<ActionParam, Any>?): SparseArray<ITEM_STATE>? {
        if (items != null) {
            try {
                val states = SparseArray<ITEM_STATE>()
                for (item in items) {
                    // Every item must be a ToolbarItem. Any other type throws, and the whole
                    // section is reported and yields null.
                    val toolbarItem = item as ToolbarItem
                    toolbarItem.currentState = if (toolbarItem.state == stateShowWhenPushed) ITEM_STATE.ACTIVE else ITEM_STATE.DEFAULT
                    if (toolbarItem.action == "ChangeTitle" && params != null && params.containsKey(ActionParam.TITLE)) {
                        val title = params[ActionParam.TITLE] as? String
                        val tempState = toolbarItem.itemStates
                        // Only the label of the state object for the item's new current state gets
                        // the title, so the other state's label keeps its own text.
                        val tempToolbarItemState = if (tempState != null) tempState[toolbarItem.currentState] else null
                        val tempPSConfigItemState = tempToolbarItemState as? PSConfigItemState
                        if (tempPSConfigItemState != null) {
                            tempPSConfigItemState.label = title
                        }
                    }
                    // indexOf gives the position of the first equal element, so the key is the
                    // item's position when the items are distinct.
                    states.put(items.indexOf(item), toolbarItem.currentState)
                    if (!toolbarItem.items.isNullOrEmpty()) {
                        // Nested sub-items get their currentState updated too, but the returned
                        // array is dropped, so only top-level states reach the bar view.
                        updateState(toolbarItem.items as? List<IConfigItem>, stateShowWhenPushed, params)
                    }
                }
                return states
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
            }
        }
        return null
    }

    /**
     * Yields null when the host activity is not an AppCompatActivity. setupPager then sets the
     * pager's adapter to null.
     */
    protected open fun makeAdapter(): SettingsPagerAdapter? {
        val activity = activity
        val appCompatActivity = if (activity != null && activity is AppCompatActivity) activity else null
        return if (appCompatActivity != null && appCompatActivity.supportFragmentManager != null) SettingsPagerAdapter(appCompatActivity.supportFragmentManager) else null
    }

    /**
     * Outside edit mode, the stacks are created, the drawer defaults to the END edge, and the
     * listener is registered. This must happen before any OPEN_CUSTOM_MENU action can be handled.
     */
    override fun init(context: Context?) {
        super.init(context)
        try {
            if (!isInEditMode) {
                mTitleStack = Stack()
                mFragmentStack = Stack()
                defaultGravity = Gravity.END
                // The lambda returns whatever handledAction returns for each observed action.
                mActionListener = IActionListener { action -> handledAction(action) }
                ReaderManagerInstance.getInstance().actionManager.addObserver(mActionListener)
                // Registration is add then enable, and onDestroy undoes it in reverse order with
                // disable then remove.
                ReaderManagerInstance.getInstance().actionManager.enableObserver(mActionListener)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * findViewById returns null for any id missing from the inflated layout, and those fields stay
     * null so their later uses are skipped.
     */
    protected open fun setupViews(context: Context?) {
        try {
            mToolbarHeader = findViewById<TemplateNavigationBar>(R.id.drawer_toolbar_header)
            mToolbarFooter = findViewById<TemplateNavigationBar>(R.id.drawer_toolbar_footer)
            mTabStrip = findViewById<TabLayout>(R.id.drawer_itemGroups)
            mPager = findViewById<ViewPager>(R.id.drawer_pager)
            mDrawerChildContainer = findViewById<ViewGroup>(R.id.drawer_childContainer)
            mDrawerFlipper = findViewById<ViewFlipper>(R.id.drawer_viewFlipper)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * Left empty because list views are configured per page through the adapter's recyclerCreated
     * callback in setupPager.
     */
    override fun setupListViews() {
        return
    }

    /**
     * Only a Settings config binds the views. Tabs and pager are built only for a non-empty item
     * group list, while both toolbars are set up in every Settings case.
     */
    override fun setupMenuView(context: Context?) {
        super.setupMenuView(context)
        try {
            if ((mConfig as Any?) is Settings) {
                setupViews(context)
                val tempConfig = mConfig as Settings
                val tempItemGroups = tempConfig.itemGroups
                if (tempItemGroups != null && !tempItemGroups.isEmpty()) {
                    setupTabStrip(tempItemGroups)
                    setupPager(tempItemGroups)
                }
                setupToolbarHeader()
                setupToolbarFooter()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * Dispatches the two action names this drawer reacts to, and every path ends by returning
     * false.
     */
    protected open fun handledAction(action: Action?): Boolean {
        try {
            when (action?.name) {
                ActionName.OPEN_CUSTOM_MENU -> {
                    val params = action?.params
                    if (params != null && params.containsKey(ActionParam.CUSTOM_VIEW)) {
                        val param = params[ActionParam.CUSTOM_VIEW]
                        if (param is String && !TextUtils.isEmpty(param)) {
                            when (param) {
                                "data", "editionStorage", "developer", "appShortCode", "submenu", "textsize" -> {
                                    showChildMenu(params)
                                }
                                else -> return false
                            }
                        }

                    }
                }
                ActionName.OPEN_CUSTOM_VIEW -> {
                    val params = action?.params
                    if (params != null && params.containsKey(ActionParam.CUSTOM_VIEW)) {
                        val param = params[ActionParam.CUSTOM_VIEW]
                        // Back navigation needs this exact name, and other OPEN_CUSTOM_VIEW names
                        // are ignored.
                        if ((param is String) && !TextUtils.isEmpty(param) && param == "BackNavigationController") {
                            showPrevious(params)
                        }
                    }
                }
                else -> return false
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
        return false
    }

    protected open fun setupTabStrip(itemGroups: List<ItemGroup>?) {
        try {
            if (mTabStrip != null) {
                TemplatesMenuDrawerSetupTabStripClosure1x1(itemGroups, mTabStrip!!)
            }
            if (mTabStrip != null) {
                // The selected tab's label turns bold and the unselected one goes back to normal
                // weight. The label is found by walking the tab's view tree.
                mTabStrip!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        val textView = findTextView(tab?.view)
                        if (textView != null) {
                            textView.setTypeface(null, Typeface.BOLD)
                        }
                        // Only a new selection notifies listeners, since onTabReselected is empty
                        // and sends nothing.
                        notifyDisplayChanged()
                    }
                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        val textView = findTextView(tab?.view)
                        if (textView != null) {
                            textView.setTypeface(null, Typeface.NORMAL)
                        }
                    }
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            }
            val brandColor = SdkManagerInstance.getInstance()?.configModel?.app?.theme?.brandColor
            // One brand colour tints both the indicator colour and the indicator drawable.
            val tempBrandedColour = ColourUtils.convertRgbToColour(brandColor)
            if (mTabStrip != null) {
                mTabStrip!!.setSelectedTabIndicatorColor(tempBrandedColour)
            }
            val initialDrawable = ContextCompat.getDrawable(context, R.drawable.custom_tab_indicator)
            // mutate keeps the colour filter on this copy, so other drawables loaded from the same
            // resource are not tinted.
            val tabDrawable = initialDrawable?.mutate()
            tabDrawable?.colorFilter = PorterDuffColorFilter(tempBrandedColour, PorterDuff.Mode.SRC_ATOP)
            if (mTabStrip != null) {
                mTabStrip!!.setSelectedTabIndicator(tabDrawable)
            }
            val secondaryColor = SdkManagerInstance.getInstance()?.configModel?.app?.theme?.secondaryColor
            val tempSecondaryColour = ColourUtils.convertRgbToColour(secondaryColor)
            // Unselected text uses the styling key with the theme's secondary colour as fallback,
            // and selected text uses the primary key. Both fall back to black when there is no
            // styling manager.
            val defaultTextColor = ReaderManagerInstance.getInstance().stylingManager?.getColor("reader_text_secondary", tempSecondaryColour) ?: Color.BLACK
            val selectedTextColor = ReaderManagerInstance.getInstance().stylingManager?.getColor("reader_text_primary") ?: Color.BLACK
            if (mTabStrip != null) {
                mTabStrip!!.setTabTextColors(defaultTextColor, selectedTextColor)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    protected open fun setupPager(itemGroups: List<ItemGroup>?) {
        try {
            if (itemGroups != null && !itemGroups.isEmpty()) {
                // The adapter gets its groups and callback before it is set on the pager, so pages
                // the pager creates can already report their list views.
                mAdapter = makeAdapter()
                if (mAdapter != null) {
                    mAdapter!!.mItemGroups = itemGroups
                }
                if (mAdapter != null) {
                    mAdapter!!.mMenuRecyclerListener = object : SettingsPagerAdapter.MenuRecyclerListener {
                        override fun recyclerCreated(name: String?, view: View?) {
                            // Each page's list view goes to the inherited setupListView together
                            // with the menu view, with the name the adapter gives.
                            setupListView(mMenuView, name, view)
                        }
                    }
                }
                if (mPager != null) {
                    mPager!!.adapter = mAdapter
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * Runs from setupMenuView and after every state change. With items, the bar is set up; with
     * none, hiding is posted to run later on the UI thread.
     */
    protected open fun setupToolbarHeader() {
        try {
            if (mToolbarHeader != null && mConfig?.header != null) {
                val items = mConfig.header.items
                if (items.itemCount > 0) {
                    if (mToolbarHeader != null) {
                        mToolbarHeader!!.setup(mConfig.header, TemplatesMenuDrawerSetupToolbarHeaderClosure())
                    }
                } else if (mToolbarHeader != null) {
                    mToolbarHeader!!.post {
                        try {
                            if (mToolbarHeader != null) {
                                mToolbarHeader!!.hideToolbar(true)
                            }
                        } catch (e: Throwable) {
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * Mirrors setupToolbarHeader for the footer: a bar with items is set up, and an empty one is
     * hidden in a posted runnable.
     */
    protected open fun setupToolbarFooter() {
        try {
            if (mToolbarFooter != null && mConfig?.footer != null) {
                val items = mConfig?.footer!!.items
                if (items.itemCount > 0) {
                    if (mToolbarFooter != null) {
                        mToolbarFooter?.setup(mConfig.footer, TemplatesMenuDrawerSetupToolbarFooterClosure())
                    }
                } else if (mToolbarFooter != null) {
                    mToolbarFooter?.post {
                        try {
                            if (mToolbarFooter != null) {
                                mToolbarFooter?.hideToolbar(true)
                            }
                        } catch (e: Throwable) {
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * The listener is disabled and removed before the superclass tears down, and super.onDestroy
     * runs even if unregistering fails.
     */
    override fun onDestroy() {
        try {
            ReaderManagerInstance.getInstance().actionManager.disableObserver(mActionListener)
            ReaderManagerInstance.getInstance().actionManager.removeObserver(mActionListener)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
        super.onDestroy()
    }

    /**
     * Sends SHOWN_VIEW only while the drawer is open. The sender is the runtime class's simple
     * name, so subclasses report their own name. Example: selecting the "Display" tab adds
     * CUSTOM_VIEW = "Display" after the default params.
     */
    protected open fun notifyDisplayChanged() {
        try {
            if (isDrawerOpen) {
                val action = Action(ActionName.SHOWN_VIEW, this.javaClass.simpleName)
                SdkManagerInstance.getInstance()?.readerManager?.actionManager?.addDefaultParams(action)
                if (mTabStrip != null) {
                    val tabAt = mTabStrip!!.getTabAt(mTabStrip!!.selectedTabPosition)
                    if (tabAt != null) {
                        val tempTitle = tabAt.text
                        if (tempTitle != null) {
                            action.addParam(ActionParam.CUSTOM_VIEW, tempTitle)
                        }
                    }
                }
                SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(action)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * Recursively finds the first text view inside the given tab view,
     * so that its font weight can be toggled.
     */
    protected open fun findTextView(tab: View?): TextView? {
        try {
            // The search is depth-first over children in index order, and the first TextView found
            // ends it.
            if (tab is ViewGroup) {
                val tempViewGroup = tab as ViewGroup?
                for (i in 0 until tempViewGroup!!.childCount) {
                    val textView = findTextView(tempViewGroup.getChildAt(i))
                    if (textView != null) {
                        return textView
                    }
                }
            }
            else if (tab is TextView) {
                // A TextView is returned as is, and any other non-group view yields null.
                return tab
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
        return null
    }
}
