package uicomponents.model.feeditem

/**
 * Holds identifiers for the different types of {@link BaseTile}s.
 */
object FeedItemType {
    /**
     * These values are the tile types that feed items report as feedItemType.
     */
    const val NEWS = 0
    const val AD = 1
    const val HERO = 2
    const val BLANK = 3
    const val FOOTER = 4
}
