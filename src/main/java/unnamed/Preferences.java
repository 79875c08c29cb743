/*
 * Stores the reader's per-issue integers, such as the last page and the pages shown, in one
 * private preferences file under the caller's keys. A single instance is shared across the
 * process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The reader's saved state by issue: the last page viewed and the pages shown at once. */
public final class Preferences {
    private static Preferences instance;
    private final SharedPreferences prefs;

    private Preferences(Context context) {
        // The application context is kept, so the singleton does not hold an activity.
        prefs = context.getApplicationContext().getSharedPreferences("smedia_reader", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot both build the first instance.
     */
    public static synchronized Preferences getInstance(Context context) {
        if (instance == null) {
            instance = new Preferences(context);
        }
        return instance;
    }

    public void saveLastPage(String key, int viewIndex) {
        prefs.edit().putInt(key, viewIndex).apply();
    }

    public void saveDisplayPages(String key, int displayPages) {
        prefs.edit().putInt(key, displayPages).apply();
    }

    public int getSavedInt(String key) {
        // A key never saved reads as 0.
        return prefs.getInt(key, 0);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }
}
