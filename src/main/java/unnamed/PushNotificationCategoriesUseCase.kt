package unnamed

import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * What the notification topic screens do: read the topics, switch one topic, and follow the
 * system notification setting.
 */
class PushNotificationCategoriesUseCase(
    private val repository: MessagingTopicRepository,
    private val toggleUseCase: ToggleTopicUseCase,
    private val settingsUseCase: NotificationSettingUseCase,
) {
    fun repository(): MessagingTopicRepository = repository

    fun toggleUseCase(): ToggleTopicUseCase = toggleUseCase

    fun settingsUseCase(): NotificationSettingUseCase = settingsUseCase
}

/**
 * Subscribes to or unsubscribes from one topic, with retries.
 */
class ToggleTopicUseCase(private val topicSubscriptionUpdater: TopicSubscriptionUpdater) {

    fun toggleTopic(topic: MessagingTopic, isSubscribed: Boolean): Flow<Result<MessagingTopic>> =
        topicSubscriptionUpdater.updateTopicsFlow(listOf(topic), isSubscribed, MAX_RETRY_ATTEMPTS)

    private companion object {
        const val MAX_RETRY_ATTEMPTS = 3
    }
}

/**
 * Subscribes to the chosen topics when notifications are allowed, and unsubscribes from them all
 * when they are not.
 */
class NotificationSettingUseCase(private val settingChangeHandler: MessagingSettingChangeHandler) {

    @Suppress("UNCHECKED_CAST")
    fun toggleSetting(enabled: Boolean): Flow<Result<MessagingTopic>> =
        settingChangeHandler.updateSubscriptions(enabled).map { it as Result<MessagingTopic> }
}
