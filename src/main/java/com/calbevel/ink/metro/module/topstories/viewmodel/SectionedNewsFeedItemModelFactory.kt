/*
 * Turns sections of assets into one flat list of feed item models, all using a single large-image
 * story tile layout. Sections are flattened in order into name-and-asset pairs, and each pair is
 * built into a model with the inherited flowItemModelFrom. The list index becomes the item's
 * position, and the caller's click handlers, visited-article flow and config-derived SKU list are
 * passed to every item.
 */
package com.calbevel.ink.metro.module.topstories.viewmodel

import kotlinx.coroutines.flow.Flow
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.network.Environment
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.Asset
import uicomponents.model.DividerType
import uicomponents.model.Link
import uicomponents.model.Section
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.NewsFeedItemModel
import unnamed.ContentUnitItem
import unnamed.StoryTileType

interface SectionedNewsFeedItemModelFactory : NewsFeedItemModelFactory {

    /**
     * The position parameter is not read; item positions come only from the flattened list index.
     */
    fun buildSectionedFeedItems(
        sectionedAssets: List<Pair<Section, List<Asset>>>,
        visitedArticles: Flow<Set<String>>,
        deviceInfo: DeviceInfo,
        configRepository: BaseConfigRepository,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClick: (ArticleClick) -> Unit,
        headlineArticleClick: (ArticleClick) -> Unit,
        internalArticleClick: (ArticleClick) -> Unit,
        externalArticleClick: (ArticleClick) -> Unit,
        position: Int,
        environment: Environment
    ): List<NewsFeedItemModel> {
        // An empty section still yields one pair with a null asset, so it keeps a slot. For
        // example, [(A, [x, y]), (B, [])] becomes [(A, x), (A, y), (B, null)].
        val assets = sectionedAssets.flatMap { (section, assets) ->
            if (assets.isNotEmpty()) {
                assets.map { section.name to it }
            } else {
                listOf(section.name to null)
            }
        }

        // In that example, the indices are 0, 1 and 2, and each index is passed twice, in the
        // third and fifteenth arguments. Every item shares the same tile type, full width and
        // header divider.
        return assets.mapIndexed { index, (name, asset) ->
            flowItemModelFrom(
                asset,
                "",
                index,
                ContentUnitItem(
                    type = StoryTileType.ONE_STORY_LARGE_IMAGE_STORY_TILE,
                    width = 1f,
                    divider = DividerType.HEADER_DEFAULT
                ),
                "",
                false,
                name,
                visitedArticles,
                deviceInfo,
                imageUrlFormatter,
                imageArticleClick,
                headlineArticleClick,
                internalArticleClick,
                externalArticleClick,
                { link -> noOpLinkClick(link) },
                null,
                null,
                index,
                environment,
                null,
                configRepository.getSkuList(),
                null
            )
        }
    }

    /**
     * Link clicks from these items are ignored.
     */
    private fun noOpLinkClick(link: Link) {}

}
