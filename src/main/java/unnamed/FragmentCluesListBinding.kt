/*
 * Binds the clue list layout, whose root is itself the RecyclerView, so the root and recyclerView
 * are the same view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binds fragment_clues, the clue list panel. */
class FragmentCluesListBinding private constructor(
    private val rootView: View,
    val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCluesListBinding {
            // The parent only supplies layout params here; the root is attached only when asked
            // and the parent is non-null.
            val root = inflater.inflate(R.layout.fragment_clues, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException unless the root is a RecyclerView.
         */
        @JvmStatic
        fun bind(root: View): FragmentCluesListBinding = FragmentCluesListBinding(
                root,
                root as RecyclerView
            )
    }
}
