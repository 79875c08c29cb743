package com.sollario.downloads.objects;

/**
 * One zip being fetched through the system download manager: its URL, where it is saved, the
 * download id the system gave it, its progress (-1 before it starts) and the cookies sent with it.
 */
public class ZipDownloadStub extends QueueStub {
    public long mDownloadId;
    public String mZipUrl;
    public String mFileName;
    public int mProgress = -1;
    public java.util.ArrayList<String> mCookies;
}
