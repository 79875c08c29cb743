// Stand-in for persistent-cookiejar's ClearableCookieJar (the library is served on JitPack only, not on Maven
// Central): an OkHttp cookie jar that can drop its session cookies or all of its cookies.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /** Drops the cookies that live only in memory; the persisted ones stay. */
    void clearSession();

    /** Drops every cookie, in memory and persisted. */
    void clear();
}
