/*
 * Inflates the index error row and looks up its message text and retry button once, with the
 * FrameLayout root serving as getRoot.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binds layout_index_error_item: a section that has no puzzles: its message and retry button. */
class ItemErrorBinding private constructor(
    private val root: FrameLayout,
    @JvmField val messageText: TextView,
    @JvmField val retryButton: Button
) : ViewBinding {

    override fun getRoot(): FrameLayout = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemErrorBinding {
            // Inflating with parent keeps the XML layout params but does not attach the row.
            val root = inflater.inflate(R.layout.layout_index_error_item, parent, false) as FrameLayout
            // A null parent skips attaching even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return ItemErrorBinding(
                root,
                root.findViewById(R.id.messageText),
                root.findViewById(R.id.retryButton)
            )
        }
    }
}
