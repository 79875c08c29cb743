package unnamed

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.TodaysPaperFeedItem

/**
 * The today's paper launch pad of the home feed: a tap opens the today's paper tab of the main screen.
 */
class TodaysPaperViewHolder(itemView: View, private val appInterface: BaseAppInterface) : BaseViewHolder(itemView) {

    override fun bind(item: FeedItem, pageTitle: String) {
        itemView.tag = (item as TodaysPaperFeedItem).tile.dividerType
        itemView.setOnClickListener {
            it.rootView.findViewById<BottomNavigationView>(R.id.bottomNavigation)?.selectedItemId = R.id.navigation_todays_paper
        }
    }
}
