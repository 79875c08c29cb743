package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Binding of fragment_homepage: the app bar with the tag line, and the feed's list under its
 * pull-to-refresh. Its variables tell the product flavours apart.
 */
class FragmentHomepageBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val appBar: AppBarLayout = root.findViewById(R.id.appBar)
    val appBarContent: LinearLayout = root.findViewById(R.id.appBarContent)
    val tagLine: TextView? = root.findViewById(R.id.tagLine)
    val swipeRefreshLayout: SwipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    private var isSmhVariant = false
    private var isAfr = false

    fun setIsSmhVariant(value: Boolean) {
        isSmhVariant = value
    }

    fun setIsAfr(value: Boolean) {
        isAfr = value
    }

    fun getIsAfr(): Boolean = isAfr
}
