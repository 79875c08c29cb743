/*
 * Exposes one compile-time constant naming the external content query.
 */
package uicomponents.model

const val QUERY_CONTENT_EXTERNAL = "ExternalContentQuery"
