/*
 * Wraps the clue-list layout: inflate builds the tree and hands it to bind, which finds the
 * recycler view, so a tree inflated elsewhere is bound the same way.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binds layout_clues_list, the clue list of the clues dialog. */
class LayoutCluesListBinding private constructor(
    private val rootView: View,
    val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutCluesListBinding {
            val root = inflater.inflate(R.layout.layout_clues_list, parent, false)
            // Only a non-null parent with attachToParent true receives the root, because inflation
            // itself never attaches.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LayoutCluesListBinding = LayoutCluesListBinding(
                root,
                root.findViewById(R.id.recyclerView)
            )
    }
}
