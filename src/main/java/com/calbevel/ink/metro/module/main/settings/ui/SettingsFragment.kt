/*
 * Settings screen that learns at creation whether the user is logged in, reading that flag from
 * its arguments and handing it to the base screen once preferences are created.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import kotlin.Lazy

@AndroidEntryPoint(BaseSettingsFragment::class)
class SettingsFragment : Hilt_SettingsFragment() {
    /**
     * Deferred because newInstance sets arguments after construction; the value is first read in
     * onCreatePreferences.
     */
    private val isLoggedInLazy: Lazy<Boolean> = lazy { readLoggedInArgument(this@SettingsFragment) }
    private val isLoggedIn by isLoggedInLazy

    /**
     * A missing bundle or a missing key yields false.
     */
    private fun readLoggedInArgument(fragment: SettingsFragment): Boolean =
        fragment.arguments?.getBoolean("param.is_logged_in", false) ?: false

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // Runs after the base setup so the logged-in state applies to the preferences it built.
        setLoggedInState(isLoggedIn)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Preference changes are not handled by this screen.
    }

    companion object {
        /**
         * A null isLoggedIn is still stored under the key; getBoolean then reads it as false.
         */
        fun newInstance(isLoggedIn: Boolean?) = SettingsFragment().apply {
            arguments = bundleOf("param.is_logged_in" to isLoggedIn)
        }
    }
}
