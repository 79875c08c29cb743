/*
 * Maps an optional asset onto a NewsFeedItemModel for the feed. A present asset yields an article
 * item with its id, headline, dates and position, plus item info from isUrlRewritten. Its click
 * handler comes from selectArticleClick, which chooses between the internal and external handlers.
 * A missing asset yields a blank placeholder that carries only the section name.
 */
package uicomponents.homepage.viewmodel

import org.joda.time.DateTime
import uicomponents.common.base.BaseFeedItemModelFactory
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.core.network.Environment
import uicomponents.model.Asset
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel

interface ArticleFeedItemModelFactory : BaseFeedItemModelFactory {
    /**
     * The placeholder has an empty id and headline, position -1, every date set to now and
     * BlankItemInfo, so it fills a slot without article data.
     */
    private fun createBlankItem(sectionName: String) = NewsFeedItemModel(
        "",
        0,
        null,
        sectionName,
        "",
        DateTime.now(),
        DateTime.now(),
        DateTime.now(),
        "",
        -1,
        null,
        null,
        null,
        ItemInfo.BlankItemInfo,
        null,
        null
    )

    fun createArticleItem(
        asset: Asset?,
        itemType: Int,
        sectionName: String,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClick: (ArticleClick) -> Unit,
        headlineArticleClick: (ArticleClick) -> Unit,
        internalArticleClick: (ArticleClick) -> Unit,
        externalArticleClick: (ArticleClick) -> Unit,
        position: Int,
        environment: Environment,
        regexForceExternal: List<String>?
    ): NewsFeedItemModel {

        // The let block always returns, so the run branch is reached only when the asset is null.
        asset?.let {
            // A missing headline becomes an empty string, and missing published or first-published
            // dates become the current time.
            return NewsFeedItemModel(
                it.id,
                0,
                null,
                sectionName,
                it.asset.headline?.headline
                    ?: "",
                it.dates?.published
                    ?: DateTime(),
                // modified date falls back to the published date
                it.dates?.modified
                    ?: it.dates?.published
                    ?: DateTime(),
                it.dates?.firstPublished
                    ?: DateTime(),
                "",
                position,
                null,
                null,
                null,
                ItemInfo.ArticleItemInfo(
                    isUrlRewritten(
                        it, environment, regexForceExternal
                    )
                ),
                null,
                null,
                null,
                selectArticleClick(
                    it,
                    regexForceExternal,
                    internalArticleClick,
                    externalArticleClick
                ),
                imageArticleClick,
                headlineArticleClick
            )
        } ?: run {

            return createBlankItem(sectionName)
        }

    }
}
