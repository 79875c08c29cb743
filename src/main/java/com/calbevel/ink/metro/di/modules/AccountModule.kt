/*
 * Provides the account graph. One cookie persistor and one clearable cookie jar are singletons
 * shared by the session manager and, through the CookieJar binding, by the HTTP client, so the
 * session and the API client use the same cookies. SessionManager is also exposed as
 * BaseSessionManager. SignInUseCase gets it together with the repositories, paywall rules,
 * subscription linking, entitlements, error texts, cache clear policy and IO dispatcher.
 */
package com.calbevel.ink.metro.di.modules

import android.content.Context
import android.content.SharedPreferences
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProvider
import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProviderImpl
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.CookieJar
import uicomponents.auth.CredentialsValidator
import uicomponents.auth.SessionManager
import uicomponents.auth.interactor.SubscriptionLinkingInteractor
import uicomponents.auth.interactor.UserActivityCacheClearPolicy
import uicomponents.auth.repository.AccountRepository
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.interactor.BaseSubscriptionLinkingInteractor
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.dependencies.CacheClearPolicy
import uicomponents.core.di.IoDispatcher
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.local.Database
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.paywall.repository.PaywallRuleRepository
import unnamed.AccountInteractor
import unnamed.ConfigCredentialsValidator
import unnamed.CookieJarFactory
import unnamed.SignInUseCase
import unnamed.SocialSignInRepository

/**
 * The member account: the API client's cookie jar, the session over it, the sign-in use
 * case behind [AccountInteractor], and the sign-in forms' validator.
 */
@Module
@InstallIn(SingletonComponent::class)
object AccountModule {

    /** The cookies with an expiry outlive the process in the preferences of the persistor that CookieJarFactory makes. */
    @Provides
    @Singleton
    fun provideCookiePersistor(@ApplicationContext context: Context): CookiePersistor =
        CookieJarFactory.INSTANCE.createCookiePersistor(context)

    /**
     * Pairs a new cookie cache from CookieJarFactory with the singleton persistor. As a singleton,
     * this is the same jar that the session manager and the HTTP client receive.
     */
    @Provides
    @Singleton
    fun provideClearableCookieJar(cookiePersistor: CookiePersistor): ClearableCookieJar =
        CookieJarFactory.INSTANCE.createCookieJar(CookieJarFactory.INSTANCE.createCookieCache(), cookiePersistor)

    /**
     * Receives the same jar and persistor singletons, so it works on the cookies that the API
     * client stores.
     */
    @Provides
    @Singleton
    fun provideSessionManager(
        preferences: SharedPreferences,
        cookieJar: ClearableCookieJar,
        cookiePersistor: CookiePersistor
    ): SessionManager = SessionManager(preferences, cookieJar, cookiePersistor)

    /**
     * An unscoped alias: each request resolves to the singleton SessionManager, so both types
     * share one session.
     */
    @Provides
    fun provideBaseSessionManager(sessionManager: SessionManager): BaseSessionManager = sessionManager

    /** The API client keeps its cookies in the app's cookie jar, which the session reads. */
    @Provides
    fun provideCookieJar(cookieJar: ClearableCookieJar): CookieJar = cookieJar

    /**
     * Unscoped, so each injection builds a new repository over the shared singleton Api.
     */
    @Provides
    fun provideSocialSignInRepository(api: Api, environment: Environment, queryBuilder: QueryBuilder): SocialSignInRepository =
        SocialSignInRepository(api, environment, queryBuilder)

    /**
     * The policy works on the articleActivityDao of the singleton Room database.
     */
    @Provides
    fun provideCacheClearPolicy(database: Database): CacheClearPolicy =
        UserActivityCacheClearPolicy(database.articleActivityDao)

    /**
     * Links subscriptions through the account repository and the entitlement interactor, with a
     * new instance for each injection.
     */
    @Provides
    fun provideSubscriptionLinkingInteractor(
        repository: AccountRepository,
        entitlementInteractor: BaseEntitlementInteractor
    ): BaseSubscriptionLinkingInteractor = SubscriptionLinkingInteractor(repository, entitlementInteractor)

    /**
     * Each injection gets a new SignInUseCase. The session manager, account repository and paywall
     * rule repository it uses are singletons, shared by every instance.
     */
    @Provides
    fun provideAccountInteractor(
        repository: AccountRepository,
        socialSignInRepository: SocialSignInRepository,
        sessionManager: BaseSessionManager,
        paywallRuleRepository: PaywallRuleRepository,
        subscriptionLinkingInteractor: BaseSubscriptionLinkingInteractor,
        entitlementInteractor: BaseEntitlementInteractor,
        metroErrorUtil: MetroErrorUtil,
        cacheClearPolicy: CacheClearPolicy,
        @IoDispatcher ioDispatcher: CoroutineDispatcher
    ): AccountInteractor = SignInUseCase(
        repository, socialSignInRepository, sessionManager, paywallRuleRepository,
        subscriptionLinkingInteractor, entitlementInteractor, metroErrorUtil, cacheClearPolicy, ioDispatcher
    )

    /**
     * Hilt supplies ConfigCredentialsValidator, and this method exposes it as
     * CredentialsValidator.
     */
    @Provides
    fun provideCredentialsValidator(validator: ConfigCredentialsValidator): CredentialsValidator = validator

    /** The search history, which signing out after an account deletion clears (settings). */
    @Provides
    @Singleton
    fun provideSearchHistoryProvider(persister: SharedPrefObjectPersister): SearchHistoryProvider =
        SearchHistoryProviderImpl(persister)
}
