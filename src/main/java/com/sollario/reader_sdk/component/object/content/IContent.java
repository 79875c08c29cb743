/*
 * Declares the common view of a piece of reader content: its identity and location (id, key, URL,
 * directory, full path), where it came from (zip or cache), its size and state flags, and
 * addContent, which takes another IContent and returns a boolean.
 */
package com.sollario.reader_sdk.component.object.content;


public interface IContent {
    String getDisplayName();
    String getFileName();
    String getContentDir();
    String getId();
    String getKey();
    String getParentId();
    String getUrl();
    String getContentType();
    boolean isFromZip();
    boolean isFromCache();
    String getFullPath();
    String getPageType();
    boolean hasContent();
    boolean addContent(IContent content);
    int getSizeOfContent();
    long getLastModified();
    boolean isDownloaded();
    boolean isEncrypted();
    boolean isBookmarked();
}
