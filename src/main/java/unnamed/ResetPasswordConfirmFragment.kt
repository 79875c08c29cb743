/*
 * Shows the confirmation step of a password reset: a tap on the confirm button calls submit on the
 * fragment's view model, and each event the view model's Rx events stream emits finishes the
 * hosting activity.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calbevel.ink.metro.module.login.viewmodel.ResetPasswordConfirmViewModel
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

@AndroidEntryPoint(Fragment::class)
class ResetPasswordConfirmFragment :
    Hilt_ResetPasswordConfirmFragment(R.layout.fragment_reset_password_confirm) {

    private val viewModel: ResetPasswordConfirmViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners(view)
        observeResetEvents()
    }

    private fun setupClickListeners(view: View) {
        ResetPasswordConfirmBinding.bind(view).confirmButton.setOnClickListener { viewModel.submit() }
    }

    private fun observeResetEvents() {
        lifecycleScope.launch {
            // collectLatest runs over the stream converted from Rx; once the fragment is detached,
            // activity is null and an event does nothing.
            viewModel.events.asFlow().collectLatest { activity?.finish() }
        }
    }
}
