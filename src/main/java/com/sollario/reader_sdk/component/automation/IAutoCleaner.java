/*
 * Declares clean-up of downloaded editions, either overall or for a given list of PageCollection
 * items, with clean-up settings read and written through a Context; each clean-up reports a
 * Boolean result through a SimpleResult listener.
 */
package com.sollario.reader_sdk.component.automation;

import android.content.Context;
import com.sollario.utilities.Listeners;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import java.util.List;

public interface IAutoCleaner {
    void cleanUp(Listeners.SimpleResult<Boolean> listener);
    void cleanUpDownloadedEditions(List<? extends PageCollection> collections, Listeners.SimpleResult<Boolean> listener);
    void writeCleanUpSettings(Context context);
    int getSelectedInterval();
    void setPurgeTimeInDays(boolean isEnabled, int maxEditions, boolean cleanUpNow, Listeners.SimpleResult<Boolean> listener);
    void readCleanUpSettings(Context context);
}
