package unnamed

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R

/**
 * Binding of activity_splash: the logo and the error layout with its retry button. The layout
 * binds no variables.
 */
class SplashBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val splashLogo: ImageView = root.findViewById(R.id.splashLogo)
    val errorLayout: ErrorRetryBinding = ErrorRetryBinding.bind(root.findViewById(R.id.errorLayout))
}
