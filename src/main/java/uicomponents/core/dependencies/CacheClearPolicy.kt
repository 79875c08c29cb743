package uicomponents.core.dependencies

import io.reactivex.Completable

/**
 * A policy for clearing cache and user activity
 */
interface CacheClearPolicy {
    /**
     * Rx variant; nothing runs until the returned Completable is subscribed.
     */
    fun clearUserActivity(): Completable

    /**
     * Coroutine variant; [dummy] only tells this overload apart from the Rx one
     */
    suspend fun clearUserActivity(dummy: Any?)
}
