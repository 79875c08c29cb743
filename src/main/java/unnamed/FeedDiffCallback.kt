package unnamed

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import uicomponents.model.feeditem.FeedItem

/**
 * Tells the feed adapter which rows stay (same id and type) and which changed (not equal).
 */
object FeedDiffCallback : DiffUtil.ItemCallback<FeedItem>() {

    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
        oldItem.id == newItem.id && oldItem.feedItemType == newItem.feedItemType

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean = oldItem == newItem
}
