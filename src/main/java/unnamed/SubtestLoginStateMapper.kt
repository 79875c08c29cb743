/*
 * Picks the subscription state from login and plan. Login is checked before subscription, and a
 * logged-in user whose package name contains the starter text gets its own state.
 */
package unnamed

internal class SubtestLoginStateMapper {
    suspend operator fun invoke(state: PlanState, isUserLoggedIn: Boolean): SubscriptionViewModel.SubscriptionState {
        return when {
            isUserLoggedIn && state.currentStorePackageName.contains("Starter Digital") -> {
                SubscriptionViewModel.SubscriptionState.LOGGEDIN_STARTER_DIGITAL
            }
            isUserLoggedIn -> SubscriptionViewModel.SubscriptionState.LOGGEDIN
            state.isSubscribed -> SubscriptionViewModel.SubscriptionState.NOT_LOGGEDIN_AND_SUBSCRIBED
            else -> SubscriptionViewModel.SubscriptionState.NOT_LOGGEDIN_AND_NOT_SUBSCRIBED
        }
    }
}
