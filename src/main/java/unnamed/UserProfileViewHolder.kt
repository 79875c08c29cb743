package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uicomponents.model.paywall.UserProfile

/**
 * Represents the User Profile view.
 * Shows user's name and image and email.
 */
internal class UserProfileViewHolder(
    animator: ViewAnimator,
    private val coroutineScope: CoroutineScope
) : PageViewHolder(), RequestListener<Drawable> {

    // Position of this page in the ViewAnimator
    override val pageIndex: Int = 2

    /**
     * The child at pageIndex must be the user profile page in the layout.
     */
    private val view: View = animator.getChildAt(pageIndex)

    // Subscription
    private val userProfileContainer: View = view.findViewById(R.id.userProfileContainer)
    private val avatarContainer: View = view.findViewById(R.id.avatarContainer)
    private val nameView: TextView = view.findViewById(R.id.name)
    private val subscriptionStatusView: TextView = view.findViewById(R.id.subscriptionStatus)
    private val emailView: TextView = view.findViewById(R.id.email)
    private val avatarView: ImageView = view.findViewById(R.id.avatar)
    private val buttonContainer: View = view.findViewById(R.id.buttonContainer)
    private val subscribeButton: Button = view.findViewById(R.id.subscribeButton)
    private val upgradeToPremiumButton: Button = view.findViewById(R.id.upgradeToPremiumButton)

    override fun bind(viewModel: SubscriptionViewModel) {
        coroutineScope.launch {
            viewModel.profileState.collectLatest {
                renderUserProfile(it)
            }
        }

        coroutineScope.launch {
            viewModel.planStateFlow.collectLatest {
                renderSubscriptionState(it, viewModel)
            }
        }
        // Draws cached values directly, since the collectors above only render once their flows
        // emit.
        renderInitialState(viewModel)
    }

    /**
     * Hides the profile views, then renders the cached user profile and plan state.
     */
    private fun renderInitialState(viewModel: SubscriptionViewModel) {
        // Starts hidden so fields without data never show stale or empty views.
        userProfileContainer.setVisible(false)
        avatarContainer.setVisible(false)
        nameView.setVisible(false)
        subscriptionStatusView.setVisible(false)
        viewModel.userProfile?.also { renderUserProfile(it) }

        renderSubscriptionState(viewModel.planState, viewModel)
    }

    /**
     * Renders logic against Subscribe button for non-subscribers.
     *
     * @param visible True if the current user is eligible to subscribe.
     */
    private fun showSubscribeButton(viewSubscriptionModel: SubscriptionViewModel, visible: Boolean) {
        // Only the container follows eligibility; the subscribe button inside is always made
        // visible.
        buttonContainer.updateVisibility(visible, preserveSpace = true)
        upgradeToPremiumButton.setVisible(false)
        subscribeButton.setVisible(true)
        subscribeButton.setOnClickListener {
            viewSubscriptionModel.showSubscribeSheet()
        }
    }

    /**
     * Renders logic for upgrade button.
     */
    private fun showUpgradeButton(viewSubscriptionModel: SubscriptionViewModel) {
        buttonContainer.updateVisibility(true, preserveSpace = true)
        subscribeButton.setVisible(false)
        upgradeToPremiumButton.setVisible(true)
        upgradeToPremiumButton.setOnClickListener {
            viewSubscriptionModel.showSubscribeSheet()
        }
    }

    /**
     * Render subscriber status on the view.
     * Render relevant buttons and action on buttons.
     *
     * @param planState The current plan state.
     * @param viewSubscriptionModel for access to underlying state
     */
    private fun renderSubscriptionState(
        planState: PlanState,
        viewSubscriptionModel: SubscriptionViewModel,
    ) {
        // Both the store flag and the starter digital state are required; a store subscriber in
        // any other state falls to the subscribe branch.
        val starterDigitalSubscriber = planState.isStoreSubscriber && viewSubscriptionModel.subscriptionState == SubscriptionViewModel.SubscriptionState.LOGGEDIN_STARTER_DIGITAL

        if (starterDigitalSubscriber) {
            showUpgradeButton(viewSubscriptionModel)
        } else {
            showSubscribeButton(viewSubscriptionModel, !planState.isSubscribed)
        }

        subscriptionStatusView.setVisible(true)
        subscriptionStatusView.setText(
            if (planState.isStoreSubscriber && planState.currentStorePackageName.isNotEmpty()) {
                if (starterDigitalSubscriber) {
                    R.string.starter_digital_subscriber
                } else {
                    R.string.premium_digital_subscriber
                }
            } else if (planState.isSubscribed) {
                R.string.user_profile_status_subscriber
            } else {
                R.string.user_profile_status_non_subscriber
            }
        )
    }

    /**
     * @param firstName First name of the user; without it no name is returned.
     * @param lastName Shown in parentheses after the first name when present.
     */
    private fun formatDisplayName(firstName: String?, lastName: String?): String? {
        // For example "Ann" and "ann1" give "Ann (ann1)"; a null first name gives null, leaving
        // the name view hidden.
        return firstName?.let { fName ->
            "$fName" + (lastName?.let { " ($it)" } ?: "")
        }
    }

    /**
     * Updates user's email, name and image.
     *
     * @param userProfile The user profile data for user.
     */
    private fun renderUserProfile(userProfile: UserProfile) {
        // The empty sentinel renders nothing, so the views hidden by renderInitialState stay
        // hidden.
        if (userProfile == UserProfile.EMPTY_USER_PROFILE) return

        userProfileContainer.setVisible(true)

        emailView.text = userProfile.email
        // The screen name fills the parenthesised slot.
        formatDisplayName(userProfile.firstName, userProfile.screenName)?.also {
            nameView.text = it
            nameView.setVisible(true)
        }
        userProfile.avatarUrl?.also {
            avatarView.loadImage(it)
        }
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The avatar area appears only after an image actually loads.
        avatarContainer.setVisible(true)
        // Returning false lets Glide still put the drawable on the target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        avatarContainer.setVisible(false)
        // Returning false leaves failure handling, such as an error drawable, to Glide's target.
        return false
    }
}
