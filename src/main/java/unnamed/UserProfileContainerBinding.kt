package unnamed

import android.view.View
import android.widget.ViewAnimator
import androidx.databinding.DataBindingComponent

/** Binding of layout_user_profile_container: the animator over the user profile's pages. The layout binds no variables. */
class UserProfileContainerBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {
    val animator: ViewAnimator = root.findViewById(R.id.userProfileContainer)
}
