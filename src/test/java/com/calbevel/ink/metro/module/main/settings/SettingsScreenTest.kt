package com.calbevel.ink.metro.module.main.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.main.settings.ui.SettingsActivity
import com.calbevel.ink.metro.module.main.settings.ui.SettingsFragment
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.content.ContentStubRule
import stub.messaging.TopicMessagingStandIn
import uicomponents.auth.signedInSession
import uicomponents.auth.storedSession
import uicomponents.model.auth.LoggedOut
import unnamed.LocalMessagingTopicDataSource

/**
 * The settings screen as the browse tab opens it: the account row, the links, the notification topics picker and the text size.
 * Rows are reached as a reader reaches them on a phone's screen: the list scrolled to the row, and a tap on the
 * screen at its place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The same preferences the screen uses, so sessions written here are seen by it and its
     * changes can be asserted.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() {
        // Clears subscriptions left by earlier tests; aPickedTopicIsSavedAndSubscribed compares
        // the exact subscribed set.
        TopicMessagingStandIn.reset()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Reports an active network with internet capability, so the screen behaves as online.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Idles the main looper and sleeps 20 ms per round until the condition holds or 30 seconds
     * pass. On timeout it returns silently, so each call is followed by an assertion that fails
     * instead.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Launches through SettingsActivity.start on a plain host activity and builds the screen from
     * the recorded intent. This way the loggedIn flag reaches the screen exactly as start packs
     * it. It returns the fragment placed in fragment_container.
     */
    private fun openSettings(loggedIn: Boolean): SettingsFragment {
        // Started from an activity, as the browse tab's fragment starts it
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SettingsActivity.start(host, loggedIn)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment
    }

    /** Scrolls the list until the row with this title is wholly on screen, and taps the screen at the row's centre. */
    private fun tapRow(fragment: SettingsFragment, title: String) {
        val list = fragment.listView
        // A row counts as shown only if its title matches and it lies fully inside the list: top
        // at least 0 and bottom no more than the list's height.
        val shown = {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
                it.findViewById<TextView>(android.R.id.title)?.text == title && it.top >= 0 && it.bottom <= list.height
            }
        }
        // Brings one adapter position at a time to the top and stops as soon as the row fits. For
        // example, a row at position 12 may already be whole once position 5 is at the top.
        var position = 0
        while (shown() == null && position < list.adapter!!.itemCount) {
            (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position++, 0)
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }
        // Fails with the title if the positions ran out before the row fitted.
        val row = checkNotNull(shown()) { "no row \"$title\" on screen" }
        // The row's centre in window coordinates, which is where the root view expects touch
        // events.
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val x = at[0] + row.width / 2f
        val y = at[1] + row.height / 2f
        val time = SystemClock.uptimeMillis()
        // The down and up events share one point and are 50 ms apart, so the pair is delivered as
        // a tap through normal touch dispatch rather than a direct click call.
        row.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        row.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Runs the click handling that the touch posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signedOutTheAccountRowOpensTheLoginScreen() {
        val fragment = openSettings(loggedIn = false)
        val login = fragment.findPreference<Preference>(app.getString(R.string.settings_key_login))!!
        assertEquals(app.getString(R.string.settings_title_login), login.title)
        // Signed out, the profile header row is hidden.
        assertEquals(false, fragment.findPreference<Preference>(app.getString(R.string.settings_key_profile_header))!!.isVisible)
        // The click listener is attached after the screen opens. A tap made before it is set would
        // start nothing.
        idleUntil { login.onPreferenceClickListener != null }
        tapRow(fragment, app.getString(R.string.settings_title_login))
        // peek waits without consuming, so the following nextStartedActivity still returns the
        // started login intent.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedInTheAccountRowLogsOut() {
        // Stores a signed-in session in the preferences before the screen reads it.
        signedInSession(preferences)
        val fragment = openSettings(loggedIn = true)
        val login = fragment.findPreference<Preference>(app.getString(R.string.settings_key_login))!!
        // The row switches to its logout title asynchronously, together with its listener.
        idleUntil { login.title == app.getString(R.string.settings_title_logout) && login.onPreferenceClickListener != null }
        assertEquals(app.getString(R.string.settings_title_logout), login.title)
        val profilePages = fragment.requireActivity().findViewById<ViewAnimator>(R.id.userProfileContainer)
        // Child 2 of the profile container is the signed-in page.
        idleUntil { profilePages.displayedChild == 2 }
        assertEquals(2, profilePages.displayedChild)
        tapRow(fragment, app.getString(R.string.settings_title_logout))
        idleUntil { login.title == app.getString(R.string.settings_title_login) }
        assertEquals(app.getString(R.string.settings_title_login), login.title)
        assertEquals(false, fragment.findPreference<Preference>(app.getString(R.string.settings_key_profile_header))!!.isVisible)
        // After logout, the session stored in preferences reads back as LoggedOut.
        assertEquals(LoggedOut, storedSession(preferences).getStatus())
        // The profile above the settings turns to the signed-out offers
        idleUntil { profilePages.displayedChild == 0 }
        assertEquals(0, profilePages.displayedChild)
    }

    @Test
    fun deleteAccountOpensTheConfigsDeletionPage() {
        signedInSession(preferences)
        val fragment = openSettings(loggedIn = true)
        val delete = fragment.findPreference<Preference>(app.getString(R.string.settings_key_delete_account))!!
        assertTrue(delete.isVisible)
        idleUntil { delete.onPreferenceClickListener != null }
        // The row's title comes from a different string resource than its key.
        tapRow(fragment, app.getString(R.string.e_settings_title_delete_account))
        // No store purchase (the billing stand-in answers unpaid): the page opens without the active subscription dialog
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!.endsWith("/account/delete"))
        // Opens a real connection to the page's URL, so the config's deletion link must point at a
        // server that answers 200 during the test.
        assertEquals(200, (URL(page.dataString).openConnection() as HttpURLConnection).responseCode)
    }

    @Test
    fun aLegalLinkOpensItsPageFromTheConfig() {
        val fragment = openSettings(loggedIn = false)
        val guidelines = fragment.findPreference<Preference>(app.getString(R.string.settings_key_ai_editorial_guidelines))!!
        idleUntil { guidelines.onPreferenceClickListener != null }
        tapRow(fragment, app.getString(R.string.settings_title_ai_editorial_guidelines))
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val page = shadowOf(app).nextStartedActivity
        // Legal links open in the in-app web view, with the page passed as the url extra.
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        val url = page.getStringExtra("url")!!
        assertTrue(url, url.endsWith("/legal/ai-editorial-guidelines"))
    }

    @Test
    fun aPickedTopicIsSavedAndSubscribed() {
        // A fresh install: the topics are the remote config's in-app list
        val fragment = openSettings(loggedIn = false)
        // The screen reports that the app may post notifications: the chosen topics are subscribed
        idleUntil { preferences.getBoolean("was_push_notification_previously_enabled", false) }
        // The topic switches appear only after the topic list loads; each switch's key is the
        // topic id.
        idleUntil { fragment.findPreference<SwitchPreference>("sport") != null }
        val sport = fragment.findPreference<SwitchPreference>("sport")!!
        // Sport starts unchecked, so the tap is what subscribes it.
        assertEquals(false, sport.isChecked)
        tapRow(fragment, "Sport")
        idleUntil { "sport" in TopicMessagingStandIn.subscribedTopics }
        assertTrue(sport.isChecked)
        // Only Sport was tapped, so breaking-news is subscribed without any tap.
        assertEquals(setOf("breaking-news", "sport"), TopicMessagingStandIn.subscribedTopics)
        // Saved on the device: a fresh start reads it back
        val saved = { runBlocking { LocalMessagingTopicDataSource(preferences).fetchTopics() }.single { it.topicId == "sport" }.subscribed }
        idleUntil(saved)
        assertTrue(saved())
    }

    /** The size of the headline's text on an article opened now, as push and the feed open it. */
    private fun headlineTextSize(): Float {
        // Opens article a1001 directly with all optional arguments null, then waits for its
        // headline view and returns its text size in pixels.
        val intent = StandardArticleActivity.createIntent(app, "a1001", null, null, null, null)
        val article = Robolectric.buildActivity(StandardArticleActivity::class.java, intent).setup().get()
        val headline = { StartFlow.views(article.window.decorView, TextView::class.java).firstOrNull { it.text == "Rail line reopens after winter works" } }
        idleUntil { headline() != null }
        return headline()!!.textSize
    }

    @Test
    fun aPickedTextSizeShowsOnTheNextArticle() {
        // Measured before any change, so it is the size under the current font setting.
        val before = headlineTextSize()
        val fragment = openSettings(loggedIn = false)
        tapRow(fragment, app.getString(R.string.e_settings_title_font_size))
        val sizes = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Index of the Largest entry in the picker dialog's list.
        val largest = (0 until sizes.count).first { sizes.adapter.getItem(it).toString() == "Largest" }
        sizes.performItemClick(sizes.getChildAt(largest), largest, sizes.adapter.getItemId(largest))
        shadowOf(Looper.getMainLooper()).idle()
        // The choice is stored as the string 1.4 under the font size key.
        assertEquals("1.4", preferences.getString(app.getString(R.string.settings_key_font_size), null))
        // A newly opened article reads the setting, so its headline must be larger than before.
        assertTrue(headlineTextSize() > before)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }
}
