/*
 * Shows a Compose onboarding intro whose two callbacks send the user to login or to registration
 * and then close this activity. onCreate records a screen-view event through the view model before
 * setting content. Only the registration path also records a continue click. When the activity
 * stops, a backgrounding event is recorded if the injected lifecycle helper reports it visible.
 */
package com.calbevel.ink.metro.module.accountlinking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.ui.BaseComposeActivity
import com.calbevel.ink.metro.module.accountlinking.viewmodel.AccountLinkingViewModel
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.login.ui.RegisterActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uicomponents.common.dependencies.ActivityLifeCycleHelper
import unnamed.InkTheme
import unnamed.OnboardingIntro
import unnamed.OnboardingPageContent

@AndroidEntryPoint(BaseComposeActivity::class)
public class AccountLinkingActivity : Hilt_AccountLinkingActivity() {
    private val viewModel: AccountLinkingViewModel by viewModels()

    @Inject
    public lateinit var lifeCycleHelper: ActivityLifeCycleHelper

    public companion object Companion {
        /**
         * Uses an explicit intent that carries no extras.
         */
        public fun launch(caller: Context) {
            val intent = Intent(caller, AccountLinkingActivity::class.java)
            caller.startActivity(intent)
        }
    }

    @Composable
    private fun RenderContent() {
        // The handler is enabled and has an empty body, so it consumes back presses and system
        // back never closes this screen.
        BackHandler(true) { doNothing() }
        val data = OnboardingPageContent(
                R.drawable.foreground_image_onboarding,
                stringResource(R.string.onboarding_intro_header),
                stringResource(R.string.onboarding_intro_summary))
        OnboardingIntro(data, { openLoginScreen() }, { openRegisterScreen() })
    }

    private fun doNothing() {
    }

    private fun openLoginScreen() {
        // Calling finish after starting login takes this activity off the back stack, so returning
        // from login does not show the intro again.
        LoginActivity.start(this, false, true, true)
        finish()
    }

    private fun openRegisterScreen() {
        viewModel.trackContinueClick()
        RegisterActivity.start(this, true, true, true)
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        viewModel.trackOnboardingScreen()
        setContent {
            InkTheme {
                RenderContent()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // This check runs after super.onStop, so it reads the helper's state at that point.
        if (lifeCycleHelper.isActivityVisible()) viewModel.trackAppBackgrounded()
    }
}
