package com.obvelix.pubapps.messagingcategories.data.repository

import com.obvelix.pubapps.messagingcategories.data.MessagingTopicDataSource
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.remote.RemoteMessagingTopicDataSource
import kotlinx.coroutines.flow.Flow
import unnamed.LocalMessagingTopicDataSource
import unnamed.MessagingTopicRepositoryImpl

/**
 * Interface for managing messaging topics backed by a local and a remote data source.
 */
interface MessagingTopicRepository {
    /**
     * Updates a single [MessagingTopic].
     *
     * @param topic The [MessagingTopic] object to be saved.
     */
    suspend fun updateTopic(topic: MessagingTopic)

    /**
     * Saves the subscription state for a single topic.
     *
     * @param topicId The unique identifier of the topic.
     * @param isSubscribed The updated subscription status (true for subscribed, false for unsubscribed).
     */
    suspend fun setTopicSubscription(topicId: String, isSubscribed: Boolean)

    /**
     * Fetches all available [MessagingTopic] objects.
     *
     * @param fromBackup Whether the stored list is passed over for the remote one.
     * @return The defined [MessagingTopic] objects.
     */
    suspend fun getMessagingTopics(fromBackup: Boolean = false): List<MessagingTopic>

    /**
     * The stored topics, emitted again on each change.
     */
    fun topicsFlow(): Flow<List<MessagingTopic>>

    /**
     * The topics whose subscription state is [subscribed].
     */
    suspend fun getTopicsToSubscribe(subscribed: Boolean): List<MessagingTopic>

    /**
     * Refreshes all topic subscriptions.
     */
    suspend fun refreshTopics()


    /**
     * Builds the repository from the generic data source interface so callers never name the
     * concrete implementation types.
     */
    companion object {
        // The casts require local to be a LocalMessagingTopicDataSource and remote to be a
        // RemoteMessagingTopicDataSource; any other implementation throws ClassCastException here,
        // and swapping the two arguments fails the same way.
        fun create(
            local: MessagingTopicDataSource,
            remote: MessagingTopicDataSource
        ): MessagingTopicRepository =
            MessagingTopicRepositoryImpl(
                local as LocalMessagingTopicDataSource,
                remote as RemoteMessagingTopicDataSource
            )
    }
}
