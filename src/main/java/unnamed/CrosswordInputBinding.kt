/*
 * Inflates layout_keyboard, whose root is the key input layout itself, and binds it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.crosswords.ui.KeyInputLayout

/** Binds layout_keyboard, the crossword's letter keys. */
class CrosswordInputBinding private constructor(
    private val rootView: View,
    val keyInput: KeyInputLayout
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CrosswordInputBinding {
            val root = inflater.inflate(R.layout.layout_keyboard, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is cast rather than searched by id, so bind fails with a ClassCastException on
         * any root that is not a KeyInputLayout.
         */
        @JvmStatic
        fun bind(root: View): CrosswordInputBinding = CrosswordInputBinding(
                root,
                root as KeyInputLayout
            )
    }
}
