/*
 * Holds a GraphQL result: optional data plus an optional, untyped errors list.
 */
package au.com.obvelix.pubapps.core.network.graphql

data class GraphResult<T>(val data: T?, val errors: List<Any>?)
