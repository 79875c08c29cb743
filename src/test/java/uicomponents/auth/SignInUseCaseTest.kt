/*
 * Exercises sign-in, sign-up, token sign-in, logout and the reset mail through an AccountStack's
 * use case and repository against the stub's member-auth routes. After each step it checks the
 * session's status, its cookies, and what storedSession rebuilds from the stack's preferences.
 * Coroutine tests run inside runBlocking, so every suspend call has finished before its asserts.
 * JUnit gives each test a fresh stack, and tearDown closes its database.
 */
package uicomponents.auth

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.content.ContentStubRule
import stub.content.routes.MemberAuthRoutes
import uicomponents.model.auth.LoggedIn
import uicomponents.model.auth.LoggedOut
import uicomponents.model.auth.RegisterSuccessful
import unnamed.CookieJarFactory

/** The sign-in use case over the account repository and the member stand-in, with the session over the API client's cookie jar. */
@RunWith(RobolectricTestRunner::class)
class SignInUseCaseTest {
    private val stack = AccountStack()

    @After
    fun tearDown() = stack.database.close()

    @Test
    fun signInOpensTheSessionShowsTheProfileAndLogoutClosesIt() = runBlocking {
        stack.signIn.signIn("reader@example.com", "Reader-2026", null)

        val status = stack.session.getStatus()
        assertTrue(status.toString(), status is LoggedIn)
        // The member token is the value the stub issues for this member.
        assertEquals("m1001", (status as LoggedIn).memberToken)
        assertTrue(stack.session.isSessionValid())
        // The profile is fetched through the repository, so a successful sign-in must also make
        // the member's profile readable.
        assertEquals("reader@example.com", stack.accountRepository.userProfile.blockingGet().email)
        // The session outlives the process: a session manager over what the app stored of it holds it again.
        val restarted = storedSession(stack.preferences)
        assertEquals(status, restarted.getStatus())
        // Only the cookie names are compared, so the restored session must hold the same cookies,
        // though values and expiry are not checked.
        assertEquals(stack.session.getSessionCookies().map { it.name }.toSet(), restarted.getSessionCookies().map { it.name }.toSet())

        stack.signIn.logout(null)
        assertEquals(LoggedOut, stack.session.getStatus())
        // Logout must empty the cookie jar as well as set the status to LoggedOut.
        assertTrue(stack.session.getSessionCookies().isEmpty())
        // The service closed the session too: the profile now comes only from the cache the logout removed.
        val error = stack.accountRepository.userProfile.test().awaitDone(10, TimeUnit.SECONDS).errors()
        assertEquals(1, error.size)
    }

    @Test
    fun aSessionStoredForAnotherDomainMovesToTheCookieDomain() {
        // As an older version stored it: the member-auth cookie of another host.
        CookieJarFactory.INSTANCE.createCookiePersistor(stack.context).saveAll(listOf(
            Cookie.Builder().name("ffx-access").value("t7").domain("legacy.example").path("/").expiresAt(Long.MAX_VALUE).build()
        ))
        val session = storedSession(stack.preferences).apply { setLoggedInStatus() }

        assertEquals(LoggedIn("t7", ""), session.getStatus())
        assertEquals(listOf("127.0.0.1"), session.getSessionCookies().map { it.domain })
    }

    @Test
    fun aWrongPasswordFailsAndLeavesTheSessionLoggedOut() = runBlocking {
        // runCatching captures the failure so the session can still be checked afterwards; only
        // the presence of an error is asserted, not its type.
        val failure = runCatching { stack.signIn.signIn("reader@example.com", "not-the-password", null) }.exceptionOrNull()
        assertTrue(failure != null)
        assertEquals(LoggedOut, stack.session.getStatus())
        assertTrue(stack.session.getSessionCookies().isEmpty())
    }

    @Test
    fun aGoogleCodeTheServiceCannotRedeemFailsAndLeavesTheSessionLoggedOut() = runBlocking {
        val failure = runCatching { stack.signIn.signInWithToken("no-code-given", null) }.exceptionOrNull()
        // The exact message is asserted, so any change to the wording of the use case's error
        // breaks this test.
        assertEquals("The sign-in could not be verified.", failure?.message)
        assertEquals(LoggedOut, stack.session.getStatus())
    }

    @Test
    fun signUpCreatesTheMemberAndSignsInAndATakenEmailFails() = runBlocking {
        // System.nanoTime makes the email unique, so the first signUp is not refused by a member
        // left in the class-wide stub by an earlier run.
        val email = "new.reader." + System.nanoTime() + "@example.com"
        assertEquals(RegisterSuccessful, stack.signIn.signUp(email, "Fresh-pass-1", null))
        assertEquals(email, stack.accountRepository.userProfile.blockingGet().email)
        // Logging out first means the LoggedOut check after the refused signUp shows that the
        // refusal opened no session.
        stack.signIn.logout(null)

        val taken = runCatching { stack.signIn.signUp(email, "Fresh-pass-1", null) }.exceptionOrNull()
        assertEquals("An account already exists for this email address.", taken?.message)
        assertEquals(LoggedOut, stack.session.getStatus())
    }

    @Test
    fun aResetMailGoesToTheMember() {
        // The email is given in mixed case; the stub is expected to record it lowercased.
        stack.accountRepository.sendResetPasswordEmail("Reader@example.com").blockingAwait(10, TimeUnit.SECONDS)
        assertEquals("reader@example.com", MemberAuthRoutes.current!!.resetMails.last())
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }
}
