package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import uicomponents.model.MobileAppCustomComponent
import uicomponents.model.feeditem.StackedNewsFeedItemModel

/**
 * The home grid's span lookup (60 columns): a story tile takes its tile's weight of the row (1 the
 * whole row, 0.5 half of it); any other row of the feed, the custom component's among them, takes
 * the whole row.
 */
class ComponentAdapter : GridLayoutManager.SpanSizeLookup() {

    private var feeds: List<Any> = emptyList()
    private var customComponent: MobileAppCustomComponent? = null

    fun updateFeeds(feeds: List<Any>) {
        this.feeds = feeds
        invalidateSpanIndexCache()
    }

    fun addCustomComponent(customComponent: MobileAppCustomComponent) {
        this.customComponent = customComponent
    }

    override fun getSpanSize(position: Int): Int {
        val weight = (feeds.getOrNull(position) as? StackedNewsFeedItemModel)?.firstFeedItem?.tile?.weight
        return if (weight == null || weight <= 0f) SPANS else (SPANS * weight).toInt().coerceIn(1, SPANS)
    }

    private companion object {
        const val SPANS = 60
    }
}
