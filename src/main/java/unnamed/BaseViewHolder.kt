package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.puzzles.index.ui.ListItem

/**
 * A row of the puzzles index that shows one item.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: ListItem)
}
