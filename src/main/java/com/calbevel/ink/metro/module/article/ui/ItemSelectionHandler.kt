package com.calbevel.ink.metro.module.article.ui

import unnamed.CustomTabsData
import unnamed.CustomTabsDataDefaults

internal class ItemSelectionHandler(private val fragment: ArticleFragment) :
    suspend (Any?) -> Unit {
    /**
     * The view model is told of the selection before the share info is applied for the same item.
     */
    override suspend fun invoke(item: Any?) {
        val it = item as? CustomTabsData ?: return
        // The default item (before the article is shown) has no link to load recommendations for.
        if (it != CustomTabsDataDefaults.empty()) fragment.articleViewModel.shareArticle(it)
        fragment.setupShareButton(it)
    }
}
