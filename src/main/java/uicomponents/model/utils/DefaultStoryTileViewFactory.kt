/*
 * Fallback StoryTileViewFactory that creates a bare themed View and leaves binding as a no-op.
 */
package uicomponents.model.utils

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import uicomponents.model.feeditem.CalbedexMeFeedItem

class DefaultStoryTileViewFactory : StoryTileViewFactory
{
    override fun createView(context: Context): View {
        return View( ContextThemeWrapper( context, 0 ) )
    }

    // Binds nothing, so tiles keep their blank state.
    override fun bindStoriesView(itemView: View, item: CalbedexMeFeedItem ) {

    }
}
