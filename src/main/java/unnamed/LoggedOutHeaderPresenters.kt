package unnamed

import android.view.View
import android.widget.ViewAnimator
import kotlinx.coroutines.CoroutineScope

/** The user profile page of a signed-out reader without a subscription: subscribe, or log in. */
internal class NotLoggedInNotSubscribedHeaderPresenter(animator: ViewAnimator, scope: CoroutineScope) : PageViewHolder() {
    override val pageIndex: Int = 0

    private val view: View = animator.getChildAt(pageIndex)

    override fun bind(viewModel: SubscriptionViewModel) {
        view.findViewById<View>(R.id.subscribeButton).setOnClickListener { viewModel.showSubscribeSheet() }
        view.findViewById<View>(R.id.loginButton).setOnClickListener { viewModel.showUpsell() }
    }
}

/** The user profile page of a signed-out subscriber: log in or create an account to keep the subscription with it. */
internal class NotLoggedInSubscribedHeaderPresenter(animator: ViewAnimator, scope: CoroutineScope) : PageViewHolder() {
    override val pageIndex: Int = 1

    private val view: View = animator.getChildAt(pageIndex)

    override fun bind(viewModel: SubscriptionViewModel) {
        view.findViewById<View>(R.id.buttonLogin).setOnClickListener { viewModel.showUpsell() }
        view.findViewById<View>(R.id.buttonRegister).setOnClickListener { viewModel.showTrialBanner() }
    }
}
