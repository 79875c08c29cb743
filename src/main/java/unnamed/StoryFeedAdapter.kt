/*
 * Drives a RecyclerView of feed items held by an AsyncListDiffer. submitFeeds hands a new list to
 * the differ, which diffs it against the current one and issues the change notifications that make
 * RecyclerView ask for counts, view types, holders and binds. Each item's feedItemType serves as
 * the view type and is matched against StoryTileType ordinals to choose a holder class, with the
 * layout coming from StoryTileType.getLayoutId. Binding passes each supported item plus pageTitle
 * to a BaseViewHolder. The custom component item is bound only while customComponentReady is
 * false. Attach, detach and recycle events are forwarded to holders that handle them.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.model.Asset
import uicomponents.model.feeditem.CustomComponentFeedItem
import uicomponents.model.feeditem.CustomNativeAdFeedItem
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.QuickNavigationFeedItem
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.model.feeditem.CalbedexMeFeedItem
import uicomponents.model.feeditem.TodaysPaperFeedItem
import uicomponents.model.utils.StoryTileViewFactory

class StoryFeedAdapter constructor(
    diffItemCallback: DiffUtil.ItemCallback<FeedItem>,
    private val pageTitle: String,
    private val lifecycleOwner: LifecycleOwner,
    private val appInterface: BaseAppInterface,
    private val storyTileViewFactory: StoryTileViewFactory,
    private val liveBlogListener: (suspend (String) -> List<Asset>?)?,
    private val deviceInfo: DeviceInfo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    LifecycleObserver {

    /**
     * Uses this adapter as its update target, so submitList computes the diff off the main thread
     * and then calls the adapter's notify methods. currentList is the list those notifications
     * describe, and every position lookup below reads it.
     */
    private val differ: AsyncListDiffer<FeedItem> = AsyncListDiffer(
        this,
        diffItemCallback
    )

    /**
     * Set once a CustomComponentFeedItem has been bound; while it is true, later binds of that
     * item leave its holder untouched. Only setCustomComponentReady changes it back.
     */
    private var customComponentReady = false
    /**
     * Header visibility and callback are stored by updateHeader and handed to the custom component
     * holder only on the bind that sets customComponentReady.
     */
    private var showHeader = false
    private var customComponentCallback: ((Boolean) -> Unit)? = null

    /**
     * Dispatches on the item's runtime type. Every branch casts the holder to BaseViewHolder, so a
     * holder that is not one throws ClassCastException. Item types without a branch are left
     * unbound here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun bindFeedItem(holder: RecyclerView.ViewHolder, position: Int) {
        val feedItem = getFeedItem(position)
        when (feedItem) {
            is StackedNewsFeedItemModel -> (holder as BaseViewHolder).bind(
                feedItem,
                pageTitle
            )

            is QuickNavigationFeedItem -> (holder as BaseViewHolder).bind(
                feedItem,
                pageTitle
            )

            is CustomComponentFeedItem -> (holder as BaseViewHolder).let {
                // Example: with the flag false, the first bind of the custom item binds it,
                // applies showHeader and the callback, and sets the flag. A later rebind, such as
                // one triggered by updateHeader's notifyDataSetChanged, then does nothing until
                // setCustomComponentReady(false) is called.
                if (!customComponentReady) {
                    it.bind(feedItem, pageTitle)
                    it.updateHeader(showHeader, customComponentCallback)
                    customComponentReady = true
                }
            }

            is TodaysPaperFeedItem -> (holder as BaseViewHolder).bind(
                feedItem,
                pageTitle
            )

            is CalbedexMeFeedItem -> (holder as BaseViewHolder).bind(
                feedItem,
                pageTitle
            )

            is CustomNativeAdFeedItem -> (holder as BaseViewHolder).bind(
                feedItem,
                pageTitle
            )
        }
    }

    /**
     * A position outside the differ's current list throws IndexOutOfBoundsException.
     */
    private fun getFeedItem(position: Int) = differ.currentList[position]

    override fun getItemCount() = differ.currentList.size

    /**
     * The item's own feedItemType is returned unchanged. It must equal the ordinal of a
     * StoryTileType entry for onCreateViewHolder to pick a specific holder; any other value falls
     * through to DefaultStoryViewHolder.
     */
    override fun getItemViewType(position: Int) = getFeedItem(position).feedItemType

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind: the base implementation forwards to the
        // two-argument onBindViewHolder, which calls bindFeedItem. A bind with payloads calls
        // bindFeedItem directly, and the payload contents themselves are never inspected.
        if (payloads.isNullOrEmpty()) super.onBindViewHolder(holder, position, payloads)
        else {
            bindFeedItem(holder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(
            parent.context
        )
        // The layout id is looked up before the type switch, and every branch except CALBEDEX_ME
        // inflates it.
        val layout = StoryTileType.getLayoutId(
            viewType
        )
        // Each branch returns from the function directly. Several tile types share one holder
        // class and differ only in the layout that getLayoutId returned for them.
        return when (viewType) {
            StoryTileType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE.ordinal,
            StoryTileType.ONE_STORY_MEDIUM_IMAGE_STORY_28_TILE.ordinal,
            StoryTileType.ONE_STORY_LARGE_IMAGE_STORY_TILE.ordinal,
            StoryTileType.ONE_STORY_IMAGE_LEAD_STORY_20_TILE.ordinal,
            StoryTileType.ONE_STORY_IMAGE_LEAD_TEXT_CENTER_ALIGNED_STORY_TILE.ordinal,
            StoryTileType.ONE_STORY_SQUARE_IMAGE_LEAD_NO_WOFF_STORY_TILE.ordinal,
            StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_TILE.ordinal,
            StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_16_TILE.ordinal,
            StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_TILE.ordinal,
            StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_24_TILE.ordinal,
            StoryTileType.ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_16_TILE.ordinal,
            StoryTileType.BESPOKE_STORY_TILE.ordinal,
            StoryTileType.STAND_WOFF_STORY_TILE.ordinal,
            StoryTileType.STAND_NO_WOFF_STORY_TILE.ordinal,
            StoryTileType.LEAD_OPINION_STORY_TILE.ordinal,
            StoryTileType.ONE_STORY_STACKED_IMAGE_LEAD_HEADLINE_20_V2.ordinal,
            StoryTileType.ONE_STORY_STACKED_IMAGE_LEAD_NO_WOFF_HEADLINE_16_MEDIUM.ordinal,
            StoryTileType.ONE_STORY_HORIZONTAL_3_BY_2_IMAGE_RIGHT_NO_WOFF.ordinal,
            StoryTileType.LEAD_IMAGE_SMALL_STORY_TILE.ordinal,
            StoryTileType.PORTRAIT_IMAGE_LEAD_STORY_TILE_MEDIUM.ordinal,
            StoryTileType.PORTRAIT_IMAGE_LEAD_STORY_TILE_LARGE.ordinal,
            StoryTileType.SQUARE_IMAGE_LEAD_STORY_TILE_MEDIUM.ordinal -> {
                // All of these one-story variants share OneStoryTileViewHolder with the lifecycle
                // owner, so their visual differences come only from the inflated layout.
                return OneStoryTileViewHolder(
                    inflater.inflate(layout, parent, false),
                    lifecycleOwner
                )
            }
            StoryTileType.LEAD_IMAGE_STACKED_STORY_TILE.ordinal -> {
                return LeadImageStackedViewHolder(
                    inflater.inflate(layout, parent, false),
                    lifecycleOwner
                )
            }
            StoryTileType.RELATED_ARTICLE_STORY_TILE.ordinal,
            StoryTileType.RELATED_ARTICLE_STORY_TILE_BOTTOM_SPACING.ordinal -> {
                return RelatedArticleViewHolder(
                    inflater.inflate(layout, parent, false),
                    lifecycleOwner
                )
            }
            StoryTileType.LEAD_OPINION_STORY_TILE_AFR.ordinal -> {
                return LeadOpinionViewHolder(
                    inflater.inflate(layout, parent, false),
                    lifecycleOwner
                )
            }
            // Uses the same holder class as LEAD_OPINION_STORY_TILE_AFR; only the layout differs.
            StoryTileType.STANDARD_OPINION_STORY_TILE.ordinal -> {
                return LeadOpinionViewHolder(
                    inflater.inflate(layout, parent, false),
                    lifecycleOwner
                )
            }
            StoryTileType.OPINION_WITH_KICKER_STORY_TILE.ordinal -> {
                return OpinionKickerViewHolder(
                    inflater.inflate(layout, parent, false),
                    lifecycleOwner
                )
            }
            StoryTileType.OPINION_WITH_KICKER_AND_IMAGE_STORY_TILE_MEDIUM.ordinal,
            StoryTileType.OPINION_WITH_KICKER_AND_IMAGE_STORY_TILE_SMALL.ordinal -> {
                return OpinionWithKickerImageViewHolder(
                    inflater.inflate(layout, parent, false),
                    lifecycleOwner
                )
            }
            // These three types share StackedOpinionViewHolder without the extra boolean argument
            // passed for STACKED_OPINION_TILES below.
            StoryTileType.STACKED_TILES.ordinal,
            StoryTileType.GRID_MEDIUM_TILES.ordinal,
            StoryTileType.GRID_SMALL_TILES.ordinal -> {
                return StackedOpinionViewHolder(
                    inflater.inflate(layout, parent, false),
                    lifecycleOwner = lifecycleOwner
                )
            }
            // Domain tiles receive appInterface instead of the lifecycle owner.
            StoryTileType.DOMAIN_MEDIUM_TILES.ordinal,
            StoryTileType.DOMAIN_SMALL_TILES.ordinal -> {
                return DomainStackViewHolder(
                    inflater.inflate(layout, parent, false),
                    appInterface
                )
            }
            // Same holder class as the stacked and grid tiles, but constructed with true as its
            // second argument.
            StoryTileType.STACKED_OPINION_TILES.ordinal -> {
                return StackedOpinionViewHolder(
                    inflater.inflate(layout, parent, false),
                    true,
                    lifecycleOwner
                )
            }
            StoryTileType.FOUR_LEAD_LARGE_STACKED.ordinal -> {
                return StackedNewsFeedViewHolder(
                    inflater.inflate(layout, parent, false)
                )
            }
            StoryTileType.CAROUSEL_STORY_TILE.ordinal -> {
                return CarouselViewHolder(
                    inflater.inflate(layout, parent, false),
                    lifecycleOwner
                )
            }
            StoryTileType.SECTION_HEADER_STRONG.ordinal,
            StoryTileType.SECTION_HEADER_DEFAULT.ordinal -> {
                return SectionHeaderViewHolder(
                    inflater.inflate(layout, parent, false)
                )
            }
            StoryTileType.SECTION_HEADER_TAKEOVER.ordinal -> {
                return SectionHeaderTakeoverViewHolder(
                    inflater.inflate(layout, parent, false)
                )
            }
            StoryTileType.STANDARD_WITHOUT_IMAGE_STORY_TILE.ordinal -> {
                return StandardWithoutImageViewHolder(
                    inflater.inflate(layout, parent, false), lifecycleOwner
                )
            }
            StoryTileType.LEAD_IMAGE_LARGE_STORY_TILE.ordinal,
            StoryTileType.LEAD_IMAGE_MEDIUM_STORY_TILE.ordinal,
            StoryTileType.STANDARD_STORY_TILE_MEDIUM.ordinal,
            StoryTileType.STANDARD_STORY_TILE_SMALL.ordinal -> {
                return FlowTextStoryViewHolder(
                    inflater.inflate(layout, parent, false), lifecycleOwner
                )
            }
            StoryTileType.COLUMN_STORY_TILE.ordinal -> {
                return ColumnStoryViewHolder(
                    inflater.inflate(layout, parent, false), lifecycleOwner
                )
            }
            StoryTileType.STANDARD_ADS.ordinal -> {
                return StandardAdsViewHolder(
                    inflater.inflate(layout, parent, false), lifecycleOwner
                )
            }
            StoryTileType.QUICK_NAVIGATION.ordinal -> {
                return QuickNavigationViewHolder(
                    inflater.inflate(layout, parent, false),
                    appInterface
                )
            }
            StoryTileType.MEDAL_TALLY.ordinal -> {
                return MedalTallyViewHolder(
                    inflater.inflate(layout, parent, false),
                    appInterface
                )
            }
            // The election widget reuses MedalTallyViewHolder, so its holders also get the
            // onRecycled call in onViewRecycled.
            StoryTileType.ELECTION_WIDGET.ordinal -> {
                return MedalTallyViewHolder(
                    inflater.inflate(layout, parent, false),
                    appInterface
                )
            }
            StoryTileType.TODAYS_PAPER.ordinal -> {
                return TodaysPaperViewHolder(
                    inflater.inflate(layout, parent, false),
                    appInterface
                )
            }
            // Native ad holders get deviceInfo rather than the lifecycle owner.
            StoryTileType.CUSTOM_NATIVE_ADS.ordinal -> {
                return CustomNativeAdViewHolder(
                    inflater.inflate(layout, parent, false), deviceInfo
                )
            }
            StoryTileType.CALBEDEX_ME.ordinal -> {
                // The same factory that creates the view is also handed to the holder, and the
                // view is built from the inflater's context.
                return CalbedexMeViewHolder(
                    storyTileViewFactory.createView(inflater.context),
                    storyTileViewFactory
                )
            }
            StoryTileType.STACKED_IMAGE_LEAD_WITH_WOFF_STORY_TILE.ordinal,
            StoryTileType.STACKED_IMAGE_LEAD_WITH_WOFF_STORY_TILE_28SP.ordinal -> {
                return StackedImageLeadWithWoffViewHolder(
                    inflater.inflate(layout, parent, false), lifecycleOwner
                )
            }
            StoryTileType.LIVE_POSTS_STORY_TILE.ordinal -> {
                // Only live posts tiles get liveBlogListener, the nullable suspend lookup from a
                // string to a nullable list of assets.
                return LivePostsViewHolder(
                    inflater.inflate(layout, parent, false),
                    lifecycleOwner,
                    liveBlogListener
                )
            }
            StoryTileType.LEAD_TEXT_STORY_TILE_SMALL.ordinal -> {
                return LeadTextSmallViewHolder(
                    inflater.inflate(layout, parent, false), lifecycleOwner
                )
            }
            else -> {
                // Any unmatched view type still inflates whatever layout getLayoutId returned for
                // it.
                return DefaultStoryViewHolder(
                    inflater.inflate(layout, parent, false), lifecycleOwner
                )
            }
        }
    }

    /**
     * This is the payload-free bind path, and it is also reached from the base three-argument
     * overload when payloads are empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindFeedItem(holder, position)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // super runs before onAttach here and after onDetach in the detach hook, so the holder
        // callbacks nest inside the base adapter calls. Holders that are not BaseViewHolder get no
        // callback.
        super.onViewAttachedToWindow(holder)
        if (holder is BaseViewHolder) {
            holder.onAttach()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder) {
            holder.onDetach()
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only MedalTallyViewHolder instances, created for MEDAL_TALLY and ELECTION_WIDGET, get a
        // recycle hook.
        if (holder is MedalTallyViewHolder) {
            holder.onRecycled()
        }
    }

    /**
     * Passing false lets the next bind of the custom component rebind it and reapply the stored
     * header state.
     */
    fun setCustomComponentReady(ready: Boolean) {
        customComponentReady = ready
    }

    /**
     * notifyDataSetChanged rebinds every visible position. The custom component holder only picks
     * up the new header values if customComponentReady is false at that moment.
     */
    fun updateHeader(showHeader: Boolean, callback: ((Boolean) -> Unit)?) {
        this.showHeader = showHeader
        this.customComponentCallback = callback
        notifyDataSetChanged()
    }

    /**
     * The adapter keeps showing the previous list until the background diff finishes.
     * AsyncListDiffer ignores a resubmission of the same list instance.
     */
    fun submitFeeds(feeds: List<FeedItem>) {
        differ.submitList(feeds)
    }

}
