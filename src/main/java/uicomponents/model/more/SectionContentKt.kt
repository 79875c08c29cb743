/*
 * Keeps the query type string that marks external content sections.
 */
@file:JvmName("SectionContentKt")

package uicomponents.model.more

private const val QUERY_CONTENT_EXTERNAL = "ExternalContentQuery"
