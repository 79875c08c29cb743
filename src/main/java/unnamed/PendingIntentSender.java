/*
 * Singleton that fires a PendingIntent with options that permit a background activity start, and
 * logs instead of throwing when the intent has been cancelled.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.util.Log;

final class PendingIntentSender {
    public static final PendingIntentSender INSTANCE = new PendingIntentSender();

    private PendingIntentSender() {
    }

    public final void sendPendingIntent(PendingIntent pendingIntent) {
        try {
            // 1: background activity starts allowed
            pendingIntent.send(ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(1).toBundle());
        } catch (PendingIntent.CanceledException e) {
            // The failure is only logged under the TextClassification tag, so the caller gets no
            // signal that nothing was sent.
            Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + e);
        }
    }
}
