package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent

/** Binding of activity_newsstand: the container that holds the newsstand's fragment. */
class NewsStandBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val fragmentContainer: FrameLayout = root.findViewById(R.id.fragmentContainer)
}
