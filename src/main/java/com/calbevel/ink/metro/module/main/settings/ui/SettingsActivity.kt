/*
 * Hosts the settings screen: start() packs an optional logged-in flag into the launch intent, and
 * onCreate sets up the toolbar and then, on first creation only, adds a SettingsFragment built
 * from that flag.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import com.calbevel.ink.metro.base.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import unnamed.IdRes
import unnamed.R.layout as LayoutIds2
import unnamed.SettingsBinding
import unnamed.replaceFragment

@AndroidEntryPoint(BaseActivity::class)
class SettingsActivity : Hilt_SettingsActivity<SettingsBinding>(LayoutIds2.activity_settings) {

    /**
     * The intent extra is read on first access, which happens from onCreate; a missing or null
     * extra yields false.
     */
    private val loggedInLazy = lazy { intent.getBooleanExtra(PARAM_LOGGED_IN, false) }

    private val isLoggedIn
        get() = loggedInLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpToolbar()
        addInitialFragment(savedInstanceState)
    }

    private fun setUpToolbar() {
        setSupportActionBar(binding?.toolbar)
        // An empty string keeps the toolbar from showing the activity's default label.
        supportActionBar?.title = ""
    }

    // Only add the fragment on first creation; after recreation it is restored.
    private fun addInitialFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            replaceFragment(SettingsFragment.newInstance(isLoggedIn), IdRes.fragment_container)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item is reported as handled, and only the home arrow acts, by going back.
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }

    companion object {
        private const val PARAM_LOGGED_IN = "param.is_logged_in"

        fun start(context: Context, isLoggedIn: Boolean?) {
            // A null isLoggedIn is still stored under the key and is later read back as false.
            val bundle = bundleOf(PARAM_LOGGED_IN to isLoggedIn)
            val intent = Intent(context, SettingsActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
