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
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.login.ui.RegisterActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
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
import stub.content.ContentStubRule
import stub.content.routes.MemberAuthRoutes
import uicomponents.auth.storedSession
import uicomponents.model.auth.LoggedIn

/** The account linking screen, as the splash screen opens it: continue creates an account, the link logs in; both then go on to the main screen. */
@RunWith(RobolectricTestRunner::class)
class AccountLinkingScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun openAccountLinking(): AccountLinkingActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AccountLinkingActivity.launch(host)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(AccountLinkingActivity::class.java, intent).setup().get()
    }

    private fun nextStarted(from: Activity): Intent {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun continueCreatesTheAccountAndOpensTheMainScreen() {
        val linking = openAccountLinking()
        compose.onNodeWithText(app.getString(R.string.button_continue)).performClick()
        val intent = nextStarted(linking)
        assertEquals(RegisterActivity::class.java.name, intent.component!!.className)
        assertTrue(linking.isFinishing)

        val register = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        register.findViewById<EditText>(R.id.emailEditText).setText("linked.reader@example.com")
        register.findViewById<EditText>(R.id.passwordEditText).setText("Linked-2026")
        register.findViewById<Button>(R.id.btnRegister).performClick()
        idleUntil { register.isFinishing }
        assertTrue(register.isFinishing)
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
        assertTrue(intent.getBooleanExtra("extra.is.user.onboarding", false))
        assertTrue(linking.isFinishing)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }
}
