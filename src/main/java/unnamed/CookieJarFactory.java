/*
 * Singleton factory for the parts of a persistent cookie jar: a set-based cookie cache, a
 * persistor backed by the context's shared preferences, and a jar that combines them. Callers
 * build the cache and persistor first and then pass both to createCookieJar.
 */
package unnamed;

import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import kotlin.jvm.internal.Intrinsics;

public final class CookieJarFactory {
    public static final CookieJarFactory INSTANCE = new CookieJarFactory();

    private CookieJarFactory() {
    }

    public final CookieCache createCookieCache() {
        return new SetCookieCache();
    }

    public final ClearableCookieJar createCookieJar(CookieCache cookieCache, CookiePersistor cookiePersistor) {
        // A null argument fails here with an error naming the parameter.
        Intrinsics.checkNotNullParameter(cookieCache, "cookieCache");
        Intrinsics.checkNotNullParameter(cookiePersistor, "cookiePersistor");
        // MigratingCookieJar takes the persistor first and the cache second, the reverse of this
        // method's parameter order.
        return new MigratingCookieJar(cookiePersistor, cookieCache);
    }

    public final CookiePersistor createCookiePersistor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new SharedPrefsCookiePersistor(context);
    }
}
