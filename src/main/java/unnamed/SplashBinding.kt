package unnamed

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.calbevel.ink.metro.R

/**
 * Binding of activity_splash: the logo and the error layout with its retry button. The layout
 * binds no variables.
 */
class SplashBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val splashLogo: ImageView = root.findViewById(R.id.splashLogo)
    val errorLayout: ErrorRetryBinding = ErrorRetryBinding.bind(root.findViewById(R.id.errorLayout))

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
