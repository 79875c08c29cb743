package unnamed

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.puzzles.index.ui.UndoIndexAdapter

/**
 * A recently played puzzle swiped to either side is deleted by its adapter (which offers undo).
 */
class SwipeToDeleteCallback(private val adapter: UndoIndexAdapter) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.deleteItem(viewHolder.bindingAdapterPosition)
    }
}
