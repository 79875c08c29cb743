/*
 * Groups the callback interfaces used by the download components: cached download results, raw
 * cache entries, DownloadManager progress reported by download id, managed zip downloads and
 * network slowness. Of these, only DownloadProgressListener is called in the code shown here, by
 * DownloadObserver.
 */
package com.sollario.downloads.interfaces;

import com.android.volley.Cache;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.httputils.DownloaderException;

public class Listeners
{

    public interface DownloadListener
    {
        void onSuccess(String url, boolean forceRefresh, Cache.Entry entry);

        void onFailure(String message, BaseError error);

        void onAddedToDownloadQueue();
    }

    public interface CacheListener
    {
        void cacheEntry(Cache.Entry entry, String url);
    }

    public interface DownloadProgressListener
    {
        /**
         * The percentage can be negative when DownloadManager reports an unknown total size, as
         * computed in DownloadObserver.
         */
        void progressUpdate(long downloadID, int percentage, String url);

        void failed(long downloadID, String url);
    }

    public interface ManagedDownloadListener
    {
        void progressUpdate(int percentage, ZipDownloadStub downloadStub);

        void downloadComplete(long downloadID, String filePath, ZipDownloadStub downloadStub);

        void downloadFailed(ZipDownloadStub downloadStub, DownloaderException errDownloader);
    }

    public interface NetworkListener
    {
        void networkSlow(boolean isSlow);

    }
}
