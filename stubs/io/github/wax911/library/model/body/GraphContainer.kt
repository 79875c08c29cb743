// Stand-in for the GraphQL converter library io.github.wax911 (not served by any registry here):
// the members the app calls, written from its callers.
package io.github.wax911.library.model.body

/**
 * A GraphQL response: the `data` object of type [T] and the top-level `errors`, as the server
 * sends them (read by Gson).
 */
open class GraphContainer<T>(
    val data: T? = null,
    val errors: List<GraphError>? = null
)

/** One entry of a GraphQL response's `errors` list. */
data class GraphError(
    val message: String? = null,
    val path: List<Any>? = null
)
