package unnamed

import android.view.View
import uicomponents.model.feeditem.CalbedexMeFeedItem
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.utils.StoryTileViewFactory

/**
 * The home feed's stories tile: its view comes from the story tile factory, which also binds the
 * feed item's stories widget to it.
 */
class CalbedexMeViewHolder(
    itemView: View,
    private val storyTileViewFactory: StoryTileViewFactory
) : BaseViewHolder(itemView) {

    override fun bind(item: FeedItem, pageTitle: String) {
        storyTileViewFactory.bindStoriesView(itemView, item as CalbedexMeFeedItem)
    }
}
