/*
 * Shows a profile header whose page depends on the subscription state, and opens the login,
 * register or paywall screens when the view model raises the matching flag. Each state maps to a
 * presenter that knows its page index in the ViewAnimator, and showHeader switches to that page
 * and binds the presenter to the view model. The screenState flow drives header changes.
 * onViewCreated must build the presenters before any header can be shown.
 */
package unnamed

import android.os.Bundle
import android.transition.Scene
import android.view.View
import android.widget.ViewAnimator
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.login.ui.RegisterActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import com.calbevel.ink.metro.base.ui.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import uicomponents.model.Entitlement

@AndroidEntryPoint(BaseFragment::class)
class UserProfileFragment : Hilt_UserProfileFragment<UserProfileContainerBinding>(R.layout.layout_user_profile_container) {
    private val viewModel: SubscriptionViewModel by viewModels()
    /**
     * Parent of every coroutine in scope. onDestroyView cancels only its children, so the Job and
     * scope stay usable when the view is created again.
     */
    private val job = Job()
    // Scope handed to the header presenters; its coroutines are cancelled when the view is destroyed
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Holds the running screenState collection, so that observeHeaderType can cancel it before
     * starting a new one on each resume instead of stacking collectors.
     */
    private var headerJob: Job? = null
    private var container: ViewAnimator? = null
    /**
     * Built in onViewCreated. The two logged-in states use separate UserProfileViewHolder
     * instances.
     */
    private lateinit var presenters: HashMap<SubscriptionViewModel.SubscriptionState, PageViewHolder>
    private var notLoggedInNotSubscribedScene: Scene? = null
    private var notLoggedInSubscribedScene: Scene? = null
    private var loggedInScene: Scene? = null

    private fun startObservers() {
        lifecycleScope.launch {
            // filter reacts only to true. Calling hideSubscribeSheet resets the flag, so a later
            // true opens the paywall again.
            viewModel.subscribeSheetState.filter { it }.collect {
                viewModel.hideSubscribeSheet()
                openPaywall()
            }
        }
        lifecycleScope.launch {
            viewModel.upsellVisibleState.filter { it }.collect {
                openLogin()
                viewModel.hideUpsell()
            }
        }
        lifecycleScope.launch {
            viewModel.trialBannerState.filter { it }.collect {
                openRegister()
                viewModel.hideTrialBanner()
            }
        }
    }

    private fun observeHeaderType() {
        headerJob?.cancel()
        headerJob = lifecycleScope.launch {
            viewModel.screenState.collect {
                showHeader(it)
            }
        }
    }

    /**
     * The scenes are only created here, never entered. After that, the current subscriptionState,
     * if it is non-null, is shown right away instead of waiting for screenState to emit.
     */
    private fun setupScenes() {
        binding?.let { binding ->
            notLoggedInNotSubscribedScene = Scene.getSceneForLayout(
                    binding.animator,
                    R.layout.layout_user_profile_not_loggedin_and_not_subscribed,
                    context)
            notLoggedInSubscribedScene = Scene.getSceneForLayout(
                    binding.animator,
                    R.layout.layout_user_profile_not_loggedin_and_subscribed,
                    context)
            loggedInScene = Scene.getSceneForLayout(
                    binding.animator,
                    R.layout.layout_user_profile_loggedin,
                    context)
            viewModel.subscriptionState?.let { headerType ->
                showHeader(headerType)
            }
        }
    }

    private fun openLogin() {
        context?.let { ctx ->
            LoginActivity.start(ctx, false)
        }
    }

    private fun openPaywall() {
        context?.let { ctx ->
            if (viewModel.subscriptionState == SubscriptionViewModel.SubscriptionState.LOGGEDIN_STARTER_DIGITAL) {
                PremiumPaywallActivity.launch(ctx, Entitlement.METRO_PUZZLES, isUpgradeRequested = true)
            } else {
                PremiumPaywallActivity.launch(ctx)
            }
        }
    }

    private fun openRegister() {
        context?.let { ctx ->
            RegisterActivity.start(ctx, false)
        }
    }

    private fun showHeader(headerType: SubscriptionViewModel.SubscriptionState) {
        // A state with no presenter leaves the page unchanged. If container is null, the page is
        // not switched, but bind still runs.
        presenters[headerType]?.let {
            container?.displayedChild = it.pageIndex
            it.bind(viewModel)
        }
    }

    override fun onDestroyView() {
        // Stops the presenters' coroutines before their views are removed and the references are
        // cleared.
        job.cancelChildren()
        binding?.animator?.removeAllViews()
        notLoggedInNotSubscribedScene = null
        notLoggedInSubscribedScene = null
        loggedInScene = null
        container = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Restarts header observation each time the fragment resumes.
        observeHeaderType()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container = view.findViewById(R.id.userProfileContainer)

        // Each container!! throws if the layout lacks userProfileContainer.
        presenters = hashMapOf(
                SubscriptionViewModel.SubscriptionState.LOGGEDIN_STARTER_DIGITAL to UserProfileViewHolder(container!!, scope),
                SubscriptionViewModel.SubscriptionState.LOGGEDIN to UserProfileViewHolder(container!!, scope),
                SubscriptionViewModel.SubscriptionState.NOT_LOGGEDIN_AND_NOT_SUBSCRIBED to
                NotLoggedInNotSubscribedHeaderPresenter(container!!, scope),
                SubscriptionViewModel.SubscriptionState.NOT_LOGGEDIN_AND_SUBSCRIBED to
                NotLoggedInSubscribedHeaderPresenter(container!!, scope)
        )
        // Must run after presenters is assigned, because it may call showHeader.
        setupScenes()
        observeHeaderType()
        startObservers()
    }
}
