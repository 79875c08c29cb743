package unnamed

import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic

/**
 * The notification topics on screen, and whether notifications were enabled when they loaded.
 */
data class NotificationCategoriesUiState(
    val topics: List<MessagingTopic>,
    val notificationEnabled: Boolean = false,
) {
    fun withTopics(topics: List<MessagingTopic>, notificationEnabled: Boolean) =
        copy(topics = topics, notificationEnabled = notificationEnabled)
}
