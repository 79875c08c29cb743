package com.obvelix.pubapps.messagingcategories.data.remote

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import com.obvelix.pubapps.messagingcategories.data.MessagingTopicDataSource
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.util.KEY_ANDROID_PN_TOPIC_LIST
import com.obvelix.pubapps.messagingcategories.util.getMessagingTopicListFromJson

/**
 * The topic list that the remote config publishes as JSON; no value gives no topics.
 */
class RemoteMessagingTopicDataSource(
    private val remoteConfig: RemoteConfig,
) : MessagingTopicDataSource {

    override suspend fun fetchTopics(): List<MessagingTopic> =
        getMessagingTopicListFromJson(remoteConfig.getString(KEY_ANDROID_PN_TOPIC_LIST).orEmpty())
}
