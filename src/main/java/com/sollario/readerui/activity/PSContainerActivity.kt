/*
 * Hosts one settings screen inside a toolbar activity, chosen by a string key in the launching
 * intent's extras. After the base post-create step, doPostOnCreate reads the title extra into
 * mTitle and the target key. loadFragment then maps the key to a fragment held in mFragment and
 * swaps it into the container view. The title is applied here and again in setupToolbar, which
 * also turns on up navigation with a tinted icon. Each step catches any Throwable and reports it
 * to NewsstandManager as a ContentException tagged with TAG, so a failure leaves the screen partly
 * set up rather than crashing it.
 */
package com.sollario.readerui.activity

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.activity.BaseToolbarActivity
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.SettingsFragment
import com.sollario.readerui.fragment.settings.CacheSettingsFragment
import com.sollario.readerui.fragment.settings.DownloadSettingsFragment

open class PSContainerActivity : BaseToolbarActivity() {

    /**
     * Set only when loadFragment gets a known key. For an unknown key the current value, null by
     * default or whatever a subclass assigned, is still committed.
     */
    open var mFragment: Fragment? = null

    protected open var mTitle: String? = null

    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)
        try {
            intent.extras?.let { args ->
                //Grab Title
                mTitle = args.getString(PSContainerActivity.ARGS_TITLE)
                // getString returns null when the extra is absent, so the title is then set to
                // null.
                supportActionBar?.setTitle(mTitle)
                //Setup fragment target
                val targetFragment = args.getString(PSContainerActivity.ARGS_TARGET)
                // A missing or blank target loads no fragment, and the container stays empty.
                if (targetFragment != null && !targetFragment.isBlank()) {
                    loadFragment(targetFragment)
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    PSContainerActivity.TAG
                ).apply {
                    setInternalException(e)
                }
            )
        }
    }

    override fun getLayout(): Int {
        return R.layout.ps_activity_container
    }

    /**
     * No content is fetched here, so the load callback is told false at once to let the rest of
     * the UI proceed.
     */
    override fun loadContent() {
        try {
            // Let the rest of the UI load
            mContentLoadCallback?.loaded(false)
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    PSContainerActivity.TAG
                ).apply {
                    setInternalException(e)
                }
            )
        }
    }

    /**
     * Protected so subclasses can call it. For example, "cacheOptions" yields
     * CacheSettingsFragment, while "foo" assigns nothing and falls through to whatever mFragment
     * already holds.
     */
    protected fun loadFragment(targetFragment: String) {
        try {
            when (targetFragment) {
                "settings" -> {
                    mFragment = SettingsFragment()
                }

                "autoDelete" -> {
                    mFragment = Fragment_Setting_ForceDeleteEditions()
                }

                "downloadOptions" -> {
                    mFragment = DownloadSettingsFragment()
                }

                "cacheOptions" -> {
                    mFragment = CacheSettingsFragment()
                }
            }

            // replace removes any fragment already in ps_container_fragmentTarget. commit
            // schedules the transaction rather than running it immediately.
            mFragment?.let { frag ->
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.ps_container_fragmentTarget, frag)
                    .commit()
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    PSContainerActivity.TAG
                ).apply {
                    setInternalException(e)
                }
            )
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()

        try {
            supportActionBar?.setTitle(mTitle)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            // The tint is applied only if the toolbar has a navigation icon. SRC_ATOP recolours
            // the icon while keeping its transparency.
            mToolbar.navigationIcon?.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.ps_defaults_backButton
                ), PorterDuff.Mode.SRC_ATOP
            )
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    PSContainerActivity.TAG
                ).apply {
                    setInternalException(e)
                }
            )
        }
    }

    companion object {
        const val TAG = "PSContainerActivity"

        /**
         * Callers must put the target key and the title under these exact extra names.
         */
        const val ARGS_TARGET = "fragmentToContain"
        const val ARGS_TITLE = "activityTitle"
    }
}
