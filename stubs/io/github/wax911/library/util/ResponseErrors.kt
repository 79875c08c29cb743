// Stand-in for the GraphQL converter library io.github.wax911 (not served by any registry here):
// the members the app calls, written from its callers.
package io.github.wax911.library.util

import io.github.wax911.library.model.body.GraphContainer
import io.github.wax911.library.model.body.GraphError
import retrofit2.Response

/**
 * The GraphQL errors that a successful response's body carries, or null when the body is not a
 * GraphQL response or has none.
 */
fun <T> Response<T>.graphErrors(): List<GraphError>? = (body() as? GraphContainer<*>)?.errors
