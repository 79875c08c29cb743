/*
 * Holds the selected app environment, persists it in shared preferences, and derives the service
 * URLs below from it together with the global UiComponents configuration. The env name is read
 * lazily from preferences into a cached field, falling back to the configured default endpoint
 * type. Setting env updates the cache, pushes the matching EnvironmentType to a BehaviorSubject
 * and writes the name back. Observers get the current type on subscribing, through either the Rx
 * observable or its Flow wrapper. The URL getters recompute on each access: a blank or "prod" env
 * returns configured values unchanged, and other envs insert the env name into the host.
 */
package uicomponents.core.network

import android.content.SharedPreferences
import android.net.Uri

import androidx.core.content.edit

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

import uicomponents.core.UiComponents
import uicomponents.core.network.Environment.EnvironmentType
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.GraphqlService

/**
 * Implementation of the [Environment] boundary that uses the [SharedPreferences] to store
 * the app environment. The current environment is emitted by [environmentChange] on subscription
 * and whenever [env] is updated.
 */
class EnvironmentImpl @Inject constructor(val sharedPrefObjectPersister: SharedPrefObjectPersister) :
    Environment {
    private val sharedPreferences: SharedPreferences = sharedPrefObjectPersister.sharedPreferences

    override var env: String
        get() {
            // The first read loads from preferences and later reads use the cached value, so
            // changes written to preferences by other code are not seen here.
            if (_env == null) {
                _env = sharedPreferences.getString(KEY_ENV, UiComponents.uicConfig.defaultEndpointType)
            }
            return _env!!
        }
        set(value) {
            _env = value
            // A name that maps to no EnvironmentType is still cached and persisted but not
            // emitted, so subscribers keep the previous type.
            Environment.EnvironmentType.getEnvironmentType(value)?.let { environmentSubject.onNext(it) }
            sharedPreferences.edit { putString(KEY_ENV, value) }
        }


    private var _env: String? = null
    /**
     * Declared after _env so the env getter can fill the cache during construction; if the stored
     * name maps to no type, the subject is seeded with the "prod" type.
     */
    private val environmentSubject: BehaviorSubject<EnvironmentType> = BehaviorSubject.createDefault(
        EnvironmentType.getEnvironmentType(env) ?: EnvironmentType.getEnvironmentType("prod"))
    /**
     * hide() exposes the subject only as an Observable, so callers cannot push values into it.
     */
    override val environmentChange: Observable<EnvironmentType> = environmentSubject.hide()

    /**
     * Maps the short name "stage" to "staging" for use in host names; any other env, for example
     * "dev", is used unchanged.
     */
    private fun realEnv(): String = if (env == "stage") "staging" else env

    override fun environmentChange(): Flow<EnvironmentType> = environmentChange.asFlow()

    override val articleEndpoint: String
        get() {
            // A blank or "prod" env keeps the configured article endpoint; other envs have their
            // host rewritten by flavor.
            return if (env.isBlank() || env == "prod") {
                UiComponents.uicConfig.articleEndpoint
            } else {
                if (UiComponents.uicConfig.endpointFlavor.equals("afr", ignoreCase = true)) {
                    if (UiComponents.uicConfig.endpointName.contains("api.afr.com")) {
                        UiComponents.uicConfig.endpointName.replace("api.afr.com", "api-${
                            realEnv().lowercase()
                        }-afr.${UiComponents.uicConfig.blueDomain}")
                    } else {
                        UiComponents.uicConfig.articleEndpoint.replace("api", "api-${realEnv()}")
                    }
                } else {
                    UiComponents.uicConfig.articleEndpoint.replace(UiComponents.uicConfig.cookieDomain,
                        "api-${realEnv()}-${UiComponents.uicConfig.endpointFlavor}.${UiComponents.uicConfig.blueDomain}")
                }
            }
        }

    override val endPointFlavor: String
        get() {
            return UiComponents.uicConfig.endpointFlavor
        }

    override val endpoint: String
        get() = if (env.isBlank() || env == "prod") {
            UiComponents.uicConfig.endpointName
        } else {
            // For the afr flavor with the public host, "api.afr.com" becomes
            // "api-<env>-afr.<blueDomain>", so env "stage" gives "api-staging-afr." plus
            // blueDomain. Other afr hosts have each "api" replaced by "api-<env>". Any other
            // flavor has its cookie domain replaced by "api-<env>-<flavor>.<blueDomain>".
            if (UiComponents.uicConfig.endpointFlavor.equals("afr", ignoreCase = true)) {
                if (UiComponents.uicConfig.endpointName.contains("api.afr.com")) {
                    UiComponents.uicConfig.endpointName.replace("api.afr.com", "api-${
                        realEnv().lowercase()
                    }-afr.${UiComponents.uicConfig.blueDomain}")
                } else {
                    UiComponents.uicConfig.endpointName.replace("api", "api-${realEnv()}")
                }
            } else {
                UiComponents.uicConfig.endpointName.replace(UiComponents.uicConfig.cookieDomain,
                    "api-${realEnv()}-${UiComponents.uicConfig.endpointFlavor}.${UiComponents.uicConfig.blueDomain}")
            }
        }


    /**
     * Set from outside; while it is null, getGraphQLEndpoint falls back to endpoint plus
     * "graphql".
     */
    override var graphqlService: GraphqlService? = null

    /**
     * Resolution order is the host of the operation matching operationName, then the host named
     * "gql-default", then endpoint + "graphql". A null name, an unknown operation or an unknown
     * host name each move on to the next step.
     */
    override fun getGraphQLEndpoint(operationName: String?): String {
        // look up the host of the named operation, otherwise fall back to the default host
        operationName?.let { name ->
            val operation = graphqlService?.operations?.firstOrNull { operation ->
                operation.operationName == name
            }
            operation?.let {
                val foundHost = graphqlService?.hosts?.firstOrNull { host ->
                    host.hostName == operation.hostName
                }
                foundHost?.let {
                    // The host's base URL and its endpoint path are joined with no separator
                    // added.
                    return foundHost.hostUrl + foundHost.endpoint
                }
            }
        }

        // fetch the default host
        val host = graphqlService?.hosts?.firstOrNull { host -> host.hostName == "gql-default" }
        host?.let {
            return host.hostUrl + host.endpoint
        }
        return endpoint + "graphql"
    }

    override val imageServiceEndpoint: String
        get() = if (env.isBlank() || env == "prod") {
            UiComponents.uicConfig.imageServiceEndpoint
        } else UiComponents.uicConfig.imageServiceEndpoint.replace("static", "static-${realEnv()}")

    /**
     * Trailing slashes are stripped from both login redirect values, while logoutRedirectUrl keeps
     * the web endpoint exactly as returned.
     */
    override val loginRedirectUri: String
        get() = getWebEndpoint().trimEnd('/')

    override val loginRedirectUrl: String
        get() = getWebEndpoint().trimEnd('/')

    override val logoutRedirectUrl: String
        get() = getWebEndpoint()

    override val memberTokenUrl: String
        get() = endpoint + "api/member-auth/v0/member/token"

    override fun getSocialLoginUrl(provider: String): String {
        // Uri.Builder percent-encodes the redirect URI and provider as query parameters; the
        // redirect points at the web site of the configured flavor.
        return Uri.parse(endpoint + "api/member-auth/v0/social/login")
            .buildUpon()
            .appendQueryParameter("redirect_uri", getWebEndpoint(UiComponents.uicConfig.endpointFlavor))
            .appendQueryParameter("x_provider", provider)
            .appendQueryParameter("brand", UiComponents.uicConfig.endpointFlavor)
            .build()
            .toString()
    }

    override fun getWebEndpoint(endpointFlavor: String?): String {
        return if (env.isBlank() || env == "prod") {
            UiComponents.uicConfig.brandBaseUrl
        } else {
            // without a given flavor the configured one is used
            if (endpointFlavor.isNullOrEmpty()) {
                "https://${UiComponents.uicConfig.endpointFlavor}-${realEnv()}.${UiComponents.uicConfig.blueDomain}"
            } else {
                "https://$endpointFlavor-${realEnv()}.${UiComponents.uicConfig.blueDomain}"
            }
        }
    }
}
