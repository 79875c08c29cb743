/*
 * Publishes a walk's JSON result to selected sessions only when it differs from the data source's
 * current data. The comparison and the store into the data source run on the background thread.
 * Dispatch to each active session whose id is in the set runs in onPostExecute, followed by the
 * finish notification that lets the queue move on.
 */
package com.iab.omid.library.teadstv.walking.async;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import unnamed.AdSession;
import unnamed.AdSessionRegistry;
import unnamed.JsonUtils;

public class ResultWalkTask extends BaseWalkTask {
    private void dispatchResult(String result) {
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        if (registry != null) {
            for (AdSession next : (Collection<AdSession>) registry.getActiveSessions()) {
                if (this.filteredViews.contains(next.getSessionId())) {
                    next.getPublisher().publishResult(result, this.startTime);
                }
            }
        }
    }

    @Override
    protected void notifyFinished(String result) {
        // A null result, returned when the data is unchanged, skips dispatch but still notifies
        // the listener, so the queue does not stall.
        if (!TextUtils.isEmpty(result)) {
            dispatchResult(result);
        }
        super.notifyFinished(result);
    }

    @Override
    protected String doInBackground(Object... objArr) {
        // nothing to publish when the data has not changed
        if (JsonUtils.isEquivalent(this.data, this.dataSource.getData())) {
            return null;
        }
        // Stored before returning, so the next result task compares against this walk's data.
        this.dataSource.onDataReady(this.data);
        return this.data.toString();
    }

    public ResultWalkTask(WalkTask.WalkTaskDataSource walkTaskDataSource, HashSet hashSet, JSONObject json, long startTime) {
        super(walkTaskDataSource, hashSet, json, startTime);
    }

    @Override
    protected void onPostExecute(String result) {
        notifyFinished(result);
    }
}
