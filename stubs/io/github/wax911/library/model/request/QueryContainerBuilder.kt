// Stand-in for the GraphQL converter library io.github.wax911 (not served by any registry here):
// the members the app calls, written from its callers.
package io.github.wax911.library.model.request

/**
 * The body of a GraphQL request as it is sent: Gson writes its fields as
 * `{"query": ..., "operationName": ..., "variables": {...}, "extensions": {...}}`, leaving out nulls.
 */
class QueryContainer(
    val query: String?,
    val operationName: String?,
    val variables: Map<String, Any?>,
    val extensions: Map<String, Any?>?
)

/** Collects a request's query text, operation name, variables and extensions. */
class QueryContainerBuilder {
    private var query: String? = null
    private var operationName: String? = null
    private val variables = LinkedHashMap<String, Any?>()
    private val extensions = LinkedHashMap<String, Any?>()

    fun setQuery(query: String?) = apply { this.query = query }

    fun setOperationName(operationName: String?) = apply { this.operationName = operationName }

    fun putVariable(key: String, value: Any?) = apply { variables[key] = value }

    fun putVariables(values: Map<String, Any?>) = apply { variables.putAll(values) }

    fun putExtension(key: String, value: Any?) = apply { extensions[key] = value }

    fun containsKey(key: String) = variables.containsKey(key)

    fun getVariable(key: String): Any? = variables[key]

    fun build() = QueryContainer(
        query,
        operationName,
        LinkedHashMap(variables),
        if (extensions.isEmpty()) null else LinkedHashMap(extensions)
    )
}

/** The `persistedQuery` extension: the server runs the stored query with this hash. */
data class PersistedQuery(val sha256Hash: String, val version: Int = 1)
