/*
 * Drives the login view model against an AccountStack and the stub content started by the class
 * rule, then checks the state the view model publishes after each login call. The analytics object
 * records only the six-argument sendEvent, as "category/action/label" strings in events, so a test
 * can assert exactly which events a login produced. outcome() pumps the main looper until the
 * state leaves InProgress, because results are delivered there while the request runs on
 * Dispatchers.IO. JUnit builds a new instance for each test, so every test gets its own stack and
 * view model, and tearDown closes that stack's database.
 */
package uicomponents.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule
import uicomponents.common.base.AbstractAnalytics
import uicomponents.common.base.Analytics
import uicomponents.common.base.CustomProperties
import uicomponents.model.auth.Failure
import uicomponents.model.auth.InProgress
import uicomponents.model.auth.InvalidCredentials
import uicomponents.model.auth.LoggedIn
import uicomponents.model.auth.Successful
import unnamed.ConfigCredentialsValidator
import unnamed.LoginViewModel

/** The login form's view model over the sign-in use case and the member stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private val stack = AccountStack()
    /**
     * Only the six-argument sendEvent appends here; every other tracking call is dropped, so an
     * empty list means no such event was sent.
     */
    private val events = mutableListOf<String>()

    private val analytics = object : AbstractAnalytics() {
        override fun trackAction(action: Analytics.TrackableAction) {}
        override fun setGlobalDimensions(dimensionMap: HashMap<Analytics.PageDimension, Any?>) {}
        override fun sendView(pageName: String, dimensionMap: HashMap<Analytics.PageDimension, Any?>, isRefreshView: Boolean) {}
        override fun sendEvent(category: String, action: String, label: String, value: Long?, property: String?, dimensionMap: HashMap<Analytics.PageDimension, Any?>) {
            events.add("$category/$action/$label")
        }
        override fun sendEvent(category: String, action: String, dimensionMap: HashMap<Analytics.PageDimension, Any?>) {}
        override fun sendEventWithProperties(category: String, action: String, metadataDimensionMap: HashMap<Analytics.PageDimension, Any?>, customProperties: CustomProperties) {}
    }

    /**
     * The validator and the view model get the same stack.errors object, and the view model runs
     * its request on Dispatchers.IO.
     */
    private val viewModel = LoginViewModel(
        stack.signIn, stack.session, ConfigCredentialsValidator(stack.errors, stack.configRepository),
        analytics, stack.errors, Dispatchers.IO
    )

    @After
    fun tearDown() = stack.database.close()

    /** The state once the request ended (the view model's coroutines run on the main looper). */
    private fun outcome(): Any? {
        // The looper is idled once before the loop so that work already posted to it runs before
        // the state is first read.
        shadowOf(Looper.getMainLooper()).idle()
        // The wait is capped at 20 seconds: if the state is still InProgress by then, that value
        // is returned, and the caller's cast fails instead of the test hanging.
        val end = System.currentTimeMillis() + 20_000
        while (viewModel.state.value == InProgress && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return viewModel.state.value
    }

    @Test
    fun anEmptyPasswordIsRefusedBeforeAnyRequest() {
        // Validation happens synchronously in login, so the state is read at once without idling,
        // and the empty events list shows that no request was tracked.
        viewModel.login("reader@example.com", "")
        val invalid = viewModel.state.value as InvalidCredentials
        // An empty result means the email passed, while a non-empty password result carries the
        // refusal message.
        assertEquals("", invalid.emailValidationResult)
        assertTrue(invalid.passwordValidationResult.isNotEmpty())
        assertTrue(events.isEmpty())
    }

    @Test
    fun aWrongPasswordFailsWithAMessageAndTheRightOneSignsIn() {
        viewModel.login("reader@example.com", "Wrong-password-1")
        val failure = outcome() as Failure
        assertTrue(failure.errorMessage.isNotEmpty())
        // A failed login tracks exactly one event.
        assertEquals(listOf("authentication/error/error with Acme"), events)

        // The same view model is reused, so the failed attempt must not block a later correct one,
        // and the state is replaced by Successful.
        viewModel.login("reader@example.com", "Reader-2026")
        assertEquals(Successful, outcome())
        assertTrue(stack.session.getStatus() is LoggedIn)
    }

    @Test
    fun aFailedLoginReportsItsNetworkErrorFlagToTheCollectingScreen() {
        val flags = mutableListOf<Boolean>()
        // This scope stands in for the screen's collector; it is launched and the looper idled
        // before login, so the collector is subscribed before any flag is emitted.
        val screen = CoroutineScope(Dispatchers.Main)
        screen.launch { viewModel.networkError.collect { flags += it } }
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.login("reader@example.com", "Wrong-password-1")
        outcome() as Failure
        // A further idle delivers the flag emission to the collector before the scope is
        // cancelled.
        shadowOf(Looper.getMainLooper()).idle()
        screen.cancel()

        // A wrong password is not a network error, but the screen still hears the flag.
        assertEquals(listOf(false), flags)
    }

    companion object {
        /**
         * The stub is started once for the class, so every test in it shares the same stub state.
         */
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }
}
