/*
 * Backs a push notification category screen: it exposes a state flow of topics plus an enabled
 * flag, and two shared flows for one-off events, toggle failures and permission prompts. Topics
 * are collected from the use case's topic stream in viewModelScope when the view model is created,
 * and again after each change to the enabled setting. Toggle and setting writes run in the
 * injected external scope rather than viewModelScope. A boolean in SharedPreferences, written only
 * after a successful setting change, decides whether a toggle is sent or a permission event is
 * emitted instead.
 */
package com.calbevel.ink.metro.module.pushnotification.ui

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.Analytics
import unnamed.Logger
import unnamed.MetroErrorUtil
import unnamed.PNCategoriesUiState
import unnamed.PNCategoriesUseCase
import unnamed.TopicToggleResult

class PNCategoriesViewModel(
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    private val preferences: SharedPreferences,
    private val pnCategoriesUseCase: PNCategoriesUseCase,
    private val externalScope: CoroutineScope,
) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * Holds no topics and notificationEnabled false until loadTopics receives its first emission.
     */
    private val _uiState = MutableStateFlow(PNCategoriesUiState(emptyList(), false))
    val uiState: StateFlow<PNCategoriesUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost, and emit suspends
     * until every current collector has received it.
     */
    private val _topicErrors = MutableSharedFlow<TopicToggleResult>()
    val topicErrors: SharedFlow<TopicToggleResult> = _topicErrors.asSharedFlow()

    private val _permissionEvents = MutableSharedFlow<Boolean>()
    val permissionEvents: SharedFlow<Boolean> = _permissionEvents.asSharedFlow()

    init {
        loadTopics()
    }

    fun onTopicToggled(topic: MessagingTopic, isEnabled: Boolean) {
        Logger.info("PushNotification: onNotificationCategoryToggle() topic: ${topic.topicId}, isEnabled: $isEnabled")
        externalScope.launch {
            // When the stored flag is false, no request is made and only a permission event is
            // emitted; the topic's shown state is not reverted on this path.
            if (isPreviouslyEnabled()) {
                pnCategoriesUseCase.subscriptions().toggle(topic, isEnabled).collect { result ->
                    result.onSuccess { updatedTopic ->
                        Logger.info("PushNotification: Successfully updated topic: ${updatedTopic.topicId}, isEnabled: $isEnabled")
                        trackSubscriptionChange(updatedTopic.topicId, updatedTopic.title, updatedTopic.subscribed)
                    }
                    // The failed topic is written back with subscribed set to the opposite of
                    // isEnabled, so a topic that fails to turn on is shown as off again.
                    result.onFailure { exception ->
                        _topicErrors.emit(
                            TopicToggleResult(
                                success = false,
                                topic = topic,
                                error = exception
                            )
                        )
                        // Revert the toggle in the UI to its previous state
                        updateTopicInState(topic.copy(subscribed = !isEnabled))
                        Logger.info("PushNotification: Failed to update subscription for topic: ${topic.topicId}")
                    }
                }
            } else {
                Logger.info("PushNotification: onNotificationToggle() permission not granted")
                _permissionEvents.emit(true)
            }
        }
    }

    private fun trackSubscriptionChange(topicId: String, title: String, isSubscribed: Boolean) {
        analytics.trackEvent(
            category = "push notification",
            action = if (isSubscribed) "topic subscribed" else "topic unsubscribed",
            label = title,
            value = topicId
        )
        Logger.info("PushNotification: Tracking subscription status change for topic: $topicId, subscribed: $isSubscribed")
    }

    /**
     * Matches by topicId: if no topic matches, the list is unchanged, and if several share the id,
     * all are replaced.
     */
    private fun updateTopicInState(topic: MessagingTopic) {
        val currentTopics = _uiState.value.topics
        val updatedTopics = currentTopics.map {
            if (it.topicId == topic.topicId) topic else it
        }
        // The state is copied here, so notificationEnabled keeps its value from the current
        // state.
        _uiState.value = _uiState.value.copy(topics = updatedTopics)
        Logger.info("PushNotification: Updated UI state with isNotificationEnabled: $topic")
    }

    private fun loadTopics() {
        viewModelScope.launch {
            pnCategoriesUseCase.topics().observeTopics().collect { topics ->
                Logger.info("PushNotification: Loaded notification topics: $topics")
                // notificationEnabled is read again from preferences on every emission, so it
                // follows the last successful setNotificationEnabled call.
                _uiState.value = _uiState.value.copy(topics = topics, notificationEnabled = isPreviouslyEnabled())
            }
        }
    }

    /**
     * apply writes to disk in the background, but getBoolean sees the new value at once.
     */
    private fun savePreviouslyEnabled(value: Boolean) {
        preferences.edit().putBoolean("was_push_notification_previously_enabled", value).apply()
    }

    /**
     * Defaults to false when nothing is stored, so toggles only emit permission events until a
     * setting change has succeeded once.
     */
    private fun isPreviouslyEnabled(): Boolean {
        return preferences.getBoolean("was_push_notification_previously_enabled", false)
    }

    fun setNotificationEnabled(isEnabledNow: Boolean) {
        externalScope.launch {
            try {
                // onCompletion runs loadTopics whether the flow ends normally or with an error, so
                // topics and the enabled flag are read again after every attempt.
                pnCategoriesUseCase.settings().setNotificationEnabled(isEnabledNow)
                    .onCompletion { loadTopics() }
                    .collect { result ->
                        result.onSuccess { topic ->
                            savePreviouslyEnabled(isEnabledNow)
                            trackSubscriptionChange(topic.topicId, topic.title, topic.subscribed)
                            Logger.info("Notification permission action success: ${topic.title}, subscribed: ${topic.subscribed}")
                        }.onFailure { error ->
                            Logger.error(error, "Failed to handle notification setting change")
                        }
                    }
            } catch (e: Exception) {
                // Catches exceptions thrown by the flow itself, as opposed to failures delivered
                // as Result values.
                Logger.error(e, "Error handling notification setting change")
            }
        }
    }
}
