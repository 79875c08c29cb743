package uicomponents.model.utils

import io.github.wax911.library.model.body.GraphContainer

/**
 * Message used for every GraphQL failure, so individual error details are not carried.
 */
const val GRAPHQL_ERROR = "GRAPHQL_ERROR"

/**
 * Checks that the GraphContainer has no errors. Throws an exception if it does.
 */
@Throws(Exception::class)
fun <T> GraphContainer<T>.checkNoGraphQlError() {
    val errors = this.errors
    // Both null and an empty list count as success.
    if (!errors.isNullOrEmpty())
        throw Exception( GRAPHQL_ERROR)
}
