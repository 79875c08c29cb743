/*
 * Shadows DownloadManager for the reader tests so that enqueue really fetches the request's URL
 * over HTTP into a cache file named after the download id. It records the size, bytes so far and
 * status on the request's shadow, then broadcasts ACTION_DOWNLOAD_COMPLETE with that id. The fetch
 * runs synchronously inside enqueue, so the completion broadcast has gone out before the id is
 * returned.
 */
package com.sollario.reader_sdk;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The device's download service for the tests: Robolectric's DownloadManager only records the
 * requests, so this one also fetches each file into the cache and announces the finished download
 * as the system service does.
 */
@Implements(DownloadManager.class)
public class DeviceDownloadService extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        // The parent shadow records the request and hands out its id; that id names the cache file
        // and goes into the broadcast.
        long id = super.enqueue(request);
        ShadowRequest state = Shadow.extract(request);
        Context context = ApplicationProvider.getApplicationContext();
        File file = new File(context.getCacheDir(), "download-" + id);
        request.setDestinationUri(Uri.fromFile(file));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(state.getUri().toString()).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // The copy ends when read returns -1 at the end of the stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // Total size and bytes so far are both set to the file's length, so a query sees the
            // download as fully transferred.
            state.setTotalSize(file.length());
            state.setBytesSoFar(file.length());
            state.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        } catch (Exception e) {
            // Any failure, from opening the connection to writing the file, is reported as
            // STATUS_FAILED instead of thrown, and the completion broadcast is still sent below.
            state.setStatus(DownloadManager.STATUS_FAILED);
        }
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return id;
    }
}
