/*
 * Shows a settings menu as a vertical list of toolbar items, turns item taps into actions sent
 * through the reader's action manager, and refreshes the list when login, logout or setting-update
 * actions arrive. setupViews finds the list and version label and registers an action observer.
 * setupComponents then builds the layout manager, spacing and adapter, but only if setupViews has
 * already found the list. The same observer is enabled in onResume, disabled in onPause and
 * removed in onDestroy. Every step catches any Throwable and reports it through
 * ReaderManager.reportError instead of rethrowing.
 */
package com.sollario.timessdk.ui.fragment.reader.menu

import android.annotation.SuppressLint
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.action.IActionManager
import com.sollario.reader_sdk.component.`object`.config.PSConfigAction
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.adapter.SettingsAdapter
import com.sollario.timessdk.ui.adapter.SettingsPagerAdapter
import com.sollario.timessdk.ui.widget.SettingsMenuItemDecoration
import com.sollario.utilities.MiscUtils

open class SettingsMenuFragment : BaseFragment() {

    /**
     * ====================
     *
     * PROPERTIES
     *
     * ====================
     */

    open var mItems:List<ToolbarItem>? = null
    /**
     * Passed along with the list to mMenuRecyclerListener when the list is found, so the listener
     * receives this menu's title.
     */
    open var mTitle:String? = null

    /**
     * Told about the list in setupViews; if it is null, nobody is told.
     */
    open var mMenuRecyclerListener:SettingsPagerAdapter.MenuRecyclerListener? = null

    protected open var mVersionText:AppCompatTextView? = null
    protected open var mClickCount:Int = 0

    protected open var mLayoutManager:RecyclerView.LayoutManager? = null
    protected open var mAdapter:SettingsAdapter? = null
    protected open var mRecyclerView:RecyclerView? = null

    /**
     * Created in setupViews; the same instance is later enabled, disabled and removed, so if
     * setupViews never ran, those calls receive null.
     */
    protected open var mActionListener: IActionListener? = null

    /**
     * ====================
     *
     * APP LIFECYCLE METHODS
     *
     * ====================
     */

    override fun onDestroy() {
        try {
            // Removes the observer added in setupViews before the base class tears down, so
            // actions no longer reach this fragment.
            val actionManager: IActionManager? = ReaderManagerInstance.getInstance()?.actionManager
            actionManager?.removeObserver(mActionListener)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
        }
        super.onDestroy()
    }

    override fun onPause() {
        try {
            val actionManager: IActionManager? = ReaderManagerInstance.getInstance()?.actionManager
            // Disables rather than removes, so onResume can turn the same registration back on
            // without adding it again.
            actionManager?.disableObserver(mActionListener)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
        }
        super.onPause()
    }

    override fun onResume() {
        // The base class resumes first, then the observer is turned back on.
        super.onResume()
        try {
            val actionManager: IActionManager? = ReaderManagerInstance.getInstance()?.actionManager
            actionManager?.enableObserver(mActionListener)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
        }
    }

    /**
     * ====================
     *
     * ACTION METHODS
     *
     * ====================
     */

    protected open fun handleClickedItem(view: View?) {
        try {
            if(view != null) {
                // The tag is used directly as an index into mItems, e.g. tag 2 selects the third
                // item; a non-Int tag is ignored, and an index outside the list throws inside get
                // and is reported by the catch below.
                val tag = view.getTag(com.sollario.reader_sdk.R.id.tag_metaPosition)
                if(tag is Int) {
                    val item: ToolbarItem? = mItems?.get(tag)
                    if(item != null) {
                        // An item with no current state or no action in that state does nothing
                        // when tapped.
                        val action: PSConfigAction? = item.currentItemState?.action
                        if(action != null) {
                            val itemAction = Action(action)
                            itemAction.origin = javaClass.simpleName
                            // Attaches the tapped item itself, so whoever handles the action can
                            // see which entry started it.
                            itemAction.addParam(Action.ActionParam.MEDIA_OBJECT, item)
                            ReaderManagerInstance.getInstance().actionManager.notify(itemAction);
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
        }
    }

    @SuppressLint
    protected open fun handledAction(action: Action?): Boolean {
        // A null action skips all handling and falls through to return false.
        if(action != null) {
            try {
                when(action.name) {
                    Action.ActionName.LOGIN_SUCCESS,
                    Action.ActionName.LOGIN_LOGOUT,
                    Action.ActionName.UPDATE_SETTING -> {
                      // Posting defers the refresh to the list's message queue instead of running
                      // it inside the notification; if the list was never found, nothing is
                      // refreshed.
                      mRecyclerView?.post {
                          try {
                              mAdapter?.notifyDataSetChanged()
                          } catch (e: Throwable) {
                              ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
                          }
                      }
                    }
                    else -> {}
                }
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
            }
        }
        // Returns false for every action, including those that scheduled a refresh.
        return false
    }

    /**
     * ====================
     *
     * BASE FRAGMENT METHOD OVERRIDES
     *
     * ====================
     */

    override fun getLayout(): Int {
        return R.layout.fragment_settings_menu
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)
        if(root != null) {
            try {
                // If the layout has no such id, this stays null and setupComponents later skips
                // building the list.
                mRecyclerView = root.findViewById(R.id.settings_menu_recycler)
                mMenuRecyclerListener?.recyclerCreated(mTitle,mRecyclerView);
                mVersionText = root.findViewById(R.id.settings_menu_versionText)
                // The label reads "Version " followed by the app version for this context.
                mVersionText?.text = "Version " + MiscUtils.getAppVersion(root.context)
                mVersionText?.setOnClickListener { e ->
                    SdkManagerInstance.getInstance()?.handleVersionClicked(e)
                }

                // Wraps handledAction, so each incoming action is passed to it and its result is
                // returned to the manager.
                mActionListener = IActionListener { action -> handledAction(action) }
                ReaderManagerInstance.getInstance()?.actionManager?.addObserver(mActionListener)
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
            }
        }
    }

    protected open fun setupLayoutManager() {
        try {
            // Vertical and not reversed, so the first item is at the top.
            mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            mRecyclerView?.layoutManager = mLayoutManager
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
        }
    }

    protected open fun setupItemDecoration() {
        try {
            // Adds spacing only when the list has none, so calling this again does not stack gaps;
            // if the list is null, null is not equal to 0 and nothing is added.
            if (mRecyclerView?.itemDecorationCount == 0) {
                // Left and right insets both use the same padding_large dimension.
                val leftSpace:Int = resources.getDimensionPixelSize(com.soldebex.pdf.tools.R.dimen.padding_large)
                val rightSpace:Int = resources.getDimensionPixelSize(com.soldebex.pdf.tools.R.dimen.padding_large)
                mRecyclerView?.addItemDecoration(
                    SettingsMenuItemDecoration(
                        0,
                        leftSpace,
                        false,
                        rightSpace))
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
        }
    }

    protected open fun setupAdapter() {
        try {
            // Creates a new adapter on each call, wires taps to handleClickedItem and loads
            // whatever mItems holds at that moment.
            mAdapter = SettingsAdapter()
            mAdapter?.setItemClickListener { view -> handleClickedItem(view) }
            mAdapter?.setItems(mItems)
            mRecyclerView?.adapter = mAdapter
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            // Sets the root background from the "reader_secondary" styling key, whether or not the
            // list exists.
            ReaderManagerInstance.getInstance().stylingManager?.applyBackgroundColor(mRootView,"reader_secondary")
            // The list is built in this order: layout manager, then spacing, then adapter and
            // items.
            if(mRecyclerView != null) {
                setupLayoutManager()
                setupItemDecoration()
                setupAdapter()
            }
        } catch(e:Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,e))
        }
    }
}
