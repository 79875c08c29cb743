/*
 * Room row type whose @Embedded fields flatten an Asset's columns and an ArticleStatus's columns
 * into one query result.
 */
package uicomponents.model.articleactivity

import androidx.room.Embedded
import uicomponents.model.Asset
import uicomponents.model.article.ArticleStatus

data class AssetArticleStatus(
    @Embedded
    val asset: Asset,
    @Embedded
    val articleStatus: ArticleStatus
)
