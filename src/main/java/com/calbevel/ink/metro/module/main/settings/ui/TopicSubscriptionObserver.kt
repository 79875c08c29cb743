/*
 * Reverts a notification topic switch when the topics view model reports a failed topic update.
 * invoke suspends while collecting non-null events, and the collector ignores successful ones. The
 * topic id serves as the preference key. For example, a failed change reporting subscribed = true
 * leaves that switch unchecked.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import androidx.preference.SwitchPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import unnamed.TopicUpdateFailure

internal class TopicSubscriptionObserver(private val fragment: BaseSettingsFragment) :
    suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.topicsViewModel.eventsFlow
        .filterNotNull()
        .collect(TopicSubscriptionCollector(fragment))
  }

  private class TopicSubscriptionCollector(private val fragment: BaseSettingsFragment) :
      FlowCollector<TopicUpdateFailure> {

    override suspend fun emit(value: TopicUpdateFailure) = collectTopicSubscription(value)

    private suspend fun collectTopicSubscription(failure: TopicUpdateFailure) {
      if (!failure.isSuccess) {
        // A failure without a topic result has no key to look up, so it is dropped.
        val topicId = failure.topicResult?.topicId ?: return
        val isSubscribed = failure.topicResult.subscribed
        // Put the switch back to the state before the failed change.
        fragment.findPreference<SwitchPreference>(topicId)?.isChecked = !isSubscribed
      }
    }
  }
}
