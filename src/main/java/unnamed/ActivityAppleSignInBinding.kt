package unnamed

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R

/**
 * Binding of activity_apple_sign_in: the toolbar with its title and close button, the sign-in web page and its
 * progress bar. The layout binds no variables.
 */
class ActivityAppleSignInBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val toolbarTitle: TextView = root.findViewById(R.id.toolbarTitle)
    val buttonCloseToolbar: TextView = root.findViewById(R.id.buttonCloseToolbar)
    val webView: WebView = root.findViewById(R.id.webView)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
}
