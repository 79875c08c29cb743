/*
 * Walks registration through real activities under Robolectric. LoginActivity.start fires an
 * intent, the login activity is built from it, its register button is clicked, and
 * RegisterActivity is built from the intent that click records. The first submit uses an email the
 * stub already knows, so the credential error must show while the activity stays open. The second
 * changes only the email, so the activity must finish and leave a session that storedSession, over
 * the default preferences, reports as LoggedIn. idleUntil is the wait used at each asynchronous
 * step.
 */
package uicomponents.auth

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.login.ui.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule
import uicomponents.model.auth.LoggedIn

/** Registers from the login screen's "create an account": a taken email is refused, a new one signs the member in. */
@RunWith(RobolectricTestRunner::class)
class RegisterScreenTest {

    /**
     * Idles the main looper and sleeps 20 ms between checks. It gives up silently after 30
     * seconds, so the assert that follows reports the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aTakenEmailIsRefusedAndANewOneRegistersAndSignsIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        LoginActivity.start(app, false)
        // nextStartedActivity consumes the intent that start recorded, so the login activity is
        // built with the same extras and flags.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        login.findViewById<Button>(R.id.registerButton).performClick()
        // Only peeks here, so that the intent stays queued for the next line to consume.
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()

        val error = activity.findViewById<TextView>(R.id.credentialErrorText)
        activity.findViewById<EditText>(R.id.emailEditText).setText("reader@example.com")
        // The password set here is kept for the second submit; only the email changes.
        activity.findViewById<EditText>(R.id.passwordEditText).setText("Reader-2026")
        activity.findViewById<Button>(R.id.btnRegister).performClick()
        // The credential error text becoming visible marks the refused attempt.
        idleUntil { error.visibility == View.VISIBLE }
        assertTrue(error.text.isNotEmpty())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.emailEditText).setText("new.reader@example.com")
        activity.findViewById<Button>(R.id.btnRegister).performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The session is checked through storedSession over the default preferences rather than
        // through the activity, which shows the sign-in was persisted.
        assertTrue(storedSession(prefs).getStatus() is LoggedIn)
    }

    companion object {
        /**
         * The stub is shared by the class, so the email used in the first submit must stay one the
         * stub holds.
         */
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }
}
