package com.obvelix.pubapps.messagingcategories.data.model

/**
 * A push notification topic that the reader can follow; the topic id is also the name of the
 * cloud messaging topic.
 */
data class MessagingTopic(
    val topicId: String,
    val title: String,
    val description: String? = null,
    val subscribed: Boolean = false,
)
