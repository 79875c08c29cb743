/*
 * Feeds a sectioned quick adapter with a list that is built once from the response, before the
 * superclass gets it. The list holds a header item first, then one feed item for each
 * RecommendationFeed from the recommendations and then from the promotions. The base adapter draws
 * items that report isHeader with convertHeader and all others with convert.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.calbevel.ink.metro.modules.recommendations.RecommendationsFeedItem
import com.calbevel.ink.metro.modules.recommendations.RecommendationsHeaderItem
import com.calbevel.ink.metro.modules.recommendations.RecommendationsItem
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The related recommendations under an article: a header (with the network's AdChoices logo), the
 * recommendations, then the promotions. Full-row items (the header and featured promotions) use
 * the header layout; the others are grid cells.
 */
class RecommendationsAdapter(
    response: RecommendationsResponse,
    activityContext: Context,
) : BaseSectionQuickAdapter<RecommendationsItem, BaseViewHolder>(
    R.layout.recommendations_header,
    R.layout.recommendations_item,
    items(response, activityContext),
) {

    /**
     * Asks the item itself, so callers can tell full-row positions apart without knowing the item
     * types.
     */
    fun isHeader(position: Int): Boolean = getItem(position).isHeader

    override fun convertHeader(helper: BaseViewHolder, item: RecommendationsItem) {
        // Both kinds share the header layout. The header item shows its text and hides the logo
        // when isVisible is false. A feed item drawn here shows its title and always hides the
        // logo.
        when (item) {
            is RecommendationsHeaderItem -> {
                helper.setText(R.id.recommendations_header_title, item.header)
                helper.setGone(R.id.recommendations_header_logo, !item.isVisible)
            }
            is RecommendationsFeedItem -> {
                helper.setText(R.id.recommendations_header_title, item.feed.title)
                helper.setGone(R.id.recommendations_header_logo, true)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: RecommendationsItem) {
        // A header item arriving here would throw ClassCastException.
        val feed = (item as RecommendationsFeedItem).feed
        holder.setText(R.id.recommendations_item_title, feed.title)
        // A null source shows as empty text.
        holder.setText(R.id.recommendations_item_source, feed.source.orEmpty())
        val image = holder.getView<ImageView>(R.id.recommendations_item_image)
        // A blank URL starts no image load.
        if (feed.imageUrl.isNotBlank()) {
            Glide.with(holder.itemView).load(feed.imageUrl).into(image)
        }
    }

    private companion object {
        fun items(response: RecommendationsResponse, context: Context): MutableList<RecommendationsItem> {
            // A blank header, whitespace included, falls back to R.string.recommendations_header.
            val header = response.header.ifBlank { context.getString(R.string.recommendations_header) }
            // Recommendations come before promotions, and any entry that is not a
            // RecommendationFeed is dropped.
            val feeds = (response.recommendations + response.promotions).filterIsInstance<RecommendationFeed>()
            // The header is always first and visible. An empty response still gives a one-item
            // list holding only the header.
            return (listOf(RecommendationsHeaderItem(header, isVisible = true)) +
                feeds.map { RecommendationsFeedItem(it, it.isPaid, it.isFeatured) }).toMutableList()
        }
    }
}
