/*
 * Pulls grid cells outward by giving RecyclerView negative item offsets, using the
 * GridLayoutManager's span sizes to find which cells end a row.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int,
                            private val spanCount: Int):  RecyclerView.ItemDecoration() {
    private fun applyOffsets(outRect: Rect?, position: Int?, parent: RecyclerView?) {
        if (position == null || parent == null) {
            return
        }
        // The parent must use a GridLayoutManager, or this cast throws.
        val layoutManager = parent.layoutManager as GridLayoutManager
        // Full-width items only get the top offset; narrower ones also get left, and right when
        // they end a row.
        if (layoutManager.spanSizeLookup.getSpanSize(position) != spanCount) {
            var leftSpan = 0
            for (i in 0..position) {
                leftSpan += layoutManager.spanSizeLookup.getSpanSize(i)
            }
            // Summing spans from 0 through this position counts filled columns: with spanCount 3
            // and single-span items, position 2 sums to 3, and 3 % 3 == 0 marks the row's last
            // cell.
            if (leftSpan % spanCount == 0) {
                outRect?.right = -spacing
            }
            outRect?.left = -spacing
        }
        outRect?.top = -spacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        applyOffsets(outRect, parent.getChildAdapterPosition(view), parent)
    }

}
