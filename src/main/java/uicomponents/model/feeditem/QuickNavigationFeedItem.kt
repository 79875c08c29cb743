/*
 * Icon-name constants and a feed item for a quick-navigation tile holding title, description, icon
 * name and target path.
 */
package uicomponents.model.feeditem

const val QUICK_NAV_ICON_NAME_RINGS = "olympics-rings"
const val QUICK_NAV_ICON_NAME_CALENDAR = "olympics-calendar"
const val QUICK_NAV_ICON_NAME_MEDAL = "olympics-medal"

data class QuickNavigationFeedItem(
        override val id: String,
        val tile: BaseTile,
        val title: String,
        val description: String,
        val iconName: String,
        val path: String
) : FeedItem {
    /**
     * Computed from the tile on each read rather than stored.
     */
    override val feedItemType: Int
        get() = tile.tileType
}
