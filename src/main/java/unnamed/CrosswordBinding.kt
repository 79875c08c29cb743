/*
 * Inflates fragment_crossword_grid and finds its crossword grid view; bind also wraps a view
 * inflated elsewhere.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordGridView

/** Binds fragment_crossword_grid: the grid inside its zoom layout. */
class CrosswordBinding private constructor(
    private val rootView: View,
    val crosswordGridView: CrosswordGridView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CrosswordBinding {
            // Inflating against the parent without attaching still gives the root the parent's
            // layout params; attaching is left to the next line, and a null parent is never
            // attached.
            val root = inflater.inflate(R.layout.fragment_crossword_grid, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CrosswordBinding = CrosswordBinding(
                root,
                root.findViewById(R.id.crosswordGridView)
            )
    }
}
