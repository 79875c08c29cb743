/*
 * Sealed base for section taps, carrying the title and list position.
 */
package uicomponents.model

sealed class SectionClick(val title: String, val position: Int)
