/*
 * Bundles a projection with an optional filter and query clauses; limit defaults to -1.
 */
package unnamed

internal class ContentQuery(
    val projection: Array<String>,
    val filter: QueryFilter?,
    val selection: String? = null,
    val groupBy: String? = null,
    val having: String? = null,
    val limit: Int = -1
)
