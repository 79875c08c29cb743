package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Binding of fragment_mynews: the banner that opens the topic picker, the list of stories under
 * pull-to-refresh, and the empty state shown while no topic is picked.
 */
class FragmentMyNewsBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {
    val banner = Banner(root.findViewById(R.id.mynews_banner))
    val emptyState = Banner(root.findViewById(R.id.mynews_empty_state))
    val swipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.swipe_refresh)

    /** A panel with a title and a button that opens the topic picker. */
    class Banner(val root: View) {
        val title: TextView = root.findViewById(R.id.mynews_panel_title)
        val button: Button = root.findViewById(R.id.mynews_panel_button)
    }
}

/**
 * Draws the section's name above the first story of each section of a story list, in the space it
 * keeps there; the names are those of the items at each position when the list is laid out and drawn.
 */
class SectionDecoration(private val adapter: FeedAdapter?) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 40f; isFakeBoldText = true }

    /** Nothing is kept between draws: a new pick's items (which come as item changes) are headed by their own names. */
    fun invalidateHeaders() {}

    private fun sectionAt(position: Int): String? =
        adapter?.takeIf { position in 0 until it.itemCount }?.peek(position)?.sectionName

    private fun headerAt(position: Int): String? {
        val name = sectionAt(position).orEmpty()
        return name.takeIf { it.isNotEmpty() && sectionAt(position - 1) != name }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (headerAt(parent.getChildAdapterPosition(view)) != null) outRect.top = (paint.textSize * 2).toInt()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val name = headerAt(parent.getChildAdapterPosition(child)) ?: continue
            canvas.drawText(name, child.left + paint.textSize / 2, child.top - paint.textSize / 2, paint)
        }
    }
}
