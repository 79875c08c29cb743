/*
 * Declares the reader's download entry points: plain downloads reported through a DownloadListener
 * and downloads with progress reported through a ManagedDownloadListener, each taking either a URL
 * with ContentOptions or a prepared request object, plus cancelling by URL or key, finding the
 * active request for a URL, and access to the Volley request queue and the big-download manager.
 */
package com.sollario.reader_sdk.component.downloads2;

import android.content.Context;
import com.sollario.downloads.RequestQueueSingleton;
import com.sollario.downloads.components.DownloadStub;
import com.sollario.downloads.interfaces.Listeners.DownloadListener;
import com.sollario.downloads.interfaces.Listeners.ManagedDownloadListener;
import com.sollario.downloads.manager.SollarioDownloadManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.request.BytesRequest;
import com.sollario.reader_sdk.component.downloads2.request.GenericRequest;
import com.sollario.reader_sdk.component.downloads2.request.ProgressRequest;

public interface IDownloadsManager {
    void downloadWithProgress(String sourceUrl, ContentOptions contentOptions, ManagedDownloadListener callback);
    void downloadWithProgress(ProgressRequest downloaderRequest, ManagedDownloadListener downloaderListener);
    void download(Context context, String sourceUrl, ContentOptions contentOptions, DownloadListener callback);
    void download(Context context, BytesRequest downloaderRequest, DownloadListener downloaderListener);
    void cancelDownload(String url, boolean clearListeners);
    void cancelDownload(String key);
    GenericRequest getActiveRequest(String url);
    RequestQueueSingleton getRequestQueue();
    SollarioDownloadManager getBigDownloadManager();
    /**
     * The result is a DownloadStub, the record shape shared by the system download manager and the
     * local entry table.
     */
    DownloadStub queryBigDownloads(String filename);
}
