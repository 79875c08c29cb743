/*
 * Exercises push topic subscriptions through objects built by NotificationModule's own provider
 * functions. Saved choices go to the default shared preferences, the topic list comes from the
 * app's remote config, and TopicMessagingStandIn.subscribedTopics is read to see what is
 * subscribed. Before each test that set is reset and the device is marked online. online sets the
 * active network's capabilities, which the offline case uses to make a toggle fail. The tests
 * cover turning notifications on and off, toggling one topic, failed toggles that keep the saved
 * choice, and collecting only the first value of the updater's flows.
 */
package com.obvelix.pubapps.messagingcategories

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.InkApplication
import com.calbevel.ink.metro.di.modules.NotificationModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.messaging.TopicMessagingStandIn
import unnamed.LocalMessagingTopicDataSource

@RunWith(RobolectricTestRunner::class)
class NotificationTopicsTest {

    private val app = ApplicationProvider.getApplicationContext<InkApplication>()
    /**
     * Every repository built here reads this one preferences store, so a fresh
     * LocalMessagingTopicDataSource sees what an earlier one saved.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() {
        // The reset runs before each test, so the subscribedTopics assertions see only that test's
        // calls.
        TopicMessagingStandIn.reset()
        online(true)
    }

    private fun online(connected: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // A new capabilities object starts empty, so leaving out INTERNET makes the active network
        // report no connectivity.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** The use case as the app's graph builds it (NotificationModule). */
    private fun useCase(context: Context = app) = with(NotificationModule) {
        // Wiring follows the provider chain. The local source and remote config go into the
        // repository. The repository, messaging client and network go into the updater. The
        // repository and updater both go into the use case.
        val repository = provideMessagingTopicRepository(provideLocalMessagingTopicDataSource(preferences), app.remoteConfig)
        providePushNotificationCategoriesUseCase(
            repository,
            provideTopicSubscriptionUpdater(repository, provideCloudMessagingClient(), provideNetwork(context)),
        )
    }

    @Test
    fun pickedTopicsAreSavedAndSubscribed() = runBlocking {
        val topics = useCase()
        // Notifications allowed: the topics of the remote config's list that are followed at first are subscribed
        val allowed = topics.settingsUseCase().toggleSetting(true).toList()
        // Only breaking-news comes back, so it is the one listed topic followed at first; sport
        // stays unsubscribed until it is toggled.
        assertEquals(listOf("breaking-news"), allowed.map { it.getOrThrow().topicId })
        assertEquals(setOf("breaking-news"), TopicMessagingStandIn.subscribedTopics)

        // The reader switches Sport on
        val sport = topics.repository().topicsFlow().first().single { it.topicId == "sport" }
        // single() fails unless the toggle's flow emits exactly one result.
        val result = topics.toggleUseCase().toggleTopic(sport, true).single()
        assertTrue(result.getOrThrow().subscribed)
        assertEquals(setOf("breaking-news", "sport"), TopicMessagingStandIn.subscribedTopics)
        // The topic is read again from the repository's flow, not from the earlier sport copy, so
        // this checks the stored state.
        assertEquals(true, topics.repository().topicsFlow().first().single { it.topicId == "sport" }.subscribed)
        // Saved on the device: a fresh start reads it back
        assertEquals(
            listOf("breaking-news" to true, "sport" to true),
            LocalMessagingTopicDataSource(preferences).fetchTopics().map { it.topicId to it.subscribed },
        )
    }

    @Test
    fun failedSubscriptionsLeaveTheSavedChoiceAsItWas() = runBlocking {
        val topics = useCase()
        val sport = topics.repository().getMessagingTopics().single { it.topicId == "sport" }
        // Offline: one failure, nothing asked of the service
        online(false)
        // toList gathers every result, and single() below then demands that there was exactly one,
        // a failure.
        val offline = topics.toggleUseCase().toggleTopic(sport, true).toList()
        assertTrue(offline.single().isFailure)
        // A name the service refuses
        online(true)
        val refused = topics.toggleUseCase().toggleTopic(sport.copy(topicId = "sport news"), true).toList()
        assertTrue(refused.single().isFailure)
        assertEquals(emptySet<String>(), TopicMessagingStandIn.subscribedTopics)
        // Reading the topics again shows that neither failed toggle wrote subscribed = true into
        // the store.
        assertEquals(false, topics.repository().getMessagingTopics().single { it.topicId == "sport" }.subscribed)
    }

    @Test
    fun aCollectorTakingTheFirstResultGetsTheSubscribedTopic() = runBlocking {
        // These objects are built without the use case, so the updater's flows can be collected
        // directly.
        val repository = with(NotificationModule) {
            provideMessagingTopicRepository(provideLocalMessagingTopicDataSource(preferences), app.remoteConfig)
        }
        val updater = with(NotificationModule) {
            provideTopicSubscriptionUpdater(repository, provideCloudMessagingClient(), provideNetwork(app))
        }
        val sport = repository.getMessagingTopics().single { it.topicId == "sport" }
        // first() stops the flow at its first value: the subscription's result, not an error
        val result = updater.updateTopicSubscription(sport, true).first()
        assertTrue(result.getOrThrow().subscribed)
        assertEquals(setOf("sport"), TopicMessagingStandIn.subscribedTopics)
        // the same for the flow that updates a list of topics, as the toggles collect it
        assertFalse(updater.updateTopicsFlow(listOf(sport), false, 3).first().getOrThrow().subscribed)
        assertEquals(emptySet<String>(), TopicMessagingStandIn.subscribedTopics)
    }

    @Test
    fun notificationsTurnedOffUnsubscribeEveryTopic() = runBlocking {
        val topics = useCase()
        // Notifications are turned on first, so breaking-news is subscribed and there is something
        // to turn off.
        topics.settingsUseCase().toggleSetting(true).toList()
        val off = topics.settingsUseCase().toggleSetting(false).toList()
        // Turning off yields one result, for breaking-news, the only topic that was on, now with
        // subscribed false.
        assertEquals(listOf("breaking-news" to false), off.map { it.getOrThrow().topicId to it.getOrThrow().subscribed })
        assertEquals(emptySet<String>(), TopicMessagingStandIn.subscribedTopics)
    }
}
