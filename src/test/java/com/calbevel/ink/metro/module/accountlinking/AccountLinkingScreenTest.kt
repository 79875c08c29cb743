/*
 * Drives AccountLinkingActivity's Compose screen under Robolectric against the ContentStubRule
 * content server. Tapping continue must lead to RegisterActivity and the login link to
 * LoginActivity. Once the form is submitted, a logged-in session must be stored in default
 * preferences and MainActivity started. Two tests open the screen through
 * AccountLinkingActivity.launch. The other two first record a premium purchase, then reach the
 * screen by following the app's start with StartFlow. Each hand-off is taken from the previous
 * activity's queue of started intents, and the next activity is built from that intent, because
 * Robolectric starts nothing by itself.
 */
package com.calbevel.ink.metro.module.accountlinking

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.login.ui.RegisterActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.splash.ui.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.billing.PlayBillingStandIn
import stub.content.ContentStubRule
import stub.content.routes.MemberAuthRoutes
import uicomponents.auth.storedSession
import uicomponents.model.auth.LoggedIn
import uicomponents.validatePremiumPurchase

/** The account linking screen, as the splash screen opens it: continue creates an account, the link logs in; both then go on to the main screen. */
@RunWith(RobolectricTestRunner::class)
class AccountLinkingScreenTest {

    /**
     * An empty compose rule launches nothing; it finds the Compose content of whichever activity
     * the test builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The application context, used for strings and default preferences.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs the main looper every 20 ms until condition holds or 30 s pass. It returns quietly on
     * timeout, leaving callers to find out from what follows.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Opens the screen the way the app does: from a blank host activity through launch, then built
     * from the intent that launch started.
     */
    private fun openAccountLinking(): AccountLinkingActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AccountLinkingActivity.launch(host)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(AccountLinkingActivity::class.java, intent).setup().get()
    }

    /**
     * Clears the billing store after each test, so a purchase recorded by startAsSubscriber does
     * not carry into the next one.
     */
    @After
    fun clearStore() = PlayBillingStandIn.clear()

    /** A store subscriber without an account starts the app: the splash screen offers account linking. */
    private fun startAsSubscriber(): AccountLinkingActivity {
        // Records a premium purchase against the content server. The app's start must then end on
        // account linking, and the cast fails if it ends anywhere else.
        validatePremiumPurchase(stub.server.url("/"))
        return StartFlow.run().last() as AccountLinkingActivity
    }

    /** Signed in, the reader is on the main screen, and the next start opens it too (the purchase linked). */
    private fun assertSignedInToTheMainScreen(from: Activity) {
        // The session stored in default preferences must now be logged in.
        assertTrue(storedSession(PreferenceManager.getDefaultSharedPreferences(app)).getStatus() is LoggedIn)
        // The sign-in screen hands over to the main screen.
        assertEquals(MainActivity::class.java.name, nextStarted(from).component!!.className)
        // A fresh start from the launcher now goes from splash straight to main, without account
        // linking.
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), StartFlow.run().map { it.javaClass })
    }

    private fun nextStarted(from: Activity): Intent {
        // Sign-in and registration finish asynchronously, so this waits for a started intent;
        // nextStartedActivity then removes that intent from the queue.
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun continueCreatesTheAccountAndOpensTheMainScreen() {
        // Opens the screen directly, without a purchase.
        val linking = openAccountLinking()
        compose.onNodeWithText(app.getString(R.string.button_continue)).performClick()
        val intent = nextStarted(linking)
        assertEquals(RegisterActivity::class.java.name, intent.component!!.className)
        // Account linking finishes once it has handed over to registration.
        assertTrue(linking.isFinishing)

        val register = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        register.findViewById<EditText>(R.id.emailEditText).setText("linked.reader@example.com")
        register.findViewById<EditText>(R.id.passwordEditText).setText("Linked-2026")
        register.findViewById<Button>(R.id.btnRegister).performClick()
        // The register screen finishes when the account has been created and signed in.
        idleUntil { register.isFinishing }
        assertTrue(register.isFinishing)
        // The content server's member routes now hold the registered address.
        assertNotNull(MemberAuthRoutes.current!!.find("linked.reader@example.com"))
        assertTrue(storedSession(PreferenceManager.getDefaultSharedPreferences(app)).getStatus() is LoggedIn)
        // Onboarding ends on the main screen
        assertEquals(MainActivity::class.java.name, nextStarted(register).component!!.className)
    }

    @Test
    fun theLoginLinkOpensTheLoginScreenForOnboarding() {
        val linking = openAccountLinking()
        compose.onNodeWithTag("onboarding_login_clip_text_tag").performClick()
        val intent = nextStarted(linking)
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // This boolean extra marks the login screen as part of onboarding.
        assertTrue(intent.getBooleanExtra("extra.is.user.onboarding", false))
        assertTrue(linking.isFinishing)
    }

    @Test
    fun aSubscriberRegistersFromTheStart() {
        val linking = startAsSubscriber()
        compose.onNodeWithText(app.getString(R.string.button_continue)).performClick()
        // Registration is built from the intent that account linking started, as in the first
        // test.
        val register = Robolectric.buildActivity(RegisterActivity::class.java, nextStarted(linking)).setup().get()
        register.findViewById<EditText>(R.id.emailEditText).setText("subscriber@example.com")
        register.findViewById<EditText>(R.id.passwordEditText).setText("Subscriber-2026")
        register.findViewById<Button>(R.id.btnRegister).performClick()
        idleUntil { register.isFinishing }
        assertSignedInToTheMainScreen(register)
    }

    @Test
    fun aSubscriberLogsInFromTheStart() {
        val linking = startAsSubscriber()
        compose.onNodeWithTag("onboarding_login_clip_text_tag").performClick()
        // Login is built from the intent that the login link started.
        val login = Robolectric.buildActivity(LoginActivity::class.java, nextStarted(linking)).setup().get()
        login.findViewById<EditText>(R.id.emailEditText).setText("reader@example.com")
        login.findViewById<EditText>(R.id.passwordEditText).setText("Reader-2026")
        login.findViewById<Button>(R.id.loginButton).performClick()
        idleUntil { login.isFinishing }
        assertSignedInToTheMainScreen(login)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }
}
