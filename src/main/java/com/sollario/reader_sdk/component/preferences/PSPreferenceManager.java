/*
 * Stores the last viewed edition in the shared "internal_preferences" store through
 * ReaderPreferences's static helpers, so ReaderPreferences must have its context set before any
 * call here.
 */
package com.sollario.reader_sdk.component.preferences;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;

public class PSPreferenceManager extends BaseManager implements IPreferenceManager {

    private static final String TAG = "PS_" + PSPreferenceManager.class.getSimpleName();


    public PSPreferenceManager(IReaderManager readerManager) {
        super(readerManager);
    }

    /* Last Viewed Edition */

    @Override
    public String getLastViewedEdition() {
        // Returns null when nothing has been stored or the value was cleared.
        return ReaderPreferences.getInternalPrefs().getString("lastViewedEdition", null);
    }

    @Override
    public void setLastViewedEdition(String edition) {
        // A null edition removes the key instead of storing it, because addPref would throw
        // UnsupportedOperationException for a null value.
        if (edition == null)
            ReaderPreferences.removeInternalPref("lastViewedEdition");
        else
            ReaderPreferences.addInternalPref("lastViewedEdition", edition);
    }
}
