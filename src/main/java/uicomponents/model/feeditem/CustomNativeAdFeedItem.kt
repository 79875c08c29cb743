/*
 * Feed item pairing a tile with a custom native ad.
 */
package uicomponents.model.feeditem

import uicomponents.model.ads.CustomNativeFeedAd

data class CustomNativeAdFeedItem(
    override val id: String,
    val tile: BaseTile,
    val newsFeedCustomNativeAd: CustomNativeFeedAd
) : FeedItem {

    /**
     * Taken from the tile on each read.
     */
    override val feedItemType: Int
        get() = tile.tileType
}
