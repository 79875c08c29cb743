/*
 * Sealed display-detail variants for a feed item: an article case holding only a pop-out flag, a
 * homepage case with heading, byline, images, label and link, and a blank singleton. Asset index,
 * last-modified text and visited state stay mutable after construction.
 */
package uicomponents.model.feeditem

import uicomponents.model.BylineAuthor
import uicomponents.model.Link
import uicomponents.model.SignifierType

sealed class NewsItemInfo {
    /**
     * When the pop-out flag is true, SearchFeedItemModel.isBlank reports the item as blank.
     */
    class ArticleItemInfo(val displayPopOutIcon: Boolean) : NewsItemInfo()
    class HomepageItemInfo(
            val targetLayout: String,
            val hasExternalIcon: Boolean,
            val assetType: String,
            var assetIndex: Int,
            val heading: String,
            val byline: List<BylineAuthor>,
            val primaryTag: String,
            val woff: String,
            var lastModified: String,
            val imageUrl: String?,
            val thumbnailUrl: String?,
            val label: String,
            var visited: Boolean,
            val labelSignifier: SignifierType,
            val link: Link?
    ) : NewsItemInfo()

    /**
     * Stateless singleton; isBlank always treats it as blank.
     */
    object BlankItemInfo : NewsItemInfo()
}
