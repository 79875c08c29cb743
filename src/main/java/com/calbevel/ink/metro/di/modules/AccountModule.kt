package com.calbevel.ink.metro.di.modules

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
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
import unnamed.SignInUseCase
import unnamed.SocialSignInRepository

/**
 * The member account: the session (also the API client's cookie jar), the sign-in use
 * case behind [AccountInteractor], and the sign-in forms' validator.
 */
@Module
@InstallIn(SingletonComponent::class)
object AccountModule {

    @Provides
    @Singleton
    fun provideSessionManager(preferences: SharedPreferences): SessionManager = SessionManager(preferences)

    @Provides
    fun provideBaseSessionManager(sessionManager: SessionManager): BaseSessionManager = sessionManager

    /** The API client keeps the member-auth cookies in the session. */
    @Provides
    fun provideCookieJar(sessionManager: SessionManager): CookieJar = sessionManager

    @Provides
    fun provideSocialSignInRepository(api: Api, environment: Environment, queryBuilder: QueryBuilder): SocialSignInRepository =
        SocialSignInRepository(api, environment, queryBuilder)

    @Provides
    fun provideCacheClearPolicy(database: Database): CacheClearPolicy =
        UserActivityCacheClearPolicy(database.articleActivityDao)

    @Provides
    fun provideSubscriptionLinkingInteractor(
        repository: AccountRepository,
        entitlementInteractor: BaseEntitlementInteractor
    ): BaseSubscriptionLinkingInteractor = SubscriptionLinkingInteractor(repository, entitlementInteractor)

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

    @Provides
    fun provideCredentialsValidator(validator: ConfigCredentialsValidator): CredentialsValidator = validator

    /** The search history, which signing out after an account deletion clears (settings). */
    @Provides
    @Singleton
    fun provideSearchHistoryProvider(persister: SharedPrefObjectPersister): SearchHistoryProvider =
        SearchHistoryProviderImpl(persister)
}
