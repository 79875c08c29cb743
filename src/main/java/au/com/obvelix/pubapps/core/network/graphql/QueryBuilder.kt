package au.com.obvelix.pubapps.core.network.graphql

import io.github.wax911.library.model.request.PersistedQuery
import io.github.wax911.library.model.request.QueryContainerBuilder

/**
 * Wraps the library builder so every setter returns this QueryBuilder and calls can be chained.
 */
class QueryBuilder(internal val builder: QueryContainerBuilder = QueryContainerBuilder()) {

    // ---------------------------------------------------------------------------------------------
    // :::::::::::::::::::::::::::::::::::::::: Proxy methods ::::::::::::::::::::::::::::::::::::::
    // ---------------------------------------------------------------------------------------------

    fun build() = builder.build()

    fun containsKey(key: String) = builder.containsKey(key)

    fun getVariable(key: String) = builder.getVariable(key)

    fun putVariable(key: String, value: Any?) = apply { builder.putVariable(key, value) }

    fun putVariables(values: Map<String, Any?>) = apply { builder.putVariables(values) }

    fun putExtension(key: String, value: Any?) = apply { builder.putExtension(key, value) }

    fun setQuery(query: String?) = apply { builder.setQuery(query) }

    fun setOperationName(operationName: String?) = apply { builder.setOperationName(operationName) }

    // ---------------------------------------------------------------------------------------------
    // :::::::::::::::::::::::::::::::::::::::: Public methods ::::::::::::::::::::::::::::::::::::
    // ---------------------------------------------------------------------------------------------

    /**
     * Add a Persisted Query hash to the request. When this method is called the backend will
     * look for an existing persisted query and run that rather than executing a query string.
     */
    fun putPersistedQueryHash(sha256Hash: String, version: Int = 1): QueryBuilder =
        putExtension("persistedQuery", PersistedQuery(sha256Hash, version))
}
