/*
 * Immutable search hit; url is null when not supplied.
 */
package uicomponents.model

data class SearchResult(val id : String, val type : ResultType, val name : String, val matchStart : Int, val matchEnd : Int, val url: String? = null)
