/*
 * Assembles the account and sign-in classes as AccountModule provides them, over the app's config
 * asset with its endpoint unchanged and an in-memory database. The OkHttp client and the session
 * manager share one cookie jar and persistor, so cookies that responses set are visible to the
 * session. storedSession builds a separate manager over whatever the persistor and the preferences
 * passed to it hold, so tests can inspect the session after a screen has finished. signedInSession
 * seeds such a manager with cookies and a logged-in status.
 */
package uicomponents.auth

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.di.modules.AccountModule
import io.reactivex.Completable
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.auth.interactor.SubscriptionLinkingInteractor
import uicomponents.auth.interactor.UserActivityCacheClearPolicy
import uicomponents.auth.repository.AccountRepository
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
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
import uicomponents.homepage.repository.ConfigRepository
import uicomponents.model.utils.gson
import uicomponents.paywall.repository.PaywallRuleRepository
import unnamed.AndroidMetroErrorUtil
import unnamed.SignInUseCase
import unnamed.SocialSignInRepository

/**
 * The account layer joined as the app module joins it (AccountModule), over the app's config asset and the
 * member stand-in: the session reads the API client's cookie jar.
 */
class AccountStack {
    val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Unlike DataLayer, this keeps the endpoint from the asset as it is.
     */
    init {
        val asset = context.assets.open("jsonappconfig/app_config.json").reader().readText()
        UiComponents.initialise(UICConfig.Builder(asset, "4.5.3").build())
    }

    val preferences = context.getSharedPreferences("account-stack", Context.MODE_PRIVATE)
    /**
     * The jar and the session manager receive this same persistor instance, so the session can
     * read and clear the cookies the jar saved.
     */
    val cookiePersistor = AccountModule.provideCookiePersistor(context)
    val cookieJar = AccountModule.provideClearableCookieJar(cookiePersistor)
    val session = AccountModule.provideSessionManager(preferences, cookieJar, cookiePersistor)
    val persister = SharedPrefObjectPersister(preferences, gson)
    val environment = EnvironmentImpl(persister)
    val queryBuilder = QueryBuilderImpl()

    val api: Api = Retrofit.Builder()
        .baseUrl(UiComponents.uicConfig.endpointName)
        .client(OkHttpClient.Builder().cookieJar(cookieJar).addInterceptor(OkHttpInterceptor()).build())
        .addConverterFactory(GraphQLConverter.create(gson, context))
        .addCallAdapterFactory(TransformedExceptionCallAdapterFactory(RetrofitExceptionWrapper(context)))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(Api::class.java)

    /**
     * This database is never closed by AccountStack, and only articleActivityDao is used from it,
     * by the cache clear policy.
     */
    val database: Database = Room.inMemoryDatabaseBuilder(context, Database::class.java).allowMainThreadQueries().build()

    /**
     * configRepository is built here but not wired into the sign-in use case below.
     */
    val configRepository = ConfigRepository(api, queryBuilder, persister, gson, environment, Dispatchers.IO)

    val accountRepository = AccountRepository(api, environment, context, queryBuilder, persister)

    /** Store purchases belong to the paywall part: this device has none. */
    private val noPurchases = Proxy.newProxyInstance(
        BaseEntitlementInteractor::class.java.classLoader, arrayOf(BaseEntitlementInteractor::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "restorePurchases" -> Completable.complete()
            "entitlementUpdates" -> flowOf(PurchaseInfo.EMPTY)
            else -> throw UnsupportedOperationException(method.name)
        }
    } as BaseEntitlementInteractor

    /** The error texts, from the app's resources. */
    val errors: MetroErrorUtil = AndroidMetroErrorUtil(context)

    /**
     * noPurchases reaches SignInUseCase twice, directly and through SubscriptionLinkingInteractor.
     * restorePurchases completes at once, entitlementUpdates emits a single PurchaseInfo.EMPTY,
     * and every other method throws.
     */
    val signIn = SignInUseCase(
        accountRepository, SocialSignInRepository(api, environment, queryBuilder), session, PaywallRuleRepository(api, queryBuilder, persister, environment),
        SubscriptionLinkingInteractor(accountRepository, noPurchases), noPurchases, errors,
        UserActivityCacheClearPolicy(database.articleActivityDao), Dispatchers.IO
    )
}

/** A session manager over what the app keeps of the session: [preferences] and the cookie jar's stored cookies. */
fun storedSession(preferences: SharedPreferences): SessionManager {
    // A new persistor and cookie jar are made on each call, from the same AccountModule providers
    // as the stack's.
    val persistor = AccountModule.provideCookiePersistor(ApplicationProvider.getApplicationContext())
    return AccountModule.provideSessionManager(preferences, AccountModule.provideClearableCookieJar(persistor), persistor)
}

/** The session as signing in leaves it: the member-auth cookies of the stand-in's host, logged in. */
fun signedInSession(preferences: SharedPreferences): SessionManager = storedSession(preferences).apply {
    setSessionCookies("ffx-access=token; ffx-member=m1", "127.0.0.1")
    setLoggedInStatus()
}
