package uicomponents.core.dependencies

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import okhttp3.Cookie
import uicomponents.model.auth.SessionStatus

/**
 * Keeps track of the session status and the session cookies.
 */
interface BaseSessionManager {

    /**
     * Explicitly sets session status to logged out.
     */
    fun setLoggedOutStatus()

    /**
     * Sets the session status to logged in.
     */
    fun setLoggedInStatus()

    /**
     * Get if session is currently valid
     */
    fun isSessionValid(): Boolean

    /**
     * Stores the session cookies parsed from [cookiesRaw] for the given [hostDomain]
     */
    fun setSessionCookies(cookiesRaw: String, hostDomain: String)

    /**
     * Get the session cookies
     */
    fun getSessionCookies(): List<Cookie>

    /**
     * An observable that emits the [SessionStatus] on each change.
     */
    fun getSessionStatusChange(): Observable<SessionStatus>

    /**
     * A flow that emits the [SessionStatus] on each change.
     */
    fun sessionStatusChange(): Flow<SessionStatus>

    /**
     * Get the current session status
     */
    fun getStatus(): SessionStatus

    /**
     * Explicitly expires the session.
     */
    fun expireSession()
}
