/*
 * Shows an email and password login form, passes input, Google auth codes and Apple cookie results
 * to LoginViewModel, and draws the LoginRequestStatus values it emits. Launcher.start packs three
 * boolean extras, which the activity reads lazily to choose toolbar buttons, back handling,
 * transitions and where finish leads. onCreate sets up the toolbar and listeners and starts
 * collecting state and networkError while STARTED. Each onResume restarts one job that collects
 * the view model's navigation flows. finish starts MainActivity first whenever the onboarding
 * extra is set.
 */
package com.calbevel.ink.metro.module.login.ui

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import com.calbevel.ink.metro.common.ui.SocialSignInActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.ActivityLifeCycleHelper
import uicomponents.model.auth.Failure
import uicomponents.model.auth.InProgress
import uicomponents.model.auth.InvalidCredentials
import uicomponents.model.auth.LoginRequestStatus
import uicomponents.model.auth.Successful
import com.calbevel.ink.metro.module.main.ui.MainActivity
import unnamed.LoginBinding
import unnamed.LoginViewModel
import unnamed.ErrorReporting
import unnamed.R
import unnamed.RequestCode
import unnamed.hide
import unnamed.invisible
import unnamed.progress
import unnamed.show
import unnamed.stringExtra
import unnamed.textString

@AndroidEntryPoint(SocialSignInActivity::class)
class LoginActivity : Hilt_LoginActivity<LoginBinding>(R.layout.activity_login) {
    private val viewModel: LoginViewModel by viewModels()
    /**
     * Holds the job from observeLoginFlows so each onResume can cancel the previous collectors
     * before starting new ones; without it every resume would add another collector, and one
     * emission would open a screen several times.
     */
    private var loginFlowsJob: Job? = null

    /**
     * Defaults match those of Launcher.start, so an intent without these extras acts like
     * start(caller) with no flags given.
     */
    private val fadeInTransition by lazy { intent.getBooleanExtra(EXTRA_FADE_IN_TRANSITION, true) }
    private val hideToolbarAction by lazy { intent.getBooleanExtra(EXTRA_HIDE_TOOLBAR_ACTION, false) }
    private val userOnboarding by lazy { intent.getBooleanExtra(EXTRA_IS_USER_ONBOARDING, false) }

    @Inject
    lateinit var lifeCycleHelper: ActivityLifeCycleHelper

    companion object Launcher {
        private const val EXTRA_FADE_IN_TRANSITION = "extra.fade.in.transition"
        private const val EXTRA_IS_USER_ONBOARDING = "extra.is.user.onboarding"
        private const val EXTRA_HIDE_TOOLBAR_ACTION = "extra.hide.toolbar.action"

        fun start(
            caller: Context,
            fadeInTransition: Boolean = true,
            hideToolbarAction: Boolean = false,
            isUserOnboarding: Boolean = false
        ) {
            val bundle = bundleOf(
                EXTRA_FADE_IN_TRANSITION to fadeInTransition,
                EXTRA_HIDE_TOOLBAR_ACTION to hideToolbarAction,
                EXTRA_IS_USER_ONBOARDING to isUserOnboarding
            )
            // Stays null unless fading is requested; passing null to startActivity keeps the
            // default animation.
            var options: ActivityOptions? = null
            if (fadeInTransition) {
                options = ActivityOptions.makeCustomAnimation(caller, android.R.anim.fade_in, 0)
            }
            caller.startActivity(
                Intent(caller, LoginActivity::class.java)
                    .putExtras(bundle)
                    .setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP),
                options?.toBundle()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        bindInputListeners()
        // Both flows are collected only while the activity is at least STARTED and are collected
        // again on each restart.
        observeWhenStarted()
        viewModel.setOnboarding(userOnboarding)
        viewModel.trackLoginScreen()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so observeLoginFlows cancels its earlier job
        // itself.
        observeLoginFlows()
    }

    override fun onStop() {
        super.onStop()
        // persistSession is called only when the helper reports the activity visible, and it does
        // nothing unless hideToolbarAction is set.
        if (lifeCycleHelper.isActivityVisible()) {
            persistSession()
        }
    }

    override fun onBackPressed() {
        // With hideToolbarAction set, back does nothing, so the toolbar home action routed through
        // here does nothing either.
        if (hideToolbarAction) return else super.onBackPressed()
    }

    override fun onAuthCodeReceived(authCode: String) {
        viewModel.loginWithGoogle(authCode)
    }

    override fun showError(errorMessage: String) {
        setupTryAgainToolbar()
        showErrorState(errorMessage)
    }

    private fun observeWhenStarted() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // filterNotNull skips null states, so renderStatus only sees real statuses.
                launch { viewModel.state.filterNotNull().collect { status -> renderStatus(status) } }
                launch {
                    viewModel.networkError.collect { show ->
                        if (show) setupTryAgainToolbar() else hideTryAgainLaterText()
                    }
                }
            }
        }
    }

    private fun setupToolbar() {
        // For example, hideToolbarAction false and fadeInTransition true selects
        // showToolbarTryAgain, which shows a close button that calls finish.
        if (hideToolbarAction) hideToolbarButtons() else if (fadeInTransition) showToolbarTryAgain() else showToolbarCloseButton()
    }

    private fun hideToolbarButtons() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        binding?.toolbar?.apply {
            loginToolbarCloseButton.hide()
            loginToolbarTryAgainLaterText.hide()
        }
    }

    private fun showToolbarCloseButton() {
        // The up arrow is handled in onOptionsItemSelected, which forwards it to onBackPressed.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding?.toolbar?.apply {
            loginToolbarCloseButton.hide()
            loginToolbarTryAgainLaterText.hide()
        }
    }

    private fun showToolbarTryAgain() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        binding?.toolbar?.apply {
            loginToolbarTryAgainLaterText.hide()
            loginToolbarCloseButton.show()
            loginToolbarCloseButton.setOnClickListener { finish() }
        }
    }

    private fun hideTryAgainLaterText() {
        binding?.toolbar?.loginToolbarTryAgainLaterText?.hide()
    }

    private fun showErrorState(message: String) {
        binding?.apply {
            loginMainLayout.show()
            form.credentialErrorText.show()
            // invisible rather than hide, so the progress bar keeps its layout space.
            commonProgress.commonProgressBar.invisible()
            form.credentialErrorText.text = message
        }
    }

    private fun showLoading() {
        progress()
        binding?.apply {
            form.credentialErrorText.invisible()
            loginMainLayout.invisible()
            commonProgress.commonProgressBar.show()
        }
    }

    private fun renderStatus(status: LoginRequestStatus) {
        when (status) {
            is InProgress -> showLoading()
            is Successful -> finish()
            is Failure -> showErrorState(status.errorMessage)
            is InvalidCredentials -> binding?.apply {
                // The form stays visible, and each field's error is set from the status's
                // validation results.
                form.credentialErrorText.invisible()
                loginMainLayout.show()
                form.emailLayout.error = status.emailValidationResult
                form.passwordLayout.error = status.passwordValidationResult
            }
        }
    }

    private fun initToolbar() {
        binding?.toolbar?.apply {
            setSupportActionBar(root)
            // The action bar title is blanked so that the toolbar's own title view shows the login
            // text.
            supportActionBar?.title = ""
            title.text = getString(R.string.login)
        }
        // Runs after setSupportActionBar, because setupToolbar changes supportActionBar.
        setupToolbar()
    }

    private fun setupTryAgainToolbar() {
        // Without hideToolbarAction nothing changes here, so showError and network errors then
        // affect only the message area.
        if (hideToolbarAction) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(false)
            binding?.toolbar?.apply {
                loginToolbarCloseButton.hide()
                loginToolbarTryAgainLaterText.show()
                // The click is tracked before finish, which may still send an onboarding user to
                // MainActivity.
                loginToolbarTryAgainLaterText.setOnClickListener {
                    viewModel.trackTryAgainLater()
                    finish()
                }
            }
        }
    }

    private fun bindInputListeners() {
        binding?.let { binding ->
            binding.form.emailEditText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    binding.form.emailLayout.error =
                        viewModel.validateEmail(binding.form.emailEditText.textString())
                }
            }

            binding.form.passwordEditText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    binding.form.passwordLayout.error =
                        viewModel.validatePassword(binding.form.passwordEditText.textString())
                }
            }

            binding.loginButton.setOnClickListener {
                viewModel.login(
                    binding.form.emailEditText.textString(),
                    binding.form.passwordEditText.textString()
                )
            }

            // Emits on accountLinked, which observeLoginFlows turns into opening
            // ResetPasswordActivity.
            binding.requestButton.setOnClickListener {
                viewModel.emitAccountLinked()
            }

            binding.registerButton.setOnClickListener {
                // Emits on progress, which observeLoginFlows turns into openRegister.
                viewModel.emitProgress()
            }

            binding.backToLoginButton.setOnClickListener {
                this.launchSignIn()
            }

            binding.appleSignInButton.show()
            binding.appleSignInButton.setOnClickListener {
                // The result comes back through onActivityResult, which reacts only to
                // RequestCode.APPLE_SIGN_IN_REQUEST.
                AppleSignInActivity.start(this, getString(R.string.sign_in_with_apple))
            }
        }
    }

    /**
     * Reports every menu item as handled by returning true; only the home item does anything.
     */
    override fun onOptionsItemSelected(item: MenuItem) = true.apply {
        if (item.itemId == android.R.id.home) onBackPressed()
    }

    override fun finish() {
        // Runs on every call to this finish, whether after login success, the close button or the
        // try-again-later text.
        if (userOnboarding) {
            MainActivity.startActivity(this)
        }
        super.finish()
        // The fade-out pairs with the fade-in that start applies when fadeInTransition is true.
        if (fadeInTransition) overridePendingTransition(0, android.R.anim.fade_out)
    }

    private fun openRegister() {
        // Calling super.finish skips the override, so MainActivity is not started and no fade-out
        // is applied; the onboarding flag is passed on to RegisterActivity instead.
        super.finish()
        RegisterActivity.start(this, hideToolbarAction = hideToolbarAction, isUserOnboarding = userOnboarding)
    }

    private fun openResetPassword() = ResetPasswordActivity.launch(this)

    private fun observeLoginFlows() {
        loginFlowsJob?.cancel()
        loginFlowsJob = lifecycleScope.launch {
            // Each emission of progress opens registration, and each emission of accountLinked
            // opens password reset.
            launch { viewModel.progress.collectLatest { openRegister() } }
            launch { viewModel.accountLinked.collectLatest { openResetPassword() } }
        }
    }

    fun persistSession() {
        // Calls onAppBackgrounded only for hideToolbarAction launches.
        if (hideToolbarAction) {
            viewModel.onAppBackgrounded()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are passed to super and otherwise ignored.
        if (requestCode != RequestCode.APPLE_SIGN_IN_REQUEST.code) {
            return
        }
        when (resultCode) {
            Activity.RESULT_OK -> {
                // A null intent or a missing extra gives an empty string, which the blank check
                // treats as a failure.
                val cookies = data?.stringExtra("extra.result.cookies", "").orEmpty()
                val domain = data?.stringExtra("extra.result.domain", "").orEmpty()
                if (cookies.isBlank() || domain.isBlank()) {
                    setupTryAgainToolbar()
                    showErrorState(getString(R.string.server_error))
                    return
                }
                viewModel.loginWithCookies(cookies, domain)
            }

            // With this result code, a non-blank error extra is logged before the error state is
            // shown; result codes other than RESULT_OK and this one leave the screen unchanged.
            20000 -> {
                val error = data?.stringExtra("extra.result.error", "")
                if (error != null && error.isNotBlank()) {
                    ErrorReporting.errorReporter.logError("Apple sign in error: $error")
                }
                setupTryAgainToolbar()
                showErrorState(getString(R.string.server_error))
            }
        }
    }
}
