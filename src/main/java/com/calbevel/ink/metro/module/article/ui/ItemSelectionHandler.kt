package com.calbevel.ink.metro.module.article.ui

import unnamed.ArticleItem

internal class ItemSelectionHandler(private val fragment: ArticleFragment) :
    suspend (ArticleItem) -> Unit {
    /**
     * The view model is told of the selection before the share info is applied for the same item.
     */
    override suspend fun invoke(it: ArticleItem) {
        fragment.viewModelOf().P0(it)
        fragment.applyShareInfoStatic(it)
    }
}
