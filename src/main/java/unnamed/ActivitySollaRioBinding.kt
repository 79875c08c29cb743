package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R

/**
 * Binding of activity_page_suite: the container of today's paper's reader fragment. The layout
 * binds no variables.
 */
class ActivitySollaRioBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val fragmentContainer: FrameLayout = root.findViewById(R.id.fragment_container)
}
