/*
 * Inflates layout_clues_view into a given parent, finds the clue pager and its previous and next
 * buttons there, and uses the parent as the root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.common.ui.CircularViewPager

/** Binds layout_clues_view, merged into the clues view: the pager and its buttons. */
class CluesBinding private constructor(
    private val rootView: ViewGroup,
    val previousButton: View,
    val cluesPager: CircularViewPager,
    val nextButton: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): CluesBinding {
            // Given a parent, this call adds the inflated views to it, so the lookups below find
            // them in the parent.
            inflater.inflate(R.layout.layout_clues_view, parent)
            return CluesBinding(
                parent,
                parent.findViewById(R.id.previousButton),
                parent.findViewById(R.id.cluesPager),
                parent.findViewById(R.id.nextButton)
            )
        }
    }
}
