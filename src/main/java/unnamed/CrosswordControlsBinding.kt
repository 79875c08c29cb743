/*
 * Inflates fragment_controls, or binds a view already inflated, and finds the controls view with
 * its check and reveal buttons.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.crosswords.ui.ControlsView

/** Binds fragment_controls, the crossword's controls with its check and reveal buttons. */
class CrosswordControlsBinding private constructor(
    private val rootView: View,
    val controls: ControlsView,
    val checkButton: View,
    val revealButton: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CrosswordControlsBinding {
            val root = inflater.inflate(R.layout.fragment_controls, parent, false)
            // The root is added only when asked and only when a parent exists; otherwise the
            // caller attaches it.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each lookup runs from the root, so the three ids must lie within this layout.
         */
        @JvmStatic
        fun bind(root: View): CrosswordControlsBinding = CrosswordControlsBinding(
                root,
                root.findViewById(R.id.controls),
                root.findViewById(R.id.checkButton),
                root.findViewById(R.id.revealButton)
            )
    }
}
