/*
 * Wraps a PersistentCookieJar built from the given cache and persistor and forwards clear,
 * clearSession and saveFromResponse to it unchanged. Before each loadForRequest it moves cookies
 * named ffx-access or ffx-member onto the domain from UiComponents' configuration. If any of them
 * sits on another domain, all of them are removed from the persistor and saved again on the
 * configured domain. The persistor is kept as a field because migration reads and deletes its
 * stored cookies directly.
 */
package unnamed;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import timber.log.Timber;

import uicomponents.core.UiComponents;

public final class MigratingCookieJar implements ClearableCookieJar {
    private final CookiePersistor cookiePersistor;
    private final PersistentCookieJar persistentJar;

    public MigratingCookieJar(CookiePersistor cookiePersistor, CookieCache cookieCache) {
        Intrinsics.checkNotNullParameter(cookiePersistor, "cookiePersistor");
        Intrinsics.checkNotNullParameter(cookieCache, "cookieCache");
        this.cookiePersistor = cookiePersistor;
        this.persistentJar = new PersistentCookieJar(cookieCache, cookiePersistor);
    }

    /**
     * Example: ffx-access is on the configured domain and ffx-member on another. The loop reaches
     * ffx-member, removes both, and rebuilds both on the configured domain with their old name,
     * value, expiry and path, plus secure and httpOnly. It then returns, so there is at most one
     * rewrite per call; when every legacy cookie already matches, nothing is written.
     */
    private final void migrateLegacyCookies(HttpUrl url) {
        List<Cookie> allCookies = this.cookiePersistor.loadAll();
        Intrinsics.checkNotNull(allCookies);
        ArrayList legacyCookies = new ArrayList();
        for (Cookie cookie : allCookies) {
            if (Intrinsics.areEqual(cookie.name(), "ffx-access") || Intrinsics.areEqual(cookie.name(), "ffx-member")) {
                legacyCookies.add(cookie);
            }
        }
        // No legacy cookies: return before the configured domain is read.
        if (legacyCookies.isEmpty()) {
            return;
        }
        Iterator iterator = legacyCookies.iterator();
        while (iterator.hasNext()) {
            if (!Intrinsics.areEqual(((Cookie) iterator.next()).domain(), UiComponents.INSTANCE.getUicConfig().getCookieDomain())) {
                this.cookiePersistor.removeAll(legacyCookies);
                ArrayList migratedCookies = new ArrayList(legacyCookies.size());
                Iterator cookieIterator = legacyCookies.iterator();
                while (cookieIterator.hasNext()) {
                    Cookie legacyCookie = (Cookie) cookieIterator.next();
                    Timber.d("Legacy cookie=" + legacyCookie.name() + " detected - migrating from " + legacyCookie.domain() + " to " + UiComponents.INSTANCE.getUicConfig().getCookieDomain());
                    migratedCookies.add(new Cookie.Builder().name(legacyCookie.name()).value(legacyCookie.value()).expiresAt(legacyCookie.expiresAt()).domain(UiComponents.INSTANCE.getUicConfig().getCookieDomain()).path(legacyCookie.path()).secure().httpOnly().build());
                }
                // Saved through persistentJar with the request url rather than written straight to
                // the persistor.
                this.persistentJar.saveFromResponse(url, migratedCookies);
                return;
            }
        }
    }

    @Override // com.franmontiel.persistentcookiejar.ClearableCookieJar
    public void clearSession() {
        this.persistentJar.clearSession();
    }

    @Override // com.franmontiel.persistentcookiejar.ClearableCookieJar
    public void clear() {
        this.persistentJar.clear();
    }

    @Override // okhttp3.CookieJar
    public List loadForRequest(HttpUrl url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Migration runs first so the lookup below happens after any rewrite.
        migrateLegacyCookies(url);
        List<Cookie> loadForRequest = this.persistentJar.loadForRequest(url);
        Intrinsics.checkNotNullExpressionValue(loadForRequest, "loadForRequest(...)");
        return loadForRequest;
    }

    @Override // okhttp3.CookieJar
    public void saveFromResponse(HttpUrl url, List cookies) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(cookies, "cookies");
        this.persistentJar.saveFromResponse(url, cookies);
    }
}
