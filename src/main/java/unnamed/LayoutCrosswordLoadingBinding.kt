/*
 * Wraps the crossword loading overlay, which has no views the code reaches by id, so the binding
 * holds only its root and inflate and bind differ only in who inflates the tree.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Binds layout_crossword_loading, the crossword screen's loading overlay. */
class LayoutCrosswordLoadingBinding private constructor(
    private val rootView: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutCrosswordLoadingBinding {
            val root = inflater.inflate(R.layout.layout_crossword_loading, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LayoutCrosswordLoadingBinding = LayoutCrosswordLoadingBinding(
                root
            )
    }
}
