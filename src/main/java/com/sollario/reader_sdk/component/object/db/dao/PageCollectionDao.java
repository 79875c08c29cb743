/*
 * Builds filter maps for edition lookups and passes them to the selection helpers inherited from
 * BaseContentDao, using the keys "id" and "isDownloaded". Two fixed Room queries each read a
 * single column from the ReaderEdition table.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.HashMap;
import java.util.List;

@Dao
public abstract class PageCollectionDao<T extends PageCollection> extends BaseContentDao<T> {

    private static final String TAG = "PS_" + PageCollectionDao.class.getSimpleName();

    public T getEdition(String editionGuid) {
        HashMap<String, Object> whereMap = new HashMap<>();
        // A null or empty guid adds no id filter, so the selection receives an empty map.
        if (!TextUtils.isEmpty(editionGuid)) {
            whereMap.put("id", editionGuid);
        }
        return getSelection(whereMap);
    }

    public List<T> getEditions() {
        return getListSelection(null);
    }

    public LiveData getLiveAllEditions() {
        return getLiveListSelection(null, "pageNum");
    }

    public LiveData getLiveEdition(String editionGuid) {
        HashMap<String, Object> whereMap = new HashMap<>();
        if (!TextUtils.isEmpty(editionGuid)) {
            whereMap.put("id", editionGuid);
        }
        return getLiveSelection(whereMap);
    }

    public List<T> getEditions(List<String> editionGuids) {
        return getEditions(editionGuids, null);
    }

    public List<T> getEditions(boolean downloadOnly) {
        return getEditions(null, downloadOnly);
    }

    public List<T> getEditions(List<String> editionGuids, Boolean downloadOnly) {
        HashMap<String, Object> whereMap = new HashMap<>();
        // A list goes under "id" and a Boolean under "isDownloaded", and a null argument leaves
        // that filter out. So getEditions(List) never filters on download state, while
        // getEditions(boolean) always does.
        if (editionGuids != null) {
            whereMap.put("id", editionGuids);
        }
        if (downloadOnly != null) {
            whereMap.put("isDownloaded", downloadOnly);
        }

        return getListSelection(whereMap);
    }

    /**
     * Both queries read ReaderEdition whatever T is, and Room returns null when no row matches.
     */
    @Query("SELECT popupListUrl FROM ReaderEdition WHERE id=:editionGuid")
    public abstract String getPopupListUrlForEditionGuid(@NonNull String editionGuid);

    @Query("SELECT publicationId FROM ReaderEdition WHERE id=:editionGuid")
    public abstract String getPubGuidForEditionGuid(@NonNull String editionGuid);
}
