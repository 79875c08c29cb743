/*
 * Groups an article's renderable elements, its share data and its placeholder resources into one
 * immutable value.
 */
package com.calbevel.ink.metro.module.article.model

import uicomponents.model.article.ArticleElement
import uicomponents.model.article.Placeholder
import unnamed.CustomTabsData

data class ArticleContent(
    val elements: List<ArticleElement>,
    val shareInfo: CustomTabsData,
    val resources: List<Placeholder>
)
