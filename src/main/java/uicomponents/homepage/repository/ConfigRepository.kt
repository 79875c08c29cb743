/*
 * Fetches the app config over GraphQL, copies its rules, allowed URLs and force-web-view patterns
 * into memory and shared preferences, and caches the whole response under "appConfig". fetchConfig
 * is the network path, fetchRules prefers the cached copy and falls back to the network, and
 * observeConfig streams the cached copy. Each path that yields a config writes its graphqlService
 * into the shared Environment, so later endpoint lookups follow the last config seen. The
 * in-memory rules and brand URLs are filled only by a network fetch, and reading the cache leaves
 * them untouched. A random device identifier is also created once and persisted.
 */
package uicomponents.homepage.repository

import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import uicomponents.common.repository.BaseConfigRepository
import java.util.UUID

class ConfigRepository(
    private val api: uicomponents.core.repository.remote.Api,
    private val queryBuilder: uicomponents.core.network.QueryBuilder,
    private val sharedPrefObjectPersister: uicomponents.core.utils.SharedPrefObjectPersister,
    private val gson: com.google.gson.Gson,
    private val environment: uicomponents.core.network.Environment,
    private val ioDispatcher: CoroutineDispatcher
) : BaseConfigRepository {

    /**
     * Starts at Rules.default and is replaced only inside fetchConfig, so getRules2 returns the
     * default until a network fetch succeeds.
     */
    private var rules: uicomponents.model.Rules = uicomponents.model.Rules.default

    /**
     * Holds brandUrls followed by otherBrandUrls from the last network config, returned by
     * getPageLinks.
     */
    private var brandUrls: List<String> = emptyList()

    /**
     * Nullable because the config may omit the patterns; getSkuList reads the persisted copy, not
     * this field.
     */
    private var regexForceWebView: List<String>? = emptyList()

    fun setRules(rules: uicomponents.model.Rules) {
        this.rules = rules
    }

    fun setRegexForceWebView(regexForceWebView: List<String>?) {
        this.regexForceWebView = regexForceWebView
    }

    fun setBrandUrls(brandUrls: List<String>) {
        this.brandUrls = brandUrls
    }

    /**
     * Always goes to the network; fetchRules uses it as the fallback when no cached config can be
     * read.
     */
    fun fetchAppConfigRemote(): Single<io.github.wax911.library.model.body.GraphContainer<uicomponents.model.Payload>> {
        return fetchConfig()
    }

    // Emits the persisted config, or an error when nothing has been stored yet
    private fun readCachedConfig(): Single<io.github.wax911.library.model.body.GraphContainer<uicomponents.model.Payload>> {
        // An exception thrown inside doOnSuccess, such as a stored entry with null data, turns the
        // Single into an error, which sends fetchRules to the network.
        return sharedPrefObjectPersister.readObjectSingleOrError<io.github.wax911.library.model.body.GraphContainer<uicomponents.model.Payload>>("appConfig")
            .doOnSuccess { response ->
                environment.graphqlService = response!!.data!!.mobileAppConfig.config.graphqlService
            }
    }

    override fun fetchConfig(): Single<io.github.wax911.library.model.body.GraphContainer<uicomponents.model.Payload>> {
        // Read before the request, so a graphqlService delivered by this response only affects the
        // next call.
        val graphQLEndpoint = environment.getGraphQLEndpoint()
        val appConfigQuery = queryBuilder.appConfigQuery(environment.env).build()
        val queryAsString = gson.toJson(appConfigQuery.variables)
        // The query is sent as a path to a .gql file plus its variables encoded as a JSON string.
        val params = mapOf("query" to "graphql/appconfig.gql", "variables" to queryAsString)
        return api.getAppConfig(graphQLEndpoint, params)
            .map { response ->
                val payload = response.data!!
                setRules(payload.mobileAppConfig.config.rules)
                val whiteUrls = payload.mobileAppConfig.config.whiteUrls
                // Only the first brand URL is persisted, e.g. brandUrls ["a","b"] stores "a"; an
                // empty list stores an empty string.
                sharedPrefObjectPersister.saveObject("brandUrl", whiteUrls.brandUrls.firstOrNull() ?: "")
                // Example: brandUrls ["a","b"] and otherBrandUrls ["c"] give ["a","b","c"].
                setBrandUrls(listOf(whiteUrls.brandUrls, whiteUrls.otherBrandUrls).flatten())
                // Persisted only when present, so earlier saved patterns survive a config that
                // omits them, while the in-memory field below is still set to null.
                whiteUrls.regexForceWebView?.let {
                    sharedPrefObjectPersister.saveObject("regexForceWebView", it)
                }
                setRegexForceWebView(whiteUrls.regexForceWebView)
                environment.graphqlService = payload.mobileAppConfig.config.graphqlService
                response
            }
            .map { response ->
                sharedPrefObjectPersister.saveObject("appConfig", response)
                response
            }
    }

    // Serves the cached config and falls back to a network fetch when it is missing
    override fun fetchRules(): Single<io.github.wax911.library.model.body.GraphContainer<uicomponents.model.Payload>> {
        // Any cache error, a missing key or a stored entry that fails to read, triggers the
        // network fetch; network errors pass through to the caller.
        return readCachedConfig().onErrorResumeNext { _: Throwable -> fetchAppConfigRemote() }
    }

    override suspend fun indexPageLink(url: Any?): io.github.wax911.library.model.body.GraphContainer<uicomponents.model.Payload> {
        // The url argument is unused; await suspends on ioDispatcher until the Single succeeds or
        // rethrows its error.
        return withContext(ioDispatcher) {
            fetchRules().await()
        }
    }

    /**
     * The url argument is unused; each value emitted for the cached "appConfig" entry becomes a
     * Flow element.
     */
    override fun persistedIndexPageLinkUpdates(url: Any?): kotlinx.coroutines.flow.Flow<io.github.wax911.library.model.body.GraphContainer<uicomponents.model.Payload>> {
        return observeConfig().asFlow()
    }

    /**
     * The argument is unused; this always performs the network fetch on ioDispatcher.
     */
    override suspend fun fetchConfigFromServer(string: Any?): io.github.wax911.library.model.body.GraphContainer<uicomponents.model.Payload> {
        return withContext(ioDispatcher) {
            fetchConfig().await()
        }
    }

    override fun observeConfig(): io.reactivex.Observable<io.github.wax911.library.model.body.GraphContainer<uicomponents.model.Payload>> {
        // Every emitted cached config also resets graphqlService, and null data makes the stream
        // error.
        return sharedPrefObjectPersister.readObjectObservable<io.github.wax911.library.model.body.GraphContainer<uicomponents.model.Payload>>("appConfig")
            .doOnNext { response ->
                environment.graphqlService = response!!.data!!.mobileAppConfig.config.graphqlService
            }
    }

    override fun getSkuList(): List<String> {
        // Reads the pattern list that fetchConfig persisted under "regexForceWebView".
        return sharedPrefObjectPersister.readObject<List<String>>("regexForceWebView")
    }

    override fun getRules2(): uicomponents.model.Rules {
        return rules
    }

    override fun getPageLinks(): List<String> {
        return brandUrls
    }

    override fun getConfigUrl(): String {
        // The UUID is generated and saved only on the first call, so later calls return the same
        // value.
        return if (sharedPrefObjectPersister.hasKey("deviceIdentifier")) {
            sharedPrefObjectPersister.readObject<String>("deviceIdentifier")
        } else {
            val uniqueId: String = UUID.randomUUID().toString()
            sharedPrefObjectPersister.saveObject("deviceIdentifier", uniqueId)
            uniqueId
        }
    }
}
