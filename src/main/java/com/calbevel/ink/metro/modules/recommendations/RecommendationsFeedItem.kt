package com.calbevel.ink.metro.modules.recommendations

import unnamed.RecommendationFeed

/**
 * Model class for feed items displayed in the list.
 */
class RecommendationsFeedItem(
    val feed: RecommendationFeed,
    val paid: Boolean = false,
    private val featured: Boolean = false,
) : RecommendationsItem {

    /**
     * Featured items are treated as headers, so the grid gives them a full row.
     */
    override val isHeader: Boolean
        get() = featured
}
