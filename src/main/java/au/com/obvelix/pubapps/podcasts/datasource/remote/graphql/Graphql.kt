package au.com.obvelix.pubapps.podcasts.datasource.remote.graphql

/**
 * This data model is a helper for
 * [au.com.obvelix.pubapps.podcasts.datasource.remote.graphql]
 *
 * Params holds default query object keywords used for GraphQL queries
 */
object Graphql {
    /**
     * Variable names for GraphQL queries: the input object, the page size, and the cursor that
     * later pages start after.
     */
    object Params {
        const val INPUT = "input"
        const val FIRST = "first"
        const val AFTER = "after"
    }
}
