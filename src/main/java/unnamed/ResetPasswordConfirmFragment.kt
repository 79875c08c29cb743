package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResetPasswordConfirmFragment :
    BaseFragment(R.layout.fragment_reset_password_confirm) {

    private val viewModel: ResetPasswordConfirmViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        observeResetEvents()
    }

    private fun setupClickListeners() {
        (binding as ResetPasswordConfirmBinding?)?.confirmButton?.setOnClickListener { viewModel.onConfirmClicked() }
    }

    private fun observeResetEvents() {
        lifecycleScope.launch {
            // Any finish event closes the host activity. When the fragment is detached, activity
            // is null and the event is dropped.
            viewModel.finishEvents().collectLatest { activity?.finish() }
        }
    }
}
