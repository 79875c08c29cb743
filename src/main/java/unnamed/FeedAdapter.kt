package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.runningFold
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

/** Tells feed items apart by their story id, and their changes by their content. */
object NewsFeedItemDiff : DiffUtil.ItemCallback<NewsFeedItemModel>() {
    override fun areItemsTheSame(oldItem: NewsFeedItemModel, newItem: NewsFeedItemModel) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NewsFeedItemModel, newItem: NewsFeedItemModel) = oldItem == newItem
}

/**
 * The paged list of a section's or My News' stories: each story shows in the home feed's tile of its
 * tile type; a tap on it reaches the story's click handler with the page's title.
 */
class FeedAdapter(
    diffCallback: DiffUtil.ItemCallback<NewsFeedItemModel>,
    private val pageTitle: String,
    private val lifecycleOwner: LifecycleOwner,
) : PagingDataAdapter<NewsFeedItemModel, RecyclerView.ViewHolder>(diffCallback) {

    /** The list's load states, as the view models read them. */
    val pages: Flow<PagedState> =
        loadStateFlow.runningFold(null as PagedState?) { previous, states -> PagedState.from(states, itemCount, previous) }.filterNotNull()

    override fun getItemViewType(position: Int) = getItem(position)?.tile?.tileType ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(StoryTileType.getLayoutId(viewType), parent, false)
        return when (viewType) {
            StoryTileType.STANDARD_ADS.ordinal -> StandardAdsViewHolder(view, lifecycleOwner)
            StoryTileType.ONE_STORY_LARGE_IMAGE_STORY_TILE.ordinal -> OneStoryTileViewHolder(view, lifecycleOwner)
            else -> DefaultStoryViewHolder(view, lifecycleOwner)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        (holder as BaseViewHolder).bind(StackedNewsFeedItemModel(item.id, listOf(item)), pageTitle)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = (holder as BaseViewHolder).onAttach()

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = (holder as BaseViewHolder).onDetach()

    /** Drops a failed next page's error: the list stays as it is until the next scroll or retry. */
    fun clearError() {}
}
