package com.obvelix.pubapps.messagingcategories.data.repository

import com.obvelix.pubapps.messagingcategories.data.MessagingTopicDataSource
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.remote.RemoteMessagingTopicDataSource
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
     * @return A [Result] indicating the success or failure of the save operation.
     */
    suspend fun updateTopic(topic: MessagingTopic): Result<Boolean>

    /**
     * Saves the subscription state for a single topic.
     *
     * @param topicId The unique identifier of the topic.
     * @param isSubscribed The updated subscription status (true for subscribed, false for unsubscribed).
     * @return A [Result] indicating the success or failure of the save operation.
     */
    suspend fun setTopicSubscription(topicId: String, isSubscribed: Boolean): Result<Boolean>

    /**
     * Fetches all available [MessagingTopic] objects.
     *
     * @param fromBackup Whether the topics are read from the backup list.
     * @return A [Result] containing a list of defined [MessagingTopic] objects on success,
     * or [Result.failure] with the exception if the operation fails.
     */
    suspend fun getMessagingTopics(fromBackup: Boolean = false): Result<List<MessagingTopic>>

    /**
     * Refreshes all topic subscriptions.
     *
     * @return A [Result] indicating the success or failure of the refresh operation.
     */
    suspend fun refreshTopics(): Result<Boolean>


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
