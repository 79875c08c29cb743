/*
 * A walk task with no payload: on the background thread it sets the data source's data to null and
 * returns null, then the inherited post-execute notifies the finish listener.
 */
package com.iab.omid.library.teadstv.walking.async;

import org.json.JSONObject;

public class EmptyWalkTask extends WalkTask {
    @Override
    protected String doInBackground(Object... objArr) {
        this.dataSource.onDataReady((JSONObject) null);
        return null;
    }

    public EmptyWalkTask(WalkTask.WalkTaskDataSource walkTaskDataSource) {
        super(walkTaskDataSource);
    }
}
