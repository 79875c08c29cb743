/*
 * Static helpers around Android SharedPreferences files, holding one shared Context that every
 * read, write and clear uses. Named "internal_preferences" and "user_preferences" files each get
 * get, add and remove shortcuts that forward to the general helpers. Writes pick the typed put
 * method from the value's runtime class and commit with apply, so a write is asynchronous to disk.
 */
package com.sollario.reader_sdk.component.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class ReaderPreferences {

    /**
     * Must be set through setContext before any other method runs, otherwise getPrefs calls a
     * method on a null Context.
     */
    protected static Context mContext;

    private static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context){
        mContext = context;
    }


    /* Internal Prefs */

    public static SharedPreferences getInternalPrefs() {
        return getPrefs("internal_preferences");
    }

    public static void addInternalPref(String key, Object value) {
        addPref("internal_preferences", key, value);
    }

    public static void removeInternalPref(String key) {
        removePref("internal_preferences", key);
    }


    /* User Prefs */

    public static SharedPreferences getUserPrefs() {
        return getPrefs("user_preferences");
    }

    public static void addUserPref(String key, Object value) {
        addPref("user_preferences", key, value);
    }

    public static void removeUserPref(String key) {
        removePref("user_preferences", key);
    }


    /* General Prefs */

    public static SharedPreferences getPrefs(String sharedPrefName) {
        // MODE_PRIVATE keeps the file readable only by this app's uid.
        return getContext().getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
    }

    public static void clearPrefs(String sharedPrefName) {
        SharedPreferences prefs = getContext().getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        if (prefs != null)
            prefs.edit().clear().apply();
    }

    /**
     * Resolves the named file and hands off to the SharedPreferences overload, which does the type
     * dispatch.
     */
    public static void addPref(String sharedPrefName, String key, Object value) {
        addPref(getPrefs(sharedPrefName), key, value);
    }

    public static void removePref(String sharedPrefName, String key) {
        getPrefs(sharedPrefName).edit().remove(key).apply();
    }

    public static void addPref(SharedPreferences sharedPrefs, String key, Object value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // For example, an Integer 5 goes to putInt, while a null value or a Double matches no
        // branch and ends up at the throw.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        else if (value instanceof Set) {
            // The Set is stored as a string set, so its elements are expected to be Strings.
            editor.putStringSet(key, (Set)value);
        }
        else {
            // Throws before apply, so an unsupported value leaves the editor uncommitted and
            // nothing is written.
            throw new UnsupportedOperationException();
        }
        // apply writes memory at once and disk in the background, so a following get sees the new
        // value.
        editor.apply();
    }
}
