/*
 * Implements the Preferences interface on top of one named Android SharedPreferences file, which
 * is opened lazily on first use and then reused. Reads pass straight through with the caller's
 * default. Each write builds a fresh editor, makes one change and commits it with apply, so the
 * in-memory value updates at once while the disk write happens in the background. Keys must be
 * non-null, and a null string value deletes its key instead of storing null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.obvelix.pubapps.core.persistence.preferences.Preferences;

import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferencesStore implements Preferences {
    /**
     * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls still open
     * the file once and share the same instance.
     */
    private final Lazy<SharedPreferences> preferencesLazy;

    public SharedPreferencesStore(Context pContext, String pPreferencesName) {
        Intrinsics.checkNotNullParameter(pContext, "context");
        Intrinsics.checkNotNullParameter(pPreferencesName, "name");
        // The preferences file is opened on first access
        this.preferencesLazy = LazyKt.lazy(() -> {
            return openSharedPreferences(pContext, pPreferencesName);
        });
    }

    private final SharedPreferences getSharedPreferences() {
        return this.preferencesLazy.getValue();
    }

    private static final SharedPreferences openSharedPreferences(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE, which limits the file to this app.
        return context.getSharedPreferences(name, 0);
    }

    @Override // au.com.obvelix.pubapps.core.persistence.preferences.Preferences
    public String getString(String pKey, String pDefaultValue) {
        Intrinsics.checkNotNullParameter(pKey, "key");
        // Returns pDefaultValue when the key is missing, and a key stored with a non-string type
        // makes SharedPreferences throw ClassCastException.
        return getSharedPreferences().getString(pKey, pDefaultValue);
    }

    @Override // au.com.obvelix.pubapps.core.persistence.preferences.Preferences
    public void setString(String pKey, String pValue) {
        Intrinsics.checkNotNullParameter(pKey, "key");
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Throws if the lazy value came back null, before any editor is created.
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value becomes a removal, so a later getString on this key returns the caller's
        // default.
        if (pValue == null) {
            editor.remove(pKey);
        } else {
            editor.putString(pKey, pValue);
        }
        // apply queues the disk write without blocking and reports no failure, and a read right
        // after still sees the new value from memory.
        editor.apply();
    }

    /**
     * Does the same single-key removal as setString with null, exposed directly.
     */
    public void remove(String pKey) {
        Intrinsics.checkNotNullParameter(pKey, "key");
        SharedPreferences sharedPreferences = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(pKey);
        editor.apply();
    }

    @Override // au.com.obvelix.pubapps.core.persistence.preferences.Preferences
    public int getInt(String pKey, int pDefaultValue) {
        Intrinsics.checkNotNullParameter(pKey, "key");
        return getSharedPreferences().getInt(pKey, pDefaultValue);
    }

    @Override // au.com.obvelix.pubapps.core.persistence.preferences.Preferences
    public void setInt(String pKey, int pValue) {
        Intrinsics.checkNotNullParameter(pKey, "key");
        SharedPreferences sharedPreferences = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Overwrites any earlier value for the key, whatever its type, and reading it back with a
        // different getter then throws ClassCastException.
        editor.putInt(pKey, pValue);
        editor.apply();
    }

    @Override // au.com.obvelix.pubapps.core.persistence.preferences.Preferences
    public void setLong(String pKey, long pValue) {
        Intrinsics.checkNotNullParameter(pKey, "key");
        SharedPreferences sharedPreferences = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(pKey, pValue);
        editor.apply();
    }

    @Override // au.com.obvelix.pubapps.core.persistence.preferences.Preferences
    public void setFloat(String pKey, float pValue) {
        Intrinsics.checkNotNullParameter(pKey, "key");
        SharedPreferences sharedPreferences = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(pKey, pValue);
        editor.apply();
    }

    @Override // au.com.obvelix.pubapps.core.persistence.preferences.Preferences
    public boolean getBoolean(String pKey, boolean pDefaultValue) {
        Intrinsics.checkNotNullParameter(pKey, "key");
        return getSharedPreferences().getBoolean(pKey, pDefaultValue);
    }

    @Override // au.com.obvelix.pubapps.core.persistence.preferences.Preferences
    public void setBoolean(String pKey, boolean pValue) {
        Intrinsics.checkNotNullParameter(pKey, "key");
        SharedPreferences sharedPreferences = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(pKey, pValue);
        editor.apply();
    }

    @Override // au.com.obvelix.pubapps.core.persistence.preferences.Preferences
    public void setStringSet(String pKey, Set<String> pValue) {
        Intrinsics.checkNotNullParameter(pKey, "key");
        Intrinsics.checkNotNullParameter(pValue, "value");
        SharedPreferences sharedPreferences = getSharedPreferences();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "<get-sharedPreferences>(...)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The set must be non-null, and an empty set is stored as an empty set rather than
        // removing the key.
        editor.putStringSet(pKey, pValue);
        editor.apply();
    }
}
