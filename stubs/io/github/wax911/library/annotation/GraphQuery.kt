// Stand-in for the GraphQL converter library io.github.wax911 (not served by any registry here):
// the members the app calls, written from its callers.
package io.github.wax911.library.annotation

/**
 * Names the query asset a Retrofit method sends: `@GraphQuery("Article")` reads
 * `assets/graphql/Article.gql`.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GraphQuery(val value: String)
