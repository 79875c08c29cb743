package unnamed

/** A page of the user profile's ViewAnimator: its place there, and how it shows the profile's view model. */
abstract class PageViewHolder {
    abstract val pageIndex: Int

    abstract fun bind(viewModel: SubscriptionViewModel)
}
