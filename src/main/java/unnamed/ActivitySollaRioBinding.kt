package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.calbevel.ink.metro.R

/**
 * Binding of activity_page_suite: the container of today's paper's reader fragment. The layout
 * binds no variables.
 */
class ActivitySollaRioBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val fragmentContainer: FrameLayout = root.findViewById(R.id.fragment_container)

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
