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
import kotlinx.coroutines.flow.catch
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

    /**
     * Updates the subscription state of a messaging topic by
     * selectively subscribing or unsubscribing from the topic.
     *
     * @param topic The topic to update.
     * @param subscribe The desired subscription state.
     * @return A [Flow] that emits a [Result] containing the updated topic.
     */
    fun updateTopicSubscription(
        topic: MessagingTopic,
        subscribe: Boolean
    ): Flow<Result<MessagingTopic>> = flow<Result<MessagingTopic>> {
        // The flow is cold, so this check and the remote call run again on every collection. Any
        // exception below is reported and emitted as a failed Result by catch, so collectors get a
        // value instead of a thrown exception; one thrown by the collector itself reaches it as is.
        if (!network.isConnected()) {
            // Emit failure immediately if the network is not connected
            emit(Result.failure(NetworkException(IOException())))
            // Ends the flow after the single failure, so no subscribe or unsubscribe call is
            // made while offline.
            return@flow
        }

        val subscriptionResult = if (subscribe) {
            executeCloudMessagingOperation { cloudMessagingClient.subscribe(topic.topicId, it) }
        } else {
            executeCloudMessagingOperation { cloudMessagingClient.unsubscribe(topic.topicId, it) }
        }
        // A failed Kotlin Result always carries an exception, so the else branch always
        // reports and emits it.
        if (subscriptionResult.isSuccess) {
            Timber.i("UpdateTopicSubscription: Successfully updated subscription for topic: ${topic.topicId}, subscribe: $subscribe")

            // Update local state
            // 1. Set subscription status for the specific changed topic
            topicRepository.setTopicSubscription(topic.topicId, subscribe)
            // 2. Fetch the updated topic list
            val newTopicList = topicRepository.getMessagingTopics()
            // The topic is read back after the flag is written, so the emitted value is the
            // repository's stored copy rather than the caller's topic.
            val updatedTopicData = newTopicList.firstOrNull { it.topicId == topic.topicId }
            // At this point the remote change has already succeeded and the local flag is set,
            // yet the caller still receives a failure.
            if (updatedTopicData == null) {
                val error = Exception("Failed to retrieve updated topic state for ${topic.topicId}")
                Timber.e(error, "UpdateTopicSubscription: Updated topic ${topic.topicId} not found in repository after update.")
                emit(Result.failure(error))
                return@flow
            }
            // 3. Store and emit the updated topic
            topicRepository.updateTopic(updatedTopicData)
            emit(Result.success(updatedTopicData))
        } else {
            // Failure occurred during subscription/unsubscription
            subscriptionResult.exceptionOrNull()?.let {
                val action = if (subscribe) "subscribe" else "unsubscribe"
                Timber.e(it, "UpdateTopicSubscription: Failed to $action to topic: ${topic.topicId}")
                emit(Result.failure(it))
            }
        }
    }.catch { exception ->
        Timber.e(exception, "UpdateTopicSubscription: Unexpected error in UpdateTopicSubscription for topic: ${topic.topicId}")
        emit(Result.failure(exception))
    }

    fun updateTopicsFlow(
        topics: List<MessagingTopic>,
        subscribe: Boolean,
        maxRetryAttempts: Int,
    ): Flow<Result<MessagingTopic>> = flow {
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
    }.catch { e ->
        Timber.w(e, "UpdateMultipleTopicsSubscription: Error in UpdateMultipleTopicsSubscription")

        emit(Result.failure(e))
    }

    private companion object {
        /**
         * Base delay before the first retry, multiplied by BACKOFF_FACTOR after each one.
         */
        const val INITIAL_DELAY_MS = 1000L
        const val BACKOFF_FACTOR = 2.0
    }
}
