package com.sollario.downloads.objects;

import com.sollario.downloads.interfaces.Listeners;

import java.util.ArrayList;

/**
 * A running system download and who waits for it: the zip stubs fetched under its URL and their
 * listeners.
 */
public class ManagedDownloadStub {
    public long mDownloadId;
    public ArrayList<ZipDownloadStub> mZipDownloadStubs = new ArrayList<>();
    public ArrayList<Listeners.ManagedDownloadListener> mManagedDownloadListeners = new ArrayList<>();
}
