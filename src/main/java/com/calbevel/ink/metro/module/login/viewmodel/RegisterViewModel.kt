/*
 * Drives the registration screen: register validates the fields, calls AccountInteractor.register
 * and pushes RegisterStatus values into statusRelay, which the view reads from registerStates.
 * loadTerms and loadPrivacy each fetch the config from ConfigRepository and emit one legal URL on
 * their own stream. Retry and cancel actions are forwarded as Unit events, and the login-failed
 * variants send an analytics event first. Analytics events mark the start, failure and success of
 * a registration, adding an account-linked event when isOnboarding is set.
 */
package com.calbevel.ink.metro.module.login.viewmodel

import io.reactivex.Observable
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.model.auth.RegisterFailed
import uicomponents.model.auth.RegisterInProgress
import uicomponents.model.auth.RegisterInvalidCredentials
import uicomponents.model.auth.RegisterLoginFailed
import uicomponents.model.auth.RegisterPending
import uicomponents.model.auth.RegisterStatus
import uicomponents.model.auth.RegisterSuccessful
import unnamed.AccountInteractor
import unnamed.Analytics
import unnamed.BehaviorSubjectRelay
import unnamed.ConfigRepository
import unnamed.CredentialsValidator
import unnamed.Logger
import unnamed.LoginMethod
import unnamed.MetroErrorUtil
import unnamed.PublishRelay
import unnamed.R
import unnamed.Schedulers

class RegisterViewModel(
    private val accountInteractor: AccountInteractor,
    private val configRepository: ConfigRepository,
    credentialsValidator: CredentialsValidator,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(credentialsValidator, analytics, metroErrorUtil) {

    /**
     * Receives every registration state: in progress, the interactor's own status, failure,
     * pending and invalid credentials.
     */
    private val statusRelay: BehaviorSubjectRelay<RegisterStatus> = BehaviorSubjectRelay.create()
    val registerStates: Observable<RegisterStatus> = statusRelay.hide()

    private val termsRelay: PublishRelay<String> = PublishRelay.create()
    val termsUrls: Observable<String> = termsRelay.hide()

    private val privacyRelay: PublishRelay<String> = PublishRelay.create()
    val privacyUrls: Observable<String> = privacyRelay.hide()

    private val retryRelay: PublishRelay<Unit> = PublishRelay.create()
    val retries: Observable<Unit> = retryRelay.hide()

    private val cancelRelay: PublishRelay<Unit> = PublishRelay.create()
    val cancels: Observable<Unit> = cancelRelay.hide()

    var isOnboarding = false

    fun loadTerms() {
        val disposable = configRepository
            .fetchConfig()
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Each call fetches the config again; the URL is read from
                // data.mobileAppConfig.config.legal.conditions, and a fetch error is only logged,
                // so termsUrls emits nothing for that call.
                termsRelay.onNext(it.data?.mobileAppConfig?.config?.legal?.conditions?.url as String)
            }) {
                Logger.e(it)
            }
        disposables.add(disposable)
    }

    fun loadPrivacy() {
        val disposable = configRepository
            .fetchConfig()
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Same as loadTerms but reads legal.privacy and emits on privacyUrls.
                privacyRelay.onNext(it.data?.mobileAppConfig?.config?.legal?.privacy?.url as String)
            }) {
                Logger.e(it)
            }
        disposables.add(disposable)
    }

    fun retry() {
        retryRelay.onNext(Unit)
    }

    fun cancelRegistration() {
        cancelRelay.onNext(Unit)
    }

    /**
     * Tracked first, then the same cancel event that cancelRegistration sends.
     */
    fun onLoginFailedCancel() {
        trackRegistration("registration login failed cancel", "register with FFX")
        cancelRelay.onNext(Unit)
    }

    fun tryAgain() {
        // Tracked first, then the same retry event that retry sends.
        trackRegistration("registration login failed try again", "register with FFX")
        retryRelay.onNext(Unit)
    }

    fun register(email: String, password: String) {
        // The start is tracked before validation, so an invalid form still counts as a started
        // registration.
        trackRegistration("registration start")
        val emailError = validateEmail(email)
        val passworderror = validatePassword(password)
        if (emailError.isEmpty() && passworderror.isEmpty()) {
            val disposable = accountInteractor
                .register(email, password)
                .doOnSubscribe { statusRelay.onNext(RegisterInProgress) }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // The interactor's status is forwarded unchanged; only RegisterSuccessful
                        // and RegisterLoginFailed add analytics, and any other status passes
                        // through with no event.
                        statusRelay.onNext(it)
                        if (it is RegisterSuccessful) {
                            onRegistrationSuccess("register with FFX")
                        } else if (it is RegisterLoginFailed) {
                            trackRegistration("registration fail", "register with FFX")
                        }
                    },
                    {
                        Logger.e(it)
                        trackRegistration("registration fail", "register with FFX")
                        // A NetworkUnavailableException gives error_network_unavailable_try_again,
                        // any other error gives its own message, and a null message falls back to
                        // error_unknown_try_again.
                        val message = if (it is NetworkUnavailableException) metroErrorUtil.getString(R.string.error_network_unavailable_try_again) else it.message
                        statusRelay.onNext(RegisterFailed(message ?: metroErrorUtil.getString(R.string.error_unknown_try_again)))
                    },
                    {
                        // Completion of the register stream pushes RegisterPending.
                        statusRelay.onNext(RegisterPending)
                    }
                )
            disposables.add(disposable)
        } else {
            // No request is made and no failure is tracked; the view gets both error strings.
            statusRelay.onNext(RegisterInvalidCredentials(emailError, passworderror))
        }
    }

    fun trackRegisterScreen() {
        analytics.trackScreen("register", LoginMethod.describe())
    }

    fun onPrivacyPolicyClicked() {
        analytics.send(Analytics.ScreenEvent("ViewPrivacyPolicy"))
    }

    fun onTermsClicked() {
        analytics.send(Analytics.ScreenEvent("ViewTermsofUse"))
    }

    /**
     * Public; register calls it with the label register with FFX, and it adds the account-linked
     * event only while onboarding.
     */
    fun onRegistrationSuccess(label: String) {
        analytics.trackEvent("registration", "registration success", label)
        if (isOnboarding) trackAccountLinked()
    }

    fun onAppBackgrounded() {
        analytics.trackEvent(if (isOnboarding) "onboarding" else "registration", "app backgrounded", "", null)
    }

    fun onTryAgainLater() {
        analytics.trackEvent(if (isOnboarding) "onboarding" else "registration", "click", "try again later", null)
    }

    /**
     * Both action and label may be null; the label defaults to null, as in the registration start
     * event.
     */
    private fun trackRegistration(action: String?, label: String? = null) {
        analytics.trackEvent("registration", action, label, null)
    }

    private fun trackAccountLinked() {
        analytics.trackEvent("onboarding", "account linked", "", null)
    }
}
