/*
 * Inflates the puzzles index layout and looks up its fragment container once, returning the
 * inflated root from getRoot.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding

/** Binds activity_puzzles_index: the container of the index. */
class IndexBinding private constructor(private val root: View, val fragmentContainer: View) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): IndexBinding {
            // With no parent, the root comes back unattached and without parent layout params, so
            // the caller must place it.
            val root = inflater.inflate(R.layout.activity_puzzles_index, null, false)
            return IndexBinding(root, root.findViewById(R.id.fragmentContainer))
        }
    }
}
