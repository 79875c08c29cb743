/*
 * Drives the login screen: email/password, Apple and Google sign-ins each go through
 * AccountInteractor, and their results are pushed into authRelay as InProgress, Successful,
 * Failure or InvalidCredentials values that the view reads from authStates. Each failure is turned
 * into a user-facing message, and that same message decides whether networkErrors emits true or
 * false, so both streams get one value per failure. Forgot-password and sign-up taps are forwarded
 * as Unit events for the view to act on. Each success or failure also sends an analytics event,
 * plus an account-linked event when isOnboarding is set before the result arrives.
 */
package com.calbevel.ink.metro.module.login.viewmodel

import io.reactivex.Observable
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.model.auth.Failure
import uicomponents.model.auth.InProgress
import uicomponents.model.auth.InvalidCredentials
import uicomponents.model.auth.Successful
import uicomponents.model.utils.EmbeddedErrorException
import unnamed.AccountInteractor
import unnamed.Analytics
import unnamed.BehaviorSubjectRelay
import unnamed.CredentialsValidator
import unnamed.LoginMethod
import unnamed.MetroErrorUtil
import unnamed.PublishRelay
import unnamed.R
import unnamed.Schedulers

class LoginViewModel(
    private val accountInteractor: AccountInteractor,
    private val sessionManager: BaseSessionManager,
    credentialsValidator: CredentialsValidator,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(credentialsValidator, analytics, metroErrorUtil) {

    /**
     * Holds auth states of unrelated types, hence Any; every sign-in path writes here and the view
     * observes authStates.
     */
    private val authRelay: BehaviorSubjectRelay<Any> = BehaviorSubjectRelay.create()
    val authStates: Observable<Any> = authRelay.hide()

    private val forgotPasswordRelay: PublishRelay<Unit> = PublishRelay.create()
    val forgotPasswordClicks: Observable<Unit> = forgotPasswordRelay.hide()

    private val signUpRelay: PublishRelay<Unit> = PublishRelay.create()
    val signUpClicks: Observable<Unit> = signUpRelay.hide()

    private val networkErrorRelay: PublishRelay<Boolean> = PublishRelay.create()
    val networkErrors: Observable<Boolean> = networkErrorRelay.hide()

    /**
     * Read only when a sign-in succeeds, so it must be set before the result arrives; it also
     * picks the event category in onAppBackgrounded and onTryAgainLater.
     */
    var isOnboarding = false

    /**
     * Used only by the email/password path: the message comes from metroErrorUtil.messageFor and
     * drives networkErrors before the Failure is published.
     */
    private fun publishFailure(e: Throwable) {
        val message = metroErrorUtil.messageFor(e)
        updateNetworkError(message)
        authRelay.onNext(Failure(message))
    }

    private fun publishErrorFor(e: Throwable) {
        // Three cases: an EmbeddedErrorException gives its errorClass message, or
        // error_unknown_try_again when errorClass or its message is null; a
        // NetworkUnavailableException gives error_network_unavailable_try_again; any other error
        // gives error_unknown_try_again.
        val message = if (e is EmbeddedErrorException) e.errorClass?.errorMessage ?: metroErrorUtil.getString(R.string.error_unknown_try_again) else metroErrorUtil.getString(if (e is NetworkUnavailableException) R.string.error_network_unavailable_try_again else R.string.error_unknown_try_again)
        updateNetworkError(message)
        authRelay.onNext(Failure(message))
    }

    // Emits true when the message is one of the generic network or server errors
    private fun updateNetworkError(message: String) {
        // The four strings are looked up on every call; a message matching none of them, such as a
        // server-provided text, emits false, so every failure sends a value on networkErrors.
        if (message in listOf(
                metroErrorUtil.getString(R.string.error_network_unavailable),
                metroErrorUtil.getString(R.string.error_unknown),
                metroErrorUtil.getString(R.string.server_error),
                metroErrorUtil.getString(R.string.no_network_error)
            )
        ) {
            networkErrorRelay.onNext(true)
        } else {
            networkErrorRelay.onNext(false)
        }
    }

    fun signIn(email: String, password: String) {
        // Validation results are strings, empty meaning valid; both fields are checked before any
        // network call so both errors can be shown together.
        val emailError = validateEmail(email)
        val passwordError = validatePassword(password)
        if (emailError.isEmpty() && passwordError.isEmpty()) {
            val disposable = accountInteractor
                .login(email, password)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { authRelay.onNext(InProgress) }
                .subscribe({
                    authRelay.onNext(Successful)
                    trackAuth("log in", "log in with FFX")
                    if (isOnboarding) trackAccountLinked()
                }) {
                    publishFailure(it)
                    trackAuth("error", "error with FFX")
                }
            disposables.add(disposable)
        } else {
            // No request is made and no analytics event is sent; the view gets both messages,
            // either of which may be empty.
            authRelay.onNext(InvalidCredentials(emailError, passwordError))
        }
    }

    fun signInWithApple(cookies: String, domain: String) {
        try {
            // Cookies are stored first, then completeAppleSignIn is called; an exception thrown
            // while setting cookies or building the call lands in the catch block and is reported
            // the same way as a stream error.
            sessionManager.setSessionCookies(cookies, domain)
            val disposable = accountInteractor
                .completeAppleSignIn()
                .subscribe({
                    authRelay.onNext(Successful)
                    trackAuth("log in", "log in with apple")
                    if (isOnboarding) trackAccountLinked()
                }) {
                    publishErrorFor(it)
                    trackAuth("error", "error with apple")
                }
            disposables.add(disposable)
        } catch (e: Exception) {
            publishErrorFor(e)
            trackAuth("error", "error with apple")
        }

    }

    fun signInWithGoogle(authCode: String) {
        // Same flow as signIn but with no local validation; errors go through publishErrorFor
        // rather than metroErrorUtil.messageFor.
        val disposable = accountInteractor
            .googleLogin(authCode)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { authRelay.onNext(InProgress) }
            .subscribe({
                authRelay.onNext(Successful)
                trackAuth("log in", "log in with google")
                if (isOnboarding) trackAccountLinked()
            }) {
                publishErrorFor(it)
                trackAuth("error", "error with google")
            }
        disposables.add(disposable)
    }

    fun trackLoginScreen() {
        analytics.trackScreen("login", LoginMethod.describe())
    }

    fun onForgotPassword() {
        forgotPasswordRelay.onNext(Unit)
    }

    fun onSignUp() {
        signUpRelay.onNext(Unit)
    }

    fun trackAuth(action: String, label: String) {
        analytics.trackEvent("authentication", action, label)
    }

    fun onAppBackgrounded() {
        // The category is onboarding or registration depending on isOnboarding, with an empty
        // label and null as the last argument.
        analytics.trackEvent(if (isOnboarding) "onboarding" else "registration", "app backgrounded", "", null)
    }

    fun onTryAgainLater() {
        analytics.trackEvent(if (isOnboarding) "onboarding" else "registration", "click", "try again later", null)
    }

    private fun trackAccountLinked() {
        analytics.trackEvent("onboarding", "account linked", "", null)
    }
}
