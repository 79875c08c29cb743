/*
 * Drives ResetPasswordActivity as the login screen would launch it, with the new-task and
 * clear-top flags. A click with an empty email must set an error on the email layout. A click with
 * an email must swap the fragment container to ResetPasswordConfirmFragment and record that email
 * in the member-auth stub's resetMails. The confirm button must then finish the activity.
 * idleUntil waits up to 20 seconds for each asynchronous step and returns quietly on timeout,
 * leaving the following assert to fail.
 */
package uicomponents.auth

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.module.login.ui.ResetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule
import stub.content.routes.MemberAuthRoutes
import unnamed.ResetPasswordConfirmFragment

/** Resets a password from the reset screen, as the login screen opens it, down to the member stand-in. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordScreenTest {

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theResetMailGoesOutAndTheConfirmationCloses() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = Intent(context, ResetPasswordActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val activity: FragmentActivity = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()

        val button = activity.findViewById<Button>(R.id.resetPasswordButton)
        button.performClick()
        // No idling happens before this check, so the empty-email refusal is expected
        // synchronously within the click.
        assertTrue(activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.resetEmailLayout).error != null)

        activity.findViewById<EditText>(R.id.resetEmailEditText).setText("reader@example.com")
        button.performClick()
        // The confirm fragment only appears once the reset request has completed, so this waits
        // for it rather than asserting right away.
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is ResetPasswordConfirmFragment }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is ResetPasswordConfirmFragment)
        // MemberAuthRoutes.current is the running stub's route object, and last() takes the newest
        // mail, so mails from other tests sharing the stub do not matter.
        assertEquals("reader@example.com", MemberAuthRoutes.current!!.resetMails.last())

        activity.findViewById<Button>(R.id.confirmButton).performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }
}
