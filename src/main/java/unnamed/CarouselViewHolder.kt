/*
 * Shows a stacked feed item as a row of story tiles. bindStackedItems walks the fixed child views
 * of listItemView, shows one child per news feed and hides the rest, and binds each shown child
 * with its own one-story tile holder. Those holders sit in an array indexed like the child views,
 * so onAttach and onDetach reach every bound tile.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

class CarouselViewHolder(
    itemView: View,
    private val lifecycleOwner: LifecycleOwner
) : BaseViewHolder(itemView) {

    /**
     * Starts empty, so attach or detach calls before the first bind do nothing.
     */
    private var childViewHolders: Array<BaseViewHolder?> = Array(0) { null }

    private fun createChildViewHolder(
        childView: View,
        feedItem: NewsFeedItemModel,
        pageTitle: String,
        lifecycleOwner: LifecycleOwner
    ): BaseViewHolder {
        return OneStoryTileViewHolder(childView, lifecycleOwner).apply {
            // The tile holder binds stacked models, so the single feed is wrapped in a one-element
            // stack.
            val stackedItem = StackedNewsFeedItemModel(
                newsFeeds = listOf(feedItem)
            )
            bindModel(stackedItem, pageTitle)
        }
    }

    override fun bind(feedItem: FeedItem, pageTitle: String) {
        // Any FeedItem that is not a StackedNewsFeedItemModel makes this cast throw
        // ClassCastException.
        bindStackedItems(feedItem as StackedNewsFeedItemModel, pageTitle)
    }

    private fun setNinetyPercentWidth(view: View) {
        // For example, a screen 1080 pixels wide gives each tile a width of 972 pixels.
        val width = (view.resources.displayMetrics.widthPixels * 0.9).toInt()
        view.layoutParams = view.layoutParams.apply { this.width = width }
    }

    override fun onAttach() {
        childViewHolders.forEach { it?.onAttach() }
    }

    override fun onDetach() {
        childViewHolders.forEach { it?.onDetach() }
    }

    fun bindStackedItems(item: StackedNewsFeedItemModel, pageTitle: String) {
        val newsFeeds = item.newsFeeds

        // The array is replaced on each bind and sized to the feed count. Slots for feeds that
        // have no child view stay null.
        childViewHolders = Array(newsFeeds.size){null}
        itemView.tag = item.firstFeedItem.tile?.dividerType

        val listItemView: LinearLayout by lazy { itemView.findViewById(R.id.listItemView) }
        val vg = listItemView as ViewGroup
        (0 until vg.childCount).forEach { childIndex ->
            val childView = vg.getChildAt(childIndex)
            // For example, with 5 child views and 3 feeds, children 0 to 2 are shown and children
            // 3 and 4 are GONE. With 6 feeds, the sixth feed gets no view and its slot stays null.
            val isChildVisible = childIndex < newsFeeds.size

            childView.visibility = if (isChildVisible) View.VISIBLE else View.GONE

            if (isChildVisible) {
                setNinetyPercentWidth(childView)

                val childViewHolder = createChildViewHolder(childView,
                 newsFeeds[childIndex], pageTitle, lifecycleOwner)

                childViewHolders[childIndex] = childViewHolder
            }
        }
    }
}
