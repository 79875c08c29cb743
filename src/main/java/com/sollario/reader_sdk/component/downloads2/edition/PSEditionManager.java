/*
 * Drives edition downloads through a state machine whose states live in a database table. Each
 * change is written with addEntry; the table's observer feeds updateDownloadsMap, and when a state
 * differs from the one held in mDownloads, the edition is loaded and onDownloadStateChanged runs
 * the step for that state. The normal chain is QUEUED, DOWNLOADING, DOWNLOADED (zip copied),
 * EXTRACTING and EXTRACTED (one unzip at a time), PROCESSING (pages and articles cached), SUCCESS
 * (edition inserted) and COMPLETED. FAILURE, CANCELLED and DELETED rows are dropped from the map
 * and the table. Caller listeners get progress scaled so download fills 0 to 50, extraction 50 to
 * 75 and processing 75 to 100.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import android.app.DownloadManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.downloads.components.DownloadStub;
import com.sollario.httputils.filemanager.PS_UnZipper;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.IContentManager.IContentListListener;
import com.sollario.reader_sdk.component.content.IContentManager.IContentListener;
import com.sollario.reader_sdk.component.content.IContentManager.IContentProgressListener;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager.CacheDaoListener;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ZipContent;
import com.sollario.reader_sdk.component.object.db.EditionDatabase;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.Listeners;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;

import org.apache.commons.io.FileUtils;

import static com.sollario.reader_sdk.component.object.content.ContentException.Reason.EXCEPTION;
import static com.sollario.reader_sdk.component.object.content.ContentException.Reason.ZIP_ERROR;

/**
 * mApplication, used for strings, the content resolver and the database, is not declared here and
 * comes from the superclass chain. The collaborators are read from the reader manager once, in the
 * constructor, and are not refreshed afterwards.
 */
public class PSEditionManager extends BaseManager implements IEditionManager
{
    /**
     * Used both as the log tag and as the source tag of every ContentException and Action built in
     * this class.
     */
    private final static String TAG = "PS_" + PSEditionManager.class.getSimpleName();

    /**
     * Unzippers waiting for the single extraction slot. New ones are inserted at index 0 and pop()
     * takes the last element, so they run oldest first: queuing A and then B gives [B, A], and A
     * is popped first. This stack and isExtractionInProgress are guarded by synchronizing on the
     * stack itself.
     */
    private Stack<PS_UnZipper> mExtractionQueue = new Stack<>();
    private IPathManager mPathManager;
    private IEndpointManager mEndpointManager;
    private ICacheManager mCacheManager;
    private IContentManager mContentManager;
    private IActionManager mActionManager;
    private IDownloadsManager mDownloadsManager;
    /**
     * Loaded editions keyed by id, filled by getEdition and read by cancelDownload. It is created
     * in updateDownloadsMap together with mDownloads, so it stays null until the database observer
     * first delivers.
     */
    private ConcurrentHashMap<String, PageCollection> mEditions;
    /**
     * Latest DownloadEntry per edition guid, as seen through the database observer. For a given
     * guid, this map's entry is the previous state that updateDownloadsMap compares each incoming
     * entry against. getState, getOptions and getEntry all read from here, not from the database.
     */
    private ConcurrentHashMap<String, DownloadEntry> mDownloads;
    /**
     * Caller listeners per edition guid. The map is created on the first observer delivery, so
     * addDownloadListener does nothing before then. A guid's list is cleared after its download
     * succeeds or fails.
     */
    private ConcurrentHashMap<String, ArrayList<IContentManager.IContentProgressListener>> mDownloadListeners;
    /**
     * One zip progress listener per edition guid, reused by every download call for that edition
     * until onDownloadFailure removes it.
     */
    private ConcurrentHashMap<String, IContentManager.IContentProgressListener> mZipListeners;
    /**
     * Progress of the one running extraction, shared by every unzip listener; deleteEditionZip
     * resets both values to -1. oldProgress holds the last percent sent to listeners.
     */
    private int oldProgress, totalFiles;
    private EditionDatabase mEditionDatabase;

    /**
     * True while an unzip is running. It is read and written only while holding the
     * mExtractionQueue lock.
     */
    private boolean isExtractionInProgress = false;

    public PSEditionManager(IReaderManager readerManager, Listeners.CompleteFailedListener completeFailedListener)
    {
        super(readerManager);
        try
        {
            mPathManager = readerManager.getPathManager();
            mEndpointManager = readerManager.getEndpointManager();
            mCacheManager = readerManager.getCacheManager();
            mContentManager = readerManager.getContentManager();
            mActionManager = readerManager.getActionManager();
            mDownloadsManager = readerManager.getDownloadsManager();
            // Created eagerly, unlike the other maps, because download, getZipDownloadListener and
            // onDownloadFailure use it without a null check.
            mZipListeners = new ConcurrentHashMap<>();
            mEditionDatabase = EditionDatabase.create(mApplication);
            // The observer is registered on the UI thread. completeFailedListener is told complete
            // as soon as registration returns, before any data has arrived, or failed if
            // registration throws.
            PSThreadManager.getInstance().submitOnUiThread(() ->
            {
                try
                {
                    // getDistinctEntries is observed with observeForever, which has no lifecycle
                    // owner, and no observer is removed anywhere in this class. Every emission
                    // carries the full list of entries, not just the changed ones.
                    mEditionDatabase.editionDao().getDistinctEntries().observeForever(entries ->
                    {
                        // Created on the first delivery, on the UI thread, so addDownloadListener
                        // and get() only keep listeners once the first database emission has
                        // arrived.
                        if (mDownloadListeners == null)
                        {
                            mDownloadListeners = new ConcurrentHashMap<>();
                        }
                        // Each emission is applied on a background thread. updateDownloadsMap is
                        // synchronized on this manager, so two emissions are never applied at the
                        // same time.
                        PSThreadManager.getInstance().submit(() ->
                        {
                            try
                            {
                                updateDownloadsMap(entries);
                            }
                            catch(Throwable t)
                            {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(t);
                                ReaderManager.reportError(contentException);
                            }
                        });
                    });
                    if (completeFailedListener != null)
                    {
                        completeFailedListener.complete();
                    }
                }
                catch (Throwable t)
                {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(t);
                    ReaderManager.reportError(contentException);
                    if (completeFailedListener != null)
                    {
                        completeFailedListener.failed();
                    }
                }
            });
        }
        catch (Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * A null list is ignored. For each entry, the previous state comes from mDownloads. COMPLETED
     * is only recorded; FAILURE, CANCELLED and DELETED are removed. Any other state that differs
     * from the previous one is stored, and its edition is loaded so onDownloadStateChanged can act
     * on it; this includes a first sighting with no previous entry. An entry that repeats its
     * previous state does nothing, so a duplicate emission never starts a step twice.
     */
    protected synchronized void updateDownloadsMap(List<DownloadEntry> list)
    {
        if (list != null)
        {
            try
            {
                // Both maps are created together here, so whenever mEditions is non-null,
                // mDownloads is too; getEdition relies on this.
                if (mDownloads == null)
                {
                    mDownloads = new ConcurrentHashMap<>();
                }
                if (mEditions == null)
                {
                    mEditions = new ConcurrentHashMap<>();
                }

                for (DownloadEntry entry : list)
                {
                    String editionGuid = entry.getEditionGuid();
                    PSDownloadState state = entry.getState();

                    PSDownloadState previousEditionDownloadState = null;

                    // The map still holds the entry from the previous emission, because addEntry
                    // writes only to the database. That is what lets a state change be seen here.
                    DownloadEntry existingEntry = mDownloads.get(editionGuid);
                    boolean fetchEdition = false;
                    if (existingEntry != null)
                    {
                        previousEditionDownloadState = existingEntry.getState();
                        // keep the existing options when the new entry has none
                        if (entry.getContentOptions() == null)
                        {
                            entry.setContentOptions(existingEntry.getContentOptions());
                        }
                    }

                    // A COMPLETED edition is never re-fetched here. It is recorded unless the map
                    // already holds it as COMPLETED.
                    if (matchesState(PSDownloadState.COMPLETED, state))
                    {
                        // if not already recorded as complete - add to list
                        if(!matchesState(PSDownloadState.COMPLETED, previousEditionDownloadState))
                        {
                            // matchesState returns false for a null previous state. So a COMPLETED
                            // entry seen for the first time, for example on the first emission
                            // after start-up, is recorded here; onDownloadStateChanged is never
                            // run for it.
                            Log.w(TAG, "[" + editionGuid + "] Edition already marked as complete, bailing early");
                            mDownloads.put(editionGuid, entry);
                        }
                        continue;
                    }
                    else if (state.equals(PSDownloadState.DELETED) || state.equals(PSDownloadState.CANCELLED))
                    {
                        // removeEntry also deletes the row, so later emissions no longer carry
                        // this edition. The DELETED_EDITION action is sent for each such entry
                        // this loop receives.
                        removeEntry(entry);
                        Action action = new Action(Action.ActionName.DELETED_EDITION, TAG);
                        action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.DEFAULT);
                        action.addParam(Action.ActionParam.EDITION_GUID, editionGuid);
                        mActionManager.notify(action);
                        // Even if the edition is marked for cancellation/deletion don't fetch it.
                        fetchEdition = false;
                    }
                    else if (state.equals(PSDownloadState.FAILURE))
                    {
                        // Deleting the FAILURE row clears the edition's state, so a later get()
                        // sees null and queues it afresh. Listeners were already told in
                        // onDownloadFailure.
                        removeEntry(entry);
                        // Even if the edition failed don't fetch it.
                        fetchEdition = false;
                    }
                    else if (previousEditionDownloadState != state)
                    {
                        // Reached for QUEUED, DOWNLOADING, DOWNLOADED, EXTRACTING, EXTRACTED,
                        // PROCESSING and SUCCESS when the state changed. Enum values are compared
                        // by identity, and a first sighting compares against null.
                        fetchEdition = true;
                    }

                    Log.w("Robin", "Download entry for: " + editionGuid);

                    if(fetchEdition)
                    {
                        // The new entry goes into the map before the edition loads, so
                        // onDownloadStateChanged reads this state through getEntry.
                        mDownloads.put(editionGuid, entry);

                        // The state change is handled once the edition has been loaded.
                        getEdition(editionGuid, new IContentListener<PageCollection>()
                        {
                            @Override
                            public void failed(ContentException e)
                            {
                                // If the edition cannot be loaded, the download is marked FAILURE
                                // using the guid directly, and its listeners are told.
                                onDownloadFailure(null, editionGuid, e);
                            }

                            @Override
                            public void deliverContent(PageCollection content)
                            {
                                onDownloadStateChanged(content);
                            }
                        });
                    }
                }
            }
            catch(Throwable t)
            {
                Log.e(TAG, "Something went wrong when updating the download entry map", t);
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /**
     * Returns null for a null guid, and before the first observer delivery has created the map.
     */
    protected DownloadEntry getEntry(String editionGuid)
    {
        try
        {
            if (mDownloads != null && editionGuid != null)
            {
                return mDownloads.get(editionGuid);
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        return null;
    }

    /**
     * Returns the entry's own options object when an entry exists. Only when there is no entry
     * does it return a fresh ContentOptions, which callers may then fill in.
     */
    protected ContentOptions getOptions(String editionGuid)
    {
        try
        {
            DownloadEntry entry = getEntry(editionGuid);
            if (entry != null)
            {
                return entry.getContentOptions();
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        return new ContentOptions();
    }

    /**
     * Only writes the row; mDownloads is not touched here. The change reaches the map, and any
     * next step, only when the database observer delivers and updateDownloadsMap runs. So getState
     * still returns the old state right after this call.
     */
    public void addEntry(DownloadEntry entry)
    {
        if (entry != null)
        {
            try
            {
                PSThreadManager.getInstance().submitSingleThreadTask(() ->
                {
                    try
                    {
                        mEditionDatabase.editionDao().upsert(entry);
                    }
                    catch(Throwable t)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }, "addEntry");
            }
            catch(Throwable t)
            {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /**
     * Keeps the options already stored for the edition and clears the zip location, since null is
     * passed for it.
     */
    public void addEntry(String editionGuid, PSDownloadState state)
    {
        try
        {
            addEntry(editionGuid, state, null, getOptions(editionGuid));
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Keeps the stored options and sets the given zip location.
     */
    public void addEntry(String editionGuid, PSDownloadState state, String zipLocation)
    {
        try
        {
            addEntry(editionGuid, state, zipLocation, getOptions(editionGuid));
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Replaces the stored options with the given ones and clears the zip location.
     */
    public void addEntry(String editionGuid, PSDownloadState state, ContentOptions options)
    {
        try
        {
            addEntry(editionGuid, state, null, options);
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Reads the current entry, applies the new values and writes the row. Null options make the
     * timestamp line throw; the catch reports it, and nothing is written.
     */
    public void addEntry(String editionGuid, PSDownloadState state, String zipLocation, ContentOptions options)
    {
        try
        {
            DownloadEntry entry = getEntry(editionGuid);

            // The setters act on what clone() returns, not on the entry held in mDownloads.
            // updateDownloadsMap reads that held entry as the previous state, so editing it
            // directly could make the new state look unchanged and skip the next step.
            if (entry == null)
            {
                entry = new DownloadEntry();
            } else
            {
                entry = (DownloadEntry)entry.clone();
            }

            entry.setZipLocation(zipLocation);
            entry.setEditionGuid(editionGuid);
            entry.setState(state);
            entry.setContentOptions(options);
            // The row's timestamp comes from options.lastModified. getEdition later passes it back
            // as lastModified when it loads the edition.
            entry.setTimestamp(options.lastModified);
            addEntry(entry);
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public void removeEntry(String editionGuid)
    {
        try
        {
            // We create a new download entry here because we are only deleting the entry based on the GUID.
            DownloadEntry entry = new DownloadEntry();
            // Goes through removeEntry(DownloadEntry), so it does nothing before the first
            // observer delivery has created mDownloads.
            entry.setEditionGuid(editionGuid);
            removeEntry(entry);
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Unlike addEntry, this updates the in-memory maps at once and deletes the row afterwards on a
     * background task. The cached edition is dropped too, so the next getEdition call for it
     * reloads from the content manager.
     */
    public void removeEntry(DownloadEntry entry)
    {
        try
        {
            if (mDownloads != null && entry != null)
            {
                mDownloads.remove(entry.getEditionGuid());
                if (mEditions != null)
                {
                    mEditions.remove(entry.getEditionGuid());
                }
                PSThreadManager.getInstance().submitSingleThreadTask(() ->
                {
                    try
                    {
                        mEditionDatabase.editionDao().delete(entry);
                    }
                    catch(Throwable t)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }, "removeEntry");
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns null when the edition has no entry or the maps are not yet built. get() treats null
     * as never downloaded and queues the edition.
     */
    @Override
    public PSDownloadState getState(String editionGuid)
    {
        try
        {
            DownloadEntry entry = getEntry(editionGuid);
            if (entry != null)
            {
                return entry.getState();
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return null;
    }


    /**
     * A null listener still stores a list for the guid, which may be empty. Adding the same
     * listener twice keeps one copy. The list is put back after the add, so a newly created list
     * gets registered.
     */
    @Override
    public void addDownloadListener(String editionGuid, IContentManager.IContentProgressListener l)
    {
        try
        {
            if (mDownloadListeners != null && !TextUtils.isEmpty(editionGuid))
            {
                ArrayList<IContentManager.IContentProgressListener> listeners = mDownloadListeners.get(editionGuid);
                if (listeners == null)
                {
                    listeners = new ArrayList<>();
                }

                if (l != null && !listeners.contains(l))
                {
                    listeners.add(l);
                    listeners.trimToSize();
                }
                mDownloadListeners.put(editionGuid, listeners);
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the stored list itself, so the notify methods iterate the same list that add and
     * remove change.
     */
    protected ArrayList<IContentManager.IContentProgressListener> getDownloadListeners(String editionGuid)
    {
        try
        {
            if (mDownloadListeners != null && !TextUtils.isEmpty(editionGuid))
            {
                return mDownloadListeners.get(editionGuid);
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    /**
     * Removes one listener; the guid's list stays in the map even when it becomes empty.
     */
    @Override
    public void removeDownloadListener(String guid, IContentManager.IContentProgressListener l)
    {
        try
        {
            if (mDownloadListeners != null && !TextUtils.isEmpty(guid) && l != null)
            {
                if (mDownloadListeners.containsKey(guid))
                {
                    mDownloadListeners.get(guid).remove(l);
                }
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Drops every listener for the guid. It is called once a download has succeeded or failed, so
     * later results do not reach those listeners.
     */
    protected void removeDownloadListener(String guid)
    {
        try
        {
            if (mDownloadListeners != null && !TextUtils.isEmpty(guid))
            {
                mDownloadListeners.remove(guid);
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Each non-null listener gets the edition. The try surrounds the whole loop, so an exception
     * from one listener is reported and the listeners after it get no call.
     */
    protected void notifyDownloadSuccess(String editionGuid, PageCollection edition)
    {
        try
        {
            ArrayList<IContentManager.IContentProgressListener> listeners = getDownloadListeners(editionGuid);
            if (listeners != null && listeners.size() > 0)
            {
                for (IContentProgressListener listener : listeners)
                {
                    if (listener != null)
                    {
                        listener.deliverContent(edition);
                    }
                }
            }
        }
        catch(Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * progress arrives already scaled to the overall 0 to 100 range by the caller, and state is
     * passed through as given.
     */
    protected void notifyDownloadProgressUpdate(String editionGuid, String zipUrl, int progress, PSDownloadState state)
    {
        try
        {
            ArrayList<IContentManager.IContentProgressListener> listeners = getDownloadListeners(editionGuid);
            if (listeners != null && listeners.size() > 0)
            {
                for (IContentManager.IContentProgressListener listener : listeners)
                {
                    if (listener != null)
                    {
                        listener.progressUpdate(zipUrl, progress, state);
                    }
                }
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace();
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Called by onDownloadFailure before the listeners are removed, so each registered listener
     * hears of the failure exactly once from that path.
     */
    protected void notifyDownloadFailure(String editionGuid, ContentException e)
    {
        try
        {
            ArrayList<IContentManager.IContentProgressListener> listeners = getDownloadListeners(editionGuid);
            if (listeners != null && listeners.size() > 0)
            {
                for (IContentProgressListener listener : listeners)
                {
                    if (listener != null)
                    {
                        listener.failed(e);
                    }
                }
            }
        }
        catch(Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Needs the loaded edition. Off the UI thread, it loads the edition with getEdition and hands
     * it to remove(PageCollection). On the UI thread, it first resubmits itself to a background
     * thread. A load failure goes to contentListener.failed.
     */
    @Override
    public void remove(String editionGuid, IContentListener<PageCollection> contentListener)
    {
        try
        {
            if (!PSThreadManager.isOnUiThread())
            {
                getEdition(editionGuid, new IContentListener<PageCollection>()
                {
                    @Override
                    public void failed(ContentException e)
                    {
                        if (contentListener != null)
                        {
                            contentListener.failed(e);
                        }
                    }

                    @Override
                    public void deliverContent(PageCollection content)
                    {
                        remove(content, contentListener);
                    }
                });
            } else
            {
                PSThreadManager.getInstance().submit(() -> {
                    try {
                        remove(editionGuid, contentListener);
                    } catch (Throwable e) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
                        ReaderManager.reportError(contentException);
                        if (contentListener != null) {
                            contentListener.failed(contentException);
                        }
                    }
                });
            }
        }
        catch(Throwable t)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Moves every page that is neither bookmarked nor downloaded to the updated path. It then
     * deletes the old content directory while omitting the paths of pages that are kept.
     * Each removal seeds its own counter with one count per page plus one per popup page, and
     * onEditionContentRemoved finishes once that count drops below 1.
     */
    @Override
    public void remove(PageCollection edition, IContentListener<PageCollection> contentListener)
    {
        try
        {
            if (edition != null)
            {
                // The work moves files and looks up cache rows, so a call from the UI thread
                // resubmits itself to a background thread.
                if (PSThreadManager.isOnUiThread())
                {
                    PSThreadManager.getInstance().submit(() -> {
                        try {
                            remove(edition, contentListener);
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    });
                } else
                {
                    List<BaseReaderPage> pages = edition.getPages();
                    if (!pages.isEmpty())
                    {
                        // Content that is not kept is moved to newPath. Once the counter runs out,
                        // onEditionContentRemoved moves the edition itself there and deletes what
                        // is left in the old directories.
                        String newPath = mPathManager.getUpdatedPathForContent(edition);

                        if (!TextUtils.isEmpty(newPath))
                        {
                            // Each removal has its own counter, so two removals, or a removal
                            // during processPagesArticles, keep their counts apart.
                            AtomicInteger semaphoreCount = new AtomicInteger();
                            List<BaseReaderPage> popupPages = null;
                            List<String> pathsToOmit = new ArrayList<>();
                            semaphoreCount.addAndGet(pages.size());
                            if (edition instanceof ReaderEdition)
                            {
                                PageGroups articles = ((ReaderEdition) edition).getArticles();
                                if (articles != null)
                                {
                                    popupPages = articles.getPageList();
                                    if (popupPages != null)
                                    {
                                        semaphoreCount.addAndGet(popupPages.size());
                                    }
                                }
                            }
                            // Shared by every moved page and popup page. Success and failure are
                            // treated alike: each reply counts one finished item.
                            IContentManager.IContentListener temp = new IContentListener<IContent>()
                            {
                                @Override
                                public void failed(ContentException e)
                                {
                                    try
                                    {
                                        onEditionContentRemoved(edition, newPath, contentListener, pathsToOmit, semaphoreCount);
                                    }
                                    catch(Throwable t)
                                    {
                                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                        contentException.setInternalException(t);
                                        ReaderManager.reportError(contentException);
                                    }
                                }

                                @Override
                                public void deliverContent(IContent content)
                                {
                                    try
                                    {
                                        onEditionContentRemoved(edition, newPath, contentListener, pathsToOmit, semaphoreCount);
                                    }
                                    catch(Throwable t)
                                    {
                                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                        contentException.setInternalException(t);
                                        ReaderManager.reportError(contentException);
                                    }
                                }
                            };
                            // removeExtras has an empty body in this class, so here it neither
                            // adds to the counter nor calls temp.
                            removeExtras(edition, semaphoreCount, newPath, temp);
                            // Example: 3 pages, page 2 bookmarked, no popups. The counter starts
                            // at 3. Page 2 adds 2 (5), then decrements once at once (4). Its two
                            // cache lookups and the moves of pages 1 and 3 each decrement once, so
                            // the counter reaches 0 on the last reply and the final step runs.
                            for (BaseReaderPage page : pages)
                            {
                                if(page.isBookmarked() || page.isDownloaded())
                                {
                                    // Bookmarked or downloaded pages are kept: their paths are omitted from the deletion
                                    final ICacheManager.CacheDaoListener cacheDaoListener = new ICacheManager.CacheDaoListener()
                                    {
                                        @Override
                                        public void success(CachedObject cachedObject)
                                        {
                                            try
                                            {
                                                pathsToOmit.add(cachedObject.getFullPath());
                                                onEditionContentRemoved(edition, newPath, contentListener, pathsToOmit, semaphoreCount);
                                            }
                                            catch(Throwable t)
                                            {
                                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                contentException.setInternalException(t);
                                                ReaderManager.reportError(contentException);
                                            }
                                        }

                                        @Override
                                        public void failure(String url, ContentException e)
                                        {
                                            try
                                            {
                                                onEditionContentRemoved(edition, newPath, contentListener, pathsToOmit, semaphoreCount);
                                            }
                                            catch(Throwable t)
                                            {
                                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                contentException.setInternalException(t);
                                                ReaderManager.reportError(contentException);
                                            }
                                        }
                                    };
                                    // The two extra counts cover the JPG and PXML lookups below.
                                    // They are added before the immediate decrement, so the
                                    // counter cannot reach 0 while those lookups are outstanding.
                                    semaphoreCount.addAndGet(2);
                                    // The page's own path is omitted now. The cached JPG and PXML
                                    // paths are added when their lookups succeed; a failed lookup
                                    // only counts down.
                                    pathsToOmit.add(page.getFullPath());
                                    onEditionContentRemoved(edition, newPath, contentListener, pathsToOmit, semaphoreCount);
                                    // These URLs are built with the same endpoint arguments
                                    // processPagesArticles used when it cached the page, including
                                    // the edition's lastModified.
                                    String url = mEndpointManager.getPageJpgEndpoint(page.getIosPid(), page.isEncrypted(), edition.getLastModified()).toString();
                                    mCacheManager.getCachedObject(url, cacheDaoListener);
                                    url = mEndpointManager.getPXMLEndpoint(page, edition.getLastModified()).toString();
                                    mCacheManager.getCachedObject(url, cacheDaoListener);
                                } else
                                {
                                    // The page is moved to newPath, and temp counts down once
                                    // moveContent replies either way.
                                    mContentManager.moveContent(page, newPath, temp);
                                }
                            }
                            // Popup pages lose their downloaded flag before the choice. Bookmarked
                            // ones are kept by omitting their path and count down at once; the
                            // rest are moved and count down through temp.
                            if (popupPages != null)
                            {
                                for (BaseContent articlePage : popupPages) {
                                    articlePage.setIsDownloaded(false);
                                    if (!articlePage.isBookmarked()) {
                                        mContentManager.moveContent(articlePage, newPath, temp);
                                    } else {
                                        pathsToOmit.add(articlePage.getFullPath());
                                        onEditionContentRemoved(edition, newPath, contentListener, pathsToOmit, semaphoreCount);
                                    }
                                }
                            }
                        }
                    } else
                    {
                        remove(edition.getEditionGuid(), contentListener);
                    }
                }
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Compares enum values by identity. It returns false when either side is null, so an edition
     * with no entry never matches any state.
     */
    @Override
    public boolean matchesState(PSDownloadState existingState, PSDownloadState newState)
    {
        boolean matchesState = false;
        if (newState != null && existingState != null)
        {
            matchesState = newState == existingState;
        }

        return matchesState;
    }

    /** The download entries by edition guid (null before the first database read). */
    @Override
    public ConcurrentHashMap<String, DownloadEntry> getDownloads()
    {
        return mDownloads;
    }

    @Override
    public boolean isInProgress(PageCollection edition)
    {
        return (edition != null) && (isInProgress(edition.getEditionGuid()));
    }

    /**
     * In progress means DOWNLOADING, DOWNLOADED, EXTRACTING, EXTRACTED or PROCESSING. QUEUED and
     * SUCCESS are excluded and are checked by isQueued and isDownloaded instead.
     */
    @Override
    public boolean isInProgress(String editionGuid)
    {
        PSDownloadState editionDownloadState = getState(editionGuid);
        return matchesState(editionDownloadState, PSDownloadState.DOWNLOADING) | matchesState(editionDownloadState, PSDownloadState.DOWNLOADED) | matchesState(editionDownloadState, PSDownloadState.EXTRACTING) | matchesState(editionDownloadState, PSDownloadState.EXTRACTED) | matchesState(editionDownloadState, PSDownloadState.PROCESSING);
    }

    /**
     * SUCCESS counts as downloaded even though onDownloadSuccess has not yet written COMPLETED.
     */
    @Override
    public boolean isDownloaded(PageCollection edition)
    {
        if (edition == null)
        {
            return false;
        }
        PSDownloadState state = getState(edition.getEditionGuid());
        return matchesState(state, PSDownloadState.COMPLETED)
                || matchesState(state, PSDownloadState.SUCCESS);
    }

    @Override
    public boolean isDownloadedOrDownloading(PageCollection edition)
    {
        if (edition == null)
        {
            return false;
        }
        return (isDownloaded(edition) || isInProgress(edition));
    }

    /**
     * Together these checks cover every state except FAILURE, CANCELLED, DELETED and having no
     * entry.
     */
    @Override
    public boolean isDownloadedOrDownloadingOrQueued(PageCollection edition)
    {
        if (edition == null)
        {
            return false;
        }
        return isDownloadedOrDownloading(edition) || isQueued(edition);
    }

    @Override
    public boolean isQueued(PageCollection edition)
    {
        if (edition == null)
        {
            return false;
        }
        PSDownloadState state = getState(edition.getEditionGuid());
        return matchesState(state, PSDownloadState.QUEUED);
    }

    /**
     * The edition's own content is moved only after the last page callback. Each call decrements
     * its removal's counter once.
     */
    protected void onEditionContentRemoved(PageCollection edition, String newPath, IContentListener<PageCollection> contentListener, List<String> pathsToOmit, AtomicInteger semaphoreCount)
    {
        try
        {
            // Every caller lands here once per finished item. Only the call that takes the counter
            // below 1 goes on to move the edition.
            int val = semaphoreCount.decrementAndGet();
            Log.d(TAG, "onEditionContentRemoved: " + val);
            if (val < 1)
            {
                // Both flags are set while the path manager computes the current path, so
                // existingPath is the path it gives for a bookmarked, downloaded edition. The
                // flags are cleared right after, so the edition is marked neither for the move and
                // for removeEditionContent.
                edition.setIsBookmarked(true);
                edition.setIsDownloaded(true);
                String existingPath = mPathManager.getCurrentPathForContent(edition);
                edition.setIsBookmarked(false);
                edition.setIsDownloaded(false);
                // The old directory is cleaned up whether the move succeeds or fails.
                mContentManager.moveContent(edition, newPath, new IContentManager.IContentListener<IContent>()
                {
                    @Override
                    public void deliverContent(IContent content)
                    {
                        try
                        {
                            removeEditionContent(edition, pathsToOmit, existingPath, contentListener);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(ContentException e)
                    {
                        try
                        {
                            removeEditionContent(edition, pathsToOmit, existingPath, contentListener);
                        }
                        catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Every branch ends by writing a DELETED entry and calling deliverContent, even when a
     * deletion fails; contentListener.failed is never called from here. The DELETED row then makes
     * updateDownloadsMap drop the entry and send DELETED_EDITION.
     */
    protected void removeEditionContent(PageCollection edition, List<String> pathsToOmit, String existingPath, IContentListener<PageCollection> contentListener)
    {
        try
        {
            // Asked after the flags were cleared, so this is the edition's path as neither
            // bookmarked nor downloaded. It is deleted only in the branch that has kept paths,
            // after existingPath has been cleaned around them.
            String newPath = mPathManager.getCurrentPathForContent(edition);
            if (pathsToOmit != null && pathsToOmit.size() > 0)
            {
                // Delete everything except the omitted paths, then delete the current content dir
                mCacheManager.deleteCachedDir(existingPath, pathsToOmit, new CacheDaoListener()
                {
                    @Override
                    public void success(CachedObject cachedObject)
                    {
                        mCacheManager.deleteCachedDir(newPath, new CacheDaoListener()
                        {
                            @Override
                            public void success(CachedObject cachedObject)
                            {
                                addEntry(edition.getEditionGuid(), PSDownloadState.DELETED);
                                if (contentListener != null)
                                {
                                    contentListener.deliverContent(edition);
                                }
                            }

                            @Override
                            public void failure(String message, ContentException e)
                            {
                                addEntry(edition.getEditionGuid(), PSDownloadState.DELETED);
                                if (contentListener != null)
                                {
                                    contentListener.deliverContent(edition);
                                }
                            }
                        });
                    }

                    @Override
                    public void failure(String message, ContentException e)
                    {
                        mCacheManager.deleteCachedDir(newPath, new CacheDaoListener()
                        {
                            @Override
                            public void success(CachedObject cachedObject)
                            {
                                addEntry(edition.getEditionGuid(), PSDownloadState.DELETED);
                                if (contentListener != null)
                                {
                                    contentListener.deliverContent(edition);
                                }
                            }

                            @Override
                            public void failure(String message, ContentException e)
                            {
                                addEntry(edition.getEditionGuid(), PSDownloadState.DELETED);
                                if (contentListener != null)
                                {
                                    contentListener.deliverContent(edition);
                                }
                            }
                        });
                    }
                });
            } else
            {
                // With no kept paths, only existingPath is deleted, in full.
                mCacheManager.deleteCachedDir(existingPath, new CacheDaoListener()
                {
                    @Override
                    public void success(CachedObject cachedObject)
                    {
                        addEntry(edition.getEditionGuid(), PSDownloadState.DELETED);
                        if (contentListener != null)
                        {
                            contentListener.deliverContent(edition);
                        }
                    }

                    @Override
                    public void failure(String message, ContentException e)
                    {
                        addEntry(edition.getEditionGuid(), PSDownloadState.DELETED);
                        if (contentListener != null)
                        {
                            contentListener.deliverContent(edition);
                        }
                    }
                });
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void get(String editionGuid, String publicationGuid, IContentManager.IContentProgressListener l)
    {
        try
        {
            get(editionGuid, publicationGuid, new ContentOptions(), l);
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public void get(String editionGuid, String publicationGuid, ContentOptions options, IContentManager.IContentProgressListener l)
    {
        try
        {
            // Only the two guids are set on this new object. When the edition has no state, get()
            // reads its flags and lastModified from this object. The download itself later uses
            // the edition that getEdition loads.
            PageCollection edition = new PageCollection();
            edition.setEditionGuid(editionGuid);
            edition.setPublicationId(publicationGuid);
            get(edition, options, l);
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the cached edition when there is one. Otherwise it loads the edition from the
     * persistent directory with bookmarked and downloaded set, using the entry's timestamp as
     * lastModified. It then loads the articles and caches the result under the edition's id. It
     * fails with INVALID_EDITION for an empty guid, or before the maps exist.
     */
    protected void getEdition(String editionGuid, IContentManager.IContentListener<PageCollection> listener)
    {
        try
        {
            if (mEditions != null && !TextUtils.isEmpty(editionGuid))
            {
                PageCollection existingEdition = mEditions.get(editionGuid);

                if (existingEdition == null)
                {
                    final ContentOptions options = new ContentOptions();

                    options.requestedPath = mPathManager.getPersistentDirFor(mContentManager.getPubGuidForEditionGuid(editionGuid), editionGuid);
                    options.pageType = "normal";
                    options.bookmarked = options.downloaded = Boolean.TRUE;
                    // mDownloads is non-null here, because updateDownloadsMap creates it together
                    // with mEditions.
                    DownloadEntry dlEntry = mDownloads.get(editionGuid);
                    if (dlEntry != null)
                    {
                        options.lastModified = dlEntry.getTimestamp();
                    }

                    IContentManager.IContentListener<PageCollection> overridden = new IContentManager.IContentListener<PageCollection>() //Override so we can handle popup content
                    {
                        @Override
                        public void failed(ContentException e)
                        {
                            try
                            {
                                if (listener != null)
                                {
                                    listener.failed(e);
                                }
                            }
                            catch(Throwable t)
                            {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG));
                            }
                        }

                        @Override
                        public void deliverContent(final PageCollection editionWithPages)
                        {

                            try
                            {
                                // If loading the articles fails, the edition is still cached and
                                // delivered, only without articles.
                                IContentManager.IContentListener editionArticleListener = new IContentManager.IContentListener<PageCollection>()
                                {
                                    @Override
                                    public void failed(ContentException e)
                                    {
                                        try
                                        {
                                            e.printStackTrace();
                                            mEditions.put(editionWithPages.getId(), editionWithPages);

                                            if (listener != null)
                                            {
                                                listener.deliverContent(editionWithPages);
                                            }
                                        }
                                        catch(Throwable t)
                                        {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                        }
                                    }

                                    @Override
                                    public void deliverContent(PageCollection editionCopy)
                                    {
                                        try
                                        {
                                            // Only the articles are taken from the second result;
                                            // the pages stay those of editionWithPages.
                                            if ((editionWithPages instanceof ReaderEdition) && (editionCopy instanceof ReaderEdition))
                                            {
                                                ReaderEdition edition = (ReaderEdition) editionWithPages;
                                                edition.setArticles(((ReaderEdition) editionCopy).getArticles());
                                                mEditions.put(edition.getId(), edition);
                                            } else
                                            {
                                                mEditions.put(editionWithPages.getId(), editionWithPages);
                                            }
                                            if (listener != null)
                                            {
                                                listener.deliverContent(editionWithPages);
                                            }
                                        }
                                        catch(Throwable t)
                                        {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                        }
                                    }

                                };
                                ContentOptions articleOptions = new ContentOptions(options);
                                articleOptions.pageType = "popup";
                                mContentManager.getEditionArticlesOnly(editionWithPages, options, editionArticleListener);
                            }
                            catch(Throwable t)
                            {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }


                        }
                    };
                    // Pages load first; the overridden listener then loads the articles before
                    // anything is cached or delivered, so the caller gets a single callback per
                    // load.
                    mContentManager.getEdition(editionGuid, options, overridden);

                } else
                {
                    if (listener != null)
                    {
                        // Delivered straight from the cache. removeEntry is what drops a cached
                        // edition so that the next call reloads it.
                        listener.deliverContent(existingEdition);
                    }
                }
            } else
            {
                if (listener != null)
                {
                    listener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
                }
            }
        }
        catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void get(PageCollection edition, IContentManager.IContentProgressListener l)
    {
        try
        {
            get(edition, new ContentOptions(), l);
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void get(PageCollection edition, ContentOptions options, IContentManager.IContentProgressListener l)
    {
        try
        {
            // An edition without an id fails with INVALID_EDITION before any listener is
            // registered.
            if (edition == null || TextUtils.isEmpty(edition.getId()))
            {
                if (l != null)
                {
                    l.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
                }
            } else
            {
                // The listener is registered on every valid call, so it also receives progress,
                // success or failure for a download already under way.
                addDownloadListener(edition.getEditionGuid(), l);

                PSDownloadState state = getState(edition.getEditionGuid());
                // A COMPLETED edition is loaded and handed to the listener directly, with no new
                // download.
                if(matchesState(state, PSDownloadState.COMPLETED))
                {
                    getEdition(edition.getEditionGuid(), new IContentListener<PageCollection>()
                    {
                        @Override
                        public void failed(ContentException e)
                        {
                            if (l != null)
                            {
                                l.failed(e);
                            }
                        }

                        @Override
                        public void deliverContent(PageCollection content)
                        {
                            if (l != null)
                            {
                                l.deliverContent(content);
                            }
                        }
                    });
                }
                else
                {
                    // Only an edition with no entry is queued. Any other state, including one in
                    // progress, leaves the listener waiting for notifications. FAILURE and
                    // CANCELLED rows are removed by the observer, so those editions reach this
                    // point with null.
                    if(state == null)
                    {
                        if (TextUtils.isEmpty(options.requestedPath))
                        {
                            options.requestedPath = mPathManager.getUpdatedPathForContent(edition);
                        }
                        // if we're bookmarking here then we must not be already bookmarked or downloaded.
                        if (options.bookmarked == null)
                        {
                            // Example: an edition already bookmarked and not downloaded gets
                            // bookmarked false and downloaded true, unless the caller set either
                            // value.
                            options.bookmarked = !edition.isBookmarked();
                        }
                        // if we're downloading here then we must not be already downloaded.
                        if (options.downloaded == null)
                        {
                            options.downloaded = !edition.isDownloaded();
                        }

                        // addEntry stores this as the entry timestamp. The QUEUED row then starts
                        // the download through the observer, not through this call.
                        options.lastModified = edition.getLastModified();
                        addEntry(edition.getEditionGuid(), PSDownloadState.QUEUED, options);
                    }
                }
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void downloadExtras(PageCollection edition, ContentOptions options)
    {
    }

    @Override
    public void download(PageCollection edition, ContentOptions options, IContentProgressListener l)
    {
        try
        {
            String url = edition.getZipUrl();
            // An empty zip URL fails with INVALID_URL. In that case the edition's zip listener is
            // dropped, but only when a listener was given.
            if (!TextUtils.isEmpty(url))
            {
                // Announced before anything is fetched, carrying the guids, names and the edition
                // itself; the publication name is added only for a ReaderEdition.
                Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_STARTED, TAG);
                action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.ACTIVE);
                action.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
                action.addParam(Action.ActionParam.EDITION_NAME, edition.getName());
                action.addParam(Action.ActionParam.PUBLICATION_GUID, edition.getPublicationId());
                if (edition instanceof ReaderEdition)
                {
                    ReaderEdition rEdition = (ReaderEdition) edition;
                    action.addParam(Action.ActionParam.PUBLICATION_NAME, rEdition.getPublicationName());
                }
                action.addParam(Action.ActionParam.EDITION, edition);
                mActionManager.notify(action);

                final ContentOptions zipOptions = new ContentOptions(options);

                // A zero lastModified on the caller's options is replaced with the edition's
                // value.
                if (options.lastModified == 0)
                {
                    options.lastModified = edition.getLastModified();
                }

                // the zip is downloaded into its own temp dir
                zipOptions.requestedPath = mPathManager.getTempDirFor(edition.getPublicationId(), edition.getId());

                // Listeners see 0 and the currently stored state before getZip starts.
                if (l != null)
                {
                    l.progressUpdate(url, 0, getState(edition.getEditionGuid())); //Report that there is no progress yet.
                }
                // downloadExtras has an empty body in this class.
                downloadExtras(edition, options);
                // getZip reports through l. When called from onDownloadStateChanged, l is the
                // per-edition zip listener, which writes each state change and the DOWNLOADED
                // result.
                mContentManager.getZip(url, zipOptions, l);
            } else
            {
                if (l != null)
                {
                    l.failed(new ContentException(ContentException.Reason.INVALID_URL, TAG));
                    mZipListeners.remove(edition.getEditionGuid());
                }
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void cancelDownload(String url, String editionGuid)
    {
        // Both arguments must be non-null; otherwise nothing happens.
        if (url != null && editionGuid != null)
        {
            try
            {
                DownloadEntry entry = getEntry(editionGuid);
                ContentOptions contentOptions = getOptions(editionGuid);
                if (entry == null)
                {
                    entry = new DownloadEntry();
                } else
                {
                    entry = (DownloadEntry) entry.clone();
                }

                // The CANCELLED entry has no zip location and keeps the stored options.
                entry.setZipLocation(null);
                entry.setEditionGuid(editionGuid);
                entry.setState(PSDownloadState.CANCELLED);
                entry.setContentOptions(contentOptions);

                // append the last modified to the zip url so the right zip is cancelled
                Uri uri = Uri.parse(url);
                // The lm parameter is added only when it is missing and the cached edition has a
                // positive lastModified. A URL that already carries one, as from
                // cancelDownload(String), is left unchanged.
                if (uri.getQueryParameter("lm") == null)
                {
                    PageCollection edition = mEditions.get(editionGuid);
                    if (edition != null && edition.getLastModified() > 0)
                    {
                        url = uri.buildUpon()
                                .appendQueryParameter("lm", PSUtils.convertTimeStampToDate(edition.getLastModified()))
                                .build()
                                .toString();
                    }
                }

                cancelDownload(url, entry);
            }
            catch(Throwable t)
            {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
    }

    @Override
    public void cancelDownload(String guid)
    {
        try
        {
            if (!TextUtils.isEmpty(guid))
            {
                // Acts only for an edition already in mEditions with a positive lastModified;
                // otherwise nothing is cancelled and no entry is written.
                PageCollection edition = mEditions.get(guid);
                if (edition != null)
                {
                    if (edition.getLastModified() > 0)
                    {
                        Uri zipUri = Uri.parse(edition.getZipUrl());
                        String url = zipUri.getQueryParameter("lm");
                        if (url == null)
                        {
                            zipUri = zipUri.buildUpon().appendQueryParameter("lm", PSUtils.convertTimeStampToDate(edition.getLastModified())).build();
                        }
                        cancelDownload(zipUri.toString(), guid);
                    }
                }
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * The CANCELLED entry is written before the system download is cancelled, and the observer
     * then removes it. Both steps run on a background thread.
     */
    protected void cancelDownload(final String url, final DownloadEntry entry)
    {
        if (entry != null)
        {
            try
            {
                PSThreadManager.getInstance().submit(() ->
                {
                    try
                    {
                        // If the upsert throws, the system download is not cancelled and the error
                        // is reported.
                        mEditionDatabase.editionDao().upsert(entry);
                        mDownloadsManager.cancelDownload(url, true);
                    }
                    catch (Throwable e)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                    }
                }, "cancelDownloadZip");
            }
            catch(Throwable t)
            {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
    }

    @Override
    public void removeExtras(PageCollection edition, AtomicInteger semaphoreCount, String existingPath, IContentListener<IContent> listener)
    {
    }

    protected IContentProgressListener getZipDownloadListener(final PageCollection edition)
    {
        try
        {
            // One listener per guid: a second call returns the stored one, so every download call
            // for the same edition reports through the same object.
            if (mZipListeners.containsKey(edition.getEditionGuid()))
            {
                return mZipListeners.get(edition.getEditionGuid());
            } else
            {
                IContentProgressListener progressListener = new IContentProgressListener()
                {
                    @Override
                    public void deliverContent(IContent content)
                    {
                        try
                        {
                            // The zip's id, URL and path are stored in the options. uniqueId is
                            // later parsed as the download id for deleteTempZip, additionalUrl is
                            // the key for every later cache lookup, and requestedPath is where the
                            // DOWNLOADED step copies the zip.
                            ContentOptions options = getOptions(edition.getEditionGuid());
                            options.uniqueId = content.getId();
                            options.additionalUrl = content.getUrl();
                            options.requestedPath = content.getFullPath();
                            // Content that is not a ZipContent throws here, and the catch turns
                            // that into a download failure.
                            addEntry(edition.getEditionGuid(), PSDownloadState.DOWNLOADED, ((ZipContent) content).getZipLocation(), options);
                        }
                        catch(Throwable t)
                        {
                            failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(ContentException e)
                    {
                        try
                        {
                            onDownloadFailure(null, edition, e);
                        }
                        catch(Throwable t)
                        {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(t);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    @Override
                    public void progressUpdate(String url, int progress, PSDownloadState state)
                    {
                        try {
                            String guid = edition.getEditionGuid();
                            // A state is written only when it differs from the stored one, so
                            // repeated progress ticks do not write rows. The written state reaches
                            // onDownloadStateChanged through the observer.
                            if (getState(guid) != state) {
                                addEntry(edition.getEditionGuid(), state, getOptions(guid));
                            }
                            // Download progress fills the first half of the overall range: 80
                            // percent downloaded is reported as 40.
                            progress = progress / 2;
                            notifyDownloadProgressUpdate(guid, url, progress, state);
                        } catch (Throwable t) {
                            t.printStackTrace();
                            failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                };
                mZipListeners.put(edition.getEditionGuid(), progressListener);
                return progressListener;
            }
        }
        catch(Throwable t)
        {
            Log.e(TAG, "Something went wrong when updating the download entry map", t);
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    protected synchronized void onDownloadStateChanged(final PageCollection edition)
    {
        // synchronized only guards submitting the task. The work runs on a background thread and
        // reads the state from mDownloads when it runs, not the state that triggered the call.
        PSThreadManager.getInstance().submit(() ->
        {
            try
            {
                String guid = edition.getEditionGuid();
                DownloadEntry entry = getEntry(edition.getEditionGuid());
                if (entry != null)
                {
                    PSDownloadState state = entry.getState();
                    Log.d(TAG, "[" + guid + "] State: " + state.name());
                    Log.w("Robin", "[" + guid + "] State: " + state.name());
                    // These options carry what earlier steps stored, such as requestedPath,
                    // uniqueId and additionalUrl from the zip listener.
                    ContentOptions options = getOptions(guid);

                    // With no listeners for the guid, the system download is checked: if there is
                    // none, a new one starts; if it is running, download() reattaches to it; any
                    // other status is left alone. With listeners present, a system download
                    // already reported successful moves the entry to DOWNLOADED with its local
                    // URI.
                    if (matchesState(state, PSDownloadState.DOWNLOADING)) {

                        boolean shouldEnqueueDownload = false;

                        ArrayList<IContentProgressListener> listeners =  mDownloadListeners.get(edition.getEditionGuid());
                        if((listeners == null) || (listeners.isEmpty()))
                        {
                            // Add an empty download listener so we don't accidentally attempt to enqueue the download again
                            addDownloadListener(guid, null);
                            shouldEnqueueDownload = true;
                        }

                        DownloadStub stub = mDownloadsManager.queryBigDownloads(guid);
                        if(shouldEnqueueDownload)
                        {
                            if(stub == null)
                            {
                                download(edition, options, getZipDownloadListener(edition));
                            }
                            else
                            {
                                switch(stub.status)
                                {
                                    case DownloadManager.STATUS_RUNNING:
                                    {
                                        // Reconnect the listeners to the running download
                                        download(edition, getOptions(guid), getZipDownloadListener(edition));
                                        Log.d(TAG, "recovering download: " + edition.getDisplayName() + ", " + edition.getUrl());
                                        break;
                                    }

                                    default:
                                        break;
                                }
                            }
                        }
                        else if((stub != null) && (stub.status == DownloadManager.STATUS_SUCCESSFUL))
                        {
                            addEntry(guid, PSDownloadState.DOWNLOADED, stub.localUri, options);
                        }
                    }
                    else if(matchesState(state, PSDownloadState.QUEUED))
                    {
                        // QUEUED starts every download. A non-empty translated message replaces
                        // the default toast text.
                        String msgToDisplay = mApplication.getString(R.string.downloadManager_downloadingEdition);
                        PSLanguageTranslations translations = PSLanguageTranslations.getInstance();
                        if (translations != null)
                        {
                            String messageFromConfig = translations.editionDownloadingMessage;
                            if (messageFromConfig != null && !TextUtils.isEmpty(messageFromConfig))
                            {
                                msgToDisplay = translations.editionDownloadingMessage;
                            }
                        }

                        PSUtils.displayToast(mApplication, msgToDisplay);
                        // Initial download here.
                        download(edition, options, getZipDownloadListener(edition));

                    }
                    else if(matchesState(state, PSDownloadState.DOWNLOADED))
                    {
                        // The zip at the entry's zip location is read through the content resolver
                        // and copied to the file at options.requestedPath, replacing any file or
                        // directory already there. The temporary download is then deleted by its
                        // id, and the entry moves to EXTRACTING. A null stream leaves the entry in
                        // DOWNLOADED.
                        InputStream stream = mApplication.getContentResolver().openInputStream(Uri.parse(entry.getZipLocation()));
                        File zipDir = new File(options.requestedPath);
                        if (zipDir.exists())
                        {
                            FileUtils.deleteQuietly(zipDir);
                        }
                        if (stream != null)
                        {
                            FileUtils.copyToFile(stream, zipDir);
                            try
                            {
                                // Long.parseLong throws on a null or non-numeric uniqueId. That is
                                // logged, and extraction still goes ahead.
                                mContentManager.deleteTempZip(Long.parseLong(options.uniqueId), null);
                            }
                            catch (Throwable t)
                            {
                                Log.e(TAG, "download id was null when attempting to delete the temporary zip", t);
                            }

                            addEntry(guid, PSDownloadState.EXTRACTING);
                        }
                    }
                    else if(matchesState(state, PSDownloadState.EXTRACTING))
                    {
                        // The zip's cache row is found by additionalUrl. A missing row fails the
                        // download with ZIP_ERROR.
                        mCacheManager.getCachedObjectByUrl(options.additionalUrl, new ICacheManager.CacheDaoListener()
                        {
                            @Override
                            public void success(CachedObject cachedObject)
                            {
                                try
                                {
                                    ByteContent content = new ByteContent(cachedObject);
                                    extractZipFile(edition, content);
                                }
                                catch(Throwable t)
                                {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(t);
                                    ReaderManager.reportError(contentException);
                                }
                            }

                            @Override
                            public void failure(String url, ContentException e)
                            {
                                try
                                {
                                    onExtractionFailure(null, edition, new ContentException(ZIP_ERROR, TAG));
                                }
                                catch(Throwable t)
                                {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(t);
                                    ReaderManager.reportError(contentException);
                                }
                            }
                        });
                    }
                    else if(matchesState(state, PSDownloadState.EXTRACTED))
                    {
                        // Only checks that the zip's content directory exists before moving on to
                        // PROCESSING.
                        mCacheManager.getCachedObjectByUrl(options.additionalUrl, new ICacheManager.CacheDaoListener()
                        {
                            @Override
                            public void success(CachedObject zipFile)
                            {
                                try
                                {
                                    ByteContent zip = new ByteContent(zipFile);
                                    onExtractionSuccess(zip.getContentDir(), zip, edition);
                                }
                                catch(Throwable t)
                                {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(t);
                                    ReaderManager.reportError(contentException);
                                }
                            }

                            @Override
                            public void failure(String url, ContentException e)
                            {
                                try
                                {
                                    onExtractionFailure(null, edition, new ContentException(ZIP_ERROR, TAG));
                                }
                                catch(Throwable t)
                                {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(t);
                                    ReaderManager.reportError(contentException);
                                }
                            }
                        });
                    }
                    else if(matchesState(state, PSDownloadState.PROCESSING))
                    {
                        // A missing cache row fails the download with PARSE_FAILED.
                        mCacheManager.getCachedObjectByUrl(options.additionalUrl, new ICacheManager.CacheDaoListener()
                        {
                            @Override
                            public void success(CachedObject cachedObject)
                            {
                                try
                                {
                                    ByteContent content = new ByteContent(cachedObject);
                                    processDownload(edition, content);
                                }
                                catch(Throwable t)
                                {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(t);
                                    ReaderManager.reportError(contentException);
                                }
                            }

                            @Override
                            public void failure(String url, ContentException e)
                            {
                                try
                                {
                                    onDownloadFailure(null, edition, new ContentException(ContentException.Reason.PARSE_FAILED, TAG));
                                }
                                catch(Throwable t)
                                {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(t);
                                    ReaderManager.reportError(contentException);
                                }
                            }
                        });
                    }
                    else if(matchesState(state, PSDownloadState.SUCCESS))
                    {
                        // A missing cache row fails the download with CACHE_ERROR. Otherwise the
                        // edition is inserted and marked COMPLETED.
                        mCacheManager.getCachedObjectByUrl(options.additionalUrl, new ICacheManager.CacheDaoListener()
                        {
                            @Override
                            public void success(CachedObject cachedObject)
                            {
                                try
                                {
                                    ByteContent content = new ByteContent(cachedObject);
                                    onDownloadSuccess(content, edition);
                                }
                                catch(Throwable t)
                                {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(t);
                                    ReaderManager.reportError(contentException);
                                }
                            }

                            @Override
                            public void failure(String url, ContentException e)
                            {
                                try
                                {
                                    onDownloadFailure(null, edition, new ContentException(ContentException.Reason.CACHE_ERROR, TAG));
                                }
                                catch(Throwable t)
                                {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(t);
                                    ReaderManager.reportError(contentException);
                                }
                            }
                        });
                    }
                }
            }
            catch(Throwable t)
            {
                // Any exception in the dispatch marks the edition FAILURE.
                try
                {
                    onDownloadFailure(null, edition, t);
                }
                catch(Throwable t2)
                {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(t2);
                    ReaderManager.reportError(contentException);
                }
            }
        });
    }

    protected void extractZipFile(final PageCollection edition, final IContent content)
    {
        try
        {
            // On success the listener writes EXTRACTED; on error it writes a failure. Both paths
            // call finishedExtraction to release the slot for the next queued unzip.
            PS_UnZipper.PS_UnZipListener extractionListener = new PS_UnZipper.PS_UnZipListener()
            {
                @Override
                public void setTotal(int total)
                {
                    try
                    {
                        // Kept in the shared field, because only one extraction runs at a time.
                        totalFiles = total;
                    }
                    catch(Throwable t)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void progressBarMax(int max) {

                }

                @Override
                public void setCurrent(int current) {
                    try {
                        if (oldProgress != current) {
                            String guid = edition.getEditionGuid();
                            PSDownloadState state = getState(guid);
                            // Extraction fills 50 to 75 of the overall range. For 30 of 120 files,
                            // the percent is 25; 25 / 4 is 6, reported as 56.
                            int percent = (int) (((double) current / totalFiles) * 100);
                            int progress = percent / 4;
                            progress = progress + 50;
                            notifyDownloadProgressUpdate(guid, edition.getZipUrl(), progress, state);
                            oldProgress = percent;
                        }
                    }
                    catch(Throwable t)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void progressBarUpdate(int current) {

                }

                @Override
                public void finishedEntry(ZipEntry entry, String entryPath, boolean success) {
                }

                @Override
                public void finishedSuccessfully() {
                    try
                    {
                        addEntry(edition.getEditionGuid(), PSDownloadState.EXTRACTED);
                        finishedExtraction();
                    }
                    catch(Throwable t)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void unZipError(Exception ex)
                {
                    ContentException unzipException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    unzipException.setInternalException(ex);
                    ReaderManager.reportError(unzipException);

                    try
                    {
                        onExtractionFailure(content, edition, ex);
                        finishedExtraction();
                    }
                    catch(Throwable t)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }
            };

            PS_UnZipper unZipper = new PS_UnZipper("", content.getFullPath(), content.getContentDir(), extractionListener);
            boolean startNow = false;
            // The slot check and the queueing happen under the queue lock. The first caller's
            // unzip() runs after the lock is released, so other editions can queue in the
            // meantime.
            synchronized (mExtractionQueue)
            {
                if (!isExtractionInProgress)
                {
                    isExtractionInProgress = true;
                    startNow = true;
                }
                else
                {
                    mExtractionQueue.add(0, unZipper);
                }
            }
            if (startNow)
            {
                unZipper.unzip();
            }

        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Starts the oldest waiting unzip, or frees the slot when none is waiting. It has to be called
     * once per finished unzip, or later extractions stay queued.
     */
    protected void finishedExtraction()
    {
        try
        {
            synchronized (mExtractionQueue)
            {
                if (mExtractionQueue.size() > 0)
                {
                    PS_UnZipper unZipper = mExtractionQueue.pop();
                    unZipper.unzip();
                }
                else
                {
                    isExtractionInProgress = false;
                }
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public void onDownloadFailure(IContent contentToDelete, String editionGuid, Throwable t)
    {
        onDownloadFailure(contentToDelete, editionGuid, new ContentException(EXCEPTION, TAG, t));
    }

    public void onDownloadFailure(IContent contentToDelete, String editionGuid, ContentException e)
    {
        try
        {
            // Writing FAILURE makes the observer delete the row, so the edition ends with no state
            // and can be queued again.
            addEntry(editionGuid, PSDownloadState.FAILURE);
            // The zip listener is dropped, so the next download creates a new one.
            mZipListeners.remove(editionGuid);
            if (e == null)
            {
                e = new ContentException(ZIP_ERROR, TAG);
            }
            e.printStackTrace();

            // Listeners hear of the failure before they are dropped.
            notifyDownloadFailure(editionGuid, e);
            removeDownloadListener(editionGuid);
            // Only callers that pass a zip get its file and cache row deleted. The state dispatch
            // passes null here.
            if (contentToDelete != null)
            {
                deleteEditionZip(contentToDelete);
                removeTempZipCacheEntry(contentToDelete.getKey(), null);
            }

            Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FAILED, TAG);
            action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.DEFAULT);
            action.addParam(Action.ActionParam.EDITION_GUID, editionGuid);
            mActionManager.notify(action);
        }
        catch (Throwable innerError)
        {
            ReaderManager.reportError(new ContentException(EXCEPTION, TAG, innerError));
        }
    }

    public void onDownloadFailure(IContent contentToDelete, PageCollection edition, ContentException e)
    {
        // The edition's id is used as the guid for the failure entry and its notifications.
        onDownloadFailure(contentToDelete, edition.getId(), e);
    }

    public void onDownloadFailure(IContent contentToDelete, PageCollection edition, Throwable t)
    {
        onDownloadFailure(contentToDelete, edition.getId(), t);
    }

    public void onExtractionFailure(IContent contentToDelete, PageCollection edition, Throwable t)
    {
        try {
            // Any cause is wrapped as ZIP_ERROR before the shared failure path.
            ContentException ex = new ContentException(ZIP_ERROR, TAG, t);
            onDownloadFailure(contentToDelete, edition, ex);
        }
        catch(Throwable t2)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t2);
            ReaderManager.reportError(contentException);
        }
    }

    public void onExtractionSuccess(String dir, IContent zip, PageCollection edition)
    {
        try
        {
            // dir is the zip's content directory. Its existence is the only check before
            // PROCESSING, which is reported as 75.
            File file = new File(dir);
            if (file.exists())
            {
                String guid = edition.getEditionGuid();

                // Just update the state
                notifyDownloadProgressUpdate(guid, edition.getUrl(), 75, getState(guid));
                addEntry(guid, PSDownloadState.PROCESSING);
            } else
            {
                onDownloadFailure(zip, edition, new ContentException(ZIP_ERROR, TAG));
            }
        }
        catch(Throwable t)
        {
            onDownloadFailure(zip, edition, t);
        }
    }

    /**
     * An edition whose content dir already holds manifest.json skips page processing and is marked
     * SUCCESS. The path is built by plain concatenation, so the content dir must end with a
     * separator.
     */
    public void processDownload(PageCollection edition, IContent zip)
    {
        try
        {
            String path = edition.getContentDir();
            String id = edition.getId();
            File file = new File(path);
            if (!file.exists())
            {
                // mkdirs may fail. In that case the check below sends a ZIP_ERROR failure for a
                // new ReaderEdition that carries only the id.
                file.mkdirs();
            }
            if (file.exists())
            {
                boolean successful = false;
                try
                {
                    // Any exception here leaves successful false, so the pages are processed.
                    successful = FileUtils.directoryContains(file, new File(path + "manifest.json"));
                }
                catch (Throwable e)
                {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(e);
                    ReaderManager.reportError(contentException);
                }


                if (!successful)
                {
                    processPagesArticles(path, zip, id, edition);
                }
                else
                {
                    notifyDownloadProgressUpdate(edition.getEditionGuid(), edition.getZipUrl(), 100, PSDownloadState.SUCCESS);
                    addEntry(edition.getEditionGuid(), PSDownloadState.SUCCESS);
                }
            }
            else
            {
                // Only the id is set, because the failure path reads only the id from the edition.
                PageCollection ghost = new ReaderEdition();
                ghost.setId(id);
                onDownloadFailure(zip, ghost, new ContentException(ZIP_ERROR, TAG));
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Copies each page's PDF, JPG and PXML, the popup list and every article out of the extracted
     * zip into the cache. A counter of its own counts the outstanding copies, and onContentReceived
     * marks SUCCESS when it reaches 0.
     */
    public synchronized void processPagesArticles(final String destinationDir, final IContent zip, String id, final PageCollection edition)
    {
        try
        {
            // Logs lookups in debug builds only and changes no count. The per-item listeners call
            // it on a final failure and then count down themselves.
            final CacheDaoListener listener = new CacheDaoListener() //Reports zip lookups for both pages and articles
            {
                @Override
                public void success(CachedObject cachedObject)
                {
                    try
                    {
                        if (PSUtils.isDebug())
                        {
                            Log.d(TAG, "zip contains: " + cachedObject.getUrl());
                        }
                    }
                    catch(Throwable t)
                    {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void failure(String url, ContentException e)
                {
                    if (PSUtils.isDebug())
                    {
                        String val = url;
                        if (PSUtils.isValidUrl(val))
                        {
                            val = "Entry for: " + val + " was not found in the zip";
                        }
                        Log.e(TAG, val);
                    }
                }
            };

            final String existingPath = zip.getContentDir();

            final AtomicInteger semaphoreCount = new AtomicInteger();  // Just to keep track of everything finishing before we sync the edition

            List<BaseReaderPage> pages = edition.getPages();
            if (pages != null)
            {
                // Three copies are counted per page, one each for the PDF, JPG and PXML. Articles
                // add one for the popup list plus one each; without articles one is counted for
                // the closing call below. For example, 10 pages and 4 articles give 30 + 1 + 4 =
                // 35, and 10 pages alone 30 + 1 = 31.
                semaphoreCount.addAndGet(pages.size());
                semaphoreCount.addAndGet(pages.size());
                semaphoreCount.addAndGet(pages.size());
            }
            List<BaseReaderPage> articles = null;
            if (edition instanceof ReaderEdition) //Check whether there is an articles list too.
            {
                PageGroups pageGroups = ((ReaderEdition) edition).getArticles();
                if (pageGroups != null)
                {
                    articles = pageGroups.getPageList();
                    if (articles != null && !articles.isEmpty())
                    {
                        semaphoreCount.addAndGet(1);
                        semaphoreCount.addAndGet(articles.size());
                    }
                }
            }

            // With no pages and no articles the count is 1. The closing call below takes it to 0
            // and marks SUCCESS at once.
            if (articles == null || articles.isEmpty())
            {
                semaphoreCount.addAndGet(1);
            }

            // The total is fixed before any copy starts, and progress is measured against it as
            // the replies arrive.
            final int totalSemaphoreCtn = semaphoreCount.get();

            if (pages != null)
            {
                for (final BaseReaderPage page : pages)  //These are the main editions page
                {
                    CacheDaoListener daoListener = new CacheDaoListener()
                    {
                        @Override
                        public void success(CachedObject cachedObject)
                        {
                            try {
                                // On success the page points at its cached file and is flagged as
                                // from the zip, and updatePage stores that.
                                page.setFileName(cachedObject.getFilename());
                                page.setContentDir(cachedObject.getDirPath());
                                page.setKey(cachedObject.getKey());
                                page.setIsFromZip(true);
                                mContentManager.updatePage(page, null);
                                onContentReceived(zip, edition, semaphoreCount, totalSemaphoreCtn);
                            }
                            catch(Throwable t)
                            {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }

                        }

                        @Override
                        public void failure(String url, ContentException e)
                        {
                            try
                            {
                                // Check if it has a lastModified in the url - if so strip it and try again without it
                                if(url.contains("lm"))
                                {
                                    // Retries reuse this same listener and add no count. Only a
                                    // final success, or a failure for a URL without lm, counts
                                    // down.
                                    String lastModified = PSUtils.convertTimeStampToDate(page.getLastModified());
                                    url = PSUtils.stripLastModified(url, lastModified);
                                    mCacheManager.addToCache(existingPath, url, destinationDir, this);
                                }
                                else
                                {
                                    listener.failure(url, e);
                                    onContentReceived(zip, edition, semaphoreCount, totalSemaphoreCtn);
                                }
                            }
                            catch(Throwable t)
                            {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    };
                    String pdfUrl = page.getUrl();
                    if (TextUtils.isEmpty(pdfUrl))
                    {
                        // A page without a URL gets the PDF endpoint URL, which is stored back on
                        // the page.
                        pdfUrl =  mEndpointManager.getPdfEndpoint(page, page.getLastModified()).toString();
                        page.setUrl(pdfUrl);
                    }
                    mCacheManager.addToCache(existingPath, pdfUrl, destinationDir, daoListener);
                    // The JPG and PXML URLs are built from the edition's lastModified.
                    String url = mEndpointManager.getPageJpgEndpoint(page.getIosPid(), page.isEncrypted(), edition.getLastModified()).toString();
                    daoListener = new CacheDaoListener()
                    {
                        @Override
                        public void success(CachedObject cachedObject)
                        {
                            try
                            {
                                onContentReceived(zip, edition, semaphoreCount, totalSemaphoreCtn);
                            }
                            catch(Throwable t)
                            {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void failure(String url, ContentException e)
                        {
                            try
                            {
                                // Check if it has a lastModified in the url - if so strip it and try again without it
                                if(url.contains("lm"))
                                {
                                    String lastModified = PSUtils.convertTimeStampToDate(page.getLastModified());
                                    url = PSUtils.stripLastModified(url, lastModified);
                                    mCacheManager.addToCache(existingPath, url, destinationDir, this);
                                }
                                else
                                {
                                    listener.failure(url, e);
                                    onContentReceived(zip, edition, semaphoreCount, totalSemaphoreCtn);
                                }
                            }
                            catch(Throwable t)
                            {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    };
                    mCacheManager.addToCache(existingPath, url, destinationDir, daoListener);
                    url = mEndpointManager.getPXMLEndpoint(page, edition.getLastModified()).toString();
                    daoListener = new CacheDaoListener()
                    {
                        @Override
                        public void success(CachedObject cachedObject)
                        {
                            try
                            {
                                onContentReceived(zip, edition, semaphoreCount, totalSemaphoreCtn);
                            }
                            catch(Throwable t)
                            {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void failure(String url, ContentException e)
                        {
                            try
                            {
                                // Check if it has a lastModified in the url - if so strip it and try again without it
                                if(url.contains("lm"))
                                {
                                    String lastModified = PSUtils.convertTimeStampToDate(page.getLastModified());
                                    url = PSUtils.stripLastModified(url, lastModified);
                                    mCacheManager.addToCache(existingPath, url, destinationDir, this);
                                }
                                else
                                {
                                    listener.failure(url, e);
                                    onContentReceived(zip, edition, semaphoreCount, totalSemaphoreCtn);
                                }
                            }
                            catch(Throwable t)
                            {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    };
                    mCacheManager.addToCache(existingPath, url, destinationDir, daoListener);
                }
            }
            if (articles != null && articles.size() > 0) //Now do it all over again with the articles...
            {
                final CacheDaoListener daoListener = new CacheDaoListener()
                {
                    @Override
                    public void success(CachedObject cachedObject)
                    {
                        onContentReceived(zip, edition, semaphoreCount, totalSemaphoreCtn);
                    }

                    @Override
                    public void failure(String url, ContentException e)
                    {
                        try
                        {
                            // Check if it has a lastModified in the url - if so strip it and try again without it
                            if(url.contains("lm"))
                            {
                                String lastModified = PSUtils.convertTimeStampToDate(edition.getLastModified());
                                url = PSUtils.stripLastModified(url, lastModified);
                                mCacheManager.addToCache(existingPath, url, destinationDir, this);
                            }
                            else
                            {
                                listener.failure(url, e);
                                onContentReceived(zip, edition, semaphoreCount, totalSemaphoreCtn);
                            }
                        }
                        catch(Throwable t)
                        {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                };
                // The popup list is one item: the +1 counted with the articles.
                mCacheManager.addToCache(existingPath, ((ReaderEdition) edition).getPopupListUrl(), destinationDir, daoListener);


                for (final BaseReaderPage article : articles)
                {
                    CacheDaoListener articleDaoListener = new CacheDaoListener()
                    {
                        @Override
                        public void success(CachedObject cachedObject)
                        {
                            try {
                                article.setFileName(cachedObject.getFilename());
                                article.setContentDir(cachedObject.getDirPath());
                                article.setKey(cachedObject.getKey());
                                article.setIsFromZip(true);
                                mContentManager.updatePage(article, null);
                                onContentReceived(zip, edition, semaphoreCount, totalSemaphoreCtn);
                            }
                            catch(Throwable t)
                            {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }

                        }

                        @Override
                        public void failure(String url, ContentException e)
                        {
                            try
                            {
                                // Check if it has a lastModified in the url - if so strip it and try again without it
                                if(url.contains("lm"))
                                {
                                    String lastModified = PSUtils.convertTimeStampToDate(article.getLastModified());
                                    url = PSUtils.stripLastModified(article.getUrl(), lastModified);
                                    mCacheManager.addToCache(existingPath, url, destinationDir, this);
                                }
                                else
                                {
                                    listener.failure(url, e);
                                    onContentReceived(zip, edition, semaphoreCount, totalSemaphoreCtn);
                                }
                            }
                            catch(Throwable t)
                            {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    };
                    // Each article counts down once on success or on a final failure. On success,
                    // the article is first pointed at its cached file like a page.
                    mCacheManager.addToCache(existingPath, article.getUrl(), destinationDir, articleDaoListener);
                }
            }
            else
            {
                onContentReceived(zip, edition, semaphoreCount, totalSemaphoreCtn);
            }
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(EXCEPTION, TAG, t));
            try
            {
                PageCollection ghost = new ReaderEdition();
                ghost.setId(id);
                onDownloadFailure(zip, ghost, new ContentException(ZIP_ERROR, TAG));
            }
            catch(Throwable t2)
            {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t2));
            }

        }
    }

    public void onContentReceived(IContent zip, PageCollection edition, AtomicInteger semaphoreCount, int totalSemaphoreCtn)
    {
        try
        {
            int val = semaphoreCount.decrementAndGet();
            String guid = edition.getEditionGuid();
            // Only the call that reaches exactly 0 writes SUCCESS, so SUCCESS is written once per
            // processing run.
            if (val == 0)
            {
                notifyDownloadProgressUpdate(guid, edition.getZipUrl(), 100, PSDownloadState.SUCCESS);
                addEntry(guid, PSDownloadState.SUCCESS);
            } else
            {
                PSDownloadState state = getState(guid);
                int total = totalSemaphoreCtn;
                // Processing fills 75 to 100. With a total of 35 and val 25: 10 / 35 × 100 =
                // 28.57, divided by 4 is 7.14, plus 75 is 82.14, reported as 82.
                int progress = (int) ((((double) (total - val) / (double) total) * 100) / 4 + 75);
                notifyDownloadProgressUpdate(guid, edition.getZipUrl(), progress, state);
            }
        } catch (Throwable t) {
            try
            {
                // Any exception here fails the download and deletes the zip.
                onDownloadFailure(zip, edition, t);
            }
            catch(Throwable t2)
            {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t2));
            }
        }
    }

    public void onDownloadSuccess(final IContent zip, final PageCollection edition)
    {
        try
        {
            final String guid = edition.getEditionGuid();
            Log.d(TAG, "onDownloadSuccess: " + edition.getDisplayName() + ", " + edition.getUrl() + ", " + guid);
            edition.setIsDownloaded(true);
            IContentListener listener = new IContentListener<PageCollection>()
            {
                @Override
                public void deliverContent(final PageCollection editionCopy)
                {
                    // Cleanup waits for the insert: the zip file, its cache row and the extraction
                    // directory are removed only once insertEditionIfNeeded replies with success.
                    deleteEditionZip(zip);
                    removeTempZipCacheEntry(zip.getKey(), null);

                    String fromPath = zip.getContentDir();
                    if(TextUtils.isEmpty(fromPath)) {
                        // An empty content directory falls back to the temp directory for the
                        // publication and guid.
                        fromPath = mPathManager.getTempDirFor(edition.getPublicationId(), guid);
                    }

                    mCacheManager.deleteCachedDir(fromPath, new ArrayList<>(0), null, false);
                    // Listeners get the edition and are dropped before COMPLETED is written.
                    notifyDownloadSuccess(guid, edition);
                    removeDownloadListener(guid);
                    String msgToDisplay = mApplication.getString(R.string.downloadManager_downloadedEdition);
                    PSLanguageTranslations translations = PSLanguageTranslations.getInstance();
                    if (translations != null) {
                        String messageFromConfig = translations.editionDownloadedMessage;
                        if (messageFromConfig != null && !TextUtils.isEmpty(messageFromConfig)) {
                            msgToDisplay = translations.editionDownloadedMessage;

                        }
                    }
                    PSUtils.displayToast(mApplication, msgToDisplay);
                    // COMPLETED ends the chain: updateDownloadsMap only records it and starts no
                    // further step.
                    addEntry(guid, PSDownloadState.COMPLETED);

                    Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FINISHED, TAG);
                    action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.INACTIVE);
                    action.addParam(Action.ActionParam.EDITION_GUID, guid);
                    action.addParam(Action.ActionParam.EDITION_NAME, edition.getName());
                    action.addParam(Action.ActionParam.PUBLICATION_GUID, edition.getPublicationId());
                    if (edition instanceof ReaderEdition)
                    {
                        ReaderEdition rEdition = (ReaderEdition) edition;
                        action.addParam(Action.ActionParam.PUBLICATION_NAME, rEdition.getPublicationName());
                    }
                    action.addParam(Action.ActionParam.EDITION, edition);
                    mActionManager.notify(action);
                }

                @Override
                public void failed(ContentException e)
                {
                    // An insert failure fails the download and deletes the zip file and its cache
                    // row.
                    onDownloadFailure(zip, edition, e);
                }
            };
            List<? extends BaseReaderPage> list = edition.getPages();

            mContentManager.insertEditionIfNeeded(edition, list, "normal", listener);
        }
        catch(Throwable t)
        {
            onDownloadFailure(zip, edition, t);
        }
    }

    @Override
    public void deleteEditionZip(IContent zip)
    {
        try {
            // The progress fields are reset even when zip is null, so the next extraction starts
            // from -1.
            totalFiles = -1;
            oldProgress = -1;
            if (zip != null) {
                File file = FileUtils.getFile(zip.getFullPath());
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    protected void removeTempZipCacheEntry(String cacheKey, final CacheDaoListener daoListener)
    {
        try
        {
            // Deletes the cache row by key and forwards the result to daoListener when one is
            // given. The callers in this class pass null.
            mCacheManager.deleteCachedRecordByKey(cacheKey, new CacheDaoListener()
            {
                @Override
                public void success(CachedObject cachedObject)
                {
                    try
                    {
                        if (daoListener != null)
                        {
                            daoListener.success(cachedObject);
                        }
                    }
                    catch(Throwable t)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void failure(String url, ContentException e)
                {
                    try
                    {
                        if (daoListener != null)
                        {
                            daoListener.failure(url, e);
                        }
                    }
                    catch(Throwable t)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }
            });
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void removeAllDownloadedEditions(final IContentListListener<List<PageCollection>> listListener) {
        try
        {
            Boolean downloadedOnly = true;
            // Collects one result per removal. The list is delivered once as many results as
            // editions have arrived, whether each removal succeeded or failed.
            final List<Boolean> deleted = new ArrayList<>();

            mContentManager.getEditionListFromDb(downloadedOnly, new IContentListListener<List<PageCollection>>() {
                @Override
                public void deliverContent(final List<PageCollection> collectionsList) {
                    try
                    {
                        if (collectionsList != null) {
                            final int size = collectionsList.size();
                            if (size > 0) {
                                for (PageCollection collection : collectionsList) {
                                    remove(collection, new IContentListener<PageCollection>() {
                                        @Override
                                        public void failed(ContentException e) {
                                            try
                                            {
                                                deleted.add(false);
                                                if (listListener != null && deleted.size() == size) {
                                                    listListener.deliverContent(collectionsList);
                                                }
                                            }
                                            catch(Throwable t)
                                            {
                                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                contentException.setInternalException(t);
                                                ReaderManager.reportError(contentException);
                                            }
                                        }

                                        @Override
                                        public void deliverContent(PageCollection content) {
                                            try
                                            {
                                                deleted.add(true);
                                                if (listListener != null && deleted.size() == size) {
                                                    listListener.deliverContent(collectionsList);
                                                }
                                            }
                                            catch(Throwable t)
                                            {
                                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                contentException.setInternalException(t);
                                                ReaderManager.reportError(contentException);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // An empty list is delivered at once, since 0 results match size
                                // 0. A null list delivers nothing.
                                if (listListener != null && deleted.size() == size) {
                                    listListener.deliverContent(collectionsList);
                                }
                            }
                        }
                    }
                    catch(Throwable t)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void failed(ContentException e) {
                    try
                    {
                        if (listListener != null) {
                            listListener.failed(e);
                        }
                    }
                    catch(Throwable t)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }
            });
        }
        catch(Throwable t)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Stored in each DownloadEntry. The declaration order is not the order of the steps;
     * onDownloadStateChanged dispatches on each value separately, and updateDownloadsMap handles
     * COMPLETED, FAILURE, CANCELLED and DELETED itself.
     */
    public enum PSDownloadState
    {
        SUCCESS,
        FAILURE,
        DOWNLOADING,
        DOWNLOADED,
        EXTRACTING,
        EXTRACTED,
        PROCESSING,
        QUEUED,
        CANCELLED,
        DELETED,
        COMPLETED
    }
}
