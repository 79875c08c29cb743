/*
 * Inflates or binds the clues dialog layout and exposes its toolbar and the nested clue list,
 * whose own binding is built from the cluesList view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

/** Binds fragment_clues_dialog: its toolbar and clue list. */
class FragmentCluesDialogBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val cluesList: LayoutCluesListBinding
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCluesDialogBinding {
            // The layout is inflated unattached and added by hand only when asked; with a null
            // parent nothing is added.
            val root = inflater.inflate(R.layout.fragment_clues_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentCluesDialogBinding = FragmentCluesDialogBinding(
                root,
                root.findViewById(R.id.toolbar),
                LayoutCluesListBinding.bind(root.findViewById(R.id.cluesList))
            )
    }
}
