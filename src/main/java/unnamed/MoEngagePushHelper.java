/*
 * Routes a push payload to the intent pre-processing listener registered for its app id.
 * handlePushPayload extracts the id and stops if there is none; notifyIntentListener then drops
 * ids that AppIdValidator marks invalid and calls a() on the listener, only when one is registered
 * for that id.
 */
package unnamed;

import android.os.Bundle;

import com.moengage.core.listeners.IntentPreProcessingListener;

public abstract class MoEngagePushHelper {
    public static final void handlePushPayload(Bundle pushPayload) {
        Intrinsics.checkNotNullParameter(pushPayload, "pushPayload");
        String appId = PushPayloadParser.INSTANCE.getAppId(pushPayload);
        if (appId == null) {
            return;
        }
        notifyIntentListener(appId);
    }

    public static final void notifyIntentListener(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        if (AppIdValidator.isInvalid(appId)) {
            return;
        }
        IntentPreProcessingListener listener = PushListenerRegistry.INSTANCE.getIntentListener(appId);
        if (listener != null) {
            listener.a();
        }
    }
}
