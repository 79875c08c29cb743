/*
 * Binds a stacked feed item by spreading its news feeds over the item view's fixed child views.
 * Each child with a matching model gets its own child holder, and children beyond the model count
 * are hidden. Pause and resume are passed on to every created child holder.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import uicomponents.model.DividerType
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

internal class StackedOpinionViewHolder(
    itemView: View,
    private val useCompactLayout: Boolean = false,
    private val lifecycleOwner: LifecycleOwner
) : BaseViewHolder(itemView), LifecycleObserver {

    private var childHolders = emptyArray<BaseViewHolder?>()

    override fun onPause() = childHolders.forEach { it?.onPause() }

    override fun onResume() = childHolders.forEach { it?.onResume() }

    /**
     * The item must be a StackedNewsFeedItemModel, or the cast throws ClassCastException.
     */
    override fun bind(item: FeedItem, pageTitle: String) {
        bindItem(item as StackedNewsFeedItemModel, pageTitle)
    }

    fun bindItem(item: StackedNewsFeedItemModel, pageTitle: String) {
        val modelArray = item.newsFeeds
        // Replaced on each bind, so pause and resume reach only the latest item's holders; slots
        // without a model stay null.
        childHolders = arrayOfNulls(modelArray.size)

        // Falls back to DividerType.NONE when the first feed item has no tile.
        itemView.tag = item.firstFeedItem.tile?.dividerType ?: DividerType.NONE

        val container = itemView as ViewGroup
        (0 until container.childCount).forEach { idx ->
            val hasModel = idx < modelArray.size
            // For example, three children and two models show children 0 and 1 with holders and
            // hide child 2; models beyond the child count are not bound.
            container.getChildAt(idx).apply {
                visibility = if (hasModel) View.VISIBLE else View.GONE
                if (hasModel) childHolders[idx] = createChildHolder(this, modelArray[idx], pageTitle)
            }
        }
    }

    /**
     * Each child is bound to a single-model stacked item, so it renders just that one feed.
     */
    private fun createChildHolder(
        container: View,
        model: NewsFeedItemModel,
        pageTitle: String
    ) = if (useCompactLayout) {
        DefaultStoryViewHolder(container, lifecycleOwner)
    } else {
        OneStoryTileViewHolder(container, lifecycleOwner)
    }.apply {
        bindModel(StackedNewsFeedItemModel(newsFeeds = listOf(model)), pageTitle)
    }
}
