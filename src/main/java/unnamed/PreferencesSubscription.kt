package unnamed

import au.com.obvelix.pubapps.audio.delegate.Subscription
import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/**
 * The listener's podcast subscription as stored in the podcasts preferences, used when the host
 * app passes none. The plan name names the listener's play-history playlist.
 */
internal class PreferencesSubscription(private val preferences: Preferences?) : Subscription {

    override val productId: String
        get() = preferences?.getString(KEY_PRODUCT_ID, null).orEmpty()

    override val planName: String
        get() = preferences?.getString(KEY_PLAN_NAME, null).orEmpty()

    override fun setPlanName(planName: String) {
        preferences?.setString(KEY_PLAN_NAME, planName)
    }

    /**
     * Reads the stored state again every timeoutMillis; a listener is subscribed until the state
     * is stored as false.
     */
    override fun observeState(coroutineScope: CoroutineScope, timeoutMillis: Long): Flow<Boolean> = flow {
        while (coroutineScope.isActive) {
            emit(preferences?.getBoolean(KEY_SUBSCRIBED, true) ?: true)
            delay(timeoutMillis)
        }
    }

    private companion object {
        const val KEY_PRODUCT_ID = "__podcasts_subscription_product_id__"
        const val KEY_PLAN_NAME = "__podcasts_subscription_plan_name__"
        const val KEY_SUBSCRIBED = "__podcasts_subscription_active__"
    }
}
