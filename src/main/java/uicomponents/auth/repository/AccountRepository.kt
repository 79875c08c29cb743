/*
 * Performs account operations against a remote member API: profile fetch and caching, purchase
 * linking, login, logout, registration and password reset. Requests are built from Environment
 * endpoints and QueryBuilder queries and return RxJava types, while the coroutine entry points
 * bridge them with asFlow and await on ioDispatcher. The profile is shared through the persister
 * under one key: userProfile writes each fetched profile, the observable and the error fallback
 * read that key, and logout removes it. Purchase linking and registration poll their status
 * endpoints with repeatWhen until a terminal status or a timeout.
 */
package uicomponents.auth.repository

import android.content.Context
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import uicomponents.core.network.Environment
import uicomponents.core.network.GraphQlException
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.auth.RegistrationProgressPayload
import uicomponents.model.auth.RegistrationStatus
import uicomponents.model.auth.RegistrationStatusPayload
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.UserProfile
import uicomponents.model.utils.EmbeddedErrorException
import unnamed.AbstractAccountRepository
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class AccountRepository(
        private val api: Api,
        private val environment: Environment,
        private val context: Context,
        private val queryBuilder: QueryBuilder,
        private val sharedPrefObjectPersister: SharedPrefObjectPersister,
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AbstractAccountRepository() {

    /**
     * Wraps the cached-profile observable as a Flow that runs upstream on ioDispatcher.
     */
    override fun userProfileFlow(params: Any?): Flow<UserProfile> =
            userProfileObservable.asFlow().flowOn(ioDispatcher)

    /**
     * Built once at construction, so every flow from userProfileFlow wraps this same observable
     * instance.
     */
    override val userProfileObservable: Observable<UserProfile> =
            sharedPrefObjectPersister.readObjectObservable<UserProfile>(KEY_USER_PROFILE)

    /**
     * This is a getter, so each access builds a new request. A successful profile is written to
     * the cache before it is emitted.
     */
    override val userProfile: Single<UserProfile>
        get() = api.getMemberDetails(environment.getGraphQLEndpoint(), queryBuilder.userProfileQuery())
                .map { response ->
                    val profile = UserProfile.mapFrom(response.data!!)
                    sharedPrefObjectPersister.saveObject(KEY_USER_PROFILE, profile)
                    profile
                }
                .onErrorResumeNext { error: Throwable ->
                    Timber.e(error)

                    // Fall back to the cached profile when the request fails
                    if (sharedPrefObjectPersister.hasKey(KEY_USER_PROFILE)) {
                        // This is only tried when the key exists; otherwise the original error is
                        // passed on.
                        sharedPrefObjectPersister.readObjectSingleOrError<UserProfile>(KEY_USER_PROFILE)
                    } else Single.error(error)
                }
                .subscribeOn(Schedulers.io())

    /**
     * Sends the purchase token with this app's package name. It re-sends the request 300 ms after
     * each response and skips responses whose status is PENDING.
     */
    override fun linkGooglePlayPurchase(purchaseInfo: PurchaseInfo): Single<*> =
            api.linkGooglePlayPurchase(
                    apiURL = environment.getGraphQLEndpoint(),
                    query = queryBuilder.linkGooglePlayPurchaseQuery(
                            packageName = context.packageName,
                            productID = purchaseInfo.skuId,
                            token = purchaseInfo.purchaseToken
                    )
            )
                    // Poll until the purchase is no longer pending
                    .repeatWhen { it.delay(300, TimeUnit.MILLISECONDS) }
                    .filter { it.data!!.linkGooglePlayPurchase.status != "PENDING" }
                    .map { container ->
                        container.data!!.linkGooglePlayPurchase.checkNoError()
                        // A null status becomes an empty string, and take(1) stops polling at the
                        // first status that is not pending.
                        container.data!!.linkGooglePlayPurchase.status
                                ?: ""
                    }
                    .take(1)
                    .singleOrError()
                    .timeout(10_000, TimeUnit.MILLISECONDS)
                    .onErrorResumeNext { error: Throwable ->
                        Timber.e(error)
                        // Only embedded errors whose category is not FORBIDDEN are wrapped in
                        // GraphQlException. Others pass through unchanged, such as the
                        // TimeoutException raised when the status is still PENDING after 10
                        // seconds.
                        if (error is EmbeddedErrorException && error.category != "FORBIDDEN") {
                            Single.error(GraphQlException(context, error))
                        } else Single.error(error)
                    }
                    .subscribeOn(Schedulers.io())

    /**
     * Posts the credentials to the login path, then completes once the token URI from the login
     * response has been called.
     */
    override fun login(email: String, password: String): Completable =
            api.login(
                    url = environment.endpoint + LOGIN_PATH,
                    clientId = "code",
                    redirectURI = environment.loginRedirectUrl,
                    userId = email,
                    password = password
            ).flatMapCompletable { loginResponse ->
                api.getAuthToken(loginResponse.tokenUri)
            }

    /**
     * Calls the logout endpoint and then removes the cached profile. doOnError also removes it, so
     * a failed logout still clears the local profile while the error is still delivered.
     */
    override fun logout(): Completable =
            api.logout(
                    logoutPath = environment.endpoint + LOGOUT_PATH,
                    redirectURI = environment.logoutRedirectUrl
            ).flatMapCompletable {
                Completable.fromCallable { sharedPrefObjectPersister.removeObject(KEY_USER_PROFILE) }
            }.doOnError { sharedPrefObjectPersister.removeObject(KEY_USER_PROFILE) }

    /**
     * Creates a member, then polls its progress request until the status is complete, emitting
     * only that status. The whole chain is limited to 5 seconds.
     */
    override fun register(email: String, password: String): Maybe<RegistrationStatus> {

        // Becomes true when the polling chain subscribes, since repeatWhen calls its handler then.
        // This is after the register call has answered, so only timeouts after that point are
        // suppressed.
        val errorOnLongWaitingMember = AtomicBoolean(false)

        // Builds the transformer for the progress request. It maps each response to its status and
        // re-sends the request 500 ms after each completion. takeUntil stops at and includes the
        // first complete status, and the filter drops every incomplete one.
        fun establishErrorBound(): (Observable<GraphContainer<RegistrationStatusPayload>>) -> Observable<RegistrationStatus> =
                { source ->
                    fun stopWaitingIfTakingLong(it: Observable<Any>): ObservableSource<Any> {
                        errorOnLongWaitingMember.set(true)
                        return it.delay(500L, TimeUnit.MILLISECONDS)
                    }

                    fun checkRegistrationCompleted(it: RegistrationStatus) =
                            it.isComplete

                    fun checkRegistrationStatus(response: GraphContainer<RegistrationStatusPayload>): RegistrationStatus =
                            response.data!!.registrationStatus

                    val registrationStatusObservable = source.map(::checkRegistrationStatus)

                    val progressObservable = registrationStatusObservable
                            .repeatWhen(::stopWaitingIfTakingLong)
                            .takeUntil(::checkRegistrationCompleted)

                    progressObservable.filter(::checkRegistrationCompleted)
                }

        // Reads the progress id from the createMember result and starts polling with it; null data
        // throws and fails the chain.
        fun registerReactively(response: GraphContainer<RegistrationProgressPayload>) =
                api.registerProgressRequest(
                        apiURL = environment.getGraphQLEndpoint(),
                        query = queryBuilder.registerProgress(
                                requestId = response.data!!.createMember.memberRequestProgressId)
                )
                        .let(establishErrorBound())

        // A timeout after polling has started completes empty instead of failing
        fun suppressTimeout(it: Throwable): Maybe<RegistrationStatus> = it
                .takeIf { it is TimeoutException && errorOnLongWaitingMember.get() }
                ?.let { Maybe.empty<RegistrationStatus>() } ?: Maybe.error(it)

        // Example: the register call answers after 1 s and the status is complete at the third
        // poll, so the Maybe emits it. If the status is still incomplete at 5 s, the flag is set,
        // so the timeout ends empty. A timeout before the register call answers stays an error.
        val registrationProgressObservable = api.register(environment.getGraphQLEndpoint(), queryBuilder.register(email, password))
                .flatMap(::registerReactively)
                .singleElement()
                .timeout(5L, TimeUnit.SECONDS)
                .onErrorResumeNext(::suppressTimeout)

        return registrationProgressObservable
    }

    /**
     * Suspends on ioDispatcher until the reset request finishes, returning its response or
     * throwing its error.
     */
    override suspend fun resetPasswordAwait(email: String, ignored: Any?) =
            withContext(ioDispatcher) {
                resetPassword(email)
                        .await()
            }

    /**
     * Asks the member service to mail a password-reset link to [email]; completes once the request is taken.
     */
    fun sendResetPasswordEmail(email: String): Completable = resetPassword(email).ignoreElement()

    /**
     * Returns the raw response once checkNoError on the reset progress returns; if it throws, or
     * data is null, the Single fails.
     */
    fun resetPassword(email: String): Single<*> =
            api
                    .resetPassword(environment.getGraphQLEndpoint(), queryBuilder.resetPassword(email))
                    .map { apiResponse ->
                        apiResponse.data!!.resetPasswordProgress.checkNoError()
                        return@map apiResponse
                    }

    companion object {

        /**
         * This path and the logout path are appended directly to environment.endpoint, so that
         * value must end with the separating slash.
         */
        private const val LOGIN_PATH = "api/member-auth/v0/member/auth"

        private const val LOGOUT_PATH = "api/member-auth/v0/member/logout"

        /**
         * Shared cache key, written by userProfile, read by the profile observable and the
         * fallback, and removed by logout.
         */
        private const val KEY_USER_PROFILE = "userProfile"
    }
}
