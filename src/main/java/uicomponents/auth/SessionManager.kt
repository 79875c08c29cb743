package uicomponents.auth

import android.content.SharedPreferences
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import okhttp3.Cookie
import okhttp3.HttpUrl
import uicomponents.core.UiComponents
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.auth.LoggedIn
import uicomponents.model.auth.LoggedOut
import uicomponents.model.auth.SessionStatus

/**
 * The member session: the member-auth cookies (ffx-access for the session, ffx-member for the member), which the
 * API client's cookie jar [cookieJar] takes from the service's answers and keeps for the cookie domain, and the
 * session status derived from them, kept in [preferences].
 */
class SessionManager(
    private val preferences: SharedPreferences,
    private val cookieJar: ClearableCookieJar,
    private val cookiePersistor: CookiePersistor
) : BaseSessionManager {

    private val statusChanges: BehaviorSubject<SessionStatus> = BehaviorSubject.createDefault(
        if (preferences.getBoolean(KEY_LOGGED_IN, false)) statusFromCookies() else LoggedOut
    )

    override fun setLoggedOutStatus() {
        cookieJar.clear()
        preferences.edit().putBoolean(KEY_LOGGED_IN, false).apply()
        statusChanges.onNext(LoggedOut)
    }

    override fun setLoggedInStatus() {
        // The jar persists only cookies with an expiry; the member-auth cookies are kept until the logout even
        // without one, so the sign-in outlives the process.
        cookiePersistor.saveAll(getSessionCookies().filter { it.name in SESSION_COOKIES })
        preferences.edit().putBoolean(KEY_LOGGED_IN, true).apply()
        statusChanges.onNext(statusFromCookies())
    }

    override fun isSessionValid(): Boolean = getStatus() is LoggedIn && live(ACCESS_COOKIE) != null

    override fun setSessionCookies(cookiesRaw: String, hostDomain: String) {
        val url = HttpUrl.Builder().scheme("https").host(hostDomain).build()
        cookiesRaw.split(';').mapNotNull { Cookie.parse(url, it.trim()) }.let { cookieJar.saveFromResponse(url, it) }
    }

    /** The unexpired cookies that the jar sends to the cookie domain. */
    override fun getSessionCookies(): List<Cookie> =
        cookieJar.loadForRequest(HttpUrl.Builder().scheme("https").host(UiComponents.uicConfig.cookieDomain).build())

    override fun getSessionStatusChange(): Observable<SessionStatus> = statusChanges.distinctUntilChanged()

    override fun sessionStatusChange(): Flow<SessionStatus> = getSessionStatusChange().asFlow()

    override fun getStatus(): SessionStatus = statusChanges.value ?: LoggedOut

    override fun expireSession() = setLoggedOutStatus()

    private fun statusFromCookies(): SessionStatus {
        val access = live(ACCESS_COOKIE) ?: return LoggedOut
        return LoggedIn(access.value, live(MEMBER_COOKIE)?.value.orEmpty())
    }

    private fun live(name: String): Cookie? = getSessionCookies().firstOrNull { it.name == name }

    companion object {
        const val ACCESS_COOKIE = "ffx-access"
        const val MEMBER_COOKIE = "ffx-member"
        private val SESSION_COOKIES = setOf(ACCESS_COOKIE, MEMBER_COOKIE)
        private const val KEY_LOGGED_IN = "session.logged_in"
    }
}
