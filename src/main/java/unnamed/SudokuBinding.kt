package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

/**
 * Binds fragment_sudoku: its toolbar, the overlay over a paused or solved game, the summary, and
 * the places of the key input and the controls.
 */
class SudokuBinding private constructor(
    private val root: View,
    val toolbar: ToolbarSudoku,
    val blurOverlay: View,
    val summary: GameSummary,
    val fragmentKeyInput: View,
    val fragmentContainerControls: View
) : ViewBinding {

    override fun getRoot(): View = root

    /** toolbar_sudoku: the toolbar and its title. */
    class ToolbarSudoku(val root: Toolbar, val title: TextView)

    /** layout_game_summary_sudoku: the summary and its message. */
    class GameSummary(val root: View, val message: TextView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SudokuBinding {
            val root = inflater.inflate(R.layout.fragment_sudoku, parent, false)
            if (attachToParent) parent?.addView(root)
            val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
            val summary = root.findViewById<View>(R.id.summary)
            return SudokuBinding(
                root,
                ToolbarSudoku(toolbar, toolbar.findViewById(R.id.title)),
                root.findViewById(R.id.blurOverlay),
                GameSummary(summary, summary.findViewById(R.id.message)),
                root.findViewById(R.id.fragmentKeyInput),
                root.findViewById(R.id.fragmentContainerControls)
            )
        }
    }
}
