/*
 * Reacts to DownloadManager content changes by reading the download id from the changed URI,
 * querying that single download, and reporting either running progress or a failure to the
 * DownloadProgressListener. Both public fields must be set before notifications arrive, and
 * nothing is done while mProgressListener is null. Successful completion is not reported here; it
 * arrives through DownloadManagerReceiver.
 */
package com.sollario.downloads.manager;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.sollario.downloads.interfaces.Listeners;
import com.sollario.reader_sdk.util.Consts;

public class DownloadObserver extends ContentObserver
{
    protected static final String TAG = "DownloadObserver";

    public DownloadManager mDownloadManager;
    public Listeners.DownloadProgressListener mProgressListener;

    public DownloadObserver(Handler handler)
    {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        // Forwards the older single-argument callback to the two-argument form so that the
        // handling lives in one place.
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri)
    {
        try
        {
            if (mProgressListener != null)
            {
                // This first query has no filter; it only confirms that a cursor is returned
                // before the URI is parsed.
                DownloadManager.Query query = new DownloadManager.Query();
                Cursor cursor = mDownloadManager.query(query);

                if (cursor != null)
                {
                    // A change to the collection itself ends in "my_downloads" and is skipped.
                    // Otherwise the last segment is the id, for example ".../my_downloads/42"
                    // gives 42. A non-numeric segment throws NumberFormatException, which the
                    // catch below prints.
                    String path = uri.getLastPathSegment();
                    if (!path.equalsIgnoreCase("my_downloads"))
                    {
                        path = path.replace("/", "");
                        long downloadId = Long.parseLong(path);

                        query.setFilterById(downloadId);
                        // Re-run the query so the id filter takes effect
                        cursor.close();
                        cursor = mDownloadManager.query(query);
                        if (cursor != null && cursor.moveToFirst())
                        {
                            String remoteUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            int downloadReason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            int downloadProgress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            int downloadTotalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            // Every value is copied into locals first, so the cursor is closed
                            // before any listener runs.
                            cursor.close();

                            if (downloadStatus == DownloadManager.STATUS_RUNNING)
                            {
                                // Example: 2,500,000 of 10,000,000 bytes gives round(0.25 × 100) =
                                // 25. With a total of -1, the division is already negative, for
                                // example 500 bytes gives -50000.
                                int progress = (int) Math.round(((double) downloadProgress / (double) downloadTotalSize) * 100);

                                if (Consts.isDebug)
                                {
                                    Log.w(TAG, downloadProgress + " / " + downloadTotalSize + " & progress2: " + progress);
                                }
                                // Unknown total size: report a negative progress value
                                if (downloadProgress > 0 && downloadTotalSize == -1)
                                {
                                    if (progress > 0)
                                    {
                                        progress = -progress;
                                    }
                                }

                                mProgressListener.progressUpdate(downloadId, progress, remoteUri);

                            } else if (downloadStatus == DownloadManager.STATUS_FAILED)
                            {
                                if (Consts.isDebug)
                                {
                                    // Logs the reason code, or an insufficient-space note together
                                    // with the local URI, in debug builds only.
                                    Log.e(TAG, "Download failed for [" + (downloadReason == DownloadManager.ERROR_INSUFFICIENT_SPACE ? "Insufficient space2 - " + localUri : downloadReason) + "]: " + remoteUri);
                                }
                                mProgressListener.failed(downloadId, remoteUri);
                            }
                        }
                    }
                    // Closes whichever cursor is still open: the unfiltered one when the id branch
                    // was skipped, or the filtered one when it had no rows.
                    if (cursor != null && !cursor.isClosed())
                    {
                        cursor.close();
                    }
                }
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
