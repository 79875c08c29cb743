/*
 * Inflates fragment_crossword, or binds an existing root, and collects the game screen's views,
 * with the toolbar and the summary bound as nested bindings of their own.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** Binds fragment_crossword, the game screen: toolbar, controls, summary, the child containers and the blur overlay. */
class CrosswordGameBinding private constructor(
    private val rootView: View,
    val rootLayout: View,
    val toolbar: ToolbarCrosswordBinding,
    val controlsContainer: View,
    val summary: LayoutGameSummaryBinding,
    val blurView: ImageView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CrosswordGameBinding {
            val root = inflater.inflate(R.layout.fragment_crossword, parent, false)
            // Attaching happens only on request and only with a parent; a null parent leaves the
            // root detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The toolbar and the summary are found by id first, then handed to their own bind, which
         * looks up their children inside them.
         */
        @JvmStatic
        fun bind(root: View): CrosswordGameBinding = CrosswordGameBinding(
                root,
                root.findViewById(R.id.rootLayout),
                ToolbarCrosswordBinding.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.controlsContainer),
                LayoutGameSummaryBinding.bind(root.findViewById(R.id.summary)),
                root.findViewById(R.id.blurView)
            )
    }
}
