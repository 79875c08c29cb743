package com.calbevel.ink.metro.module.article.ui

import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations
import unnamed.RecommendationFeed

/**
 * Opens a tapped recommendation at the address the recommendations network gives for it (the feed
 * item's own url is not filled), through the article screen's link handling: an article of the
 * site opens in the article screen, any other address in the web page screen.
 */
internal class ItemChangeJob(private val fragment: ArticleFragment) : suspend (RecommendationFeed) -> Unit {
    override suspend fun invoke(item: RecommendationFeed) {
        val url = MelsadexAdPlacementRecommendations.getUrl(item.recommendation) ?: return
        fragment.articleViewModel.shouldOverrideUrl(url)
    }
}
