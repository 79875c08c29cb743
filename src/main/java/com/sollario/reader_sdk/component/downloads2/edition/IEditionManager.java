/*
 * Declares the edition download manager over PageCollection editions, which are addressed either
 * by object or by GUID string. It covers starting a download or its extras, asking for state
 * (queued, in progress, downloaded and their combinations) and registering progress listeners per
 * GUID. It also covers cancelling and removing one edition or all of them. Results arrive through
 * IContentManager listener types rather than return values, except for the state queries.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager.PSDownloadState;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.IContentManager.IContentListListener;
import com.sollario.reader_sdk.component.content.IContentManager.IContentListener;
import com.sollario.reader_sdk.component.content.IContentManager.IContentProgressListener;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public interface IEditionManager {
    /**
     * A ConcurrentHashMap, so callers may read it while other threads add or remove entries.
     */
    java.util.concurrent.ConcurrentHashMap<String, com.sollario.reader_sdk.component.object.content.DownloadEntry> getDownloads();
    void remove(PageCollection edition, IContentListener<PageCollection> contentListener);
    boolean isInProgress(String editionGuid);
    void get(PageCollection edition, ContentOptions options, IContentManager.IContentProgressListener l);

    /**
     * Returns a PSDownloadState for a GUID; matchesState compares two such states, existing first
     * and new second.
     */
    PSDownloadState getState(String editionGuid);
    /**
     * Listeners are registered per edition GUID; removeDownloadListener takes a GUID and the same
     * listener instance to undo this.
     */
    void addDownloadListener(String editionGuid, IContentManager.IContentProgressListener l);
    void removeDownloadListener(String guid, IContentManager.IContentProgressListener l);
    void remove(String editionGuid, IContentListener<PageCollection> contentListener);
    boolean matchesState(PSDownloadState existingState, PSDownloadState newState);
    boolean isInProgress(PageCollection edition);
    boolean isDownloaded(PageCollection edition);
    boolean isDownloadedOrDownloading(PageCollection edition);
    /**
     * The widest status check, true when any of isQueued, isInProgress or isDownloaded would
     * apply.
     */
    boolean isDownloadedOrDownloadingOrQueued(PageCollection edition);
    boolean isQueued(PageCollection edition);
    void get(String editionGuid, String publicationGuid, IContentManager.IContentProgressListener l);
    void get(PageCollection edition, IContentManager.IContentProgressListener l);
    void downloadExtras(PageCollection edition, ContentOptions options);
    void download(PageCollection edition, ContentOptions options, IContentProgressListener l);
    /**
     * Cancels one URL of an edition; the single-argument overload takes only the GUID.
     */
    void cancelDownload(String url, String editionGuid);
    void cancelDownload(String guid);
    /**
     * semaphoreCount is an AtomicInteger handed in, so a count shared with the caller can be
     * changed safely from other threads.
     */
    void removeExtras(PageCollection edition, AtomicInteger semaphoreCount, String existingPath, IContentListener<IContent> listener);
    void deleteEditionZip(IContent zip);
    /**
     * Reports the removed editions as one list through IContentListListener.
     */
    void removeAllDownloadedEditions(IContentListListener<List<PageCollection>> listListener);
}
