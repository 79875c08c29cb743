package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of activity_newsstand: the container that holds the newsstand's fragment. */
class NewsStandBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val fragmentContainer: FrameLayout = root.findViewById(R.id.fragmentContainer)

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
