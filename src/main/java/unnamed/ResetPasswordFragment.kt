/*
 * Wires the reset form to its view model. A click validates the email and starts the reset only
 * when validation returns an empty message. The view model's events then drive the progress bar,
 * the button state and the error text, until success swaps in the confirmation fragment.
 * Subscriptions live with the view, and the reset is tracked each time the view is created.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calbevel.ink.metro.module.login.viewmodel.ResetPasswordViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import uicomponents.model.auth.ResetPasswordFailed
import uicomponents.model.auth.ResetPasswordInProgress
import uicomponents.model.auth.ResetPasswordSuccessful

/**
 * The first step of a password reset: the member's email, checked by the form's rule, goes to the member service,
 * which mails a reset link; then the confirmation step replaces this one.
 */
@AndroidEntryPoint(Fragment::class)
class ResetPasswordFragment : Hilt_ResetPasswordFragment(R.layout.fragment_reset_password) {

    private val viewModel: ResetPasswordViewModel by viewModels()
    /**
     * Cleared rather than disposed, so the same container can take new subscriptions when the view
     * is created again.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emailLayout = view.findViewById<TextInputLayout>(R.id.resetEmailLayout)
        val email = view.findViewById<TextInputEditText>(R.id.resetEmailEditText)
        val error = view.findViewById<TextView>(R.id.resetErrorText)
        val progress = view.findViewById<ProgressBar>(R.id.resetProgressBar)
        val button = view.findViewById<Button>(R.id.resetPasswordButton)

        button.setOnClickListener {
            // Validation returns an error message, which is empty when the email passes.
            val validation = viewModel.validateEmail(email.textString())
            // ifEmpty turns a pass into null, which removes the layout's error.
            emailLayout.error = validation.ifEmpty { null }
            if (validation.isEmpty()) viewModel.resetPassword(email.textString())
        }
        // Events are switched to the main thread because every branch touches views.
        viewDisposables.add(viewModel.events.observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            when (event) {
                is ResetPasswordInProgress -> {
                    // The button stays disabled while a request runs, so another tap cannot send a
                    // second request, and any old error is hidden.
                    progress.show()
                    button.isEnabled = false
                    error.hide()
                }
                is ResetPasswordSuccessful -> parentFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, ResetPasswordConfirmFragment())
                    .commit()
                is ResetPasswordFailed -> {
                    // On failure the button is enabled again so the member can retry, and the
                    // service's message is shown.
                    progress.hide()
                    button.isEnabled = true
                    error.text = event.errorMessage
                    error.show()
                }
            }
        })
        // Runs on every view creation, so a view that is rebuilt reports again.
        viewModel.trackPasswordReset()
    }

    override fun onDestroyView() {
        // Clearing comes before super, so no event reaches views that are being torn down.
        viewDisposables.clear()
        super.onDestroyView()
    }
}
