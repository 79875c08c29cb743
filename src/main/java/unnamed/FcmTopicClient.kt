/*
 * Wraps Firebase Messaging topic subscription behind CloudMessagingClient, turning each
 * asynchronous Task completion into a Kotlin Result handed to an optional callback. The messaging
 * instance is resolved lazily on first use, preferring an injected one. Subscribe and unsubscribe
 * share one conversion path that differs only in the operation name used for the fallback error.
 */
package unnamed

import au.com.obvelix.pubapps.core.cloudmessaging.CloudMessagingClient
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

class FcmTopicClient(
    injectedMessaging: FirebaseMessaging? = null,
) : CloudMessagingClient {

    /**
     * The lazy wrapper delays FirebaseMessaging.getInstance() until the first subscribe or
     * unsubscribe call, so constructing this client never touches Firebase itself.
     */
    private val lazyMessaging = lazy {
        defaultMessaging(injectedMessaging)
    }

    private val messaging: FirebaseMessaging
        get() = lazyMessaging.value

    private fun defaultMessaging(messaging: FirebaseMessaging?): FirebaseMessaging =
        messaging ?: FirebaseMessaging.getInstance()

    /**
     * A failed Task may carry no exception, so a generic one naming the operation is created to
     * keep the failure non-null.
     */
    private fun toOutcome(task: Task<*>, operation: String): Result<Unit> =
        if (task.isSuccessful) {
            Result.success(Unit)
        } else {
            Result.failure(task.exception ?: Exception("Unknown error during $operation"))
        }

    private fun onSubscribeComplete(callback: ((Result<Unit>) -> Unit)?, task: Task<*>) {
        callback?.invoke(toOutcome(task, "subscribe"))
    }

    private fun onUnsubscribeComplete(callback: ((Result<Unit>) -> Unit)?, task: Task<*>) {
        callback?.invoke(toOutcome(task, "unsubscribe"))
    }

    /**
     * With a null onComplete the request is still sent and its outcome is simply dropped.
     */
    override fun unsubscribe(id: String, onComplete: ((Result<Unit>) -> Unit)?) {
        messaging.unsubscribeFromTopic(id)
            .addOnCompleteListener { task -> onUnsubscribeComplete(onComplete, task) }
    }

    override fun subscribe(id: String, onComplete: ((Result<Unit>) -> Unit)?) {
        messaging.subscribeToTopic(id)
            .addOnCompleteListener { task -> onSubscribeComplete(onComplete, task) }
    }
}
