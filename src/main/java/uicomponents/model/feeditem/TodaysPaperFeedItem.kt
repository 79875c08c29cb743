package uicomponents.model.feeditem

// Feed item for Today's paper
data class TodaysPaperFeedItem(override val id: String,
                                val tile: BaseTile) : FeedItem {
    /**
     * The item type always comes from the tile, so the tile sets how it is shown.
     */
    override val feedItemType: Int
        get() = tile.tileType
}
