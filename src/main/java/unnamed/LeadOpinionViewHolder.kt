/*
 * Binds a stacked feed item as a lead opinion card. After the base binding, it fills an author
 * line, an author title and an author image from the first item's info. Chanticleer-tagged items
 * show the tag in bold with a bundled drawable. Other items show a joined byline and the sole
 * author's woodcut image. Images load through Glide with shared RequestOptions, and a solid colour
 * is shown if the load fails.
 */
package unnamed

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority as LoadPriority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import com.bumptech.glide.request.RequestOptions
import uicomponents.model.BylineAuthor
import uicomponents.model.SignifierType
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.model.utils.KTruss

class LeadOpinionViewHolder(
    itemView: View,
    lifecycleOwner: LifecycleOwner
) : StandardWithoutImageViewHolder(itemView, lifecycleOwner) {

    /**
     * Each view is looked up on first access and then cached.
     */
    private val authorTextView: TextView by lazy { itemView.findViewById(R.id.author_text) }
    private val authorTitleTextView: TextView by lazy { itemView.findViewById(R.id.author_title_text) }
    private val authorImageView: AppCompatImageView by lazy { itemView.findViewById(R.id.author_image) }
    private val requestOptions = RequestOptions()

    override fun bind(feedItem: FeedItem, sourceView: String) {
        // The cast throws ClassCastException for any item that is not a StackedNewsFeedItemModel.
        bindStackedItem(feedItem as StackedNewsFeedItemModel, sourceView)
    }

    override fun setLabelSignifier(labelSignifierType: SignifierType) {
        // Passes the lead opinion magazine name list to the kicker layout's bindFiltered together
        // with the signifier.
        kickerLayout.bindFiltered(labelSignifierType, LEAD_OPINION_MAGAZINE_NAMES)
    }

    override fun bindStackedItem(stackedNewsFeedItemModel: StackedNewsFeedItemModel, sourceView: String) {
        super.bindStackedItem(stackedNewsFeedItemModel, sourceView)
        val feedItem = stackedNewsFeedItemModel.firstFeedItem
        // Throws if the first item's info is not HomepageItemInfo.
        val itemInfo = feedItem.itemInfo as ItemInfo.HomepageItemInfo

        // Set only when there is exactly one author; with zero or several authors, the title falls
        // back to the contributor string and the image is hidden.
        val singleAuthor = if (itemInfo.byline.size == 1) itemInfo.byline.single() else null

        // This match is case-sensitive, while the image branch compares in lowercase, so a tag of
        // "chanticleer" gets the byline text but still the bundled image.
        authorTextView.text = if (itemInfo.labelSignifier.tag == "Chanticleer") {
            KTruss()
                .pushSpan(StyleSpan(Typeface.BOLD))
                .append(itemInfo.labelSignifier.tag)
                .build()
        } else {
            buildBylineText(itemInfo.byline)
        }
        authorTitleTextView.text = singleAuthor?.title ?: itemView.context.getString(R.string.contributor)

        if (itemInfo.labelSignifier.tag.lowercase() == "Chanticleer".lowercase()) {
            authorImageView.visibility = View.VISIBLE
            Glide.with(authorImageView).load(R.drawable.ic_chook).let(::applyRequest)
        } else {
            // Only a non-empty woodcut starts a load.
            singleAuthor?.woodcut?.takeIf {
                it.isNotEmpty()
            }?.let { url ->
                Glide.with(authorImageView).load(url).let(::applyRequest)
            }
            // INVISIBLE keeps the image's layout space while hiding it.
            authorImageView.visibility = when (singleAuthor?.woodcut.isNullOrEmpty()) {
                true -> View.INVISIBLE
                else -> View.VISIBLE
            }
        }
    }

    /**
     * Joins the byline with bold names: for A, B, C, index 0 appends ", ", index 1 equals size
     * minus 2 and appends " and ", and index 2 appends nothing, giving "A, B and C"; two authors
     * give "A and B", and an empty list gives empty text.
     */
    private fun buildBylineText(byline: List<BylineAuthor>): CharSequence = KTruss().apply {
        byline.forEachIndexed { index, bylineAuthor ->
            pushSpan(StyleSpan(Typeface.BOLD))
            append(bylineAuthor.name)
            popSpan()
            when (index) {
                byline.size - 2 -> append(" and ")
                else -> if (index < byline.size - 2) {
                    append(", ")
                }
            }
        }
    }.build()

    // The shared options are configured in place before being applied to the request.
    private fun applyRequest(requestBuilder: RequestBuilder<*>) {
        requestOptions
            .timeout(10000)
            .diskCacheStrategy(CacheStrategy.AUTOMATIC)
            .priority(LoadPriority.HIGH)
        // The cloudy blue drawable is shown when the load fails.
        requestBuilder
            .error(ColorDrawable(ContextCompat.getColor(authorImageView.context, R.color.cloudy_blue)))
            .apply(requestOptions)
            .into(authorImageView)
    }

    companion object {
        private val LEAD_OPINION_MAGAZINE_NAMES = listOf(
            "weekend magazine",
            "boss",
            "chanticleer",
            "fin magazine",
            "life & leisure",
            "luxury (magazine)",
            "opinion",
            "sophisticated traveller",
            "the editors view")
    }
}
