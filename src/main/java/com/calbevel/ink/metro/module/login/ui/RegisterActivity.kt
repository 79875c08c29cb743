/*
 * Runs the account registration screen, which offers email and password sign-up plus Google and
 * Apple sign-in in one of three toolbar modes. The mode comes from intent extras that start()
 * writes and the lazy properties read back. User actions call into RegistrationViewModel or
 * LoginViewModel. Their status flows, collected from each resume, come back through
 * renderRegisterStatus and renderLoginStatus, which switch the form between input, progress and
 * error states. Apple sign-in returns through onActivityResult as cookies passed to the login view
 * model. Exits through the overridden finish() hand over to MainActivity during onboarding, while
 * observeFirst bypasses this with super.finish().
 */
package com.calbevel.ink.metro.module.login.ui

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.calbevel.ink.metro.module.login.LegalLinkEvent
import com.calbevel.ink.metro.module.main.ui.MainActivity

import com.calbevel.ink.metro.common.ui.SocialSignInActivity
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import uicomponents.common.dependencies.ActivityLifeCycleHelper
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.model.auth.Failure
import uicomponents.model.auth.InProgress
import uicomponents.model.auth.InvalidCredentials
import uicomponents.model.auth.LoginRequestStatus
import uicomponents.model.auth.RegisterFailed
import uicomponents.model.auth.RegisterInProgress
import uicomponents.model.auth.RegisterInvalidCredentials
import uicomponents.model.auth.RegisterLoginFailed
import uicomponents.model.auth.RegisterPending
import uicomponents.model.auth.RegisterStatus
import uicomponents.model.auth.RegisterSuccessful
import uicomponents.model.auth.Successful

import unnamed.ActivityRegisterBinding
import unnamed.LinkEventBus
import unnamed.LoginViewModel
import unnamed.Logger
import unnamed.R
import unnamed.RegistrationViewModel
import unnamed.RequestCode
import unnamed.buildSpanString
import unnamed.createAlertDialog
import unnamed.stringExtra as extractString
import unnamed.textString as getFieldString
import unnamed.progress as hideKeyboard
import unnamed.hide as makeGone
import unnamed.invisible as makeInvisible
import unnamed.show as makeVisible
import unnamed.toastShort

@AndroidEntryPoint(SocialSignInActivity::class)
class RegisterActivity : Hilt_RegisterActivity<ActivityRegisterBinding>(
    R.layout.activity_register
) {

    @Inject
    lateinit var lifeCycleHelper: ActivityLifeCycleHelper
    @Inject
    lateinit var customTabsManager: CustomTabsManager
    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    internal val registerViewModel: RegistrationViewModel by viewModels()
    internal val loginViewModel: LoginViewModel by viewModels()

    /**
     * Read lazily from the launch intent and defaults to true when the extra is missing, so
     * finish() fades out unless a caller passes false.
     */
    private val fadeInTransition: Boolean by lazy {
        intent.getBooleanExtra("extra.fade.in.transition", true)
    }
    /**
     * When true, back and home do nothing, setupToolbar hides every toolbar button, and failures
     * offer the try-again-later exit instead of a retry dialog.
     */
    internal val hideToolbarAction: Boolean by lazy {
        intent.getBooleanExtra("extra.hide.toolbar.action", false)
    }
    /**
     * Passed to buildSpanString together with lifecycleScope, and only when the legal statement
     * flag is on.
     */
    internal val linkHandler = LinkEventBus()
    /**
     * When true, finish() opens MainActivity first; the value is also given to the view model in
     * onCreate and forwarded to LoginActivity.
     */
    internal val isUserOnboarding: Boolean by lazy {
        intent.getBooleanExtra("extra.is.user.onboarding", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar and listeners are set up before any collection starts, because the status
        // renderers and toolbar helpers reach into supportActionBar and the binding.
        setupToolbar()
        setupListeners()
        collectStateOnStart()

        registerViewModel.setOnboarding(isUserOnboarding)
        registerViewModel.trackScreenView()
    }

    /**
     * Google sign-in ends here with an auth code; the outcome arrives later as LoginViewModel
     * state and is handled by renderLoginStatus.
     */
    override fun onAuthCodeReceived(authCode: String) {
        loginViewModel.loginWithGoogle(authCode)
    }

    override fun onStop() {
        super.onStop()
        // Acts only when the helper reports the app as backgrounded; clearPendingRegistration then
        // records an event, and only in hidden-toolbar mode.
        if (lifeCycleHelper.isAppInBackground()) {
            clearPendingRegistration()
        }
    }

    /**
     * In hidden-toolbar mode this first offers the try-again-later exit, then shows the message
     * inline.
     */
    override fun showError(errorMessage: String) {
        setupTryAgainLater()
        renderError(errorMessage)
    }

    override fun onResume() {
        super.onResume()
        // The status collectors are restarted on every resume; see launchStartupWork.
        launchStartupWork()
    }

    /**
     * Returns true for every item, so any selection counts as handled, but only home acts, going
     * through onBackPressed so the hidden-toolbar rule still applies.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onBackPressed() {
        // In hidden-toolbar mode back is ignored, so the screen can only be left through its own
        // finish paths.
        if (hideToolbarAction.not()) super.onBackPressed()
    }

    /**
     * Holds the parent of the two status collectors so that the next resume can cancel them.
     */
    private var startupJob: Job? = null

    private fun launchStartupWork() {
        // Cancelling first keeps a single pair of collectors: resume, pause, resume cancels the
        // first job before starting the second, otherwise every status would render twice. The
        // collectors are not stopped on pause or stop, only on the next resume or when
        // lifecycleScope ends.
        startupJob?.cancel()
        startupJob = lifecycleScope.launch {
            // filterNotNull drops null states so the renderers only see real statuses; cancelling
            // the parent job cancels both children.
            launch { loginViewModel.state.filterNotNull().collect { renderLoginStatus(it) } }
            launch { registerViewModel.registerStatus.filterNotNull().collect { renderRegisterStatus(it) } }
        }
    }

    internal fun isLegalStatementEnabled(): Boolean {
        // Checked once in setupListeners; a later change of the flag does not rebuild the legal
        // views.
        return featureFlagManager.isFeatureEnabled("temp_is_legal_statement_enabled")
    }

    private fun collectStateOnStart() {
        lifecycleScope.launch {
            // repeatOnLifecycle suspends until the activity is destroyed, running the
            // RegisterObserver block each time the activity reaches STARTED and cancelling it when
            // it drops below.
            repeatOnLifecycle(Lifecycle.State.STARTED, RegisterObserver(this@RegisterActivity))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Google sign-in result is the base class's.
        if (requestCode != RequestCode.APPLE_SIGN_IN_REQUEST.code) return
        // Only RESULT_OK and 20000 are handled; any other code, including
        // Activity.RESULT_CANCELED, leaves the screen unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                data?.let { intent ->
                    val cookies = intent.extractString("extra.result.cookies", "")
                    val domain = intent.extractString("extra.result.domain", "")
                    // Both values are needed for the cookie login; an OK result with no data, or
                    // with either value blank (e.g. cookies set but domain empty), shows the
                    // generic server error.
                    if (cookies.isNotBlank() && domain.isNotBlank()) {
                        registerViewModel.trackAccountLinked("register with apple")
                        loginViewModel.loginWithCookies(cookies, domain)
                    } else {
                        renderError(getString(R.string.server_error))
                    }
                } ?: renderError(getString(R.string.server_error))
            }

            // error result of the Apple sign in screen
            20000 -> {
                // The error extra is only logged; the user always sees the generic server error.
                val error = data?.extractString("extra.result.error", "")
                if (error != null && error.isNotBlank()) {
                    Logger.e("Apple sign in error: $error")
                }
                renderError(getString(R.string.server_error))
            }

            else -> {
                // opps, no option selected.
            }
        }
    }

    /**
     * Shows the action bar's up arrow and hides both custom toolbar views; setupToolbar uses it
     * when neither the hide nor the fade flag is set.
     */
    private fun showToolbarCloseButton() {
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
        binding?.toolbarLayout?.let { toolbarLayout ->
            toolbarLayout.registerToolbarCloseButton.makeGone()
            toolbarLayout.registerToolbarTryAgainLaterText.makeGone()
        }
    }

    /**
     * Hides the up arrow and shows the custom close button, whose click asks the view model to
     * dismiss; start() with default arguments ends up here, as fade is true and hide is false.
     */
    private fun showToolbarTryAgainButton() {
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowHomeEnabled(false)
        }
        binding?.toolbarLayout?.let { toolbarLayout ->
            toolbarLayout.registerToolbarTryAgainLaterText.makeGone()
            toolbarLayout.registerToolbarCloseButton.makeVisible()
            toolbarLayout.registerToolbarCloseButton.setOnClickListener {
                registerViewModel.dismissScreen()
            }
        }
    }

    private fun setupListeners() {
        binding?.apply {
            // validate the fields when they lose focus
            formFieldsLayout.emailEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    val email = formFieldsLayout.emailEditText.getFieldString()
                    // Whatever validateEmail returns replaces the field's previous error on each
                    // focus loss.
                    formFieldsLayout.textInputEmail.error = registerViewModel.validateEmail(email)
                }
            }

            formFieldsLayout.passwordEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    val password = formFieldsLayout.passwordEditText.getFieldString()
                    formFieldsLayout.textInputPassword.error = registerViewModel.validatePassword(password)
                }
            }

            // Register button
            btnRegister.setOnClickListener {
                val email = formFieldsLayout.emailEditText.getFieldString()
                val password = formFieldsLayout.passwordEditText.getFieldString()
                // The fields are sent as typed; field errors shown afterwards come from a
                // RegisterInvalidCredentials status.
                registerViewModel.register(email, password)
            }

            // The flag selects one of two legal layouts: the spanned agreementText with
            // agreementContainer hidden, or agreementText hidden with click listeners on termsLink
            // and privacyLink.
            if (isLegalStatementEnabled()) {
                // Marketing notice
                agreementText.text = buildSpanString(this@RegisterActivity, lifecycleScope, linkHandler) {
                    normal(getString(R.string.register_terms_agreement))
                    link(getString(R.string.register_conditions_of_use), LegalLinkEvent.Terms)
                    normal(getString(R.string.register_acknowledgement))
                    link(getString(R.string.register_collection_notice), LegalLinkEvent.CollectionNotice)
                    normal(getString(R.string.register_and))
                    link(getString(R.string.register_privacy_policy), LegalLinkEvent.Privacy)
                    normal(getString(R.string.register_marketing_notice))
                }
                // Without LinkMovementMethod the spans would render, but taps on them would not
                // reach their click handlers.
                agreementText.movementMethod = LinkMovementMethod.getInstance()
                agreementContainer.makeGone()
            } else {
                agreementText.makeGone()
                termsLink.setOnClickListener { registerViewModel.requestTermsUrl() }
                privacyLink.setOnClickListener { registerViewModel.requestPrivacyUrl() }
            }

            tvForgotPw.setOnClickListener { registerViewModel.requestNavigation() }

            googleSignInBtn.setOnClickListener { launchSignIn() }
            // Apple's answer is read in onActivityResult under APPLE_SIGN_IN_REQUEST.
            appleSignInBtn.setOnClickListener {
                AppleSignInActivity.start(
                    this@RegisterActivity,
                    getString(R.string.sign_in_with_apple)
                )
            }
        }
    }

    private fun setupToolbar() {
        binding?.apply {
            setSupportActionBar(toolbarLayout.root)
            // The built-in title is blanked so that only tvToolbarTitle shows text.
            supportActionBar?.title = ""

            toolbarLayout.tvToolbarTitle.text = getString(R.string.register)
        }

        // hideToolbarAction takes precedence: hide=true hides every button whatever fade is,
        // hide=false with fade=true shows the close button, and both false show the up arrow.
        if (hideToolbarAction) {
            hideToolbarButtons()
        } else if (fadeInTransition) {
            showToolbarTryAgainButton()
        } else {
            showToolbarCloseButton()
        }
    }

    private fun hideToolbarButtons() {
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowHomeEnabled(false)
        }
        binding?.toolbarLayout?.let { toolbarLayout ->
            toolbarLayout.registerToolbarCloseButton.makeGone()
            toolbarLayout.registerToolbarTryAgainLaterText.makeGone()
        }
    }

    private fun setupTryAgainLater() {
        // Outside hidden-toolbar mode this does nothing, so errors leave the toolbar as
        // setupToolbar left it.
        if (hideToolbarAction) {
            supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(false)
                actionBar.setDisplayShowHomeEnabled(false)
            }
            binding?.toolbarLayout?.let { toolbarLayout ->
                toolbarLayout.registerToolbarCloseButton.makeGone()
                toolbarLayout.registerToolbarTryAgainLaterText.makeVisible()
                // With back disabled in this mode, this text is an exit: it tracks the choice,
                // then leaves through the overridden finish().
                toolbarLayout.registerToolbarTryAgainLaterText.setOnClickListener {
                    registerViewModel.trackTryAgainLater()
                    finish()
                }
            }
        }
    }

    private fun hideTryAgainLater() {
        binding?.toolbarLayout?.let {
            it.registerToolbarTryAgainLaterText?.makeGone()
        }
    }

    /**
     * Success and pending both leave through finish(), so an onboarding user continues to
     * MainActivity.
     */
    internal fun renderRegisterStatus(registerStatus: RegisterStatus) {
        when (registerStatus) {
            is RegisterInProgress -> showProgress()
            is RegisterSuccessful -> finish()
            is RegisterInvalidCredentials -> {
                binding?.let {
                    it.formFieldsLayout.credentialErrorText.makeInvisible()
                    it.registerMainLayout.makeVisible()
                    // Shows the field errors, hides the general error line and brings back the
                    // form that showProgress hid.
                    it.formFieldsLayout.textInputEmail.error = registerStatus.emailValidationResult
                    it.formFieldsLayout.textInputPassword.error = registerStatus.passwordValidationResult
                }
            }
            is RegisterPending -> {
                toastShort(text = getString(R.string.register_account_pending))
                finish()
            }
            is RegisterFailed -> {
                // An exact, case-sensitive match: only the literal "member already exists" hides
                // the try-again-later text; any other message offers it, in hidden-toolbar mode
                // only.
                when (registerStatus.errorMessage) {
                    "member already exists" -> {
                        hideTryAgainLater()
                    }
                    else -> {
                        setupTryAgainLater()
                    }
                }
                renderError(registerStatus.errorMessage)
            }
            is RegisterLoginFailed -> {
                // Hidden-toolbar mode shows the message inline; otherwise a dialog lets the user
                // retry the registration or cancel it through the view model.
                if (hideToolbarAction) {
                    renderError(registerStatus.errorMessage.toString())
                } else {
                    createAlertDialog(
                        title = getString(R.string.error_unknown_sentence),
                        message = registerStatus.errorMessage.toString(),
                        positiveText = getString(R.string.register_login_try_again),
                        positiveAction = {
                            registerViewModel.retryRegistration()
                        },
                        negativeText = getString(R.string.cancel),
                        negativeAction = {
                            registerViewModel.cancelLoginFailed()
                        }
                    ).show()
                }
            }
        }
    }

    /**
     * Mirrors renderRegisterStatus for login results; Successful records the account as linked
     * under the Google label and finishes.
     */
    internal fun renderLoginStatus(loginStatus: LoginRequestStatus) {
        when (loginStatus) {
            is InProgress -> showProgress()
            is InvalidCredentials -> {
                binding?.let {
                    it.formFieldsLayout.credentialErrorText.makeInvisible()
                    it.registerMainLayout.makeVisible()
                    it.formFieldsLayout.textInputEmail.error = loginStatus.emailValidationResult
                    it.formFieldsLayout.textInputPassword.error = loginStatus.passwordValidationResult
                }
            }
            is Failure -> renderError(loginStatus.errorMessage)
            is Successful -> {
                registerViewModel.trackAccountLinked("register with google")
                finish()
            }
        }
    }

    /**
     * Hides the form and the error line behind the progress bar; renderError or an
     * invalid-credentials status brings the form back.
     */
    private fun showProgress() {
        hideKeyboard()
        binding?.let {
            it.formFieldsLayout.credentialErrorText.makeInvisible()
            it.registerMainLayout.makeInvisible()
            it.progressLayout.commonProgressBar.makeVisible()
        }
    }

    /**
     * The inverse of showProgress: restores the form, hides the progress bar and puts the message
     * in the shared error line.
     */
    private fun renderError(errorMessage: String) {
        binding?.let { formLayout ->
            formLayout.registerMainLayout.makeVisible()
            formLayout.formFieldsLayout.credentialErrorText.makeVisible()
            formLayout.progressLayout.commonProgressBar.makeInvisible()
            formLayout.formFieldsLayout.credentialErrorText.text = errorMessage
        }
    }

    /**
     * Called from onStop when the app is backgrounded; outside hidden-toolbar mode it has no
     * effect.
     */
    fun clearPendingRegistration() {
        if (hideToolbarAction) {
            registerViewModel.trackAppBackgrounded()
        }
    }

    /**
     * Each caller of finish(), such as success, pending, close events and try-again-later, starts
     * MainActivity first during onboarding; the fade-out follows super.finish(), where
     * overridePendingTransition affects the exit animation.
     */
    override fun finish() {
        if (isUserOnboarding) {
            MainActivity.startActivity(this)
        }
        super.finish()
        if (fadeInTransition) {
            overridePendingTransition(0, android.R.anim.fade_out)
        }
    }

    internal fun openUrl(url: String) {
        customTabsManager.openUrl(this, url)
    }

    /** "Already have an account": the login screen with this screen's flags; finishes without the onboarding hand-over. */
    internal suspend fun observeFirst() {
        // Uses super.finish(), so neither MainActivity nor the fade-out runs, and forwards all
        // three flags so the login screen opens in the same mode; collect suspends until its
        // coroutine is cancelled.
        registerViewModel.navigationEvents.collect {
            super.finish()
            LoginActivity.start(this, fadeInTransition, hideToolbarAction, isUserOnboarding)
        }
    }

    internal suspend fun observeSecond() {
        // Each close event goes through the overridden finish(), so onboarding users reach
        // MainActivity.
        registerViewModel.closeEvents.collect { finish() }
    }

    internal fun onLegalLinkEvent(event: LegalLinkEvent) {
        // Reads the current value of each URL holder; if it is null, the click is ignored.
        val url = when (event) {
            LegalLinkEvent.Terms -> registerViewModel.conditionsUrl.value
            LegalLinkEvent.Privacy -> registerViewModel.privacyUrl.value
            LegalLinkEvent.CollectionNotice -> registerViewModel.collectionNoticeUrl.value
        }
        url?.let { openUrl(it) }
    }

    internal fun onUrlClick(url: String) = openUrl(url)

    companion object {
        // The defaults give a fade-in launch with toolbar actions and no onboarding; the extra
        // keys must match those read by the lazy properties.
        fun start(
            caller: Context,
            fadeInTransition: Boolean = true,
            hideToolbarAction: Boolean = false,
            isUserOnboarding: Boolean = false
        ) {
            val bundle = bundleOf(
                "extra.fade.in.transition" to fadeInTransition,
                "extra.hide.toolbar.action" to hideToolbarAction,
                "extra.is.user.onboarding" to isUserOnboarding
            )
            // The enter fade is requested under the same flag that enables the exit fade in
            // finish().
            val options = if (fadeInTransition) {
                ActivityOptions.makeCustomAnimation(caller, android.R.anim.fade_in, 0)
            } else {
                null
            }
            // NEW_TASK lets a caller without an activity context start this screen, and CLEAR_TOP
            // removes activities above an existing instance in the task.
            caller.startActivity(
                Intent(caller, RegisterActivity::class.java)
                    .apply { bundle?.let { b -> putExtras(b) } }
                    .setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    ),
                options?.toBundle()
            )
        }
    }
}
