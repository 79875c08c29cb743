/*
 * Serves messaging topics from a local store first and falls back to the remote source only when
 * the local result is empty, caching whatever the remote returns. refreshTopics pulls the remote
 * list and keeps each topic's local subscription flag by matching on topicId. Subscription changes
 * are written locally twice: once through setSubscription and again by rewriting the whole list
 * with saveTopics. topicsFlow and updateTopic pass straight through to the local store, so
 * observers see only what has been saved locally.
 */
package unnamed

import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.remote.RemoteMessagingTopicDataSource
import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository
import kotlinx.coroutines.flow.Flow

class MessagingTopicRepositoryImpl(
    private val local: LocalMessagingTopicDataSource,
    private val remote: RemoteMessagingTopicDataSource
) : MessagingTopicRepository {

    override suspend fun getMessagingTopics(
        forceRefresh: Boolean
    ): List<MessagingTopic> {

        val localResponse = local.getTopics(
            forceRefresh = forceRefresh
        )

        // A non-empty local result ends the call without touching the remote source.
        if (localResponse.isNotEmpty()) {
            return localResponse
        }

        // orEmpty turns a null remote result into an empty list, so null and empty are handled
        // alike below.
        val remoteResponse = remote
            .fetchTopics()
            .orEmpty()

        // An empty remote answer is not saved, which leaves the local store as it was.
        if (remoteResponse.isEmpty()) {
            return emptyList()
        }

        local.saveTopics(
            topics = remoteResponse
        )

        return remoteResponse
    }

    override fun topicsFlow(): Flow<List<MessagingTopic>> = local.topicsFlow()

    /**
     * Goes through the same cache-first path, then keeps only topics whose subscribed flag equals
     * the argument.
     */
    override suspend fun getTopicsToSubscribe(subscribed: Boolean): List<MessagingTopic> =
        getMessagingTopics().filter { it.subscribed == subscribed }

    override suspend fun refreshTopics() {

        val remoteTopics = remote
            .fetchTopics()

        val localTopics = local
            .fetchTopics()

        // With nothing from the remote, the local topics are left untouched rather than being
        // replaced by an empty list.
        if (remoteTopics.isEmpty()) {
            return
        }

        // Keeps the locally stored subscription state for topics that already exist
        val mergedTopics = remoteTopics.map { remoteTopic ->
            val localTopic = localTopics.firstOrNull {
                // If several local topics share an id, only the first one's subscription state is
                // carried over.
                it.topicId == remoteTopic.topicId
            }
            if (localTopic != null) {
                remoteTopic.copy(
                    subscribed = localTopic.subscribed
                )
            } else {
                remoteTopic
            }
        }
        local.saveTopics(mergedTopics)
    }

    override suspend fun setTopicSubscription(
        topicId: String,
        subscribed: Boolean
    ) {

        local.setSubscription(
            topicId = topicId,
            subscribed = subscribed
        )

        // Re-reads the store after setSubscription and rewrites the full list with the matching
        // topic's flag set, so both writes agree.
        val topics = local
            .fetchTopics()

        val updatedTopics = topics.map { topic ->

            if (topic.topicId == topicId) {
                topic.copy(subscribed = subscribed)
            } else {
                topic
            }
        }

        local.saveTopics(
            topics = updatedTopics
        )
    }

    override suspend fun updateTopic(
        topic: MessagingTopic
    ) {

        local.updateTopic(
            topic = topic
        )
    }
}
