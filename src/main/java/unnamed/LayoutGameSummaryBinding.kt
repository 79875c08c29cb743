/*
 * Wraps the game-summary layout: inflate builds the tree, attaches it to the parent if asked, and
 * passes it to bind, which finds the message text and the info button by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binds layout_game_summary: the solved message and the info button. */
class LayoutGameSummaryBinding private constructor(
    private val rootView: View,
    val messageView: TextView,
    val infoButton: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutGameSummaryBinding {
            val root = inflater.inflate(R.layout.layout_game_summary, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LayoutGameSummaryBinding = LayoutGameSummaryBinding(
                root,
                root.findViewById(R.id.messageView),
                root.findViewById(R.id.infoButton)
            )
    }
}
