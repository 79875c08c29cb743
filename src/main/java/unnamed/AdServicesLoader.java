/*
 * Runs a caller-supplied factory on a Context through one shared instance and turns a
 * NoClassDefFoundError from it into a logged null result. Callers can then probe for optional
 * adservices classes without crashing.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AdServicesLoader {
    public static final AdServicesLoader instance = new AdServicesLoader();

    private AdServicesLoader() {
    }

    // Returns null when the adservices classes are not available on the device
    public final <T> T invokeIfAvailable(Context context, String tag, Function1<? super Context, ? extends T> manager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(manager, "manager");
        try {
            // A null result can also come from the factory itself, so callers cannot tell it apart
            // from the missing-class case.
            return manager.invoke(context);
        } catch (NoClassDefFoundError e) {
            Log.d(tag, "Unable to find adservices code, check manifest for uses-library tag, versionS=" + AdServicesVersion.instance.getVersionS());
            return null;
        }
    }
}
