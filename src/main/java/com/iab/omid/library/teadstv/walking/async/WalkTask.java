/*
 * Base for one background walk step built on AsyncTask. Subclasses compute a string in
 * doInBackground, and onPostExecute passes it to notifyFinished, which informs the single finish
 * listener. The data source gives subclasses the previous data and receives new data.
 */
package com.iab.omid.library.teadstv.walking.async;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class WalkTask extends AsyncTask<Object, Void, String> {
    protected final WalkTaskDataSource dataSource;
    /**
     * Holds one listener; setFinishListener replaces it, and while it is null completion is not
     * reported.
     */
    private WalkTaskFinishListener finishListener;

    public interface WalkTaskDataSource {
        JSONObject getData();

        void onDataReady(JSONObject json);
    }

    public interface WalkTaskFinishListener {
        void onWalkFinished(WalkTask walkTask);
    }

    public WalkTask(WalkTaskDataSource walkTaskDataSource) {
        this.dataSource = walkTaskDataSource;
    }

    protected void notifyFinished(String result) {
        WalkTaskFinishListener walkTaskFinishListener = this.finishListener;
        if (walkTaskFinishListener != null) {
            walkTaskFinishListener.onWalkFinished(this);
        }
    }

    public void executeOn(ThreadPoolExecutor threadPoolExecutor) {
        // Runs on the given executor instead of AsyncTask's default one, with no arguments.
        executeOnExecutor(threadPoolExecutor, new Object[0]);
    }

    public void setFinishListener(WalkTaskFinishListener walkTaskFinishListener) {
        this.finishListener = walkTaskFinishListener;
    }

    @Override
    protected void onPostExecute(String result) {
        notifyFinished(result);
    }
}
