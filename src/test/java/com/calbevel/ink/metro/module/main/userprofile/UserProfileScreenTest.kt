package com.calbevel.ink.metro.module.main.userprofile

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.main.settings.ui.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule

/** The user profile at the top of the settings screen: the signed-in member's profile and plan, or the offers of a signed-out reader. */
@RunWith(RobolectricTestRunner::class)
class UserProfileScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Idles the main looper every 20 ms until the condition holds or 30 seconds pass. On timeout
     * it returns silently, and the assertion after each call fails.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Returns the activity rather than the fragment, because the profile views are found in the
     * activity's layout.
     */
    private fun openSettings(loggedIn: Boolean): SettingsActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SettingsActivity.start(host, loggedIn)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aSignedInMemberSeesTheirProfileAndPlan() {
        // Signs in on the login screen against the member stand-in, which also fetches the member's profile
        LoginActivity.start(app, false)
        // start was given the application context, so its intent is recorded on the application
        // shadow.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        login.findViewById<EditText>(R.id.emailEditText).setText("reader@example.com")
        login.findViewById<EditText>(R.id.passwordEditText).setText("Reader-2026")
        login.findViewById<Button>(R.id.loginButton).performClick()
        // The login screen finishing is taken as the sign that sign-in completed.
        idleUntil { login.isFinishing }

        val settings = openSettings(loggedIn = true)
        val pages = settings.findViewById<ViewAnimator>(R.id.userProfileContainer)
        val email = settings.findViewById<TextView>(R.id.email)
        val status = settings.findViewById<TextView>(R.id.subscriptionStatus)
        // The page switch, the email and the status can fill in at different times, so the wait
        // covers all three.
        idleUntil { pages.displayedChild == 2 && email.text.isNotEmpty() && status.text.isNotEmpty() }
        assertEquals(2, pages.displayedChild)
        assertEquals("reader@example.com", email.text.toString())
        // The billing stand-in answers unpaid
        assertEquals(app.getString(R.string.user_profile_status_non_subscriber), status.text.toString())
    }

    @Test
    fun aSignedOutReaderIsOfferedTheLogin() {
        val settings = openSettings(loggedIn = false)
        val pages = settings.findViewById<ViewAnimator>(R.id.userProfileContainer)
        idleUntil { pages.displayedChild == 0 }
        assertEquals(0, pages.displayedChild)
        // Looked up within child 0, so the button tapped is the one on the signed-out page.
        pages.getChildAt(0).findViewById<Button>(R.id.loginButton).performClick()
        // peek waits without consuming, leaving the intent for nextStartedActivity to return.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }
}
