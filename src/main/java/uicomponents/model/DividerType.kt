/*
 * Thirteen divider styles: header variants, horizontal and vertical related or unrelated, margin
 * sides, and none cases.
 */
package uicomponents.model

enum class DividerType {
    HEADER_DEFAULT,
    HEADER_DEFAULT_NO_BOTTOM,
    HEADER_STRONG,
    HORIZONTAL_MARGIN_LEFT,
    HORIZONTAL_MARGIN_RIGHT,
    HORIZONTAL_RELATED,
    HORIZONTAL_UNRELATED,
    NONE,
    VERTICAL_RELATED,
    VERTICAL_UNRELATED,
    NONE_LAST_ITEM,
    VERTICAL_LEFT,
    VERTICAL_RIGHT
}
