package au.com.obvelix.pubapps.audio.delegate

import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import unnamed.PreferencesSubscription

interface Subscription {

    val productId: String

    val planName: String

    fun setPlanName(planName: String)

    /**
     * timeoutMillis is passed through to the flow built in coroutineScope; the element type is
     * left open.
     */
    fun observeState(coroutineScope: CoroutineScope, timeoutMillis: Long): Flow<Boolean>

    /**
     * The listener's id as it changes, paired with the id it replaced; null when the subscription
     * does not follow a listener id.
     */
    fun observeUserId(coroutineScope: CoroutineScope, timeoutMillis: Long): Flow<Pair<String, String?>>? = null

    companion object {

        // Preferences may be null; PreferencesSubscription receives it unchanged.
        operator fun invoke(preferences: Preferences?): Subscription = PreferencesSubscription(preferences)
    }
}
