package com.calbevel.ink.metro.module.main.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.ViewAnimator
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.main.settings.ui.SettingsActivity
import com.calbevel.ink.metro.module.main.settings.ui.SettingsFragment2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.content.ContentStubRule
import stub.messaging.TopicMessagingStandIn
import uicomponents.auth.storedSession
import uicomponents.model.auth.LoggedOut
import unnamed.LocalMessagingTopicDataSource

/** The settings screen as the browse tab opens it: the account row, and the notification topics picker. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() {
        TopicMessagingStandIn.reset()
        // The topic list as an earlier remote config fetch stored it
        preferences.edit().putString(
            "pn_topics_backup_list",
            """[{"topicId":"breaking","title":"Breaking news","subscribed":true},
               {"topicId":"sport","title":"Sport","description":"Results and fixtures","subscribed":false}]""",
        ).commit()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun openSettings(loggedIn: Boolean): SettingsFragment2 {
        // Started from an activity, as the browse tab's fragment starts it
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SettingsActivity.start(host, loggedIn)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment2
    }

    @Test
    fun signedOutTheAccountRowOpensTheLoginScreen() {
        val fragment = openSettings(loggedIn = false)
        val login = fragment.findPreference<Preference>(app.getString(R.string.settings_key_login))!!
        assertEquals(app.getString(R.string.settings_title_login), login.title)
        assertEquals(false, fragment.findPreference<Preference>(app.getString(R.string.settings_key_profile_header))!!.isVisible)
        idleUntil { login.onPreferenceClickListener != null }
        login.performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedInTheAccountRowLogsOut() {
        // The session as signing in leaves it
        storedSession(preferences).apply {
            setSessionCookies("ffx-access=token; ffx-member=m1", "127.0.0.1")
            setLoggedInStatus()
        }
        val fragment = openSettings(loggedIn = true)
        val login = fragment.findPreference<Preference>(app.getString(R.string.settings_key_login))!!
        idleUntil { login.title == app.getString(R.string.settings_title_logout) && login.onPreferenceClickListener != null }
        assertEquals(app.getString(R.string.settings_title_logout), login.title)
        val profilePages = fragment.requireActivity().findViewById<ViewAnimator>(R.id.userProfileContainer)
        idleUntil { profilePages.displayedChild == 2 }
        assertEquals(2, profilePages.displayedChild)
        login.performClick()
        idleUntil { login.title == app.getString(R.string.settings_title_login) }
        assertEquals(app.getString(R.string.settings_title_login), login.title)
        assertEquals(false, fragment.findPreference<Preference>(app.getString(R.string.settings_key_profile_header))!!.isVisible)
        assertEquals(LoggedOut, storedSession(preferences).getStatus())
        // The profile above the settings turns to the signed-out offers
        idleUntil { profilePages.displayedChild == 0 }
        assertEquals(0, profilePages.displayedChild)
    }

    @Test
    fun deleteAccountOpensTheConfigsDeletionPage() {
        storedSession(preferences).apply {
            setSessionCookies("ffx-access=token; ffx-member=m1", "127.0.0.1")
            setLoggedInStatus()
        }
        val fragment = openSettings(loggedIn = true)
        val delete = fragment.findPreference<Preference>(app.getString(R.string.settings_key_delete_account))!!
        assertTrue(delete.isVisible)
        idleUntil { delete.onPreferenceClickListener != null }
        delete.performClick()
        // No store purchase (the billing stand-in answers unpaid): the page opens without the active subscription dialog
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!.endsWith("/account/delete"))
    }

    @Test
    fun aLegalLinkOpensItsPageFromTheConfig() {
        val fragment = openSettings(loggedIn = false)
        val privacy = fragment.findPreference<Preference>(app.getString(R.string.settings_key_privacy_policy))!!
        idleUntil { privacy.onPreferenceClickListener != null }
        privacy.performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("/legal/privacy"))
    }

    @Test
    fun aPickedTopicIsSavedAndSubscribed() {
        val fragment = openSettings(loggedIn = false)
        // The screen reports that the app may post notifications: the chosen topics are subscribed
        idleUntil { preferences.getBoolean("was_push_notification_previously_enabled", false) }
        idleUntil { fragment.findPreference<SwitchPreference>("sport") != null }
        val sport = fragment.findPreference<SwitchPreference>("sport")!!
        assertEquals(false, sport.isChecked)
        sport.performClick()
        idleUntil { "sport" in TopicMessagingStandIn.subscribedTopics }
        assertTrue(sport.isChecked)
        assertEquals(setOf("breaking", "sport"), TopicMessagingStandIn.subscribedTopics)
        // Saved on the device: a fresh start reads it back
        val saved = { runBlocking { LocalMessagingTopicDataSource(preferences).fetchTopics() }.single { it.topicId == "sport" }.subscribed }
        idleUntil(saved)
        assertTrue(saved())
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }
}
