/*
 * Handles email/password sign-in, register-then-login, ID-token sign-in, logout and session reset,
 * offering Rx streams plus suspend overrides that switch to ioDispatcher and await those streams.
 * Every login path passes through loginTransformer: after the credential call it loads the user
 * profile, fetches paywall rules, marks the session logged in, links the subscription and restores
 * purchases. Any failure in that chain clears user activity, marks the session logged out and
 * rethrows. Logout ignores repository errors, then always marks the session logged out, refetches
 * paywall rules and clears user activity.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingle
import uicomponents.auth.repository.AccountRepository
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.interactor.BaseSubscriptionLinkingInteractor
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.dependencies.CacheClearPolicy
import uicomponents.model.auth.MemberRequestStatus
import uicomponents.model.auth.RegisterLoginFailed
import uicomponents.model.auth.RegisterSuccessful
import uicomponents.model.utils.EmbeddedErrorException

class SignInUseCase(
    private val accountRepository: AccountRepository,
    private val socialSignInRepository: SocialSignInRepository,
    private val sessionManager: BaseSessionManager,
    private val paywallRulesRepository: BasePaywallRuleRepository,
    private val subscriptionLinkingInteractor: BaseSubscriptionLinkingInteractor,
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val metroErrorUtil: MetroErrorUtil,
    private val cacheClearPolicy: CacheClearPolicy,
    private val ioDispatcher: CoroutineDispatcher,
) : AccountInteractor() {

    /**
     * A registration with FAILURE status becomes an error. A failed login after a successful
     * registration becomes a RegisterLoginFailed value instead, so callers must check the emitted
     * type as well as the error channel.
     */
    fun checkAndLogin(email: String, password: String): Maybe<Any> {
        return accountRepository.register(email, password)
            .flatMap<Any> { registerStatus ->
                if (registerStatus.status != MemberRequestStatus.FAILURE) {
                    // The Completable yields an empty Maybe on success, so defaultIfEmpty turns
                    // completion into RegisterSuccessful. Errors are reported before being mapped
                    // to a value.
                    signInRequest(email, password).toMaybe<Any>().defaultIfEmpty(RegisterSuccessful).doOnError { ErrorReporting.errorReporter.report(it) }
                        .onErrorResumeNext { throwable: Throwable ->
                            if (throwable is EmbeddedErrorException) {
                                // Only a FORBIDDEN category shows the server's own message. Every
                                // other failure, including non-embedded exceptions, gets the
                                // generic register_login_error string.
                                if (throwable.errorClass?.errorType?.errorCategory == "FORBIDDEN") {
                                    Maybe.just<Any>(RegisterLoginFailed(throwable.errorClass?.errorMessage))
                                } else {
                                    Maybe.just<Any>(RegisterLoginFailed(metroErrorUtil.getErrorString(R.string.register_login_error)))
                                }
                            } else {
                                Maybe.just<Any>(RegisterLoginFailed(metroErrorUtil.getErrorString(R.string.register_login_error)))
                            }
                        }
                } else {
                    // Carries registration's error text, so signUp's awaitSingle throws this
                    // exception.
                    Maybe.error<Any>(Exception(registerStatus.error))
                }
            }
    }

    fun signInWithSocialToken(idToken: String): Completable {
        return socialSignInRepository.signInWithIdToken(idToken)
            .compose(loginTransformer)
    }

    override suspend fun signIn(email: String, password: String, extra: Any?): Unit =
        withContext(ioDispatcher) {
            signInRequest(email, password).await()
        }

    override suspend fun logout(extra: Any?): Unit =
        withContext(ioDispatcher) {
            logoutRequest().await()
        }

    override suspend fun resetSession(extra: Any?): Unit =
        withContext(ioDispatcher) {
            // No credential call is made: the completed source runs only the loginTransformer
            // steps, refreshing profile, rules, linking and purchases.
            noOpCompletable().await()
        }

    override suspend fun signUp(email: String, password: String, extra: Any?): Any =
        withContext(ioDispatcher) {
            // The Maybe always emits a value or errors because of defaultIfEmpty, so awaitSingle
            // never sees an empty source.
            checkAndLogin(email, password).awaitSingle()
        }

    override suspend fun signInWithToken(idToken: String, extra: Any?): Unit =
        withContext(ioDispatcher) {
            signInWithSocialToken(idToken).await()
        }

    fun signInRequest(email: String, password: String): Completable {
        return accountRepository.login(email, password).compose(loginTransformer)
    }

    fun logoutRequest(): Completable {
        return accountRepository.logout()
            .subscribeOn(Schedulers.io())
            .onErrorComplete {
                ErrorReporting.errorReporter.report(it)
                true
            }
            .doOnComplete { sessionManager.setLoggedOutStatus() }
            .andThen(paywallRulesRepository.fetchPaywallRules().ignoreElement())
            .andThen(cacheClearPolicy.clearUserActivity())
    }

    fun noOpCompletable(): Completable {
        return Completable.complete().compose(loginTransformer)
    }

    // Runs the post-login steps; on failure clears user activity and marks the session logged out.
    private val loginTransformer = CompletableTransformer { upstream ->
        upstream
            .andThen(accountRepository.userProfile.ignoreElement())
            .andThen(paywallRulesRepository.fetchPaywallRules().ignoreElement())
            .doOnComplete { sessionManager.setLoggedInStatus() }
            .andThen(subscriptionLinkingInteractor.linkSubscription())
            .andThen(entitlementInteractor.restorePurchases())
            .doOnError {
                // Subscribed here so the clear runs; its own failure is reported, not thrown.
                cacheClearPolicy.clearUserActivity()
                    .subscribe({}, { error -> ErrorReporting.errorReporter.report(error) })
            }
            .onErrorResumeNext {
                // doOnError has already started the cache clear by this point. This also undoes
                // setLoggedInStatus when linking or purchase restore fails after it, then rethrows
                // the original error.
                sessionManager.setLoggedOutStatus()
                Completable.error(it)
            }
    }
}
