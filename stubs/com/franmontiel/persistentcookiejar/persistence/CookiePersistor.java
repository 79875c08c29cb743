// Stand-in for persistent-cookiejar's CookiePersistor (see PersistentCookieJar): where a jar keeps its cookies
// between runs.
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {
    List<Cookie> loadAll();

    /** Stores the cookies; each replaces a stored cookie of the same name, domain and path. */
    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
