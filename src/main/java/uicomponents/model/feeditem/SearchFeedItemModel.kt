/*
 * A search-result feed item that combines article timestamps, URL and position with a NewsItemInfo
 * variant, plus an optional tile, ad and custom iframe. Its feed type and blankness are derived
 * from those fields rather than stored.
 */
package uicomponents.model.feeditem

import org.joda.time.DateTime
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.ads.NewsFeedAd

data class SearchFeedItemModel(
        override val id: String,
        val itemType: Int,
        var tile: BaseTile?,
        val sectionName: String,
        val headline: String,
        val publishedDateTime: DateTime,
        val lastModifiedDateTime: DateTime,
        val firstPublished: DateTime?,
        val url: String,
        var position: Int,
        val itemInfo: NewsItemInfo,
        var newsFeedAd: NewsFeedAd?,
        val contentUnitGroupName: String?,
        val customComponent: MobileAppCustomComponentIframe? = null,
        val isExternalArticle: Boolean
) : FeedItem {
    // The tile's type takes precedence over the stored item type when a tile is set
    override val feedItemType: Int
        get() = tile?.tileType ?: itemType

    /**
     * True for an empty id, an article variant with the pop-out flag set, or the blank variant; a
     * homepage variant with a non-empty id gives false. The smart cast to read displayPopOutIcon
     * works because itemInfo is a val.
     */
    fun isBlank(): Boolean = this.id.isEmpty() ||
            (this.itemInfo is NewsItemInfo.ArticleItemInfo && this.itemInfo.displayPopOutIcon) ||
            this.itemInfo is NewsItemInfo.BlankItemInfo

}
