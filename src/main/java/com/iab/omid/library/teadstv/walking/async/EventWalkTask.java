/*
 * Turns a walk's JSON into a string on a background thread. Back on the main thread it publishes
 * that string as an event, with the walk's start time, to each active session whose id is in the
 * task's set. It then notifies the finish listener. Unlike the result task, it neither compares
 * against nor stores the data source's data.
 */
package com.iab.omid.library.teadstv.walking.async;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import unnamed.AdSession;
import unnamed.AdSessionRegistry;

public class EventWalkTask extends BaseWalkTask {
    private void dispatchEvent(String result) {
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        if (registry != null) {
            for (AdSession next : (Collection<AdSession>) registry.getActiveSessions()) {
                if (this.filteredViews.contains(next.getSessionId())) {
                    next.getPublisher().publishEvent(result, this.startTime);
                }
            }
        }
    }

    @Override
    protected void notifyFinished(String result) {
        // Dispatch comes before super.notifyFinished, so the next queued task is launched only
        // after every matching session has received this event.
        dispatchEvent(result);
        super.notifyFinished(result);
    }

    @Override
    protected String doInBackground(Object... objArr) {
        return this.data.toString();
    }

    public EventWalkTask(WalkTask.WalkTaskDataSource walkTaskDataSource, HashSet hashSet, JSONObject json, long startTime) {
        super(walkTaskDataSource, hashSet, json, startTime);
    }

    @Override
    protected void onPostExecute(String result) {
        notifyFinished(result);
    }
}
