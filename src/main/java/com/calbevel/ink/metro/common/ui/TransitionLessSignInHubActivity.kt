package com.calbevel.ink.metro.common.ui

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity

/**
 * Google's sign-in screen, opened and closed without a transition animation.
 */
class TransitionLessSignInHubActivity : SignInHubActivity() {

    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }
}
