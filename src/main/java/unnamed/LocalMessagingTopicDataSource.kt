package unnamed

import android.content.SharedPreferences
import com.obvelix.pubapps.messagingcategories.data.MessagingTopicDataSource
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.util.KEY_PN_TOPIC_BACKUP_LIST
import com.obvelix.pubapps.messagingcategories.util.getMessagingTopicJsonFromList
import com.obvelix.pubapps.messagingcategories.util.getMessagingTopicListFromJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The device's copy of the topic list with the reader's subscription state, kept as JSON in the
 * preferences; each save is also emitted to [topicsFlow].
 */
class LocalMessagingTopicDataSource(
    private val preferences: SharedPreferences,
) : MessagingTopicDataSource {

    private val topics = MutableStateFlow(readTopics())

    fun topicsFlow(): Flow<List<MessagingTopic>> = topics.asStateFlow()

    /** A forced refresh answers nothing, so the caller goes to the remote list. */
    fun getTopics(forceRefresh: Boolean): List<MessagingTopic> =
        if (forceRefresh) emptyList() else readTopics()

    override suspend fun fetchTopics(): List<MessagingTopic> = readTopics()

    fun saveTopics(topics: List<MessagingTopic>) {
        preferences.edit().putString(KEY_PN_TOPIC_BACKUP_LIST, getMessagingTopicJsonFromList(topics)).apply()
        this.topics.value = topics
    }

    fun setSubscription(topicId: String, subscribed: Boolean) =
        saveTopics(readTopics().map { if (it.topicId == topicId) it.copy(subscribed = subscribed) else it })

    fun updateTopic(topic: MessagingTopic) =
        saveTopics(readTopics().map { if (it.topicId == topic.topicId) topic else it })

    private fun readTopics(): List<MessagingTopic> =
        getMessagingTopicListFromJson(preferences.getString(KEY_PN_TOPIC_BACKUP_LIST, null).orEmpty())
}
