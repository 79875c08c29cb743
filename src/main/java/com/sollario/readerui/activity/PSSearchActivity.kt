/*
 * Shows content search results for one edition by hosting a SearchFragment and reacting to actions
 * from the SDK action manager. setupArguments reads the edition id from the intent extras into
 * mEditionGuid. doPostOnCreate hands that field to the fragment before committing it, so the id
 * reaches the fragment only if the argument step has already run. The activity registers as an
 * action observer after the fragment commit, enables itself on each resume, disables itself on
 * pause and unregisters on destroy. While enabled, handleAction closes the screen or delegates
 * unsupported actions. Header, footer and settings configuration come from the search section of
 * config, and caught failures are reported to NewsstandManager as ContentExceptions tagged with
 * TAG.
 */
package com.sollario.readerui.activity

import android.text.TextUtils
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericViewSettings
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.SearchFragment

/**
 * A [AppCompatActivity] sub-class to show an editions content search results
 */
open class PSSearchActivity : CustomToolbarActivity(), IActionListener {

    /**
     * Stays null unless setupArguments finds a non-empty "arg_edition_id" extra.
     */
    protected open var mEditionGuid: String? = null

    protected open var mSearchFragment: SearchFragment? = null

    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)
        try {
            // The factory is open, so a subclass may return its own fragment or null. With null,
            // nothing is committed, but the observer is still registered.
            mSearchFragment = getSearchFragment()
            // The id is set directly on the instance before the commit, not through fragment
            // arguments.
            mSearchFragment?.mEditionGuid = mEditionGuid
            mSearchFragment?.let {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.ps_search_fragmentTarget, it)
                    .commit()
            }

            // Registration is skipped if the manager or its actionManager is null, or if an
            // earlier line in this block threw.
            ReaderManagerInstance.getInstance()?.actionManager?.addObserver(this)
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    PSSearchActivity.TAG
                ).apply {
                    setInternalException(e)
                }
            )
        }
    }

    override fun doPostOnResume(isInitialized: Boolean) {
        super.doPostOnResume(isInitialized)
        // Pairs with disableObserver in onPause, so actions are delivered only while the activity
        // is resumed.
        ReaderManagerInstance.getInstance()?.actionManager?.enableObserver(this)
    }

    override fun getConfigFooterNavBar(): IConfigNavigationBar? {
        // The footer is allowed to be null here, unlike the header.
        return config.search.footer
    }

    override fun getConfigHeaderNavBar(): IConfigNavigationBar {
        return config.search.header
    }

    override fun getConfigSettings(): PSConfigGenericViewSettings? {
        return config.search.settings
    }

    override fun getLayout(): Int {
        return R.layout.ps_activity_search
    }

    protected open fun getSearchFragment(): SearchFragment? {
        return SearchFragment()
    }

    /**
     * Returns true only for CLOSE_VIEW and NOT_SUPPORTED. A null action, any other name, or a
     * caught exception returns false, leaving the action unhandled here.
     */
    override fun handleAction(action: Action?): Boolean {
        try {
            action?.let { action ->
                // Check the type of action that occurred
                when(action.getName()){
                    Action.ActionName.CLOSE_VIEW -> {
                        // Closing goes through the back-press path, so any back handling in the
                        // base class applies.
                        onBackPressed()
                        return true
                    }
                    Action.ActionName.NOT_SUPPORTED ->{
                        // Unsupported actions are passed back to the action manager together with
                        // this activity as the context.
                        ReaderManagerInstance.getInstance()?.actionManager?.handleNotSupported(
                            this,
                            action
                        )
                        return true
                    }
                    else -> {
                    }
                }
            }
        } catch (e: Exception){
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    PSSearchActivity.TAG
                ).apply {
                    setInternalException(e)
                }
            )
        }
        return false
    }

    override fun loadContent() {
        try {
            // Let the rest of the UI load
            mContentLoadCallback?.loaded(false)
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    PSSearchActivity.TAG
                ).apply {
                    setInternalException(e)
                }
            )
        }
    }

    override fun onDestroy() {
        // Unregisters before the base class tears down, ending the observer lifecycle started in
        // doPostOnCreate.
        ReaderManagerInstance.getInstance()?.actionManager?.removeObserver(this)
        super.onDestroy()
    }

    override fun onPause() {
        ReaderManagerInstance.getInstance()?.actionManager?.disableObserver(this)
        super.onPause()
    }

    override fun setupArguments() {
        super.setupArguments()
        try {
            // Get the passed in arguments
            intent?.extras?.let { args ->
                //Grab EditionGuid
                val arg_edition_guid = args.getString("arg_edition_id", null)
                // TextUtils.isEmpty rejects both null and "", so a missing or empty extra keeps
                // the existing mEditionGuid, including any value set by a subclass.
                if (!TextUtils.isEmpty(arg_edition_guid)) {
                    mEditionGuid = arg_edition_guid
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    PSSearchActivity.TAG
                ).apply {
                    setInternalException(e)
                }
            )
        }
    }

    override fun setupHeader() {
        try {
            // The header view is looked up only once and reused on later calls.
            if (mHeaderNavBar == null) {
                mHeaderNavBar = findViewById(R.id.navigationBar)
            }

            val headerConfig = getConfigHeaderNavBar()
            if (headerConfig != null) {
                setupHeaderNavBar(
                    headerConfig,
                    false,
                    true
                )
            } else {
                // Without a header config, the bar is marked loaded straight away and hideNavBar
                // is called with false.
                mHeaderNavBar.setLoaded(true) //If config is empty, then we're ready to rock
                hideNavBar(false)
            }
        } catch (e: Exception){
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    PSSearchActivity.TAG
                ).apply {
                    setInternalException(e)
                }
            )
        }
    }

    companion object {
        /**
         * Built from the class literal, so subclasses still report under "PS_PSSearchActivity".
         */
        val TAG = "PS_" + PSSearchActivity::class.java.simpleName
    }
}
