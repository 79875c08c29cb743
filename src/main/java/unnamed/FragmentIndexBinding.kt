/*
 * Inflates the index screen and builds its binding in one pass: the toolbar, the header's heading
 * and date label looked up inside the header view, and the today and recent sections bound through
 * their own bindings.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

/** Binds fragment_index: the toolbar, the heading with the day, and the two sections. */
class FragmentIndexBinding private constructor(
    private val root: View,
    val toolbar: ToolbarIndex,
    val header: IndexHeader,
    val todaySection: TodaySectionViewBinding,
    val recentSection: RecentSectionViewBinding
) : ViewBinding {

    override fun getRoot(): View = root

    /** toolbar_index. */
    class ToolbarIndex(val root: Toolbar)

    /** layout_index_header: the heading and the day. */
    class IndexHeader(val root: View, val indexHeader: TextView, val dateLabel: TextView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentIndexBinding {
            val root = inflater.inflate(R.layout.fragment_index, parent, false)
            // Attached only when asked and the parent is non-null; otherwise the caller adds the
            // root.
            if (attachToParent) parent?.addView(root)
            // The header view is found once, so both of its text views are looked up within it
            // rather than across the whole tree.
            val header = root.findViewById<View>(R.id.header)
            return FragmentIndexBinding(
                root,
                ToolbarIndex(root.findViewById(R.id.toolbar)),
                IndexHeader(header, header.findViewById(R.id.indexHeader), header.findViewById(R.id.dateLabel)),
                TodaySectionViewBinding.bind(root.findViewById(R.id.todaySection)),
                RecentSectionViewBinding.bind(root.findViewById(R.id.recentSection))
            )
        }
    }
}
