/*
 * Holds a header and two untyped lists, each with a default so the class can be built without
 * arguments.
 */
package unnamed

data class RecommendationsResponse(var header: String = "",
                                   var recommendations: List<Any?> = emptyList(),
                                   var promotions: List<Any?> = emptyList())
