package unnamed

import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic

/**
 * The outcome of switching a topic; a failure carries the topic as it was asked for.
 */
data class TopicUpdateFailure(
    val isSuccess: Boolean = true,
    val topicResult: MessagingTopic? = null,
    val error: Throwable? = null,
)
