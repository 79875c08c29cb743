/*
 * Keeps the screen state for per-topic push notification subscriptions and passes topic toggles
 * and permission changes to PushNotificationCategoriesUseCase. Construction starts collecting the
 * repository's topic flow into uiStateFlow, pairing each list with a "previously enabled" flag
 * read from SharedPreferences. Topic toggles reach the use case only while that flag is true. A
 * successful permission change stores the flag, and topics reload whenever that settings flow
 * ends.
 */
package unnamed

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil

@HiltViewModel

/**
 * ViewModel for managing notification categories and settings.
 */

class NotificationCategoriesViewModel @Inject constructor(
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    private val preferences: SharedPreferences,
    private val pnCategoriesUseCase: PushNotificationCategoriesUseCase,
    private val externalScope: CoroutineScope,
) : BaseViewModel(analytics, metroErrorUtil) {

    // Private backing property for state
    private val _uiStateFlow = MutableStateFlow(NotificationCategoriesUiState(emptyList(), false))

    // Public UI state exposed to the UI
    val uiStateFlow: StateFlow<NotificationCategoriesUiState> = _uiStateFlow.asStateFlow()

    // Events for error handling and user feedback
    private val _eventsFlow = MutableSharedFlow<TopicUpdateFailure>()
    /**
     * With no replay or buffer, emit waits until active collectors take the event, and an event
     * emitted while nobody collects is lost.
     */
    val eventsFlow = _eventsFlow.asSharedFlow()

    // Toggle events for notification permission
    private val _toggleEventsFlow = MutableSharedFlow<Boolean>()
    /**
     * Emits true when a topic toggle was refused because the stored flag was false; it keeps no
     * replay either.
     */
    val toggleResultsFlow = _toggleEventsFlow.asSharedFlow()

    init {
        // Initialize by loading topics
        refreshTopics()
    }

    /**
     * Read the previous notification state from preferences
     */
    private fun readPreviouslyEnabled(): Boolean {
        // The key defaults to false when it was never written, and only a successful permission
        // change writes it, so toggles are refused until then.
        return preferences.getBoolean("was_push_notification_previously_enabled", false)
    }

    /**
     * Re-fetches all notification topics from the use case
     */
    private fun refreshTopics() {
        // collect keeps running while the repository flow emits, so each call leaves a collector
        // alive until viewModelScope is cancelled.
        viewModelScope.launch {
            pnCategoriesUseCase.repository().topicsFlow()
                .collect { topics ->
                    ErrorReporter.log("PushNotification: Loaded notification topics: $topics")
                    val wasPreviouslyEnabled = readPreviouslyEnabled()
                    _uiStateFlow.value = _uiStateFlow.value.withTopics(topics, wasPreviouslyEnabled)
                }
        }
    }

    /**
     * Save the previous notification state to preferences
     */
    private fun savePreviouslyEnabled(enabled: Boolean) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next readPreviouslyEnabled already sees the new value.
        preferences.edit()
            .putBoolean("was_push_notification_previously_enabled", enabled)
            .apply()
    }


    /**
     * Track analytics events for notification category changes
     */
    private fun trackSubscriptionChange(topicId: String, topicTitle: String, isEnabled: Boolean) {
        // isEnabled true gives "topic subscribed" and false gives "topic unsubscribed"; the title
        // becomes the label and the id the property.
        analytics.sendEvent(
            category = "push notification",
            action = if (isEnabled) "topic subscribed" else "topic unsubscribed",
            label = topicTitle,
            property = topicId
        )
        ErrorReporter.log("PushNotification: Tracking subscription status change for topic: $topicId, subscribed: $isEnabled")
    }


    /**
     * Replace a topic in the UI state
     */
    private fun updateTopicInState(topic: MessagingTopic) {
        // Topics are matched by topicId: every entry with that id is replaced, and if none
        // matches, the list is unchanged.
        val updatedTopics = _uiStateFlow.value.topics.map {
            if (it.topicId == topic.topicId) topic else it
        }
        // This updates the current state with the new topics, keeping the other state fields.
        _uiStateFlow.value =
            _uiStateFlow.value.withTopics(updatedTopics, readPreviouslyEnabled())
        ErrorReporter.log("PushNotification: Updated UI state with isNotificationEnabled: $topic")
    }

    /**
     * Toggle notification for a specific category
     */
    fun onNotificationToggle(topic: MessagingTopic, isEnabled: Boolean) {
        ErrorReporter.log("PushNotification: onNotificationCategoryToggle() topic: ${topic.topicId}, isEnabled: $isEnabled")
        externalScope.launch {
            // A stored false, including the never-written default, skips the use case and only
            // emits on toggleResultsFlow.
            val isNotificationAllowed = readPreviouslyEnabled()

            if (isNotificationAllowed) {
                // Success only sends analytics, using the returned topic's subscribed value, and
                // leaves the state as it is. Failure reverts the state: for example, turning a
                // topic on (isEnabled true) and failing stores that topic with subscribed false.
                pnCategoriesUseCase.toggleUseCase().toggleTopic(
                    topic = topic,
                    isSubscribed = isEnabled
                ).collect { result ->
                    result.onSuccess { updatedTopic ->
                        ErrorReporter.log("PushNotification: Successfully updated topic: ${updatedTopic.topicId}, isEnabled: $isEnabled")
                        trackSubscriptionChange(
                            topicId = updatedTopic.topicId,
                            topicTitle = updatedTopic.title,
                            isEnabled = updatedTopic.subscribed
                        )
                    }.onFailure { failure ->
                        // Send the failure event for handling
                        _eventsFlow.emit(TopicUpdateFailure(false, topic, failure))

                        // Revert the topic's subscription state in the UI
                        updateTopicInState(topic.copy(subscribed = !isEnabled))
                        ErrorReporter.log("PushNotification: Failed to update subscription for topic: ${topic.topicId}")
                    }
                }
            } else {
                ErrorReporter.log("PushNotification: onNotificationToggle() permission not granted")
                _toggleEventsFlow.emit(true)
            }
        }
    }

    /**
     * Handle notification permission changes
     *
     * @param isEnabled Whether notifications are enabled now
     */
    fun onNotificationPermissionChange(isEnabled: Boolean) {
        // Runs in externalScope, so clearing this ViewModel does not cancel the settings change;
        // refreshTopics still launches in viewModelScope.
        externalScope.launch {
            try {
                // onCompletion runs whether the flow ends normally, fails or is cancelled, so
                // topics reload in each case before any exception reaches the catch below.
                pnCategoriesUseCase.settingsUseCase().toggleSetting(isEnabled)
                    .onCompletion { refreshTopics() }
                    .collect { result ->
                        val actionResult = "Notification permission action"
                        // Only a success stores the flag: for example, toggleSetting(false)
                        // succeeding stores false, so later topic toggles are refused.
                        result.onSuccess { topic ->
                            // Save the previous state
                            savePreviouslyEnabled(isEnabled)
                            trackSubscriptionChange(topic.topicId, topic.title, topic.subscribed)
                            ErrorReporter.log("$actionResult success: ${topic.title}, subscribed: ${topic.subscribed}")
                        }
                        result.onFailure {
                            // A failed Result is only reported, and the stored flag keeps its old
                            // value.
                            Logger.report(it, "Failed to handle notification setting change")
                        }
                    }
            } catch (e: Exception) {
                // Exceptions thrown by toggleSetting or the flow are reported here instead of
                // escaping into externalScope.
                Logger.report(e, "Error handling notification setting change")
            }
        }
    }
}
