package com.sollario.downloads.components;

/**
 * A download as the system download manager or the local download table records it.
 */
public class DownloadStub {
    public long id;
    public String uri;
    public String title;
    public String description;
    public String fileName;
    public String localUri;
    public int status;
}
