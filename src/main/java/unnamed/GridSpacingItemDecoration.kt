package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of [spacing] px between the cells of a grid of [columns] columns; items that span the
 * whole row take the full width.
 */
class GridSpacingItemDecoration(private val columns: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val column = params.spanIndex
        val span = params.spanSize
        outRect.left = column * spacing / columns
        outRect.right = spacing - (column + span) * spacing / columns
        outRect.bottom = spacing
    }
}
