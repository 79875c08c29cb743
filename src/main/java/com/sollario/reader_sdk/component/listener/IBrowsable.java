/*
 * Read-only contract for a browsable item: display and plain names, identifiers, page number and
 * page id, last-modified time, an encryption flag, and four getters that may return null.
 */
package com.sollario.reader_sdk.component.listener;

import org.jetbrains.annotations.Nullable;

public interface IBrowsable {
    String getName();
    String getDisplayName();
    String getId();
    String getPageId();
    int getPageNum();
    long getLastModified();
    boolean isEncrypted();
    String getIosPid();
    @Nullable
    String getDate();
    @Nullable
    String getImage();
    @Nullable
    String getPubGuid();
    @Nullable
    String getEditionGuid();
}
