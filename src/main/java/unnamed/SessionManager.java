package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.activity.PdfActivity;

/**
 * The reading session of the PDF reader: save() keeps the open issue and its page, so that the newsstand
 * can offer to resume it; release() ends the session.
 */
public final class SessionManager {
    private static SessionManager instance;
    private final SharedPreferences prefs;

    private SessionManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("smedia_session", Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    public void save() {
        PdfActivity reader = PdfActivity.getInstance();
        if (reader == null) {
            return;
        }
        prefs.edit()
                .putString("newsfeed_id", PdfActivity.getNewsfeedId())
                .putInt("page", reader.currentPage)
                .apply();
    }

    public static synchronized void release() {
        instance = null;
    }
}
