package com.calbevel.ink.metro.module.article.viewmodel

import com.calbevel.ink.metro.module.article.model.ArticleContent
import unnamed.CustomTabsData
import unnamed.CustomTabsDataDefaults

internal class ShareInfoSelector : suspend (Pair<*, *>, Boolean) -> CustomTabsData {
    /**
     * Only when isSelected is true does the article's own share info count; a null first value or
     * null shareInfo falls back to the default item.
     */
    override suspend fun invoke(pair: Pair<*, *>, isSelected: Boolean): CustomTabsData {
        if (isSelected) {
            // The content pair holds the article content first (the video ad second); the cast
            // fails if the first value is neither null nor ArticleContent.
            return (pair.first as ArticleContent?)?.shareInfo ?: CustomTabsDataDefaults.empty()
        } else {
            return CustomTabsDataDefaults.empty()
        }
    }
}
