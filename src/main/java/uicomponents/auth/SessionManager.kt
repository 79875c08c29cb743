package uicomponents.auth

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.auth.LoggedIn
import uicomponents.model.auth.LoggedOut
import uicomponents.model.auth.SessionStatus

/**
 * The member session: the member-auth cookies (ffx-access for the session, ffx-member for the member), kept in
 * [preferences] and handed to the API client as its cookie jar, and the session status derived from them.
 */
class SessionManager(private val preferences: SharedPreferences) : BaseSessionManager, CookieJar {

    private val cookies = LinkedHashMap<String, Cookie>()
    private val statusChanges: BehaviorSubject<SessionStatus>

    init {
        preferences.getStringSet(KEY_COOKIES, emptySet())!!.forEach { line ->
            val host = line.substringBefore(' ')
            Cookie.parse(HttpUrl.Builder().scheme("http").host(host).build(), line.substringAfter(' '))?.let {
                cookies[key(it)] = it
            }
        }
        statusChanges = BehaviorSubject.createDefault(
            if (preferences.getBoolean(KEY_LOGGED_IN, false)) statusFromCookies() else LoggedOut
        )
    }

    override fun setLoggedOutStatus() {
        synchronized(cookies) { cookies.clear() }
        persist()
        preferences.edit().putBoolean(KEY_LOGGED_IN, false).apply()
        statusChanges.onNext(LoggedOut)
    }

    override fun setLoggedInStatus() {
        preferences.edit().putBoolean(KEY_LOGGED_IN, true).apply()
        statusChanges.onNext(statusFromCookies())
    }

    override fun isSessionValid(): Boolean = getStatus() is LoggedIn && live(ACCESS_COOKIE) != null

    override fun setSessionCookies(cookiesRaw: String, hostDomain: String) {
        val url = HttpUrl.Builder().scheme("https").host(hostDomain).build()
        cookiesRaw.split(';').mapNotNull { Cookie.parse(url, it.trim()) }.let { saveFromResponse(url, it) }
    }

    override fun getSessionCookies(): List<Cookie> = synchronized(cookies) {
        cookies.values.filter { it.expiresAt > System.currentTimeMillis() }
    }

    override fun getSessionStatusChange(): Observable<SessionStatus> = statusChanges.distinctUntilChanged()

    override fun sessionStatusChange(): Flow<SessionStatus> = getSessionStatusChange().asFlow()

    override fun getStatus(): SessionStatus = statusChanges.value ?: LoggedOut

    override fun expireSession() = setLoggedOutStatus()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        synchronized(this.cookies) {
            cookies.forEach { cookie ->
                if (cookie.expiresAt <= System.currentTimeMillis()) this.cookies.remove(key(cookie))
                else this.cookies[key(cookie)] = cookie
            }
        }
        persist()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> = getSessionCookies().filter { it.matches(url) }

    private fun statusFromCookies(): SessionStatus {
        val access = live(ACCESS_COOKIE) ?: return LoggedOut
        return LoggedIn(access.value, live(MEMBER_COOKIE)?.value.orEmpty())
    }

    private fun live(name: String): Cookie? = getSessionCookies().firstOrNull { it.name == name }

    private fun key(cookie: Cookie) = cookie.domain + cookie.path + ";" + cookie.name

    private fun persist() {
        val lines = getSessionCookies().filter { it.persistent || it.name in SESSION_COOKIES }
            .map { it.domain + " " + it.toString() }.toSet()
        preferences.edit().putStringSet(KEY_COOKIES, lines).apply()
    }

    companion object {
        const val ACCESS_COOKIE = "ffx-access"
        const val MEMBER_COOKIE = "ffx-member"
        private val SESSION_COOKIES = setOf(ACCESS_COOKIE, MEMBER_COOKIE)
        private const val KEY_COOKIES = "session.cookies"
        private const val KEY_LOGGED_IN = "session.logged_in"
    }
}
