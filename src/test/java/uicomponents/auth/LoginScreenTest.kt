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

/** Signs in on the login screen, started as the settings and profile screens start it, down to the member stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndTheRightOneFinishesSignedIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        LoginActivity.start(app, false)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

        val error = activity.findViewById<TextView>(R.id.credentialErrorText)
        activity.findViewById<EditText>(R.id.emailEditText).setText("reader@example.com")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("Wrong-password-1")
        activity.findViewById<Button>(R.id.loginButton).performClick()
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        assertTrue(error.text.isNotEmpty())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.passwordEditText).setText("Reader-2026")
        activity.findViewById<Button>(R.id.loginButton).performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertTrue(SessionManager(prefs).getStatus() is LoggedIn)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }
}
