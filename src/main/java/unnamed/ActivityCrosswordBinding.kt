/*
 * Hand-made view binding for the crossword screen. Both inflate overloads end in bind, which wraps
 * the root and the included loading layout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Binds activity_crossword: the game fragment's container and the loading overlay. */
class ActivityCrosswordBinding private constructor(
    private val rootView: View,
    val loadingLayout: LayoutCrosswordLoadingBinding
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityCrosswordBinding {
            // Inflating without attaching keeps the new view as the returned root. The parent,
            // when asked for, gets it in the next step.
            val root = inflater.inflate(R.layout.activity_crossword, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Inflates with no parent and does not attach, leaving the caller to place the root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCrosswordBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(root: View): ActivityCrosswordBinding = ActivityCrosswordBinding(
                root,
                LayoutCrosswordLoadingBinding.bind(root.findViewById(R.id.loadingLayout))
            )
    }
}
