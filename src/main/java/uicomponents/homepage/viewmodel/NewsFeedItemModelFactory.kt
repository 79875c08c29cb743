/*
 * Turns feed data into view models for homepage and search tiles. Each public builder reads the
 * tile type of a ContentUnitItem first. A missing Asset or a BLANK tile leads to an ad model
 * (homepage builders only, when the asset is missing and the tile is STANDARD_ADS) or to a
 * placeholder. Otherwise the builder picks an image crop by tile type, resolves dates with
 * fallbacks, builds byline authors and wraps all of it in an item-info object inside the outer
 * model. The three builders differ only in how clicks and visited state reach the model: Rx
 * subjects plus an Observable, plain callbacks plus a Flow, or a fixed Boolean for search.
 */
package uicomponents.homepage.viewmodel

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import uicomponents.common.base.BaseFeedItemModelFactory
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.model.Asset
import uicomponents.model.BylineAuthor
import uicomponents.model.DividerType
import uicomponents.model.Link
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.Participants
import uicomponents.model.SignifierType
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.NewsItemInfo
import uicomponents.model.feeditem.SearchFeedItemModel
import io.reactivex.subjects.PublishSubject
import unnamed.ContentUnitItem
import unnamed.DrawableResources
import unnamed.StoryTileType
import unnamed.formatDate
import unnamed.formatDateTime
import unnamed.toSignifierType

/**
 * Every function here has a body, so an implementer inherits all the builders. The builders keep
 * no fields of their own; each result comes from the arguments, the asset, the global UiComponents
 * config and the inherited helpers they call.
 */
interface NewsFeedItemModelFactory : BaseFeedItemModelFactory {
    /**
     * This function builds a [SearchFeedItemModel] either by using the given [Asset] or it will be a placeholder
     * item model if there is no [Asset] or the tile is blank.
     */
    @Suppress("LongParameterList", "TooManyFunctions")
    fun searchFeedItemFrom(
        asset: Asset?,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: ContentUnitItem,
        heading: String,
        hasExternalIcon: Boolean,
        sectionName: String,
        visitedArticle: Boolean,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        link: Link?,
        headingLink: String?,
        position: Int,
        environment: Environment,
        newsFeedAd: NewsFeedAd?,
        regexForceExternal: List<String>?,
        customComponent: MobileAppCustomComponentIframe?,
        contentUnitGroupName: String?,
        isExternalArticle: Boolean,
    ): SearchFeedItemModel {
        // The tile type drives every branch below: it decides between placeholder and real item,
        // and which image crop feeds the tile.
        val storyTileType = contentUnitItem.storyTileType
        // A BLANK tile yields a placeholder even when an asset is present, so the asset's content
        // is not shown for that slot.
        return if (asset == null || storyTileType == StoryTileType.BLANK) {
            // if there is no asset or this is a blank ContentUnitItem, create a placeholder item
            val logoDrawable = if (!UiComponents.uicConfig.isAFR && headingLink == "/property") DrawableResources.domain_logo else null
            // The search placeholder gets no click subjects, link or logo;
            // placeholderSearchItemModel decides which fields are blanked.
            placeholderSearchItemModel(
                sectionName,
                heading,
                hasExternalIcon,
                targetLayout,
                assetIndex,
                contentUnitItem
            )
        } else {
            // Crop choice by tile type: the medium one-story tile uses 16x9 sized to the screen
            // width, stand tiles use square, image-lead tiles use 3x2, the stacked lead uses 16x9,
            // small and square-lead tiles use square, portrait-lead tiles use 2x3, and all others
            // use 3x2.
            val url = when (storyTileType) {
                // The screen width is converted to Double for the formatter; this is the only
                // branch of this choice that passes a width.
                StoryTileType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE -> imageUrlFormatter.toUrl(
                    data = asset.featuredImages?.landscape16x9?.data,
                    width = deviceInfo.getScreenWidth().toDouble()
                )
                // Stand tiles always call the formatter with the square crop's data, even when
                // that data is null, so the result then depends on how toUrl treats null.
                StoryTileType.STAND_NO_WOFF_STORY_TILE,
                StoryTileType.STAND_WOFF_STORY_TILE -> imageUrlFormatter.toUrl(data = asset.featuredImages?.square1x1?.data)
                // In branches using let, a ready image.url wins over formatting the crop's data,
                // and a missing crop leaves url null without calling the formatter.
                StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_TILE,
                StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_24_TILE,
                StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_16_TILE -> asset.featuredImages?.landscape3x2?.let { image ->
                    image.url ?: imageUrlFormatter.toUrl(data = image.data)
                }
                // The stacked lead tile follows the same url-first rule but on the 16x9 crop.
                StoryTileType.LEAD_IMAGE_STACKED_STORY_TILE -> asset.featuredImages?.landscape16x9?.let { image ->
                    image.url ?: imageUrlFormatter.toUrl(data = image.data)
                }
                // Small and square-lead tiles read the square crop, preferring its url over
                // formatted data.
                StoryTileType.STANDARD_STORY_TILE_SMALL,
                StoryTileType.SQUARE_IMAGE_LEAD_STORY_TILE_MEDIUM -> asset.featuredImages?.square1x1?.let { image ->
                    image.url ?: imageUrlFormatter.toUrl(data = image.data)
                }
                // Both portrait-lead sizes share the 2x3 crop with the same url-first rule.
                StoryTileType.PORTRAIT_IMAGE_LEAD_STORY_TILE_MEDIUM,
                StoryTileType.PORTRAIT_IMAGE_LEAD_STORY_TILE_LARGE -> asset.featuredImages?.portrait2x3?.let { image ->
                    image.url ?: imageUrlFormatter.toUrl(data = image.data)
                }
                else -> imageUrlFormatter.toUrl(data = asset.featuredImages?.landscape3x2?.data)
            }
            // Only the medium one-story tile gets a blurred url: the same 16x9 crop requested at
            // width 10. Every other tile type passes null here.
            val blurredUrl = if (storyTileType == StoryTileType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE) {
                imageUrlFormatter.toUrl(data = asset.featuredImages?.landscape16x9?.data, width = 10.0)
            } else null

            val assetId = asset.id
            // A missing headline becomes an empty string, so the model's headline is never null.
            val headline = asset.asset.headline?.headline ?: ""
            // Date fallbacks: published falls back to now. Last-updated prefers modified, then
            // published, then now. First-published falls back to now. For example, an asset with a
            // published date but no modified date gets a lastUpdatedDate equal to its published
            // date.
            val publishedDate = asset.dates?.published ?: DateTime()
            val lastUpdatedDate = asset.dates?.modified ?: asset.dates?.published ?: DateTime.now()
            val originalPublishedDate = asset.dates?.firstPublished ?: DateTime()
            // The same regexForceExternal list feeds getArticleUrl and isUrlRewritten, so the
            // article URL and the signifier come from the same patterns.
            val articleUrl = getArticleUrl(asset, environment, regexForceExternal)
            // Search info takes visitedArticle as a plain Boolean and formats the published date
            // first (published, then modified, then now). The homepage builders prefer modified
            // and use formatDateTime. So an asset that was edited after publishing shows its
            // publish date in search but its edit time on the homepage.
            val info = NewsItemInfo.HomepageItemInfo(
                targetLayout,
                false,
                asset.assetType,
                assetIndex,
                heading,
                bylineAuthors(asset.asset.byline, asset.participants, imageUrlFormatter),
                asset.tags?.primaryTag?.displayName ?: "",
                asset.asset.about ?: asset.sectionAbout ?: "",
                formatDate(asset.dates?.published ?: asset.dates?.modified ?: DateTime()),
                url,
                blurredUrl,
                asset.label ?: "",
                visitedArticle,
                asset.getSignifierType(isUrlRewritten(asset, environment, regexForceExternal)),
                null
            )

            // The second argument is fixed at 0 and the ad slot is null for every real search
            // item; isExternalArticle passes through unchanged.
            SearchFeedItemModel(
                assetId,
                0,
                contentUnitItem,
                sectionName,
                headline,
                publishedDate,
                lastUpdatedDate,
                originalPublishedDate,
                articleUrl,
                position,
                info,
                null,
                contentUnitGroupName,
                customComponent,
                isExternalArticle
            )
        }
    }

    /**
     * This function builds a [NewsFeedItemModel] either by using the given [Asset] or it will be a placeholder
     * item model if there is no [Asset]. An ad item model is built when there is no [Asset] and the tile is a
     * standard ads tile.
     */
    @Suppress("LongParameterList")
    fun itemModelFrom(
        asset: Asset?,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: ContentUnitItem,
        heading: String,
        hasExternalIcon: Boolean,
        sectionName: String,
        visitedArticles: Observable<Set<String>>,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClickSubject: PublishSubject<ArticleClick>,
        headlineArticleClickSubject: PublishSubject<ArticleClick>,
        internalArticleClickSubject: PublishSubject<ArticleClick>,
        externalArticleClickSubject: PublishSubject<ArticleClick>,
        headerClickSubject: PublishSubject<Link>,
        link: Link?,
        headingLink: String?,
        fullHeadingLink: String?,
        position: Int,
        environment: Environment,
        newsFeedAd: NewsFeedAd?,
        regexForceExternal: List<String>?,
        customComponent: MobileAppCustomComponentIframe?,
        contentUnitGroupName: String? = null,
    ): NewsFeedItemModel {
        // Same tile-type rules as the search builder, plus an ad branch for empty STANDARD_ADS
        // tiles.
        val storyTileType = contentUnitItem.storyTileType
        return if (asset == null || storyTileType == StoryTileType.BLANK) {
            // The ad branch needs both a missing asset and a STANDARD_ADS tile. A STANDARD_ADS
            // tile that has an asset falls through to the real-item branch, and a missing asset on
            // any other tile becomes a placeholder.
            if (asset == null && storyTileType == StoryTileType.STANDARD_ADS) {
                // if there is no asset but the ads listed, show the ads
                standardAdItemModel(
                    contentUnitItem = contentUnitItem,
                    sectionName = sectionName,
                    position = position,
                    targetLayout = targetLayout,
                    headerClickSubject = headerClickSubject,
                    newsFeedAd = newsFeedAd
                )
            } else {
                // if there is no asset or this is a blank ContentUnitItem, create a placeholder item
                val logoDrawable = if (!UiComponents.uicConfig.isAFR && headingLink == "/property") DrawableResources.domain_logo else null
                // Unlike the search placeholder, this one carries the header click subject, link,
                // logo and fullHeadingLink. A section-header tile built here therefore still holds
                // what it needs for header taps and a logo.
                placeholderItemModel(
                    sectionName,
                    heading,
                    hasExternalIcon,
                    targetLayout,
                    assetIndex,
                    contentUnitItem,
                    headerClickSubject,
                    link,
                    logoDrawable,
                    fullHeadingLink
                )
            }
        } else {
            // This crop mapping repeats the search builder's mapping. A change to one must be
            // mirrored in all three builders, or the same tile type would show different crops.
            val url = when (storyTileType) {
                StoryTileType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE -> imageUrlFormatter.toUrl(
                    data = asset.featuredImages?.landscape16x9?.data,
                    width = deviceInfo.getScreenWidth().toDouble()
                )
                StoryTileType.STAND_NO_WOFF_STORY_TILE,
                StoryTileType.STAND_WOFF_STORY_TILE -> imageUrlFormatter.toUrl(data = asset.featuredImages?.square1x1?.data)
                StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_TILE,
                StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_24_TILE,
                StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_16_TILE -> asset.featuredImages?.landscape3x2?.let { image ->
                    image.url ?: imageUrlFormatter.toUrl(data = image.data)
                }
                StoryTileType.LEAD_IMAGE_STACKED_STORY_TILE -> asset.featuredImages?.landscape16x9?.let { image ->
                    image.url ?: imageUrlFormatter.toUrl(data = image.data)
                }
                StoryTileType.STANDARD_STORY_TILE_SMALL,
                StoryTileType.SQUARE_IMAGE_LEAD_STORY_TILE_MEDIUM -> asset.featuredImages?.square1x1?.let { image ->
                    image.url ?: imageUrlFormatter.toUrl(data = image.data)
                }
                StoryTileType.PORTRAIT_IMAGE_LEAD_STORY_TILE_MEDIUM,
                StoryTileType.PORTRAIT_IMAGE_LEAD_STORY_TILE_LARGE -> asset.featuredImages?.portrait2x3?.let { image ->
                    image.url ?: imageUrlFormatter.toUrl(data = image.data)
                }
                else -> imageUrlFormatter.toUrl(data = asset.featuredImages?.landscape3x2?.data)
            }
            val blurredUrl = if (storyTileType == StoryTileType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE) {
                imageUrlFormatter.toUrl(data = asset.featuredImages?.landscape16x9?.data, width = 10.0)
            } else null

            val assetId = asset.id
            val headline = asset.asset.headline?.headline ?: ""
            val publishedDate = asset.dates?.published ?: DateTime()
            val lastUpdatedDate = asset.dates?.modified ?: asset.dates?.published ?: DateTime.now()
            val originalPublishedDate = asset.dates?.firstPublished ?: DateTime()
            val articleUrl = getArticleUrl(asset, environment, regexForceExternal)
            // The click target is chosen once, from the internal and external subjects and the
            // force-external patterns; the image and headline subjects go to the model unchanged.
            val onItemClick = selectArticleClickSubject(
                asset,
                regexForceExternal,
                internalArticleClickSubject,
                externalArticleClickSubject
            )
            // subType falls back to an empty string. For visited state, each emission of
            // visitedArticles maps to whether this asset's id is in the set, so the flag updates
            // whenever the set is re-emitted. For example, a set {a1, a2} and an asset id of a2
            // emit true.
            val info = ItemInfo.HomepageItemInfo(
                targetLayout,
                false,
                asset.assetType,
                asset.subType ?: "",
                assetIndex,
                heading,
                bylineAuthors(asset.asset.byline, asset.participants, imageUrlFormatter),
                asset.tags?.primaryTag?.displayName ?: "",
                asset.asset.about ?: asset.sectionAbout ?: "",
                formatDateTime(
                        asset.dates?.modified ?: asset.dates?.published ?: DateTime()
                ),
                url,
                blurredUrl,
                asset.label ?: "",
                visitedArticles.map { it.contains(asset.id) },
                asset.getSignifierType(isUrlRewritten(asset, environment, regexForceExternal)),
                headerClickSubject,
                null,
                null,
                null
            )

            // The order of these arguments matters: onItemClick, then the image subject, then the
            // headline subject. All three share the ArticleClick type, so a swap would compile
            // silently.
            NewsFeedItemModel(
                assetId,
                0,
                contentUnitItem,
                sectionName,
                headline,
                publishedDate,
                lastUpdatedDate,
                originalPublishedDate,
                articleUrl,
                position,
                onItemClick,
                imageArticleClickSubject,
                headlineArticleClickSubject,
                info,
                null,
                contentUnitGroupName,
                customComponent
            )
        }
    }

    /**
     * This function builds a NewsFeedItemModel backed by a [Flow] of visited articles and click callbacks, either by
     * using the given [Asset] or it will be a placeholder item model if there is no [Asset]. An ad item model is
     * built when there is no [Asset] and the tile is a standard ads tile.
     */
    @Suppress("LongParameterList")
    fun flowItemModelFrom(
        asset: Asset?,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: ContentUnitItem,
        heading: String,
        hasExternalIcon: Boolean,
        sectionName: String,
        visitedArticles: Flow<Set<String>>,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClick: ((ArticleClick) -> Unit),
        headlineArticleClick: ((ArticleClick) -> Unit),
        internalArticleClick: ((ArticleClick) -> Unit),
        externalArticleClick: ((ArticleClick) -> Unit),
        headerClick: ((Link) -> Unit),
        link: Link?,
        headingLink: String?,
        position: Int,
        environment: Environment,
        newsFeedAd: NewsFeedAd?,
        regexForceExternal: List<String>?,
        customComponent: MobileAppCustomComponentIframe?,
        contentUnitGroupName: String? = null,
    ): NewsFeedItemModel {
        // This builder mirrors itemModelFrom but takes callbacks and a Flow instead of Rx subjects
        // and an Observable.
        val storyTileType = contentUnitItem.storyTileType
        return if (asset == null || storyTileType == StoryTileType.BLANK) {
            // if there is no asset or this is a blank ContentUnitItem, create a placeholder item
            if (asset == null && storyTileType == StoryTileType.STANDARD_ADS) {
                // The ad model gets a null header subject, since this builder holds no subjects.
                standardAdItemModel(contentUnitItem, sectionName, position, targetLayout, null, newsFeedAd)
            } else {
                // The logo is chosen only when the config is not AFR and the heading link is
                // exactly /property; otherwise it is null.
                val logoDrawable = if (!UiComponents.uicConfig.isAFR && headingLink == "/property") DrawableResources.domain_logo else null
                // headingLink goes into the fullHeadingLink slot, because this builder receives no
                // separate full heading link.
                placeholderItemModel(
                    sectionName,
                    heading,
                    hasExternalIcon,
                    targetLayout,
                    assetIndex,
                    contentUnitItem,
                    null,
                    link,
                    logoDrawable,
                    headingLink
                )
            }
        } else {
            val url = when (storyTileType) {
                StoryTileType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE -> imageUrlFormatter.toUrl(
                    data = asset.featuredImages?.landscape16x9?.data,
                    width = deviceInfo.getScreenWidth().toDouble()
                )
                StoryTileType.STAND_NO_WOFF_STORY_TILE,
                StoryTileType.STAND_WOFF_STORY_TILE -> imageUrlFormatter.toUrl(data = asset.featuredImages?.square1x1?.data)
                StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_TILE,
                StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_24_TILE,
                StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_16_TILE -> asset.featuredImages?.landscape3x2?.let { image ->
                    image.url ?: imageUrlFormatter.toUrl(data = image.data)
                }
                StoryTileType.LEAD_IMAGE_STACKED_STORY_TILE -> asset.featuredImages?.landscape16x9?.let { image ->
                    image.url ?: imageUrlFormatter.toUrl(data = image.data)
                }
                StoryTileType.STANDARD_STORY_TILE_SMALL,
                StoryTileType.SQUARE_IMAGE_LEAD_STORY_TILE_MEDIUM -> asset.featuredImages?.square1x1?.let { image ->
                    image.url ?: imageUrlFormatter.toUrl(data = image.data)
                }
                StoryTileType.PORTRAIT_IMAGE_LEAD_STORY_TILE_MEDIUM,
                StoryTileType.PORTRAIT_IMAGE_LEAD_STORY_TILE_LARGE -> asset.featuredImages?.portrait2x3?.let { image ->
                    image.url ?: imageUrlFormatter.toUrl(data = image.data)
                }
                else -> imageUrlFormatter.toUrl(data = asset.featuredImages?.landscape3x2?.data)
            }
            val blurredUrl = if (storyTileType == StoryTileType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE) {
                imageUrlFormatter.toUrl(data = asset.featuredImages?.landscape16x9?.data, width = 10.0)
            } else null

            val assetId = asset.id
            val headline = asset.asset.headline?.headline ?: ""
            val publishedDate = asset.dates?.published ?: DateTime()
            val lastUpdatedDate = asset.dates?.modified ?: asset.dates?.published ?: DateTime.now()
            val originalPublishedDate = asset.dates?.firstPublished ?: DateTime()
            val articleUrl = getArticleUrl(asset, environment, regexForceExternal)
            // The Observable visited slot is a constant false, and all Rx header slots are null.
            // The headerClick callback and a FilteredAssetFlow built from visitedArticles and this
            // asset fill the callback-based slots instead.
            val info = ItemInfo.HomepageItemInfo(
                targetLayout,
                false,
                asset.assetType,
                asset.subType ?: "",
                assetIndex,
                heading,
                bylineAuthors(asset.asset.byline, asset.participants, imageUrlFormatter),
                asset.tags?.primaryTag?.displayName ?: "",
                asset.asset.about ?: asset.sectionAbout ?: "",
                formatDateTime(
                        asset.dates?.modified ?: asset.dates?.published ?: DateTime()
                ),
                url,
                blurredUrl,
                asset.label ?: "",
                Observable.just(false),
                asset.getSignifierType(isUrlRewritten(asset, environment, regexForceExternal)),
                null,
                null,
                null,
                null,
                headerClick,
                FilteredAssetFlow(visitedArticles, asset)
            )
            // The click target is chosen from plain callbacks with the same force-external
            // patterns; it does not depend on info, so computing it before or after info changes
            // nothing.
            val onClickArticle = selectArticleClick(
                asset,
                regexForceExternal,
                internalArticleClick,
                externalArticleClick
            )

            // The three subject slots stay null. Click handling comes from the trailing
            // onClickArticle, imageArticleClick and headlineArticleClick arguments, in that order.
            NewsFeedItemModel(
                assetId,
                0,
                contentUnitItem,
                sectionName,
                headline,
                publishedDate,
                lastUpdatedDate,
                originalPublishedDate,
                articleUrl,
                position,
                null,
                null,
                null,
                info,
                null,
                contentUnitGroupName,
                customComponent,
                onClickArticle,
                imageArticleClick,
                headlineArticleClick
            )
        }
    }

    /**
     * Wraps toSignifierType so each builder passes the isUrlRewritten result in a single call on
     * the asset.
     */
    private fun Asset.getSignifierType(isExternal: Boolean): SignifierType = toSignifierType(isExternal)

    /**
     * Builds an empty search tile: empty id, headline and URLs, every date set to now, and
     * position -1 whatever the caller's position. It also uses the DEFAULT signifier and a visited
     * flag of false. Only the heading of a section header survives.
     */
    @Suppress("LongParameterList")
    private fun placeholderSearchItemModel(
        sectionName: String,
        heading: String,
        hasExternalIcon: Boolean,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: ContentUnitItem,
    ): SearchFeedItemModel {
        // section headers keep their own tile, anything else becomes a blank tile
        val item = if (isSectionHeader(contentUnitItem.storyTileType)) {
            // A section header keeps its own tile so its heading can still render. For example,
            // SECTION_HEADER_STRONG stays as it is, while a story tile with no asset turns blank.
            contentUnitItem
        } else {
            // The replacement is a new BLANK tile with no divider, so the caller's tile type is
            // not reused for non-header slots.
            ContentUnitItem(StoryTileType.BLANK, 1.0f, DividerType.NONE)
        }
        // Three separate now() calls are made, so the three dates can differ by a few
        // milliseconds.
        val publishedDate = DateTime.now()
        val lastUpdatedDate = DateTime.now()
        val originalPublishedDate = DateTime.now()
        val info = NewsItemInfo.HomepageItemInfo(
            targetLayout,
            hasExternalIcon,
            "",
            assetIndex,
            if (isSectionHeader(contentUnitItem.storyTileType)) heading else "",
            emptyList(),
            "",
            "",
            "",
            "",
            "",
            "",
            false,
            SignifierType.DEFAULT(),
            null
        )
        return SearchFeedItemModel(
            "",
            0,
            item,
            sectionName,
            "",
            publishedDate,
            lastUpdatedDate,
            originalPublishedDate,
            "",
            -1,
            info,
            null,
            null,
            null,
            false
        )
    }

    /**
     * Only the three section-header tile types count. Placeholders use this to decide whether to
     * keep the tile and show the heading.
     */
    private fun isSectionHeader(storyTileType: StoryTileType): Boolean =
        storyTileType == StoryTileType.SECTION_HEADER_DEFAULT ||
            storyTileType == StoryTileType.SECTION_HEADER_STRONG ||
            storyTileType == StoryTileType.SECTION_HEADER_TAKEOVER

    /**
     * Builds the ad tile: all text is empty, assetIndex is 0, the signifier is DEFAULT and the
     * visited flag is a constant false. The NewsFeedAd goes into the ad slot. Unlike placeholders,
     * it keeps the caller's position.
     */
    @Suppress("LongParameterList")
    private fun standardAdItemModel(
        contentUnitItem: ContentUnitItem,
        sectionName: String,
        position: Int,
        targetLayout: String,
        headerClickSubject: PublishSubject<Link>?,
        newsFeedAd: NewsFeedAd?,
    ): NewsFeedItemModel {
        val publishedDate = DateTime.now()
        val lastUpdatedDate = DateTime.now()
        val originalPublishedDate = DateTime.now()
        // The three subjects are created fresh on each call and no other reference to them is kept
        // here, so nothing built in this file emits on them.
        val onItemClick = PublishSubject.create<ArticleClick>()
        val onImageClick = PublishSubject.create<ArticleClick>()
        val onHeadlineClick = PublishSubject.create<ArticleClick>()
        val info = ItemInfo.HomepageItemInfo(
            targetLayout,
            false,
            "",
            "",
            0,
            "",
            emptyList(),
            "",
            "",
            "",
            "",
            "",
            "",
            Observable.just(false),
            SignifierType.DEFAULT(),
            headerClickSubject,
            null,
            null
        )
        return NewsFeedItemModel(
            "",
            0,
            contentUnitItem,
            sectionName,
            "",
            publishedDate,
            lastUpdatedDate,
            originalPublishedDate,
            "",
            position,
            onItemClick,
            onImageClick,
            onHeadlineClick,
            info,
            newsFeedAd,
            null
        )
    }

    /**
     * Builds the homepage placeholder. It matches the search placeholder, blanking non-header
     * tiles and using position -1, but also carries the header subject, link, logo drawable and
     * fullHeadingLink into the info for header tiles.
     */
    @Suppress("LongParameterList")
    private fun placeholderItemModel(
        sectionName: String,
        heading: String,
        hasExternalIcon: Boolean,
        targetLayout: String,
        assetIndex: Int,
        contentUnitItem: ContentUnitItem,
        headerClickSubject: PublishSubject<Link>?,
        link: Link?,
        logoDrawable: Int?,
        fullHeadingLink: String?,
    ): NewsFeedItemModel {
        // section headers keep their own tile, anything else becomes a blank tile
        val item = if (isSectionHeader(contentUnitItem.storyTileType)) {
            contentUnitItem
        } else {
            ContentUnitItem(StoryTileType.BLANK, 1.0f, DividerType.NONE)
        }
        val publishedDate = DateTime.now()
        val lastUpdatedDate = DateTime.now()
        val originalPublishedDate = DateTime.now()
        // Each placeholder gets its own subjects, created here and held only by the returned
        // model.
        val onItemClick = PublishSubject.create<ArticleClick>()
        val onImageClick = PublishSubject.create<ArticleClick>()
        val onHeadlineClick = PublishSubject.create<ArticleClick>()
        val info = ItemInfo.HomepageItemInfo(
            targetLayout,
            hasExternalIcon,
            "",
            "",
            assetIndex,
            if (isSectionHeader(contentUnitItem.storyTileType)) heading else "",
            emptyList(),
            "",
            "",
            "",
            "",
            "",
            "",
            Observable.just(false),
            SignifierType.DEFAULT(),
            headerClickSubject,
            link,
            logoDrawable,
            fullHeadingLink
        )
        return NewsFeedItemModel(
            "",
            0,
            item,
            sectionName,
            "",
            publishedDate,
            lastUpdatedDate,
            originalPublishedDate,
            "",
            -1,
            onItemClick,
            onImageClick,
            onHeadlineClick,
            info,
            null,
            null
        )
    }

    /**
     * Splits the byline text into names and matches each one to a participant author by exact
     * name. The returned list follows the byline's order and length, not the participants list.
     */
    private fun bylineAuthors(
        byline: String?,
        participants: Participants?,
        imageUrlFormatter: ImageUrlFormatter,
    ): List<BylineAuthor> {
        // A null or empty byline gives no authors, even when participants lists some.
        if (byline.isNullOrEmpty()) return emptyList()
        // When participants or its authors list is null, authors is null and every byline name
        // falls through to a bare entry.
        val authors = participants?.authors?.map { author ->
            // prefer the headshot, fall back to the woodcut
            val image = arrayOf(
                author.featuredImages?.headshot?.data,
                author.featuredImages?.woodcut?.data
            ).firstOrNull { it != null }
            // Matched authors are flagged true. Their image is the headshot if present, else the
            // woodcut, while the last argument is always the woodcut URL, or null without one.
            BylineAuthor(
                author.name,
                author.title,
                image?.let { imageUrlFormatter.toUrl(data = it) },
                true,
                author.featuredImages?.woodcut?.data?.let { imageUrlFormatter.toUrl(data = it) }
            )
        }
        // The split happens on either " and " or ", ". For example, "X, Y and Z" gives X, Y and Z.
        // If only X is a participant, X gets the full entry and Y and Z get bare entries flagged
        // false. Participants missing from the byline are not added.
        return byline.split(" and ", ", ").map { part ->
            val name = part.trim()
            // The comparison is exact and case-sensitive after trimming, and the first participant
            // with that name wins when names repeat.
            authors?.firstOrNull { it.name == name } ?: BylineAuthor(name, null, null, false)
        }
    }
}
