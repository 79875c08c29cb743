/*
 * Handles DownloadManager completion broadcasts. On ACTION_DOWNLOAD_COMPLETE it looks up the
 * finished download by id and, if the download succeeded, forwards the id, the local URI and the
 * remote URI to SollarioDownloadManager.downloadComplete. Both public fields must be assigned
 * before a broadcast arrives, because every failure inside onReceive is only printed.
 */
package com.sollario.downloads.manager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.sollario.utilities.DeviceUtils;

// Events capture Listener
public class DownloadManagerReceiver extends BroadcastReceiver
{
    public SollarioDownloadManager mSollaRioDownloadManager;
    public DownloadManager mDownloadManager;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()))
            {
                // A missing extra defaults to 0, which matches no download, so the cursor is empty
                // and nothing is reported.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor completeCursor = mDownloadManager.query(query);

                if (completeCursor.moveToFirst())
                {
                    int status = completeCursor.getInt(completeCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    // Only a successful status produces a callback; failed or other statuses are
                    // ignored here.
                    switch (status)
                    {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            String localUri = completeCursor.getString(completeCursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            String remoteUri = completeCursor.getString(completeCursor.getColumnIndex(DownloadManager.COLUMN_URI));

                            // When DeviceUtils.isGoogle() is false, the "downloads/all_downloads"
                            // part of the local URI is rewritten to "downloads/my_downloads"
                            // before it is forwarded.
                            if (!DeviceUtils.isGoogle())
                            {
                                localUri = localUri.replace("downloads/all_downloads", "downloads/my_downloads");
                            }
                            mSollaRioDownloadManager.downloadComplete(downloadId, localUri, remoteUri);
                            break;
                    }
                }
                completeCursor.close();
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
