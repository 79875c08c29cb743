/*
 * Tile contract with a mutable stacked flag plus read-only weight, type code and divider type.
 */
package uicomponents.model.feeditem

import uicomponents.model.DividerType

interface BaseTile {
    var isStacked: Boolean
    val weight: Float
    val tileType: Int
    val dividerType: DividerType
}
