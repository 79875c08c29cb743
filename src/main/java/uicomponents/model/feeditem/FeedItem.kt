package uicomponents.model.feeditem

/**
 * Common type of the items shown in the feed, identified by id and feed item type
 */
interface FeedItem {
    /**
     * Items are told apart by id, with feedItemType choosing how each one is shown.
     */
    val id: String
    val feedItemType: Int
}
