/*
 * Inflates layout_today_section and looks up its views once, handing them out as typed fields. The
 * error block is a nested view, and its message and retry button are looked up inside it. The
 * result is a ViewBinding whose root is the inflated layout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binds layout_today_section: the progress bar, the list of today's puzzles and the error. */
class TodaySectionBinding private constructor(
    private val root: View,
    val todaySectionProgressBar: ProgressBar,
    val todaySectionRecyclerView: RecyclerView,
    val errorBinding: TodaySectionError
) : ViewBinding {

    override fun getRoot(): View = root

    /** layout_today_section_error: the message and the retry button. */
    class TodaySectionError(val root: View, val messageView: TextView, val retryButton: Button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TodaySectionBinding {
            // The layout is inflated with the parent but not attached, so it gets the parent's
            // layout params, and it is added to the parent only when attachToParent is true.
            val root = inflater.inflate(R.layout.layout_today_section, parent, false)
            if (attachToParent) parent?.addView(root)
            // The message and the retry button are searched within this error view only, not in
            // the whole layout.
            val error = root.findViewById<View>(R.id.todaySectionError)
            return TodaySectionBinding(
                root,
                root.findViewById(R.id.todaySectionProgressBar),
                root.findViewById(R.id.todaySectionRecyclerView),
                TodaySectionError(error, error.findViewById(R.id.messageView), error.findViewById(R.id.retryButton))
            )
        }
    }
}
