/*
 * Looks up every view of the register screen once, when the binding is built, and holds the
 * results for its lifetime. The nested classes group views by area of the screen, but each is
 * given the same root and searches the whole tree. Because of that, each id must be unique across
 * the entire screen, not just within its group.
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
 * Binding of activity_register: the toolbar with its close and try-again-later actions, the credentials form, the
 * legal agreement, the progress bar and the sign-in buttons. The layout binds no variables.
 */
class ActivityRegisterBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    /**
     * Groups the toolbar views. findViewById also matches the view it is called on, so
     * R.id.toolbar is found whether the root is the toolbar or one of its ancestors.
     */
    class ToolbarBinding(view: View) {
        val root: Toolbar = view.findViewById(R.id.toolbar)
        val tvToolbarTitle: TextView = view.findViewById(R.id.tvToolbarTitle)
        val registerToolbarCloseButton: TextView = view.findViewById(R.id.registerToolbarCloseButton)
        val registerToolbarTryAgainLaterText: TextView = view.findViewById(R.id.registerToolbarTryAgainLaterText)
    }

    /**
     * Groups the error text and the email and password fields with their input layouts.
     */
    class FormFieldsBinding(view: View) {
        val credentialErrorText: TextView = view.findViewById(R.id.credentialErrorText)
        val textInputEmail: TextInputLayout = view.findViewById(R.id.textInputEmail)
        val emailEditText: TextInputEditText = view.findViewById(R.id.emailEditText)
        val textInputPassword: TextInputLayout = view.findViewById(R.id.textInputPassword)
        val passwordEditText: TextInputEditText = view.findViewById(R.id.passwordEditText)
    }

    class ProgressBinding(view: View) {
        val commonProgressBar: ProgressBar = view.findViewById(R.id.commonProgressBar)
    }

    /**
     * All three groups search from the screen root, so the grouping only organises names and does
     * not limit where a lookup searches.
     */
    val toolbarLayout = ToolbarBinding(root)
    val formFieldsLayout = FormFieldsBinding(root)
    val progressLayout = ProgressBinding(root)
    val registerMainLayout: View = root.findViewById(R.id.registerMainLayout)
    /**
     * The remaining views come from the same root, including the legal links and the Google and
     * Apple sign-in buttons.
     */
    val btnRegister: Button = root.findViewById(R.id.btnRegister)
    val agreementText: TextView = root.findViewById(R.id.agreementText)
    val agreementContainer: View = root.findViewById(R.id.agreementContainer)
    val termsLink: TextView = root.findViewById(R.id.termsLink)
    val privacyLink: TextView = root.findViewById(R.id.privacyLink)
    val tvForgotPw: TextView = root.findViewById(R.id.tvForgotPw)
    val googleSignInBtn: Button = root.findViewById(R.id.googleSignInBtn)
    val appleSignInBtn: Button = root.findViewById(R.id.appleSignInBtn)
}
