/*
 * Joins the app's data layer for Robolectric tests against the given base URL. It reads the config
 * asset, re-initialises UiComponents with the asset's endpoint replaced, and then builds the
 * Retrofit Api, an in-memory Room database and the repositories on top of them. Kotlin runs
 * property initialisers and init blocks in declaration order. The init block must therefore stay
 * above api, which reads UiComponents.uicConfig.endpointName; moved below it, Retrofit would
 * target the asset's own endpoint. Each DataLayer owns its database, which the caller closes.
 * validatePremiumPurchase builds a layer only to run a store purchase through
 * SubscriptionRepository.
 */
package uicomponents

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import stub.billing.PlayBillingStandIn
import uicomponents.article.repository.ArticleDataProvider
import uicomponents.common.repository.BaseNewsFeedRepository
import uicomponents.core.UICConfig
import uicomponents.core.UiComponents
import uicomponents.core.network.EnvironmentImpl
import uicomponents.core.network.GraphQLConverter
import uicomponents.core.network.OkHttpInterceptor
import uicomponents.core.network.QueryBuilderImpl
import uicomponents.core.network.RetrofitExceptionWrapper
import uicomponents.core.network.TransformedExceptionCallAdapterFactory
import uicomponents.core.repository.local.Database
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.homepage.ads.HomepageAdManager
import uicomponents.homepage.repository.ConfigRepository
import uicomponents.homepage.repository.LatestPostsRepository
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.homepage.repository.SectionAssetRepository
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.utils.gson
import uicomponents.paywall.repository.PaywallRuleRepository
import uicomponents.subscription.repository.SubscriptionRepository
import unnamed.ArticleStatusRepository
import unnamed.BillingClientFactory
import unnamed.EventBus
import unnamed.RxBillingImpl

/**
 * The data layer joined as the app joins it: the app config asset (its endpoints moved to [endpoint]), the network
 * stack (interceptor, GraphQL converter, exception mapping, Rx), Room and the repositories.
 */
class DataLayer(endpoint: String) {
    /**
     * ApplicationProvider hands back the Robolectric application, so this class works only under a
     * Robolectric runner.
     */
    val context: Context = ApplicationProvider.getApplicationContext()

    init {
        // The app's own config asset, as InkApplication reads it, with its endpoints moved to [endpoint].
        val asset = context.assets.open(CONFIG_ASSET).reader().readText()
        // The asset is built once just to learn its configured endpoint text. String.replace then
        // swaps every occurrence of that exact text in the asset, including any outside the
        // endpoint field.
        val configured = UICConfig.Builder(asset, "4.5.3").build().endpointName
        // UiComponents holds this config globally, so the most recently built DataLayer decides
        // the endpoint for everything that reads uicConfig.
        UiComponents.initialise(UICConfig.Builder(asset.replace(configured, endpoint), "4.5.3").build())
    }

    /**
     * EnvironmentImpl and the repositories below all read and write through this one persister,
     * which is backed by the "data-layer" preferences file.
     */
    val persister = SharedPrefObjectPersister(context.getSharedPreferences("data-layer", Context.MODE_PRIVATE), gson)
    val environment = EnvironmentImpl(persister)
    val queryBuilder = QueryBuilderImpl()

    /**
     * Retrofit tries call adapter factories in the order they are added, so the exception-mapping
     * factory is offered each call before the plain RxJava2 one.
     */
    val api: Api = Retrofit.Builder()
        .baseUrl(UiComponents.uicConfig.endpointName)
        .client(OkHttpClient.Builder().addInterceptor(OkHttpInterceptor()).build())
        .addConverterFactory(GraphQLConverter.create(gson, context))
        .addCallAdapterFactory(TransformedExceptionCallAdapterFactory(RetrofitExceptionWrapper(context)))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(Api::class.java)

    /**
     * allowMainThreadQueries lets tests call DAOs such as articleDao.getArticle straight from the
     * test thread. Being in memory, the database and its rows are gone once it is closed.
     */
    val database: Database = Room.inMemoryDatabaseBuilder(context, Database::class.java)
        .allowMainThreadQueries()
        .build()

    val configRepository = ConfigRepository(api, queryBuilder, persister, gson, environment, Dispatchers.IO)
    val paywallRuleRepository = PaywallRuleRepository(api, queryBuilder, persister, environment)
    val sectionAssetRepository = SectionAssetRepository(database.newsFeedDao, api, environment, queryBuilder)

    /**
     * articleDao is passed twice, once inside ArticleDataProvider and once directly, and both
     * refer to the same database.
     */
    val articleRepository = ArticleStatusRepository(
        database.articleStatusDao, ArticleDataProvider(api, database.articleDao, environment), database.articleDao,
        database.newsFeedDao, paywallRuleRepository
    )

    val latestPostsRepository = LatestPostsRepository(api, environment, queryBuilder, database.newsFeedDao)

    /** Homepage ads are not part of these tests; no ad is asked for. */
    private val noAds = java.lang.reflect.Proxy.newProxyInstance(
        HomepageAdManager::class.java.classLoader, arrayOf(HomepageAdManager::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as HomepageAdManager

    /**
     * NewsFeedRepository receives noAds, whose every method throws UnsupportedOperationException
     * naming the method. Any path here that asks for an ad therefore fails loudly instead of
     * returning a default.
     */
    val newsFeedRepository: BaseNewsFeedRepository = NewsFeedRepository(
        api, database.newsFeedDao, database.articleDao, database.articleStatusDao, database.articleActivityDao,
        paywallRuleRepository, persister, configRepository, sectionAssetRepository, EventBus(), noAds, Dispatchers.IO
    )
}

/**
 * The store holds a premium purchase (the test's own billing call), validated through the app's subscription repository
 * against the stand-in at [endpoint] into the app's own storage (the splash screen then syncs the entitlements).
 */
fun validatePremiumPurchase(endpoint: String) {
    // Building the layer re-initialises UiComponents with [endpoint] before the Api is created.
    val layer = DataLayer(endpoint)
    val app = layer.context
    // The persister here uses the default shared preferences, not the layer's "data-layer" file,
    // so what this repository saves goes to the app's default preferences.
    val subscriptions = SubscriptionRepository(
        layer.api, layer.queryBuilder, layer.environment,
        SharedPrefObjectPersister(PreferenceManager.getDefaultSharedPreferences(app), gson), app,
        RxBillingImpl(BillingClientFactory(app))
    )
    // The billing stub is given the same product id and token that PurchaseInfo carries, and it
    // gets them before purchaseSubscription runs.
    PlayBillingStandIn.setPurchase("metro_monthly_premium", "premium-token")
    // blockingGet waits on the calling thread for the validation result, and only then is the
    // status saved.
    subscriptions.saveLastPurchaseStatus(
        subscriptions.purchaseSubscription(PurchaseInfo("metro_monthly_premium", "premium-token")).blockingGet()
    )
}

/**
 * The path is relative to the app's assets and is read in DataLayer's init block.
 */
private const val CONFIG_ASSET = "jsonappconfig/app_config.json"
