/*
 * Debug variant of the crossword binding whose root is a DrawerLayout. It can only be created
 * through inflate, which looks up the navigation drawer and the included loading layout in one
 * step.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.navigation.NavigationView

/** Binds activity_crossword_debug: the crossword screen in a drawer whose menu holds the debug answers. */
class ActivityCrosswordDebugBinding private constructor(
    val drawerLayout: DrawerLayout,
    val navigationView: NavigationView,
    val loadingLayout: LayoutCrosswordLoadingBinding
) : ViewBinding {

    /**
     * The drawer itself is the root that callers pass to setContentView.
     */
    override fun getRoot(): View = drawerLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCrosswordDebugBinding {
            // The cast assumes the layout's top element is a DrawerLayout; any other root type
            // throws here.
            val root = inflater.inflate(R.layout.activity_crossword_debug, null, false) as DrawerLayout
            return ActivityCrosswordDebugBinding(
                root,
                root.findViewById(R.id.navigationView),
                LayoutCrosswordLoadingBinding.bind(root.findViewById(R.id.loadingLayout))
            )
        }
    }
}
