/*
 * Feed item pairing a tile with custom component settings, URLs and breakpoint definitions.
 */
package uicomponents.model.feeditem

import uicomponents.model.BreakpointDefinition

data class CustomComponentFeedItem(
    override val id: String,
    val tile: BaseTile,
    val name: String,
    val key: String,
    val layoutKey: String,
    val isEnabled: Boolean,
    val url: String,
    val webViewUrl: String,
    val breakPoints: List<BreakpointDefinition>
) : FeedItem {
    /**
     * Computed from the tile on each read, not stored.
     */
    override val feedItemType: Int
        get() = tile.tileType
}
