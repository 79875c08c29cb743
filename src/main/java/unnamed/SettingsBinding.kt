package unnamed

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.calbevel.ink.metro.R

/** Binding of activity_settings: the toolbar above the settings fragment's container. The layout binds no variables. */
class SettingsBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
