/*
 * Inflates the recent sudoku row and looks up its five child views once. The @JvmField views are
 * plain fields for Java callers, and the root serves as getRoot.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.common.ui.BadgedIcon

/** Binds layout_recent_sudoku_item: a sudoku played before: its icon, level, date, status and time. */
class ItemDatedGameBinding private constructor(
    private val root: ConstraintLayout,
    @JvmField val badgedIcon: BadgedIcon,
    @JvmField val levelText: TextView,
    @JvmField val dateText: TextView,
    @JvmField val statusText: TextView,
    @JvmField val durationText: TextView
) : ViewBinding {

    /**
     * Narrows ViewBinding's View to ConstraintLayout, so callers get the concrete type without
     * casting.
     */
    override fun getRoot(): ConstraintLayout = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemDatedGameBinding {
            // Inflating with parent keeps the XML layout params but never auto-attaches. A null
            // parent is allowed, and then attachToParent has no effect.
            val root = inflater.inflate(R.layout.layout_recent_sudoku_item, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            return ItemDatedGameBinding(
                root,
                root.findViewById(R.id.badgedIcon),
                root.findViewById(R.id.levelText),
                root.findViewById(R.id.dateText),
                root.findViewById(R.id.statusText),
                root.findViewById(R.id.durationText)
            )
        }
    }
}
