package uicomponents.model.feeditem

/**
 * Feed item for a CalbedexMe widget, typed by its tile's tileType.
 */
data class CalbedexMeFeedItem(override val id: String,
                             val tile: BaseTile,
                             val widgetId: Long,
                             val height: Int,
                             val width: Int) : FeedItem {
    override val feedItemType: Int
        get() = tile.tileType

}
