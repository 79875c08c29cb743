package unnamed

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * Binding of activity_dialog: the container of the web dialog's page fragment. The layout binds no
 * variables.
 */
class ActivityDialogBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {
}
