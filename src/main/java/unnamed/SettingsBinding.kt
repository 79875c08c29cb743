package unnamed

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R

/** Binding of activity_settings: the toolbar above the settings fragment's container. The layout binds no variables. */
class SettingsBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
}
