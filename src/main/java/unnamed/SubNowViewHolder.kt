/*
 * Fills the first page of a ViewAnimator with the subscribe call to action. init looks up the
 * title, the content and the two buttons once. bind shows the view model's current call to action
 * if there is one, sends button clicks to the view model, and keeps the texts updated from ctaFlow
 * in the given scope.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.ViewAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubNowViewHolder(
    animator: ViewAnimator,
    coroutineScope: CoroutineScope
) : BaseSubNowHolder() {
    /**
     * index is declared before init, so it is set by the time init reads it. Child 0 of the
     * animator must hold all four ids.
     */
    override val index: Int = 0
    private val subNowTitle: TextView
    private val subNowContent: TextView
    private val subscribeButton: Button
    private val loginButton: Button
    private val scope: CoroutineScope

    init {
        val subNowView = animator.getChildAt(index)
        subscribeButton = subNowView.findViewById(IdRes.subscribeButton)
        subNowTitle = subNowView.findViewById(IdRes.subNowTitle)
        subNowContent = subNowView.findViewById(IdRes.subNowContent)
        loginButton = subNowView.findViewById(IdRes.loginButton)
        this.scope = coroutineScope
    }

    private fun onSubscribeClicked(subscriptionViewModel: SubscriptionViewModel) {
        subscriptionViewModel.showSubscribeSheet()
    }

    private fun onLoginClicked(subscriptionViewModel: SubscriptionViewModel) {
        subscriptionViewModel.showUpsell()
    }

    private fun bindSubNow(it: SubscribeCta) {
        subNowTitle.text = it.getTitle()
        subNowContent.text = it.getContent()
    }

    override fun bind(viewModel: SubscriptionViewModel) {
        // With no call to action, the texts keep whatever was last bound.
        viewModel.getCta()?.let {
            bindSubNow(it)
        }

        subscribeButton.setOnClickListener { onSubscribeClicked(viewModel) }
        loginButton.setOnClickListener { onLoginClicked(viewModel) }
        // Each bind launches another collector, and earlier collectors keep running until the
        // scope is cancelled.
        scope.launch {
            viewModel.ctaFlow.collect {
                bindSubNow(it)
            }
        }
    }
}
