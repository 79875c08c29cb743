/*
 * Keeps the inflated header view together with its title TextView, which bind looks up once by
 * R.id.title.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binds layout_index_recent_header: the heading of the recently played puzzles. */
class RecentSectionHeaderBinding private constructor(private val root: View, val title: TextView) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        /**
         * Lets Java callers write RecommendationsHeaderBinding.bind(view) as a plain static call.
         */
        @JvmStatic
        fun bind(rootView: View): RecentSectionHeaderBinding =
            RecentSectionHeaderBinding(rootView, rootView.findViewById(R.id.title))
    }
}
