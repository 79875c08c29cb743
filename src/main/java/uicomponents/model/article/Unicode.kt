/*
 * Bullet and en-dash characters kept as compile-time string constants for shared use.
 */
package uicomponents.model.article

object Unicode {
    const val Bullet = "\u2022"
    const val Dash = "\u2013"
}
