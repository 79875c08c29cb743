package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding

/** Binds index_debug: the puzzles index in a drawer whose content sets the index's date and the sudoku switch. */
class IndexDebugBinding private constructor(
    val indexDrawerLayout: DrawerLayout,
    val drawerContent: DrawerContent
) : ViewBinding {

    override fun getRoot(): View = indexDrawerLayout

    /** The drawer's views (index_debug_drawer). */
    class DrawerContent(root: View) {
        val dateInput: EditText = root.findViewById(R.id.dateInput)
        val changeDateButton: Button = root.findViewById(R.id.changeDateButton)
        val sudokuSwitch: CompoundButton = root.findViewById(R.id.sudokuSwitch)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): IndexDebugBinding {
            val root = inflater.inflate(R.layout.index_debug, null, false) as DrawerLayout
            return IndexDebugBinding(root, DrawerContent(root.findViewById(R.id.drawerContent)))
        }
    }
}
