/*
 * Inflates the sudoku row layout and looks up its icon and level views once, so an adapter can
 * reuse these fields instead of searching the tree on each bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.common.ui.BadgedIcon

/** Binds layout_index_sudoku_item: a sudoku of today: its icon and level. */
class ItemSudokuBinding private constructor(
    private val root: ConstraintLayout,
    @JvmField val badgedIcon: BadgedIcon,
    @JvmField val levelText: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSudokuBinding {
            // The parent supplies only layout params, and the root must be a ConstraintLayout or
            // the cast throws.
            val root = inflater.inflate(R.layout.layout_index_sudoku_item, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            return ItemSudokuBinding(
                root,
                root.findViewById(R.id.badgedIcon),
                root.findViewById(R.id.levelText)
            )
        }
    }
}
