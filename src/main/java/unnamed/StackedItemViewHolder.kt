/*
 * Binds the first story of a stacked feed item into a row whose image view may be missing from the
 * layout, so every image step uses a null-safe call. isLead is fixed when the holder is made and
 * decides whether that row ever loads an image.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel

/**
 * One story of a domain stack: its headline, and its image on the lead story; a tap opens the story.
 */
class StackedItemViewHolder(itemView: View, private val appInterface: BaseAppInterface, private val isLead: Boolean) :
    BaseViewHolder(itemView) {

    private val headline: TextView = itemView.findViewById(R.id.headline_text)
    /**
     * This is null when the inflated layout has no story_image, and the bind then skips every
     * image step.
     */
    private val image: ImageView? = itemView.findViewById(R.id.story_image)

    /**
     * Any item that is not a StackedNewsFeedItemModel fails here with a ClassCastException.
     */
    override fun bind(item: FeedItem, pageTitle: String) = bindStackedItem(item as StackedNewsFeedItemModel, pageTitle)

    fun bindStackedItem(item: StackedNewsFeedItemModel, pageTitle: String) {
        val story = item.firstFeedItem
        headline.text = story.headline
        // Only a homepage item info carries an image URL; any other kind gives null, which hides
        // the image.
        val url = (story.itemInfo as? ItemInfo.HomepageItemInfo)?.imageUrl
        // Visibility is set on every bind, so a recycled lead row whose URL is now empty turns
        // GONE again.
        image?.visibility = if (isLead && !url.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (isLead && !url.isNullOrEmpty()) image?.let { Glide.with(it).load(url).into(it) }
        // The listener is replaced on each bind, so a recycled row opens the story it currently
        // shows.
        itemView.setOnClickListener { story.handleArticleClick(pageTitle, story.position, null) }
    }
}
