/*
 * Drives LoginActivity under Robolectric against the ContentServer that the class rule starts,
 * covering email and password, Google and Apple sign-in. idleUntil polls, idling the main looper,
 * until the app's asynchronous work has shown its result. Success means the activity is finishing
 * and a session manager over the default preferences reports LoggedIn. For the social buttons it
 * also means MemberAuthRoutes.current holds the account. For Apple, browse and submitForm take the
 * web engine's place: they fetch each page with HttpURLConnection, keep cookies in CookieManager
 * and offer every next URL to the view's WebViewClient.
 */
package uicomponents.auth

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.common.ui.TransitionLessSignInHubActivity
import com.calbevel.ink.metro.module.login.ui.AppleSignInActivity
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule
import stub.content.routes.MemberAuthRoutes
import stub.signin.GoogleSignInStandIn
import uicomponents.model.auth.LoggedIn

/**
 * Signs in on the login screen, started as the settings and profile screens start it, down to the member stand-in:
 * with email and password, with the Google button (the account picked in Google's sign-in, its stand-in) and with the
 * Apple button through Apple's web flow (its stand-in) in the sign-in web view.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    /**
     * idleUntil polls for at most 20 seconds. Each round runs the main looper's queued tasks and
     * then sleeps 20 ms so background threads can progress. On timeout it returns without failing,
     * so the assertion after each call reports the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anEmptyOrWrongPasswordShowsTheErrorAndTheRightOneFinishesSignedIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Under Robolectric, start only records the intent on the shadow application. The test
        // takes that intent and builds the activity from it, keeping whatever extras start added.
        LoginActivity.start(app, false)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

        val error = activity.findViewById<TextView>(R.id.credentialErrorText)
        activity.findViewById<EditText>(R.id.emailEditText).setText("reader@example.com")
        // An empty password is refused on the form, without a request.
        activity.findViewById<Button>(R.id.loginButton).performClick()
        val passwordLayout = activity.findViewById<TextInputLayout>(R.id.passwordLayout)
        // An empty password is flagged on passwordLayout, not on credentialErrorText.
        idleUntil { !passwordLayout.error.isNullOrEmpty() }
        assertFalse(passwordLayout.error.isNullOrEmpty())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.passwordEditText).setText("Wrong-password-1")
        activity.findViewById<Button>(R.id.loginButton).performClick()
        // A wrong password reaches the server, and its rejection shows credentialErrorText.
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        assertTrue(error.text.isNotEmpty())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.passwordEditText).setText("Reader-2026")
        activity.findViewById<Button>(R.id.loginButton).performClick()
        // Only the right password finishes the activity.
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // storedSession reads the default preferences, which the app's session uses, over a fresh
        // cookie persistor.
        assertTrue(storedSession(prefs).getStatus() is LoggedIn)
    }

    @Test
    fun theGoogleButtonSignsTheReaderInWithThePickedAccount() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        LoginActivity.start(app, false)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // backToLoginButton is expected to start TransitionLessSignInHubActivity for a result.
        login.findViewById<Button>(R.id.backToLoginButton).performClick()
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(TransitionLessSignInHubActivity::class.java.name, started.intent.component!!.className)
        // receiveResult delivers RESULT_OK and the picked account's data to the login activity, as
        // if the hub had returned them.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, GoogleSignInStandIn.pick("google.reader@example.com"))

        idleUntil { login.isFinishing }
        assertTrue(login.isFinishing)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertTrue(storedSession(prefs).getStatus() is LoggedIn)
        // current must be non-null once the server runs. find returning null would mean the member
        // was never created.
        assertNotNull(MemberAuthRoutes.current!!.find("google.reader@example.com"))
    }

    @Test
    fun theAppleButtonSignsTheReaderInThroughApplesWebFlow() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        LoginActivity.start(app, false)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        login.findViewById<Button>(R.id.appleSignInButton).performClick()
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(AppleSignInActivity::class.java.name, started.intent.component!!.className)
        // The Apple activity is built from the exact intent the login screen started, so it gets
        // the same extras.
        val apple = Robolectric.buildActivity(AppleSignInActivity::class.java, started.intent).setup().get()
        // Once browse ends, the Apple activity must already be finishing with its result set.
        browse(apple.findViewById(R.id.webView), appleId = "apple.reader@example.com")
        assertTrue(apple.isFinishing)

        // The Apple activity's own result code and intent go back to the login screen as its
        // activity result.
        shadowOf(login).receiveResult(started.intent, shadowOf(apple).resultCode, shadowOf(apple).resultIntent)
        idleUntil { login.isFinishing }
        assertTrue(login.isFinishing)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertTrue(storedSession(prefs).getStatus() is LoggedIn)
        assertNotNull(MemberAuthRoutes.current!!.find("apple.reader@example.com"))
    }

    /**
     * Plays the web view's engine from the page it was told to load: fetches each page, keeps its cookies in the
     * CookieManager, and hands each redirect to the view's client as a navigation, as the engine does; on the
     * sign-in page the user gives [appleId] and sends the form. Ends when the client loads no further page.
     */
    private fun browse(webView: WebView, appleId: String) {
        // CookieManager is a process-wide singleton, so the cookies stored here are the ones the
        // app's code would see.
        val cookies = CookieManager.getInstance()
        // Browsing starts from the URL the Apple activity told its web view to load.
        var url = shadowOf(webView).lastLoadedUrl
        // At most 10 pages are followed. Running out of rounds ends quietly, and the caller's
        // isFinishing assertion catches it.
        repeat(10) {
            val connection = URL(url).openConnection() as HttpURLConnection
            // Redirects are not followed automatically, so each Location can be offered to the
            // view's client in turn.
            connection.instanceFollowRedirects = false
            // Cookies stored for this URL are sent with it, as a browser would.
            cookies.getCookie(url)?.let { connection.setRequestProperty("Cookie", it) }
            val status = connection.responseCode
            // Set-Cookie headers are stored before the next URL is chosen, so the next request
            // already carries them.
            connection.headerFields["Set-Cookie"]?.forEach { cookies.setCookie(url, it) }
            val next = if (status in 300..399) URL(URL(url), connection.getHeaderField("Location")).toString()
                else submitForm(url, connection.inputStream.reader().readText(), "email" to appleId)
            // As in a real engine, the client decides whether to load the next URL or handle it
            // itself.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, navigation(next))
            shadowOf(Looper.getMainLooper()).idle()
            // If the client did not load next, for example because it handled the URL itself, the
            // flow is over.
            if (shadowOf(webView).lastLoadedUrl != next) return
            url = next
        }
    }

    private fun submitForm(pageUrl: String, page: String, typed: Pair<String, String>): String {
        // Only the first action attribute on the page is used. The `!!` fails the test if the page
        // has no form.
        val action = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // Hidden fields are matched only with the name attribute before value. &amp; is replaced
        // last, so "&amp;lt;" becomes "&lt;", not "<".
        val hidden = Regex("name=\"(\\w+)\" value=\"([^\"]*)\"").findAll(page)
            .map { it.groupValues[1] to it.groupValues[2].replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&") }
        // The typed pair comes after the hidden fields. Values are URL-encoded and names are not,
        // so a space in a value becomes "+".
        val query = (hidden + typed).joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        // The action is resolved against the page URL and the form is sent as a GET query.
        return URL(URL(pageUrl), "$action?$query").toString()
    }

    /**
     * Each navigation is presented as a main-frame GET that is not a redirect and has no user
     * gesture or headers.
     */
    private fun navigation(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * All tests share one server, so member records created by MemberAuthRoutes in one test
     * persist into the later ones.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }
}
