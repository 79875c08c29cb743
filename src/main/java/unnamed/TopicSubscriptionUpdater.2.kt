package unnamed

import au.com.obvelix.pubapps.core.cloudmessaging.CloudMessagingClient
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.isConnected
import au.com.obvelix.pubapps.core.network.util.NetworkException
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository
import com.obvelix.pubapps.messagingcategories.util.executeCloudMessagingOperation
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Handles the process of updating a messaging topic's subscription state
 * in both the messaging service and the local repository.
 */
class TopicSubscriptionUpdater(
    private val cloudMessagingClient: CloudMessagingClient,
    private val messagingTopicRepository: MessagingTopicRepository,
    private val network: Network
) {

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
    ): Flow<Result<MessagingTopic>> = flow {
        // The flow is cold, so this check and the remote call run again on every collection. Any
        // exception below is reported and emitted as a failed Result, so collectors get a value
        // instead of a thrown exception.
        try {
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
                ErrorReporter.info("UpdateTopicSubscription: Successfully updated subscription for topic: ${topic.topicId}, subscribe: $subscribe")

                // Update local state
                // 1. Set subscription status for the specific changed topic
                messagingTopicRepository.setTopicSubscription(topic.topicId, subscribe)
                // 2. Fetch the updated topic list
                val newTopicList = messagingTopicRepository.getMessagingTopics()
                // The topic is read back after the flag is written, so the emitted value is the
                // repository's stored copy rather than the caller's topic.
                val updatedTopicData = newTopicList.firstOrNull { it.topicId == topic.topicId }
                // At this point the remote change has already succeeded and the local flag is set,
                // yet the caller still receives a failure.
                if (updatedTopicData == null) {
                    val error = Exception("Failed to retrieve updated topic state for ${topic.topicId}")
                    ErrorReporter.error(error, "UpdateTopicSubscription: Updated topic ${topic.topicId} not found in repository after update.")
                    emit(Result.failure(error))
                    return@flow
                }
                // 3. Store and emit the updated topic
                messagingTopicRepository.updateTopic(updatedTopicData)
                emit(Result.success(updatedTopicData))
            } else {
                // Failure occurred during subscription/unsubscription
                subscriptionResult.exceptionOrNull()?.let {
                    val action = if (subscribe) "subscribe" else "unsubscribe"
                    ErrorReporter.error(it, "UpdateTopicSubscription: Failed to $action to topic: ${topic.topicId}")
                    emit(Result.failure(it))
                }
            }
        } catch (exception: Exception) {
            ErrorReporter.error(exception, "UpdateTopicSubscription: Unexpected error in UpdateTopicSubscription for topic: ${topic.topicId}")
            emit(Result.failure(exception))
        }
    }
}
