package unnamed

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.calbevel.ink.metro.R

/**
 * Binding of activity_reset_password: the toolbar over the container of the reset-password fragments. The
 * layout binds no variables.
 */
class ActivityResetPasswordBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val loginToolbar: LoginToolbarBinding = LoginToolbarBinding.bind(root.findViewById(R.id.loginToolbar))

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
