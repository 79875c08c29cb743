package com.calbevel.ink.metro.module.accountlinking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composer
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.login.ui.RegisterActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uicomponents.common.dependencies.ActivityLifeCycleHelper
import unnamed.AccountLinkingViewModel
import unnamed.ActivityContent
import unnamed.BackPressEffect
import unnamed.ComposableLambdas
import unnamed.DrawableIds
import unnamed.OnboardingIntro
import unnamed.OnboardingPageContent
import unnamed.StringIds
import unnamed.StringResources
import unnamed.ThemeWrapper

/**
 * Onboarding screen that offers login or registration; either choice finishes this activity.
 */
@AndroidEntryPoint
public class AccountLinkingActivity : Hilt_AccountLinkingActivity() {
    private val viewModel: AccountLinkingViewModel by viewModels()

    @Inject
    public lateinit var lifeCycleHelper: ActivityLifeCycleHelper

    public companion object Companion {
        /**
         * Adds no flags, so the screen is pushed onto the caller's task.
         */
        public fun launch(caller: Context) {
            val intent = Intent(caller, AccountLinkingActivity::class.java)
            caller.startActivity(intent)
        }
    }

    /**
     * Body is skipped and the previous output kept when the changed bits show no input changed and
     * skipping is allowed.
     */
    private fun renderContent(composer: Composer, changed: Int) {
        if (composer.f((changed and 3) != 2, changed and 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(399073462, changed, -1,
                        "com.calbevel.ink.metro.module.accountlinking.AccountLinkingActivity.onCreate.<anonymous>.<anonymous> (AccountLinkingActivity.kt:41)")
            }
            val composerCompanion = Composer.a
            var onClose: Any? = composer.L()
            // The close lambda is stored once and reused on every recomposition, because it does
            // not depend on this instance.
            if (onClose === composerCompanion.a()) {
                onClose = { doNothing() }
                composer.E(onClose)
            }
            // Back press is intercepted and does nothing, so the user must pick login or register
            // to leave this screen.
            BackPressEffect.handle(true, onClose as Function0<*>, composer, 54, 0)
            val data = OnboardingPageContent(
                    DrawableIds.foreground_image_onboarding,
                    StringResources.stringResource(StringIds.onboarding_intro_header, composer, 0),
                    StringResources.stringResource(StringIds.onboarding_intro_summary, composer, 0))
            val loginChanged = composer.N(this)
            var openLoginScreen: Any? = composer.L()
            // Remembered handler is rebuilt when this activity instance changes, so it never calls
            // finish on a stale activity.
            if (loginChanged || openLoginScreen === composerCompanion.a()) {
                openLoginScreen = { openLoginScreen() }
                composer.E(openLoginScreen)
            }
            val onLogin = openLoginScreen as Function0<*>
            val registerChanged = composer.N(this)
            var openRegisterScreen: Any? = composer.L()
            if (registerChanged || openRegisterScreen === composerCompanion.a()) {
                openRegisterScreen = { openRegisterScreen() }
                composer.E(openRegisterScreen)
            }
            // Login goes first, then register, in the argument order of the intro.
            OnboardingIntro.render(data, onLogin, openRegisterScreen as Function0<*>, composer, 0)
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T()
            }
        } else {
            composer.n()
        }
    }

    private fun doNothing() {
    }

    private fun openLoginScreen() {
        // The activity is finished right after starting login, so back from login does not return
        // here.
        LoginActivity.start(this, false, true, true)
        finish()
    }

    private fun openRegisterScreen() {
        // The register choice is reported before navigation, because finish follows at once.
        viewModel.onRegisterSelected()
        RegisterActivity.start(this, true, true, true)
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Reported before the content is set, so it runs once for each creation, recreation
        // included.
        viewModel.onScreenCreated()
        ActivityContent.setContent(
                this,
                null,
                ComposableLambdas.instance(
                        1462270072,
                        true,
                        { composer: Composer, changed: Int ->
                            if (composer.f((changed and 3) != 2, changed and 1)) {
                                if (androidx.compose.runtime.e.L()) {
                                    androidx.compose.runtime.e.U(1462270072, changed, -1,
                                            "com.calbevel.ink.metro.module.accountlinking.AccountLinkingActivity.onCreate.<anonymous> (AccountLinkingActivity.kt:40)")
                                }
                                ThemeWrapper.wrap(
                                        false,
                                        ComposableLambdas.remember(
                                                399073462,
                                                true,
                                                { innerComposer: Composer, innerChanged: Int ->
                                                    renderContent(innerComposer, innerChanged)
                                                },
                                                composer,
                                                54),
                                        composer,
                                        48,
                                        1)
                                if (androidx.compose.runtime.e.L()) {
                                    androidx.compose.runtime.e.T()
                                }
                            } else {
                                composer.n()
                            }
                        }),
                1,
                null)
    }

    override fun onStop() {
        super.onStop()
        // Stop is reported only while the helper says the activity is visible, which keeps stops
        // outside that state from being counted.
        if (lifeCycleHelper.isActivityVisible) viewModel.onScreenStopped()
    }
}
