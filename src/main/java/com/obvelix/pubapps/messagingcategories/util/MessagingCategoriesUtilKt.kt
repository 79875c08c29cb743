@file:JvmName("MessagingCategoriesUtilKt")

package com.obvelix.pubapps.messagingcategories.util

import com.google.gson.Gson
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jetbrains.annotations.VisibleForTesting
import timber.log.Timber

/**
 * Executes a generic cloud messaging operation
 * and returns the result as a [Result] type.
 *
 * @param block A lambda that performs the actual cloud messaging operation
 * and calls the provided [onResult] callback upon completion.
 */
@VisibleForTesting
internal suspend fun executeCloudMessagingOperation(
    block: (onResult: (Result<Any?>) -> Unit) -> Unit
): Result<Any?> {
    // Suspends until block invokes its callback; if the callback is never invoked, the caller
    // stays suspended until cancelled.
    return suspendCancellableCoroutine { continuation ->
        block { result ->
            continuation.resume(result)
        }
        // Cancellation only logs; the operation started by block keeps running.
        continuation.invokeOnCancellation {
            Timber.i(" CloudMessagingClient operation coroutine cancelled.")
        }
    }
}

/**
 * Returns an empty string when serialization fails, so callers cannot tell a failure apart from a
 * successful save.
 */
internal fun getMessagingTopicJsonFromList(topics: List<MessagingTopic>): String {
    return try {
        val gson = Gson()
        gson.toJson(topics)
    } catch (e: Exception) {
        Timber.e(e, "Failed to convert MessagingTopic list to JSON")
        ""
    }
}

/**
 * Malformed JSON, and any other exception, yields an empty list, so a corrupt value reads the same
 * as no topics.
 */
internal fun getMessagingTopicListFromJson(json: String): List<MessagingTopic> {
    return try {
        val gson = Gson()
        val array = gson.fromJson(json, Array<MessagingTopic>::class.java)
        // Gson returns null for empty input, and the resulting exception is caught and becomes an
        // empty list.
        array.toList()
    } catch (e: Exception) {
        emptyList()
    }
}
