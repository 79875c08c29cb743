package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding

/** Binds layout_index_recent_footer: the space below the recently played puzzles. */
class RecentSectionFooterBinding private constructor(private val root: View) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(rootView: View): RecentSectionFooterBinding = RecentSectionFooterBinding(rootView)
    }
}
