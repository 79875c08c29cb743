package unnamed

import uicomponents.model.DividerType
import uicomponents.model.feeditem.BaseTile

/**
 * One tile of a story set: its story tile type, its share of the row's width and the divider drawn after it.
 * Tiles marked stacked are grouped into one feed item.
 */
data class ContentUnitItem(
    val type: StoryTileType,
    val width: Float,
    val divider: DividerType,
    override var isStacked: Boolean = false
) : BaseTile {
    val storyTileType: StoryTileType get() = type
    override val weight: Float get() = width
    override val tileType: Int get() = type.ordinal
    override val dividerType: DividerType get() = divider
}
