package uicomponents.core.network

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import uicomponents.model.GraphqlService

/**
 * Environment information for this application
 */
interface Environment {
    /**
     * HTML base url endpoint
     */
    val endpoint: String

    /**
     * Returns the web endpoint for the specified [endpointFlavor]
     */
    fun getWebEndpoint(endpointFlavor: String? = "smh"): String

    /**
     * Returns the endpoint flavor for the application
     */
    val endPointFlavor: String

    /**
     * The image endpoint for content based images
     */
    val imageServiceEndpoint: String

    /**
     * The membership token endpoint
     */
    val memberTokenUrl: String

    /**
     * Returns the graphql endpoint with the optional [operationName] included
     */
    fun getGraphQLEndpoint(operationName: String? = null): String

    /**
     * Returns the GraphqlService; setting it sets the GraphqlService
     */
    var graphqlService: GraphqlService?

    /**
     * Returns the article endpoint
     */
    val articleEndpoint: String

    /**
     * Returns the login redirect url
     */
    val loginRedirectUrl: String

    /**
     * Returns the login redirect uri
     */
    val loginRedirectUri: String

    /**
     * Returns redirect url for Logout action
     */
    val logoutRedirectUrl: String

    /**
     * Returns the social auth url with the server's [provider]
     */
    fun getSocialLoginUrl(provider: String): String

    /**
     * Returns the current env in [EnvironmentType] format. Takes the string form of an
     * EnvironmentType, such as "stage".
     */
    var env: String

    /**
     * An Rx observable that emits [EnvironmentType] when environment is switched.
     */
    val environmentChange: Observable<EnvironmentType>

    /**
     * A flow that emits [EnvironmentType] when environment is switched.
     */
    fun environmentChange(): Flow<EnvironmentType>

    /**
     * The environment available for this application
     */
    enum class EnvironmentType(val value: String) {
        // Each value is a short code, not the enum name; STAGING maps to "stage".
        TEST("test"),
        STAGING("stage"),
        PROD("prod");

        companion object {
            /**
             * Matches exactly and is case-sensitive; an unknown value such as "staging" returns
             * null rather than a default.
             */
            fun getEnvironmentType(value: String): EnvironmentType? {
                values().forEach {
                    if (it.value == value) {
                        return it
                    }
                }
                return null
            }
        }
    }

    companion object {
        /**
         * Callers fall back to PROD when no environment is set or it cannot be parsed.
         */
        val DEFAULT_ENV = EnvironmentType.PROD
    }
}
