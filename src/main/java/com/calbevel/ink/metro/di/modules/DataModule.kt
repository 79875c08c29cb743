/*
 * Builds the data layer in dependency order. First come the environment and query builder, then an
 * OkHttp client with the account cookie jar and the app interceptor. Next is one Retrofit with
 * GraphQL conversion and two call adapter factories, and from these the Api and the Room database.
 * The repositories are singletons built over the Api, the database's DAOs and the preference
 * persister, most with Dispatchers.IO or the environment. Several are also exposed under a base
 * interface by an unscoped alias that resolves to the same instance.
 */
package com.calbevel.ink.metro.di.modules

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import uicomponents.auth.repository.AccountRepository
import uicomponents.common.repository.BasePaywallRuleRepository
import unnamed.AbstractAccountRepository
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.core.network.EnvironmentImpl
import uicomponents.core.network.GraphQLConverter
import uicomponents.core.network.OkHttpInterceptor
import uicomponents.core.network.QueryBuilder
import uicomponents.core.network.QueryBuilderImpl
import uicomponents.core.network.RetrofitExceptionWrapper
import uicomponents.core.network.TransformedExceptionCallAdapterFactory
import uicomponents.core.repository.local.DB_NAME
import uicomponents.core.repository.local.Database
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.article.repository.ArticleDataProvider
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.repository.BaseNewsFeedRepository
import uicomponents.homepage.ads.HomepageAdManager
import uicomponents.homepage.repository.BaseLatestPostsRepository
import uicomponents.homepage.repository.ConfigRepository
import uicomponents.homepage.repository.LatestPostsRepository
import uicomponents.homepage.repository.MyNewsSelectorRepository
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.homepage.repository.SectionAssetRepository
import uicomponents.paywall.repository.PaywallRuleRepository
import unnamed.ArticleRepository
import unnamed.ArticleStatusRepository
import unnamed.EventBus
import unnamed.SectionRepository
import stub.ads.HomepageAdStandIn

/**
 * The content API (Retrofit over OkHttp, GraphQL and REST, at the config's endpoint), the app's
 * Room database, the environment the endpoints come from, and the repositories over them.
 */
@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    /**
     * A singleton, so every repository and the HTTP layer read the same endpoint settings.
     */
    @Provides
    @Singleton
    fun provideEnvironment(environment: EnvironmentImpl): Environment = environment

    /**
     * Unscoped: each injection gets a new QueryBuilderImpl.
     */
    @Provides
    fun provideQueryBuilder(): QueryBuilder = QueryBuilderImpl()

    /**
     * The cookie jar is AccountModule's singleton ClearableCookieJar, so cookies from responses
     * land where the session manager reads them. The interceptor is added as an application
     * interceptor and runs once on every call.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(interceptor: OkHttpInterceptor, cookieJar: CookieJar): OkHttpClient =
        OkHttpClient.Builder().cookieJar(cookieJar).addInterceptor(interceptor).build()

    /**
     * Call adapter factories are tried in the order they were added.
     * TransformedExceptionCallAdapterFactory gets the first chance to adapt a return type, and
     * RxJava2CallAdapterFactory handles the types it declines.
     */
    @Provides
    @Singleton
    fun provideRetrofit(@ApplicationContext context: Context, client: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(UiComponents.uicConfig.endpointName)
            .client(client)
            .addConverterFactory(GraphQLConverter.create(gson, context))
            .addCallAdapterFactory(TransformedExceptionCallAdapterFactory(RetrofitExceptionWrapper(context)))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    /**
     * One Api proxy serves the whole app. The return type of each of its methods decides which
     * call adapter applies.
     */
    @Provides
    @Singleton
    fun provideApi(retrofit: Retrofit): Api = retrofit.create(Api::class.java)

    /**
     * Built with no migrations or fallback, so raising the schema version needs a Migration added
     * here, or Room throws when it opens the database.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): Database =
        Room.databaseBuilder(context, Database::class.java, DB_NAME).build()

    /**
     * Work is given Dispatchers.IO directly, as it is for the news feed and account repositories.
     */
    @Provides
    @Singleton
    fun provideConfigRepository(
        api: Api,
        queryBuilder: QueryBuilder,
        persister: SharedPrefObjectPersister,
        gson: Gson,
        environment: Environment
    ): ConfigRepository = ConfigRepository(api, queryBuilder, persister, gson, environment, Dispatchers.IO)

    @Provides
    fun provideBaseConfigRepository(repository: ConfigRepository): BaseConfigRepository = repository

    /**
     * A singleton, so the news feed, the article status repository and the sign-in use case all
     * share one set of paywall rules.
     */
    @Provides
    @Singleton
    fun providePaywallRuleRepository(
        api: Api,
        queryBuilder: QueryBuilder,
        persister: SharedPrefObjectPersister,
        environment: Environment
    ): PaywallRuleRepository = PaywallRuleRepository(api, queryBuilder, persister, environment)

    @Provides
    fun provideBasePaywallRuleRepository(repository: PaywallRuleRepository): BasePaywallRuleRepository = repository

    /**
     * Shares newsFeedDao with the news feed and latest posts repositories.
     */
    @Provides
    @Singleton
    fun provideSectionAssetRepository(
        database: Database,
        api: Api,
        environment: Environment,
        queryBuilder: QueryBuilder
    ): SectionAssetRepository = SectionAssetRepository(database.newsFeedDao, api, environment, queryBuilder)

    /** Homepage ads: the ad service is a stand-in (stubs/stub/ads). */
    @Provides
    fun provideHomepageAdManager(adManager: HomepageAdStandIn): HomepageAdManager = adManager

    /**
     * Built over four DAOs of one database, plus the paywall rules, config, section assets, event
     * bus and ad manager. HomepageAdManager is unscoped, but this singleton keeps the one instance
     * it receives.
     */
    @Provides
    @Singleton
    fun provideNewsFeedRepository(
        api: Api,
        database: Database,
        paywallRuleRepository: PaywallRuleRepository,
        persister: SharedPrefObjectPersister,
        configRepository: ConfigRepository,
        sectionAssetRepository: SectionAssetRepository,
        eventBus: EventBus,
        adManager: HomepageAdManager
    ): NewsFeedRepository = NewsFeedRepository(
        api, database.newsFeedDao, database.articleDao, database.articleStatusDao, database.articleActivityDao,
        paywallRuleRepository, persister, configRepository, sectionAssetRepository, eventBus, adManager, Dispatchers.IO
    )

    @Provides
    fun provideBaseNewsFeedRepository(repository: NewsFeedRepository): BaseNewsFeedRepository = repository

    @Provides
    @Singleton
    fun provideLatestPostsRepository(
        api: Api,
        environment: Environment,
        queryBuilder: QueryBuilder,
        database: Database
    ): LatestPostsRepository = LatestPostsRepository(api, environment, queryBuilder, database.newsFeedDao)

    @Provides
    fun provideBaseLatestPostsRepository(repository: LatestPostsRepository): BaseLatestPostsRepository = repository

    /**
     * A singleton reader of articles over the Api and articleDao, used by the article status
     * repository.
     */
    @Provides
    @Singleton
    fun provideArticleDataProvider(api: Api, database: Database, environment: Environment): ArticleDataProvider =
        ArticleDataProvider(api, database.articleDao, environment)

    /**
     * The same instance is also served as ArticleRepository through the alias below.
     */
    @Provides
    @Singleton
    fun provideArticleStatusRepository(
        database: Database,
        articleDataProvider: ArticleDataProvider,
        paywallRuleRepository: PaywallRuleRepository
    ): ArticleStatusRepository = ArticleStatusRepository(
        database.articleStatusDao, articleDataProvider, database.articleDao, database.newsFeedDao, paywallRuleRepository
    )

    /**
     * SectionRepository is met by a MyNewsSelectorRepository built over the preference persister.
     */
    @Provides
    @Singleton
    fun provideSectionRepository(persister: SharedPrefObjectPersister): SectionRepository =
        MyNewsSelectorRepository(persister)

    @Provides
    fun provideArticleRepository(repository: ArticleStatusRepository): ArticleRepository = repository

    /**
     * Takes the application context rather than an activity's, so holding it in a singleton keeps
     * no screen alive.
     */
    @Provides
    @Singleton
    fun provideAccountRepository(
        api: Api,
        environment: Environment,
        @ApplicationContext context: Context,
        queryBuilder: QueryBuilder,
        persister: SharedPrefObjectPersister
    ): AccountRepository = AccountRepository(api, environment, context, queryBuilder, persister, Dispatchers.IO)

    /**
     * An unscoped alias for the singleton AccountRepository.
     */
    @Provides
    fun provideAbstractAccountRepository(repository: AccountRepository): AbstractAccountRepository = repository
}
