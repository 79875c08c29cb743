/*
 * Two byline kinds, NAME and AUTHOR, with no serialized names or values.
 */
package uicomponents.model

enum class ByLineType {
    NAME,
    AUTHOR,
}
