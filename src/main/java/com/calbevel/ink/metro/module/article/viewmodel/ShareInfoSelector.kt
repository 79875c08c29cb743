package com.calbevel.ink.metro.module.article.viewmodel

import com.calbevel.ink.metro.module.article.model.ArticleContent
import unnamed.CustomTabsData
import unnamed.CustomTabsDataDefaults

internal class ShareInfoSelector : suspend (Pair<*, *>, Boolean) -> CustomTabsData {
    /**
     * Only when isSelected is true does the article's own share info count; a null second value or
     * null shareInfo falls back to the default item.
     */
    override suspend fun invoke(pair: Pair<*, *>, isSelected: Boolean): CustomTabsData {
        if (isSelected) {
            // The cast fails if the second value is neither null nor ArticleContent.
            return (pair.second as ArticleContent?)?.shareInfo ?: CustomTabsDataDefaults.empty()
        } else {
            return CustomTabsDataDefaults.empty()
        }
    }
}
