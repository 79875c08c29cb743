/*
 * Hosts the password reset screen. It is started in a new task with activities above it cleared.
 * It sets up the login toolbar with a title, a close button and retry-later text. It adds the
 * reset fragment to its container only on first creation.
 */
package com.calbevel.ink.metro.module.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem


import com.calbevel.ink.metro.base.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

import unnamed.ActivityResetPasswordBinding
import unnamed.LoginToolbarBinding
import unnamed.R
import unnamed.ResetPasswordFragment
import unnamed.replaceFragment
import unnamed.visible

@AndroidEntryPoint(BaseActivity::class)
class ResetPasswordActivity :
    Hilt_ResetPasswordActivity<ActivityResetPasswordBinding>(R.layout.activity_reset_password) {

    companion object Launcher {
        /**
         * NEW_TASK lets a non-activity context start it, and CLEAR_TOP removes activities stacked
         * above an existing instance.
         */
        fun launch(caller: Context) = caller.startActivity(
            Intent(caller, ResetPasswordActivity::class.java)
                .setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
        )
    }

    private fun setupToolbar() {
        val toolbarBinding: LoginToolbarBinding? = binding?.loginToolbar
        toolbarBinding?.let {
            setSupportActionBar(it.root)
            // The action bar title is blanked so only the toolbar's own title view shows the reset
            // title.
            if (supportActionBar != null) {
                supportActionBar?.title = ""
                it.loginToolbarTitle.text = getString(R.string.reset_password_title)
            }
            it.loginToolbarCloseButton.visible()
            it.loginToolbarTryAgainLaterText.visible()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // replacing it would discard that fragment's state.
        if (savedInstanceState == null) {
            replaceFragment(ResetPasswordFragment(), R.id.fragment_container)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Every item is reported as consumed, including ones not matched above.
        return true
    }
}
