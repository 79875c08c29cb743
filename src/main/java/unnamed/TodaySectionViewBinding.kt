/*
 * Wraps an existing TodaySectionViewGroup as a view binding. bind casts the given view, so it must
 * be that view group, or a ClassCastException is thrown.
 */
package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.index.ui.TodaySectionViewGroup

/** Binds layout_index_today: the section of today's puzzles. */
class TodaySectionViewBinding private constructor(val todaySectionViewGroup: TodaySectionViewGroup) : ViewBinding {

    override fun getRoot(): TodaySectionViewGroup = todaySectionViewGroup

    companion object {
        @JvmStatic
        fun bind(rootView: View): TodaySectionViewBinding = TodaySectionViewBinding(rootView as TodaySectionViewGroup)
    }
}
