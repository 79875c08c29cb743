/*
 * Holds the placeholder tag name as a compile-time constant for shared use.
 */
package uicomponents.model.article

object Tags {
    const val Placeholder = "x-placeholder"
}
