/*
 * Builds the billing, subscription and entitlement graph around one RxBilling instance. The
 * subscription repository, entitlement interactor, connection manager, acknowledgement work and
 * validation interactor all receive that instance. Entitlements combine in-app and web data
 * providers over the same API, query builder and persister. The entitlement interactor joins those
 * entitlements with subscriptions, paywall rules, the session and feature flags. Purchase
 * follow-up work is split into two qualified BasePurchaseWork bindings and two WorkManager
 * workers, whose assisted factories go into a string-keyed map for the worker factory.
 */
package com.calbevel.ink.metro.di.modules

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import com.calbevel.ink.metro.services.purchase.PurchaseAcknowledgementWorker
import com.calbevel.ink.metro.services.purchase.PurchaseValidationWorker
import com.jalvivo.rxbilling.client.RxBilling
import dagger.Module
import dagger.Provides
import dagger.assisted.AssistedFactory
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import uicomponents.analytics.PaywallAnalytics
import uicomponents.analytics.PaywallAnalyticsImpl
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.interactor.BasePurchaseValidationInteractor
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.common.repository.BaseSubscriptionRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.paywall.InAppEntitlementsDataProvider
import uicomponents.paywall.WebEntitlementsDataProvider
import uicomponents.paywall.interactor.BasePaywallRuleInteractor
import uicomponents.paywall.repository.BaseEntitlementsRepository
import uicomponents.subscription.dependencies.BasePurchaseWork
import uicomponents.subscription.repository.SubscriptionRepository
import unnamed.ArticleStatusRepository
import unnamed.BillingConnectionManager
import unnamed.BillingClientFactory
import unnamed.EntitlementsRepository
import unnamed.PaywallEntitlementInteractor
import unnamed.PaywallRuleInteractor
import unnamed.PurchaseAcknowledgementWork
import unnamed.PurchaseScheduler
import unnamed.PurchaseValidationInteractor
import unnamed.PurchaseValidationWork
import unnamed.PurchaseWorkScheduler
import unnamed.RxBillingImpl

/**
 * Meter, paywall, subscription and entitlements: billing, the subscription and entitlement
 * repositories and the interactors over them. The paywall rules repository is DataModule's.
 */
@Module
@InstallIn(SingletonComponent::class)
object PaywallModule {

    /**
     * BillingClientFactory receives the application context, so this singleton wrapper holds no
     * activity.
     */
    @Provides
    @Singleton
    fun provideRxBilling(@ApplicationContext context: Context): RxBilling = RxBillingImpl(BillingClientFactory(context))

    /** One for the paywall screen and its package pages: a page pauses it while the store's billing flow is open. */
    @Provides
    @Singleton
    fun provideBillingConnectionManager(rxBilling: RxBilling) = BillingConnectionManager(rxBilling)

    /**
     * One subscription repository for the process; it receives the same RxBilling and persister as
     * the entitlement side.
     */
    @Provides
    @Singleton
    fun provideSubscriptionRepository(
        api: Api,
        queryBuilder: QueryBuilder,
        environment: Environment,
        persister: SharedPrefObjectPersister,
        @ApplicationContext context: Context,
        rxBilling: RxBilling,
    ): BaseSubscriptionRepository = SubscriptionRepository(api, queryBuilder, environment, persister, context, rxBilling)

    /**
     * Both providers get the same persister, API, query builder and environment;
     * EntitlementsRepository receives the in-app provider first and the web provider second.
     */
    @Provides
    @Singleton
    fun provideEntitlementsRepository(
        api: Api,
        queryBuilder: QueryBuilder,
        environment: Environment,
        persister: SharedPrefObjectPersister,
    ): BaseEntitlementsRepository = EntitlementsRepository(
        InAppEntitlementsDataProvider(persister, api, queryBuilder, environment),
        WebEntitlementsDataProvider(persister, api, queryBuilder, environment),
    )

    @Provides
    @Singleton
    fun provideEntitlementInteractor(
        entitlementsRepository: BaseEntitlementsRepository,
        subscriptionRepository: BaseSubscriptionRepository,
        rxBilling: RxBilling,
        paywallRuleRepository: BasePaywallRuleRepository,
        sessionManager: BaseSessionManager,
        featureFlagManager: FeatureFlagManager,
    ): BaseEntitlementInteractor = PaywallEntitlementInteractor(
        entitlementsRepository, subscriptionRepository, rxBilling, paywallRuleRepository, sessionManager,
        featureFlagManager, Dispatchers.IO,
    )

    /**
     * Scoped and exposed under its concrete type; the BasePaywallRuleInteractor provider below
     * returns this same instance, so both types share one object.
     */
    @Provides
    @Singleton
    fun providePaywallRuleInteractor(
        articleRepository: ArticleStatusRepository,
        paywallRuleRepository: BasePaywallRuleRepository,
    ): PaywallRuleInteractor = PaywallRuleInteractor(articleRepository, paywallRuleRepository)

    /** The meter's rule interactor under its base type (the article page's meter uses the full one). */
    @Provides
    fun provideBasePaywallRuleInteractor(interactor: PaywallRuleInteractor): BasePaywallRuleInteractor = interactor

    @Provides
    @ValidationWork
    fun provideValidationWork(subscriptionRepository: BaseSubscriptionRepository): BasePurchaseWork =
        PurchaseValidationWork(subscriptionRepository)

    /**
     * Acknowledgement work depends on billing alone, through the shared RxBilling.
     */
    @Provides
    @AcknowledgementWork
    fun provideAcknowledgementWork(rxBilling: RxBilling): BasePurchaseWork = PurchaseAcknowledgementWork(rxBilling)

    /**
     * The scheduler is unscoped, so this singleton keeps the one PurchaseWorkScheduler made when
     * it was first built.
     */
    @Provides
    @Singleton
    fun providePurchaseValidationInteractor(
        rxBilling: RxBilling,
        subscriptionRepository: BaseSubscriptionRepository,
        purchaseScheduler: PurchaseScheduler,
    ): BasePurchaseValidationInteractor = PurchaseValidationInteractor(rxBilling, subscriptionRepository, purchaseScheduler)

    /**
     * Exposes the injectable PaywallAnalyticsImpl under its interface; the instance's lifetime
     * follows the implementation's own binding.
     */
    @Provides
    fun providePaywallAnalytics(analytics: PaywallAnalyticsImpl): PaywallAnalytics = analytics

    /**
     * Each injection wraps the process-wide WorkManager instance in a new PurchaseWorkScheduler.
     */
    @Provides
    fun providePurchaseScheduler(@ApplicationContext context: Context): PurchaseScheduler =
        PurchaseWorkScheduler(WorkManager.getInstance(context))

    // The purchase workers' factories for HiltWorkerFactory (AppWorkerFactory), keyed by worker class name as
    // androidx.hilt's processor would write them; that processor cannot read this Kotlin's metadata.
    @AssistedFactory
    interface ValidationWorkerFactory : WorkerAssistedFactory<PurchaseValidationWorker>

    @AssistedFactory
    interface AcknowledgementWorkerFactory : WorkerAssistedFactory<PurchaseAcknowledgementWorker>

    /**
     * The key must match the worker's fully qualified class name exactly. Moving or renaming
     * PurchaseValidationWorker without changing this string leaves the worker factory with no
     * entry for it.
     */
    @Provides
    @IntoMap
    @StringKey("com.calbevel.ink.metro.services.purchase.PurchaseValidationWorker")
    fun provideValidationWorkerFactory(factory: ValidationWorkerFactory): WorkerAssistedFactory<out ListenableWorker> = factory

    /**
     * The same rule applies to the acknowledgement worker: its key must match its fully qualified
     * class name.
     */
    @Provides
    @IntoMap
    @StringKey("com.calbevel.ink.metro.services.purchase.PurchaseAcknowledgementWorker")
    fun provideAcknowledgementWorkerFactory(factory: AcknowledgementWorkerFactory): WorkerAssistedFactory<out ListenableWorker> =
        factory
}
