package unnamed

import android.view.View
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R

/**
 * Binding of activity_reset_password: the toolbar over the container of the reset-password fragments. The
 * layout binds no variables.
 */
class ActivityResetPasswordBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val loginToolbar: LoginToolbarBinding = LoginToolbarBinding.bind(root.findViewById(R.id.loginToolbar))
}
