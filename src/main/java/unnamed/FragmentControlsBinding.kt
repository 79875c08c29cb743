/*
 * Inflates the sudoku controls layout, whose root is the ControlsView, and wraps it so the
 * controls are also the binding's root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.sudoku.ui.ControlsView

/** Binds fragment_sudoku_controls: the controls view. */
class FragmentControlsBinding private constructor(val controls: ControlsView) : ViewBinding {

    override fun getRoot(): View = controls

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentControlsBinding {
            val root = inflater.inflate(R.layout.fragment_sudoku_controls, parent, false)
            if (attachToParent) parent?.addView(root)
            // The cast throws ClassCastException if the layout's root is not a ControlsView; there
            // is no separate bind entry.
            return FragmentControlsBinding(root as ControlsView)
        }
    }
}
