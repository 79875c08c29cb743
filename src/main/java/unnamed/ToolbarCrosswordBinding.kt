/*
 * View binding for the crossword toolbar: inflate builds toolbar_crossword and hands it to bind,
 * which looks up the title and the optional navigation button.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binds toolbar_crossword: the title and the clues button. */
class ToolbarCrosswordBinding private constructor(
    private val rootView: Toolbar,
    val titleView: TextView,
    val navigationButton: View?
) : ViewBinding {

    override fun getRoot(): Toolbar = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToolbarCrosswordBinding {
            val root = inflater.inflate(R.layout.toolbar_crossword, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * bind requires the root to be a Toolbar, or it throws ClassCastException. The navigation
         * button is nullable, so a layout without it binds with null, while the title is declared
         * non-null.
         */
        @JvmStatic
        fun bind(root: View): ToolbarCrosswordBinding = ToolbarCrosswordBinding(
                root as Toolbar,
                root.findViewById(R.id.titleView),
                root.findViewById(R.id.navigationButton)
            )
    }
}
