/*
 * Singleton that returns the given context after passing it through
 * ContextToastsKt.applyFontScale; checkNotNullParameter rejects a null context.
 */
package unnamed;

import android.content.Context;

public final class AppContextProvider {
    public static final AppContextProvider INSTANCE = new AppContextProvider();
 
    private AppContextProvider() {}

    public final Context getAppContext(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return ContextToastsKt.applyFontScale(context);
    }
}
