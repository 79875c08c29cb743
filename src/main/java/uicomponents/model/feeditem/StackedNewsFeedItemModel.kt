package uicomponents.model.feeditem

import org.joda.time.DateTime
import io.reactivex.subjects.PublishSubject

/**
 * Feed Item holds List of Stacked news Items
 */
data class StackedNewsFeedItemModel constructor(override val id: String = "",
                                                val newsFeeds: List<NewsFeedItemModel>) : FeedItem {
    /**
     * The stack takes its type from its first item's tile, and is 0 when that tile is null,
     * including for the blank placeholder.
     */
    override val feedItemType: Int
        get() = firstFeedItem.tile?.tileType ?: 0

    // Falls back to a blank placeholder item when the stack is empty
    val firstFeedItem: NewsFeedItemModel get() = newsFeeds.firstOrNull() ?: NewsFeedItemModel(
            "", 0, null, "", "", DateTime.now(), DateTime.now(), DateTime.now(), "", -1,
            PublishSubject.create(), PublishSubject.create(), PublishSubject.create(),
            ItemInfo.BlankItemInfo, null, null)
}
