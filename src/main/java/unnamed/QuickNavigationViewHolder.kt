/*
 * Fills a reused tile from a quick navigation feed item: an icon chosen by name, the title, and a
 * description that may be hidden. The click hands the item's path to the app interface. The three
 * views are looked up once at construction and refilled on every bind.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.QUICK_NAV_ICON_NAME_CALENDAR
import uicomponents.model.feeditem.QUICK_NAV_ICON_NAME_MEDAL
import uicomponents.model.feeditem.QuickNavigationFeedItem

/**
 * A quick navigation tile of a board: its icon, title and description; a tap opens the board's path.
 */
class QuickNavigationViewHolder(itemView: View, private val appInterface: BaseAppInterface) : BaseViewHolder(itemView) {

    private val icon: ImageView = itemView.findViewById(R.id.quick_navigation_icon)
    private val title: TextView = itemView.findViewById(R.id.quick_navigation_title)
    private val description: TextView = itemView.findViewById(R.id.quick_navigation_description)

    override fun bind(item: FeedItem, pageTitle: String) {
        // Any other FeedItem throws ClassCastException here.
        val navigation = item as QuickNavigationFeedItem
        itemView.tag = navigation.tile.dividerType
        // Any icon name other than calendar or medal gets the rings drawable.
        icon.setImageResource(
            when (navigation.iconName) {
                QUICK_NAV_ICON_NAME_CALENDAR -> R.drawable.ic_quick_nav_calendar
                QUICK_NAV_ICON_NAME_MEDAL -> R.drawable.ic_quick_nav_medal
                else -> R.drawable.ic_quick_nav_rings
            }
        )
        title.text = navigation.title
        description.text = navigation.description
        // An empty description is GONE, so it takes no room. Visibility is set both ways so that a
        // recycled tile shows the next item's description again.
        description.visibility = if (navigation.description.isEmpty()) View.GONE else View.VISIBLE
        // The listener is replaced on every bind, so a recycled tile opens the current item's
        // path.
        itemView.setOnClickListener { appInterface.openInternalPath(it.context, navigation.path) }
    }
}
