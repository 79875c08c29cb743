/*
 * Spreads a notification permission result to every SDK instance and to registered listeners,
 * doing the work off the caller's thread. onPermissionGranted and onPermissionDenied log, then
 * submit a task to the shared executor. That task builds a PermissionStateHandler per instance and
 * records the result with the source "dialog" and the given bundle. Only the granted path makes a
 * further call afterwards. notifyPermissionListeners reads the cached listeners on the executor
 * and posts each callback to the main thread handler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.moengage.pushbase.listener.NotificationPermissionResultListener;

import java.util.Collection;
import java.util.List;

public abstract class PermissionHandler {
    /**
     * Returns at once; listeners are reached later, on the main thread, after a hop through the
     * executor.
     */
    public static final void notifyPermissionListeners(boolean isGranted) {
        GlobalResources.INSTANCE.getExecutor().execute(() -> notifyListeners(isGranted));
    }

    private static final void notifyListeners(boolean isGranted) {
        try {
            // The try covers only reading the cache and posting; a listener that throws does so
            // later inside its posted runnable, outside this catch.
            for (NotificationPermissionResultListener listener : (List<NotificationPermissionResultListener>) PermissionListenerCache.INSTANCE.getListeners()) {
                GlobalResources.INSTANCE.getMainThreadHandler().post(() -> notifyListener(listener, isGranted));
            }
        } catch (Throwable t) {
            Logger.Companion.printDefault(Logger.COMPANION, 1, t, null, () -> "PushBase_9.3.1_PermissionHandler notifyListeners() : ", 4, null);
        }
    }

    private static final void notifyListener(NotificationPermissionResultListener listener, boolean isGranted) {
        listener.a(isGranted);
    }

    public static final void onPermissionDenied(final Context context, Bundle bundle) {
        try {
            Logger.Companion.printDefault(Logger.COMPANION, 0, null, null, () -> "PushBase_9.3.1_PermissionHandler onPermissionDenied() : ", 7, null);
            // Queued, not run inline, so the stored state may not be updated yet when this
            // returns.
            PermissionHandler.updatePermissionState(context, false, bundle);
        } catch (Throwable t) {
            Logger.Companion.printDefault(Logger.COMPANION, 1, t, null, () -> "PushBase_9.3.1_PermissionHandler onPermissionDenied() : ", 4, null);
        }
    }

    public static final void onPermissionGranted(final Context context, Bundle bundle) {
        try {
            Logger.Companion.printDefault(Logger.COMPANION, 0, null, null, () -> "PushBase_9.3.1_PermissionHandler onPermissionGranted() : ", 7, null);
            PermissionHandler.updatePermissionState(context, true, bundle);
            com.moengage.pushbase.internal.a_2.b.a().t(context);
        } catch (Throwable t) {
            Logger.Companion.printDefault(Logger.COMPANION, 1, t, null, () -> "PushBase_9.3.1_PermissionHandler onPermissionGranted() : ", 4, null);
        }
    }

    private static final void updatePermissionState(final Context context, final boolean isGranted, final Bundle bundle) {
        GlobalResources.INSTANCE.getExecutor().submit(() -> {
            PermissionHandler.updatePermissionStateAcrossInstances(context, isGranted, bundle);
        });
    }

    /**
     * Runs on the executor; an exception from one instance ends the loop for any instances after
     * it, and it is logged here.
     */
    private static final void updatePermissionStateAcrossInstances(Context context, boolean isGranted, Bundle bundle) {
        try {
            for (SdkInstance sdkInstance : (Collection<SdkInstance>) SdkInstanceManager.INSTANCE.getAllInstances().values()) {
                PermissionStateHandler.updatePermissionStateDefault(new PermissionStateHandler(sdkInstance), context, isGranted, "dialog", bundle, false, 16, null);
            }
        } catch (Throwable t) {
            Logger.Companion.printDefault(Logger.COMPANION, 1, t, null, () -> "PushBase_9.3.1_PermissionHandler updatePermissionStateAcrossInstances() : ", 4, null);
        }
    }
}
