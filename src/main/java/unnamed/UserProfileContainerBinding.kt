package unnamed

import android.view.View
import android.widget.ViewAnimator
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout_user_profile_container: the animator over the user profile's pages. The layout binds no variables. */
class UserProfileContainerBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    val animator: ViewAnimator = root.findViewById(R.id.userProfileContainer)

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
