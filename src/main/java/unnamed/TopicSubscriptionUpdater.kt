package unnamed

import au.com.obvelix.pubapps.core.cloudmessaging.CloudMessagingClient
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.util.NetworkException
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository
import com.obvelix.pubapps.messagingcategories.util.executeCloudMessagingOperation
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class TopicSubscriptionUpdater(
    private val topicRepository: MessagingTopicRepository,
    private val cloudMessagingClient: CloudMessagingClient,
    private val network: Network,
) {
    // Helper to determine if an exception is retryable (transient).
    // Only IOExceptions are considered retryable.
    private fun isRetryable(e: Exception): Boolean {
        return e is IOException
    }

    private suspend fun retrySubscription(
        subscribe: Boolean,
        maxRetryAttempts: Int,
        operation: suspend () -> Unit,
    ) {
        val operationName = if (subscribe) "subscribeToTopicWithRetry" else "unsubscribeFromTopicWithRetry"
        var currentAttempt = 0
        var currentDelayMillis = INITIAL_DELAY_MS

        // With maxRetryAttempts of 3 the operation runs at most three times, with two delays
        // between.
        while (currentAttempt < maxRetryAttempts) {
            currentAttempt++
            try {
                operation() // Attempt the operation
                return // Success, so return from the function
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "UpdateMultipleTopicsSubscription: $operationName attempt $currentAttempt of $maxRetryAttempts failed",
                )

                // Non-IO failures and the final attempt rethrow at once, so no delay follows the
                // last try.
                if (isRetryable(e) && currentAttempt < maxRetryAttempts) {
                    delay(currentDelayMillis)
                    // Delays double per retry, e.g. 1000 ms, 2000 ms, 4000 ms before the second,
                    // third and fourth attempts.
                    currentDelayMillis = (currentDelayMillis * BACKOFF_FACTOR).toLong() // Increase delay for next retry
                } else {
                    throw e // Not retryable or last attempt, so throw the exception
                }
            }
        }
        // Reached only when maxRetryAttempts is less than 1.
        throw IllegalStateException("All retry attempts failed for $operationName.")
    }


    /*
        Subscribes to or unsubscribes from the topic through the cloud messaging client.
     */
    private class SubscriptionOperation(
        private val subscribe: Boolean,
        private val cloudMessagingClient: CloudMessagingClient,
        private val topic: MessagingTopic,
    ) {
        suspend fun run() {
            // Wraps the callback-based client call and turns its outcome into a thrown exception
            // via getOrThrow, so retrySubscription sees failures.
            executeCloudMessagingOperation { callback ->
                subscribeOrUnsubscribe(
                    subscribe,
                    cloudMessagingClient,
                    topic,
                    callback,
                )
            }.getOrThrow()
        }

        companion object {
            private fun subscribeOrUnsubscribe(
                subscribe: Boolean,
                cloudMessagingClient: CloudMessagingClient,
                topic: MessagingTopic,
                callback: (result: Result<Any?>) -> Unit,
            ) {
                if (subscribe) {
                    cloudMessagingClient.subscribe(topic.topicId, callback)
                } else {
                    cloudMessagingClient.unsubscribe(topic.topicId, callback)
                }
            }
        }
    }

    private suspend fun updateTopicSubscription(
        topic: MessagingTopic,
        subscribe: Boolean,
        maxRetryAttempts: Int,
    ): Result<MessagingTopic> {
        val operationPrefixForLogging = if (subscribe) "subscribe" else "unsubscribe"
        return try {
            retrySubscription(maxRetryAttempts = maxRetryAttempts, subscribe = subscribe) {
                        SubscriptionOperation(
                            subscribe = subscribe,
                            cloudMessagingClient,
                            topic,
                        ).run()
            }
            Timber.d(
                "UpdateMultipleTopicsSubscription: $operationPrefixForLogging to topic: ${topic.topicId} successful",
            )
            // Persist the new subscription state, then read the topic back
            topicRepository.setTopicSubscription(topic.topicId, subscribe)
            // The stored topic is read back so the emitted result reflects persisted state, not
            // the caller's copy.
            val updatedTopic = topicRepository
                .getMessagingTopics()
                .firstOrNull {
                    it.topicId == topic.topicId
                }

            if (updatedTopic != null) {
                Result.success(updatedTopic)
            } else {
                // The remote change already succeeded here, yet a missing stored topic is still
                // reported as failure.
                Result.failure(Exception("Could not retrieve updated topic after $operationPrefixForLogging for ${topic.topicId}"))
            }
        } catch (e: Exception) {
            Timber.w(e, "$operationPrefixForLogging to ${topic.topicId} with retry failed after all attempts")
            Result.failure(Exception("$operationPrefixForLogging to ${topic.topicId} after retries failed: ${e.localizedMessage}", e))
        }
    }

    fun updateTopicsFlow(
        topics: List<MessagingTopic>,
        subscribe: Boolean,
        maxRetryAttempts: Int,
    ): Flow<Result<MessagingTopic>> = flow {
        try {
            // Connectivity is checked once up front; losing the network mid-loop surfaces as
            // per-topic failures instead.
            if (!network.isConnected()) {
                // Emit a single failure if there is no network
                emit(Result.failure(NetworkException(cause = IOException())))
                return@flow
            }

            // Topics are processed one at a time in list order, each emitting exactly one result;
            // an empty list emits nothing.
            for (topic in topics) {
                val result = updateTopicSubscription(
                    topic = topic,
                    subscribe = subscribe,
                    maxRetryAttempts = maxRetryAttempts,
                )

                if (result.isFailure) {
                    val exception = result.exceptionOrNull()
                    Timber.w(exception, "Failed to update subscription for topic: ${topic.topicId}")
                    emit(
                        Result.failure(
                            exception
                                ?: Exception("Unknown error for ${topic.topicId}"),
                        ),
                    )
                } else {
                    // Stores the topic as updated, so the new subscription state is kept.
                    topicRepository.updateTopic(result.getOrThrow())

                    Timber.d("UpdateMultipleTopicsSubscription: Successfully updated subscription for topic: ${topic.topicId}, subscribe: $subscribe")

                    emit(result) // result contains the updated MessagingTopic
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "UpdateMultipleTopicsSubscription: Error in UpdateMultipleTopicsSubscription")

            emit(Result.failure(e))
        }
    }

    private companion object {
        /**
         * Base delay before the first retry, multiplied by BACKOFF_FACTOR after each one.
         */
        const val INITIAL_DELAY_MS = 1000L
        const val BACKOFF_FACTOR = 2.0
    }
}
