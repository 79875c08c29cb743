/*
 * Drives a login screen: it validates email and password, runs the password, cookie and token
 * sign-ins on the injected IO dispatcher, and publishes each outcome as a LoginRequestStatus in
 * state. Failures become a message through one of two mappers, which also report on networkError
 * whether that message is a generic network or server text. The isOnboarding flag, set through
 * setOnboarding, decides whether a successful login also records an account-linked event and which
 * category the background and try-again events use.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uicomponents.auth.CredentialsValidator
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.di.IoDispatcher
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.model.auth.Failure
import uicomponents.model.auth.InProgress
import uicomponents.model.auth.InvalidCredentials
import uicomponents.model.auth.LoginRequestStatus
import uicomponents.model.auth.Successful
import uicomponents.model.utils.EmbeddedErrorException

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val accountInteractor: AccountInteractor,
    private val sessionManager: BaseSessionManager,
    credentialsValidator: CredentialsValidator,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : BaseAuthViewModel(credentialsValidator, analytics, metroErrorUtil) {

    /**
     * Starts null so collectors see no outcome before the first attempt; login and loginWithGoogle
     * pass through InProgress to Successful or Failure, while loginWithCookies sets only the final
     * value.
     */
    private val _state = MutableStateFlow<LoginRequestStatus?>(null)
    val state: StateFlow<LoginRequestStatus?> = _state.asStateFlow()

    /**
     * With no replay and no buffer, an emit made while nothing is collecting is dropped rather
     * than kept for a later collector.
     */
    private val _progress = MutableSharedFlow<Unit>()
    val progress: SharedFlow<Unit> = _progress.asSharedFlow()

    private val _accountLinked = MutableSharedFlow<Unit>()
    val accountLinked: SharedFlow<Unit> = _accountLinked.asSharedFlow()

    /**
     * The one-slot buffer lets the non-suspending error handlers use tryEmit; if a slow collector
     * still has the previous value pending, tryEmit returns false and the new value is lost.
     */
    private val _networkError = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val networkError: SharedFlow<Boolean> = _networkError.asSharedFlow()

    var isOnboarding: Boolean = false
        private set

    /**
     * A sign-in starts only when both validators return empty results; otherwise both results are
     * stored together so the screen can show both field errors at once.
     */
    fun login(email: String, password: String) {
        val emailValidationResult = validateEmail(email)
        val passwordValidationResult = validatePassword(password)

        if (emailValidationResult.isEmpty() && passwordValidationResult.isEmpty()) {
            viewModelScope.launch {
                // emit on a MutableStateFlow never suspends, so this acts like assigning the
                // value.
                _state.emit(InProgress)

                runCatching {
                    withContext(ioDispatcher) {
                        accountInteractor.signIn(email, password, null)
                    }
                }.onSuccess {
                    _state.emit(Successful)
                    trackAuthentication("log in", "log in with Acme")
                    // Success records only the account-linked analytics event; the accountLinked
                    // flow is fed separately through emitAccountLinked.
                    if (isOnboarding) {
                        onAccountLinked()
                    }
                }.onFailure {
                    onLoginFailure(it)
                    trackAuthentication("error", "error with Acme")
                }
            }
        } else {
            _state.value = InvalidCredentials(emailValidationResult, passwordValidationResult)
        }
    }

    fun emitProgress() {
        viewModelScope.launch {
            _progress.emit(Unit)
        }
    }

    fun emitAccountLinked() {
        viewModelScope.launch {
            _accountLinked.emit(Unit)
        }
    }

    /**
     * Cookies are stored on the calling context before the session reset runs on the IO
     * dispatcher, and a failure in either step reaches onFailure.
     */
    fun loginWithCookies(cookies: String, domain: String) {
        viewModelScope.launch {
            runCatching {
                sessionManager.setSessionCookies(cookies, domain)

                withContext(ioDispatcher) {
                    accountInteractor.resetSession(null)
                }
            }.onSuccess {
                _state.value = Successful
                trackAuthentication("log in", "log in with apple")
                if (isOnboarding) {
                    onAccountLinked()
                }
            }.onFailure {
                onSocialLoginFailure(it)
                trackAuthentication("error", "error with apple")
            }
        }
    }

    /**
     * The flag is read when a login succeeds and when background or try-again events are sent.
     */
    fun setOnboarding(onboarding: Boolean) {
        isOnboarding = onboarding
    }

    fun loginWithGoogle(authCode: String) {
        viewModelScope.launch {
            _state.value = InProgress
            runCatching {
                withContext(ioDispatcher) {
                    accountInteractor.signInWithToken(authCode, null)
                }
            }.onSuccess {
                _state.value = Successful
                trackAuthentication("log in", "log in with google")
                if (isOnboarding) {
                    onAccountLinked()
                }
            }.onFailure {
                onSocialLoginFailure(it)
                trackAuthentication("error", "error with google")
            }
        }
    }

    /**
     * Only the password login uses this generic mapping; the cookie and token logins go through
     * mapErrorAndFail.
     */
    private fun onLoginFailure(t: Throwable) {
        handleError(t)
    }

    private fun onSocialLoginFailure(t: Throwable) = mapErrorAndFail(t)

    private fun onAccountLinked() {
        trackAccountLinked()
    }

    private fun handleError(t: Throwable) {
        val errorMessage = metroErrorUtil.getErrorMessage(t).orEmpty()
        // The network flag is emitted before state becomes Failure, so a collector of both sees
        // the flag first.
        emitNetworkErrorState(errorMessage)
        _state.value = Failure(errorMessage)
    }

    private fun mapErrorAndFail(t: Throwable) {
        // An EmbeddedErrorException supplies its own message when it has one, a
        // NetworkUnavailableException maps to the network retry text, and anything else, including
        // an embedded error without a message, maps to the unknown retry text.
        val message = when (t) {
            is EmbeddedErrorException -> {
                t.errorClass?.errorMessage
                    ?: metroErrorUtil.getErrorString(R.string.error_unknown_try_again).orEmpty()
            }
            is NetworkUnavailableException -> {
                metroErrorUtil.getErrorString(R.string.error_network_unavailable_try_again).orEmpty()
            }
            else -> metroErrorUtil.getErrorString(R.string.error_unknown_try_again).orEmpty()
        }
        emitNetworkErrorState(message)
        _state.value = Failure(message)
    }

    // Reports whether the message is one of the generic network or server error texts
    private fun emitNetworkErrorState(errorMessage: String) {
        // Matching is by string equality, so a message equal to the server_error text gives true,
        // while any differently worded message gives false.
        val isNetworkError = errorMessage in (
            listOf(
                metroErrorUtil.getErrorString(R.string.error_network_unavailable),
                metroErrorUtil.getErrorString(R.string.error_unknown),
                metroErrorUtil.getErrorString(R.string.server_error),
                metroErrorUtil.getErrorString(R.string.no_network_error)
            )
        )
        _networkError.tryEmit(isNetworkError)
    }

    fun onAppBackgrounded() {
        trackOnAppBackgrounded()
    }

    fun trackLoginScreen() {
        trackLogin()
    }

    fun trackAuthentication(action: String, label: String) {
        trackAuth(action, label)
    }

    fun trackTryAgainLater() {
        trackTryAgainLaterClick()
    }

    private fun trackLogin() {
        analytics.sendView("login")
    }

    private fun trackOnAppBackgrounded() {
        analytics.sendEvent(fetchAnalyticsLabel(), "app backgrounded", "", null)
    }

    private fun trackAccountLinked() {
        analytics.sendEvent("onboarding", "account linked", "", null)
    }

    /**
     * For example, after setOnboarding(true) a try-again click is sent under "onboarding",
     * otherwise under "registration".
     */
    private fun fetchAnalyticsLabel(): String {
        return if (isOnboarding) "onboarding" else "registration"
    }

    private fun trackAuth(action: String, label: String) {
        analytics.sendEvent("authentication", action, label)
    }

    private fun trackTryAgainLaterClick() {
        analytics.sendEvent(fetchAnalyticsLabel(), "click", "try again later", null)
    }

}
