/*
 * Wraps recommendations content as an article element that always reports view type 101.
 */
package com.calbevel.ink.metro.module.article.model

import uicomponents.model.article.ArticleElement
import unnamed.RecommendationsContent

data class RecommendationsElement(val content: RecommendationsContent) : ArticleElement {
    override val viewType: Int
        get() = 101
}
