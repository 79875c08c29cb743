/*
 * Room access to DownloadEntry rows, which its queries key by editionGuid. It offers a live list
 * of all entries, a copy of that list that emits only on change, plain reads, and a delete that
 * returns the row it removed.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.sollario.reader_sdk.component.object.content.DownloadEntry;

import java.util.List;

import androidx.lifecycle.Transformations;

@Dao
public abstract class EditionDao implements BaseDao<DownloadEntry> {

    private static final String TAG = "EditionDao";

    @Query("SELECT * from DownloadEntry")
    public abstract LiveData<List<DownloadEntry>> getAllEntries();

    /**
     * Wraps the live query of all entries with Transformations.distinctUntilChanged.
     */
    public LiveData<List<DownloadEntry>> getDistinctEntries() {
        // distinctUntilChanged compares each new list with the previous one using equals, so a
        // table write that leaves the list equal emits nothing.
        return Transformations.distinctUntilChanged(getAllEntries());
    }

    /**
     * Returns null when no row matches; if several share the guid, Room returns the first.
     */
    @Query("SELECT * FROM DownloadEntry WHERE editionGuid=:editionGuid")
    public abstract DownloadEntry getDownloadEntry(String editionGuid);

    @Query("SELECT * from DownloadEntry")
    public abstract List<DownloadEntry> getDownloadEntries();

    /**
     * The read and the delete run in one transaction, so the returned entry is the row that was
     * deleted. Null means nothing matched and nothing was deleted.
     */
    @Transaction
    public DownloadEntry deleteDownloadEntry(String editionGuid) {
        DownloadEntry entry = getDownloadEntry(editionGuid);
        if (entry != null) delete(entry);
        return entry;
    }
}
