package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.StackedNewsFeedItemModel

/**
 * The ad slot between the feed's sections. The slot shows only an ad with an ad unit; the ad
 * service's stand-in hands in ads without one, which leave the slot collapsed.
 */
class StandardAdsViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) : BaseViewHolder(itemView) {

    override fun bind(item: FeedItem, pageTitle: String) {
        val ad = (item as StackedNewsFeedItemModel).firstFeedItem.newsFeedAd
        itemView.tag = item.firstFeedItem.tile?.dividerType
        itemView.visibility = if (ad?.adUnitId.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
