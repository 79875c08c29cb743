package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * Binding of fragment_more: the collapsing header and toolbar, the search bar, the list of sections
 * and menu entries, and the container of the page's further content. The layout binds no variables.
 */
class FragmentMoreBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val appBar: AppBarLayout = root.findViewById(R.id.appBar)
    val expandedHeader: TextView? = root.findViewById(R.id.expandedHeader)
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val scroll: NestedScrollView = root.findViewById(R.id.scroll)
    val composeView: ComposeView = root.findViewById(R.id.composeView)
    val sectionsList: RecyclerView = root.findViewById(R.id.sectionsList)
}
