/*
 * Looks up the sign-in screen's views once: the nested classes group the toolbar, the form and the
 * progress bar, each finding its views from the same root, and the outer class adds the main
 * layout and the buttons.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding of activity_login: the toolbar with its close and try-again-later actions, the credentials form, the
 * progress bar and the sign-in buttons. The layout binds no variables.
 */
class LoginBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    /**
     * Each nested class searches the whole tree it is given, so these ids must be unique within
     * the screen's layout.
     */
    class ToolbarBinding(view: View) {
        /**
         * Here the toolbar itself is found by id, unlike LoginToolbarBinding, which is handed the
         * Toolbar.
         */
        val root: Toolbar = view.findViewById(R.id.toolbar)
        val title: TextView = view.findViewById(R.id.title)
        val loginToolbarCloseButton: TextView = view.findViewById(R.id.loginToolbarCloseButton)
        val loginToolbarTryAgainLaterText: TextView = view.findViewById(R.id.loginToolbarTryAgainLaterText)
    }

    class FormBinding(view: View) {
        val credentialErrorText: TextView = view.findViewById(R.id.credentialErrorText)
        val emailLayout: TextInputLayout = view.findViewById(R.id.emailLayout)
        val emailEditText: TextInputEditText = view.findViewById(R.id.emailEditText)
        val passwordLayout: TextInputLayout = view.findViewById(R.id.passwordLayout)
        val passwordEditText: TextInputEditText = view.findViewById(R.id.passwordEditText)
    }

    class ProgressBinding(view: View) {
        val commonProgressBar: ProgressBar = view.findViewById(R.id.commonProgressBar)
    }

    /**
     * All three groups are built from root rather than from a sub-view, so each one searches the
     * entire screen layout.
     */
    val toolbar = ToolbarBinding(root)
    val form = FormBinding(root)
    val commonProgress = ProgressBinding(root)
    val loginMainLayout: View = root.findViewById(R.id.loginMainLayout)
    val loginButton: Button = root.findViewById(R.id.loginButton)
    val requestButton: Button = root.findViewById(R.id.requestButton)
    val registerButton: Button = root.findViewById(R.id.registerButton)
    val backToLoginButton: Button = root.findViewById(R.id.backToLoginButton)
    val appleSignInButton: Button = root.findViewById(R.id.appleSignInButton)
}
