/*
 * Binds a stacked news feed item to a section header row using the first feed item's homepage
 * info. The heading, external icon and logo are shown only when their data is present. The row is
 * tagged with the tile's divider type. Views are looked up lazily on the first bind, and tapping
 * the logo forwards the item's link to the header click subject and callback.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import uicomponents.model.DividerType
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel

/**
 * Handles rendering the section headers
 */
internal class SectionHeaderViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {

    private val externalIcon: ImageView by lazy { findExternalIcon(itemView) }
    private val heading: TextView by lazy { findHeading(itemView) }
    /**
     * Nullable because the layout may have no logo view; every use goes through a safe call.
     */
    private val logo: View? by lazy { findLogo(itemView) }

    override fun bind(item: FeedItem, pageTitle: String) {
        // Throws ClassCastException for any item that is not a StackedNewsFeedItemModel.
        val stackedItem = item as StackedNewsFeedItemModel
        bindStackedItem(stackedItem, pageTitle)
    }

    fun bindStackedItem(stackedItem: StackedNewsFeedItemModel, pageTitle: String) {
        val feedItem = stackedItem.firstFeedItem
        // Only the first item of the stack supplies the header data, and it must carry
        // HomepageItemInfo.
        val homepageItemInfo = feedItem.itemInfo as ItemInfo.HomepageItemInfo
        itemView.tag = feedItem.tile?.dividerType ?: DividerType.NONE
        heading.text = homepageItemInfo.heading
        heading.visibility = if (homepageItemInfo.heading.isNotEmpty()) View.VISIBLE else View.GONE
        externalIcon.visibility = if(homepageItemInfo.hasExternalIcon) View.VISIBLE else View.GONE

        val logoUrl = homepageItemInfo.logo
        logo?.visibility = if (logoUrl != null) View.VISIBLE else View.GONE

        // The listener is only attached when a logo URL exists; otherwise the logo is hidden.
        if(logoUrl != null) {
            logo?.setOnClickListener {
                onHeaderClick(homepageItemInfo, it)
            }
        }
    }

    companion object {
        private fun onHeaderClick(info: ItemInfo.HomepageItemInfo, view: View) {
            // Does nothing when there is no link; otherwise the subject and the callback each
            // receive it only if non-null.
            info.link?.let { linkModel ->
                info.headerClickSubject?.onNext(linkModel)
                info.headerClick?.invoke(linkModel)
                return
            }
        }

        private fun findExternalIcon(view: View): ImageView {
            return view.findViewById(ViewIdConstants.external)
        }

        private fun findHeading(view: View): TextView {
            return view.findViewById(ViewIdConstants.heading)
        }

        private fun findLogo(view: View): View? {
            return view.findViewById(ViewIdConstants.logo)
        }
    }
}
