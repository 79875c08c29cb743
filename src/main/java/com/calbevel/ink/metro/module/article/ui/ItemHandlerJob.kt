/*
 * Passes a recommendation item unchanged to the fragment's handleRecommendation method.
 */
package com.calbevel.ink.metro.module.article.ui

import unnamed.RecommendationsResponse

class ItemHandlerJob(
    private val fragment: ArticleFragment
) {
    suspend fun invokeItem(item: RecommendationsResponse) {
        fragment.handleRecommendation(item)
    }
}
