/*
 * Names the asset holding a Retrofit method's GraphQL query.
 */
package au.com.obvelix.pubapps.core.network.graphql

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class GraphQuery(
    val value: String = ""
)
