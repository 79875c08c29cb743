/*
 * Creates a story tile view for a context, then fills an existing view from a feed item.
 */
package uicomponents.model.utils

import android.content.Context
import android.view.View
import uicomponents.model.feeditem.CalbedexMeFeedItem

interface StoryTileViewFactory
{
    fun createView( context: Context ): View

    fun bindStoriesView( itemView: View, item: CalbedexMeFeedItem )
}
