/*
 * Binds a section heading for a stacked news feed item: it sets the heading text, hides the
 * heading when that text is empty, and tags the item view with the first item's divider type. When
 * a heading link is present, a tap wraps it in a Link and sends it to the item's header callback
 * and subject, and the theme's borderless ripple becomes the heading's foreground. Otherwise the
 * listener and foreground are cleared, so a reused view keeps neither from an earlier bind.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver

import uicomponents.model.DividerType
import uicomponents.model.Link
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel

class SectionHeaderTakeoverViewHolder(itemView: View) : BaseViewHolder(itemView), LifecycleObserver {
    
    companion object {
        private fun findHeadingView(view: View) = view.findViewById<TextView>(R.id.heading)
        
        private fun dispatchHeadingClick(headingLink: String, info: ItemInfo.HomepageItemInfo, view: View) {
            // Each of the two receivers is optional and is notified only when non-null.
            val link = Link(headingLink, "")
            info.headerClick?.invoke(link)
            info.headerClickSubject?.onNext(link)
        }
    }

    /**
     * The heading is looked up once per holder, on first use.
     */
    private val headingView by lazy { findHeadingView(itemView) }

    
    private fun setForegroundDrawable(view: View, drawable: Drawable?) {
        view.foreground = drawable
    }

    override fun bind(item: FeedItem, pageTitle: String) {
        // A feed item that is not a StackedNewsFeedItemModel makes this cast throw.
        bindStackedItem(item as StackedNewsFeedItemModel, pageTitle)
    }

    fun bindStackedItem(item: StackedNewsFeedItemModel, pageTitle: String) {
        val info = item.firstFeedItem.itemInfo as ItemInfo.HomepageItemInfo
        
        // A missing tile falls back to DividerType.NONE, so the tag is never null.
        itemView.tag = item.firstFeedItem.tile?.dividerType ?: DividerType.NONE
        
        headingView.text = info.heading
        headingView.isVisible = info.heading.isNotEmpty()
        
        val headingLink = info.headingLink
        if (!headingLink.isNullOrEmpty()) {
            headingView.setOnClickListener { dispatchHeadingClick(headingLink, info, it) }
            val outValue = TypedValue()
            // Resolving references means resourceId points to the drawable itself.
            itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
            setForegroundDrawable(headingView, ContextCompat.getDrawable(itemView.context, outValue.resourceId))
        } else {
            headingView.setOnClickListener(null)
            setForegroundDrawable(headingView, null)
        }
    }
    
}
