/*
 * Converts a DownloadManager status code into a short lowercase text label.
 */
package com.sollario.downloads.components;

import android.app.DownloadManager;

public class DownloadUtils
{

    public static String getStatus(int statusCode)
    {
        // Any code not matched by a case below, including 0 or negative values, is returned as
        // "unknown".
        String status = "unknown";
        try
        {
            switch (statusCode)
            {
                case DownloadManager.STATUS_PAUSED:
                    status = "paused";
                    break;
                case DownloadManager.STATUS_PENDING:
                    status = "pending";
                    break;
                case DownloadManager.STATUS_RUNNING:
                    status = "running";
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    status = "successful";
                    break;
                case DownloadManager.STATUS_FAILED:
                    status = "failed";
                    break;
                case 7:
                    status = "ready";
                    break;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return status;
    }
}
