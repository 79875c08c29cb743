/*
 * Exposes an OkHttp cookie jar for an HTTP client to store and send cookies.
 */
package au.com.obvelix.pubapps.core.network.cookies

import okhttp3.CookieJar

interface Cookies {
    val cookieJar: CookieJar
}
