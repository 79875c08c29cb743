/*
 * Shared state for walk tasks that carry a JSON payload, a set of session ids to publish to, and
 * the walk's start time.
 */
package com.iab.omid.library.teadstv.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class BaseWalkTask extends WalkTask {
    protected final JSONObject data;
    protected final HashSet filteredViews;
    protected final long startTime;

    public BaseWalkTask(WalkTask.WalkTaskDataSource walkTaskDataSource, HashSet hashSet, JSONObject json, long startTime) {
        super(walkTaskDataSource);
        // Copied, so later changes to the caller's set do not change which sessions this task
        // publishes to.
        this.filteredViews = new HashSet(hashSet);
        this.data = json;
        this.startTime = startTime;
    }
}
