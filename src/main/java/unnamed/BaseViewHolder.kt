package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.puzzles.index.ui.ListItem
import uicomponents.model.feeditem.FeedItem

/**
 * The base of a list row. A row of the puzzles index shows one item (bind(ListItem)); a tile of
 * the news feed shows one feed item (bind(FeedItem, pageTitle)) and follows the list's attach and
 * detach, the page's pause and resume and the visited state of its stories. Each kind overrides
 * what it uses; the rest does nothing.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(item: ListItem) {}

    open fun bind(item: FeedItem, pageTitle: String) {}

    open fun updateHeader(showHeader: Boolean, callback: ((Boolean) -> Unit)?) {}

    open fun onAttach() {}

    open fun onDetach() {}

    open fun onPause() {}

    open fun onResume() {}

    open fun subscribeToVisited() {}

    open fun unsubscribe() {}
}
