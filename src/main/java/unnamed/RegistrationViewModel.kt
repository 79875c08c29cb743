/*
 * Drives a registration screen: it validates an email and password, signs the user up on the IO
 * dispatcher, and publishes each outcome through a nullable status StateFlow. On creation it
 * fetches remote config once and copies three legal document URLs into StateFlows, which
 * requestTermsUrl and requestPrivacyUrl later emit as one-shot events. Navigation and close
 * requests use SharedFlows with no replay or buffer, so an emit made while nothing collects is
 * dropped. The onboarding flag changes analytics categories and adds an account-linked event on
 * success, so setOnboarding must run before register or the tracking calls.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import uicomponents.auth.CredentialsValidator
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.di.IoDispatcher
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.model.auth.RegisterFailed
import uicomponents.model.auth.RegisterInProgress
import uicomponents.model.auth.RegisterInvalidCredentials
import uicomponents.model.auth.RegisterLoginFailed
import uicomponents.model.auth.RegisterStatus
import uicomponents.model.auth.RegisterSuccessful

@HiltViewModel
class RegistrationViewModel @Inject constructor(
    private val accountInteractor: AccountInteractor,
    private val configRepository: BaseConfigRepository,
    credentialsValidator: CredentialsValidator,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : BaseAuthViewModel(credentialsValidator, analytics, metroErrorUtil) {
    /**
     * Read by onRegistrationSuccess, trackAppBackgrounded and trackTryAgainLater; while false,
     * they report under "registration" and skip the account-linked event.
     */
    private var onboarding: Boolean = false

    /**
     * Null means no attempt yet; register moves it through RegisterInvalidCredentials,
     * RegisterInProgress, the interactor's result or RegisterFailed.
     */
    private val _registerStatus = MutableStateFlow<RegisterStatus?>(null)
    val registerStatus: StateFlow<RegisterStatus?> = _registerStatus.asStateFlow()

    private val _collectionNoticeUrl = MutableStateFlow<String?>(null)
    val collectionNoticeUrl: StateFlow<String?> = _collectionNoticeUrl.asStateFlow()

    private val _conditionsUrl = MutableStateFlow<String?>(null)
    val conditionsUrl: StateFlow<String?> = _conditionsUrl.asStateFlow()

    private val _privacyUrl = MutableStateFlow<String?>(null)
    val privacyUrl: StateFlow<String?> = _privacyUrl.asStateFlow()

    private val _navigationEvents = MutableSharedFlow<Unit>()
    val navigationEvents: SharedFlow<Unit> = _navigationEvents.asSharedFlow()

    private val _closeEvents = MutableSharedFlow<Unit>()
    val closeEvents: SharedFlow<Unit> = _closeEvents.asSharedFlow()

    /** The terms and privacy pages the user asked for (the links beside the form when the legal statement is off). */
    private val _termsUrlEvents = MutableSharedFlow<String?>(extraBufferCapacity = 1)
    /**
     * A buffer of one lets tryEmit succeed from non-suspending code while a collector is busy; a
     * second request made while one is still buffered is dropped.
     */
    private val _privacyUrlEvents = MutableSharedFlow<String?>(extraBufferCapacity = 1)

    fun termsUrlEvent(): Flow<String?> = _termsUrlEvents.asSharedFlow()

    fun privacyUrlEvent(): Flow<String?> = _privacyUrlEvents.asSharedFlow()

    fun requestTermsUrl() {
        // Emits whatever conditionsUrl holds right now, which is null until the config fetch
        // succeeds.
        _termsUrlEvents.tryEmit(conditionsUrl.value)
    }

    fun requestPrivacyUrl() {
        _privacyUrlEvents.tryEmit(privacyUrl.value)
    }

    init {
        // Load the legal document links from the remote config
        viewModelScope.launch {
            try {
                val result = withContext(ioDispatcher) { configRepository.fetchConfigFromServer(null) }
                // If any step of this chain is null, no URL is touched and all three stay null.
                result.data?.mobileAppConfig?.config?.legal?.let {
                    // Each URL is set on its own, so a missing entry leaves only that flow null.
                    _privacyUrl.value = it.privacy?.url
                    _conditionsUrl.value = it.conditions?.url
                    _collectionNoticeUrl.value = it.collectionNotice?.url
                }
            } catch (e: Exception) {
                // The exception is reported, not rethrown, so the screen keeps working with null
                // links.
                ErrorReporting.ErrorReporter.report(e)
            }
        }
    }

    fun trackAccountLinked(label: String = "") {
        analytics.sendEvent("onboarding", "account linked", label, null)
    }

    private fun trackRegistration(action: String, label: String? = null) {
        // A null label is sent as an empty string, and every registration event also goes to
        // trackEvent.
        analytics.sendEvent("registration", action, label.orEmpty(), null)
        analytics.trackEvent(action, null)
    }

    fun setOnboarding(onboarding: Boolean) {
        this.onboarding = onboarding
    }

    fun register(email: String, password: String) {
        trackRegistration("registration start")
        val emailError = validateEmail(email)
        val passwordError = validatePassword(password)

        // A non-empty string from either validator counts as an error; both messages are published
        // together and signUp is never called.
        if (emailError.isNotEmpty() || passwordError.isNotEmpty()) {
            _registerStatus.value = RegisterInvalidCredentials(emailError, passwordError)
            return
        }

        viewModelScope.launch {
            // Set before switching to ioDispatcher so observers can show progress while signUp
            // runs.
            _registerStatus.value = RegisterInProgress

            runCatching {
                withContext(ioDispatcher) {
                    // A result that is not a RegisterStatus throws here and goes down the
                    // onFailure path.
                    accountInteractor.signUp(email, password, null) as RegisterStatus
                }
            }.onSuccess {
                // Any returned status is published as is; only RegisterSuccessful and
                // RegisterLoginFailed add tracking.
                _registerStatus.value = it
                if (it is RegisterSuccessful) {
                    onRegistrationSuccess("register with FFX")
                } else if (it is RegisterLoginFailed) {
                    trackRegistration("registration fail", "register with FFX")
                }
            }.onFailure {
                ErrorReporting.ErrorReporter.report(it)
                trackRegistration("registration fail", "register with FFX")
                // A network outage maps to a localized retry message; other exceptions use their
                // own message, falling back to the unknown-error string, or an empty string if
                // that lookup returns null.
                val message = when (it) {
                    is NetworkUnavailableException -> {
                        metroErrorUtil.getErrorString(R.string.error_network_unavailable_try_again)
                    }
                    else -> it.message
                }
                _registerStatus.value = RegisterFailed(
                    errorMessage = message ?: metroErrorUtil.getErrorString(R.string.error_unknown_try_again).orEmpty()
                )
            }
        }
    }

    fun retryRegistration() {
        trackRegistration("registration login failed try again", "register with FFX")
        viewModelScope.launch {
            // Shares navigationEvents with requestNavigation, so collectors cannot tell a retry
            // from a plain navigation request.
            _navigationEvents.emit(Unit)
        }
    }

    fun cancelLoginFailed() {
        trackRegistration("registration login failed cancel", "register with FFX")
        viewModelScope.launch {
            // Shares closeEvents with dismissScreen.
            _closeEvents.emit(Unit)
        }
    }

    fun onRegistrationSuccess(label: String) {
        // The labelled success event is followed by trackRegistration's unlabelled one, so
        // sendEvent records success twice.
        analytics.sendEvent("registration", "registration success", label)
        trackRegistration("registration success")
        if (onboarding) {
            trackAccountLinked()
        }
    }

    fun dismissScreen() {
        viewModelScope.launch {
            _closeEvents.emit(Unit)
        }
    }

    fun trackAppBackgrounded() {
        val action = "app backgrounded"
        // Same onboarding-based category choice as trackTryAgainLater.
        val category = if (onboarding) "onboarding" else "registration"
        analytics.sendEvent(category, action, "", null)
    }

    fun trackScreenView() {
        analytics.sendView("register")
    }

    fun trackTryAgainLater() {
        val action = "click"
        val label = "try again later"
        val category = if (onboarding) "onboarding" else "registration"
        analytics.sendEvent(category, action, label, null)
    }

    fun requestNavigation() {
        viewModelScope.launch {
            _navigationEvents.emit(Unit)
        }
    }
}
