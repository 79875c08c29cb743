/*
 * Static helpers, each marked DoNotInline, that build and configure a platform
 * Notification.MediaStyle. applyMediaStyle sets the compact-view action indices and the session
 * token, each only when it is non-null. It then returns the same style object it was given.
 */
package unnamed;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.DoNotInline;

abstract class NotificationMediaStyleHelper {
    @DoNotInline
    static Notification.MediaStyle createMediaStyle() {
        return new Notification.MediaStyle();
    }

    @DoNotInline
    static Notification.MediaStyle applyMediaStyle(Notification.MediaStyle style, int[] viewIndices, MediaSessionCompat.Token token) {
        if (viewIndices != null) {
            setShowActionsInCompactView(style, viewIndices);
        }
        if (token != null) {
            // The value returned by token.c() is cast to the platform MediaSession.Token before it
            // is set on the style.
            setMediaSession(style, (MediaSession.Token) token.c());
        }
        return style;
    }

    @DoNotInline
    static void setMediaSession(Notification.MediaStyle style, MediaSession.Token token) {
        style.setMediaSession(token);
    }

    @DoNotInline
    static void setStyle(Notification.Builder builder, Notification.MediaStyle style) {
        builder.setStyle(style);
    }

    @DoNotInline
    static void setShowActionsInCompactView(Notification.MediaStyle style, int... actions) {
        style.setShowActionsInCompactView(actions);
    }
}
