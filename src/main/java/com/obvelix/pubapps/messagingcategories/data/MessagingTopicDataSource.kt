package com.obvelix.pubapps.messagingcategories.data

import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic

/**
 * A place that holds the list of messaging topics.
 */
interface MessagingTopicDataSource {
    suspend fun fetchTopics(): List<MessagingTopic>
}
