// Stand-in for the Brightcove player SDK's download status (the SDK is not served).
package com.brightcove.player.network;

public class DownloadStatus {
    private final int code;
    private final long bytesDownloaded;

    public DownloadStatus(int code, long bytesDownloaded) {
        this.code = code;
        this.bytesDownloaded = bytesDownloaded;
    }

    public int getCode() {
        return code;
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }
}
