/*
 * Turns a change of the messaging setting into a cold flow of per-topic subscription results. On
 * collection it first refreshes topics in the repository. It then either unsubscribes every topic
 * currently flagged as subscribed, or subscribes the repository's topics to subscribe, through the
 * updater with a value of 3 passed along. The two private collectors sit between the updater's
 * flow and the outer flow, and each one logs a result's topic id and success before forwarding the
 * result unchanged, so downstream gets the same values in the same order.
 */
package unnamed

import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class MessagingSettingChangeHandler(
    private val messagingTopicRepository: MessagingTopicRepository,
    private val updateMultipleTopicsSubscription: TopicSubscriptionUpdater
) {
    /**
     * Nothing runs until the returned flow is collected, and each collection repeats the refresh
     * and the updates.
     */
    fun updateSubscriptions(messagingEnabled: Boolean): Flow<Any?> = flow {
        Timber.i("HandleMessagingSettingChange: messagingEnabled = %s", messagingEnabled)
        messagingTopicRepository.refreshTopics()

        if (!messagingEnabled) {
            val messagingTopicList = messagingTopicRepository.getMessagingTopics()
            val subscribedTopics = messagingTopicList.filter { it.subscribed }
            updateMultipleTopicsSubscription.updateTopicsFlow(subscribedTopics, false, 3)
                .collect(UnsubscribeResultCollector(this))
        } else {
            val activeTopicList = messagingTopicRepository.getTopicsToSubscribe(true)
            val activeTopicString = activeTopicList.joinToString(", ")
            Timber.i(
                "HandleMessagingSettingChange: Subscribing to topics: %s",
                activeTopicString
            )
            updateMultipleTopicsSubscription.updateTopicsFlow(activeTopicList, true, 3)
                .collect(SubscribeResultCollector(this))
        }
    }

    private class SubscribeResultCollector(
        private val collector: FlowCollector<Any?>,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            value as Result<*>
            // The cast assumes each emission is a Result holding a MessagingTopic; a failed result
            // or a null value logs "unknown" as the id, while a success holding another type
            // throws ClassCastException.
            val topicId = (value.getOrNull() as MessagingTopic?)?.topicId ?: "unknown"
            Timber.i("HandleMessagingSettingChange: Subscription result for topic %s: %s", topicId, value.isSuccess)
            collector.emit(value)
        }
    }

    private class UnsubscribeResultCollector(
        private val collector: FlowCollector<Any?>,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            value as Result<*>
            val topicId = (value.getOrNull() as MessagingTopic?)?.topicId ?: "unknown"
            Timber.i("HandleMessagingSettingChange: Unsubscription result for topic %s: %s", topicId, value.isSuccess)
            collector.emit(value)
        }
    }
}
