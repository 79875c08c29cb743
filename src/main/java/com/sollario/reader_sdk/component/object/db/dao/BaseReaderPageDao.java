/*
 * Stores and queries reader pages of one generic page type by handing selection maps to the
 * inherited BaseContentDao helpers. Each lookup, live query and delete maps column names
 * (editionGuid, pageType, id, pageNum, isBookmarked, isDownloaded) to values. A key is added only
 * when its argument is non-empty or, for pageNum, positive, so leaving an argument out widens the
 * match. Thinner overloads pass null or -1 down to a fuller variant. Writes go through upsertPage,
 * and every write method reports failures to ReaderManager instead of throwing.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Transaction;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.livedata.DistinctLiveData;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

@Dao
public abstract class BaseReaderPageDao<T extends BaseReaderPage> extends BaseContentDao<T> {

    /**
     * Also passed as the source of each ContentException built in this class.
     */
    private static final String TAG = "PS_"+BaseReaderPageDao.class.getSimpleName();

    /**
     * Runs all upserts inside one Room transaction. Because upsertPage catches and reports its own
     * errors, this catch only sees failures of the loop itself, such as a null list.
     */
    @Transaction
    public void insertPages(List<? extends T> pages) {

        try {
            for (T page:pages) {
                upsertPage(page);
            }
        } catch (Throwable t) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(t);
            ReaderManager.reportError(exc);
        }
    }

    /**
     * Inserts the page, or, when insert returns -1 (taken here to mean the row already exists),
     * decides what to overwrite it with. A page with content replaces the stored row as is. A page
     * without content is merged into the stored copy found by edition, type and id, and that copy
     * is written. If no copy is stored, or the stored copy already equals the page, nothing is
     * written. Errors are reported, not rethrown, so a caller cannot tell a failed upsert from a
     * successful one.
     */
    @Transaction
    public void upsertPage(T page) {

        try {
            long result = insert(page);
            if(result == -1) {
                T updatedPage = page;
                if(!page.hasContent()) {
                    T dbPage = getPage(page.getEditionGuid(), page.getPageType(), page.getId());
                    if (dbPage == null || dbPage.equals(page)) {
                        updatedPage = null;
                    } else {
                        dbPage.mergeWith(page);
                        updatedPage = dbPage;
                    }
                }

                // the merged stored copy is written, or the incoming page when it has content
                if(updatedPage != null) {
                    replace(updatedPage);
                }
            } else {
                // Reached only on a fresh insert, which needs no merge.
                Log.d(TAG, "upsertPage: insert "+page.getPageType()+", "+page.getId());
            }
        } catch (Throwable t) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(t);
            ReaderManager.reportError(exc);
        }
    }

    public List<T> getPages(String editionGuid) {
        return getPages(editionGuid, null);
    }

    public List<T> getPages2(String type, boolean bookmarked) {
        return getPages(null, type, bookmarked);
    }

    public List<T> getPages(String editionGuid, boolean bookmarked) {
        return getPages(editionGuid, null, bookmarked);
    }

    public List<T> getPages(List<String> ids) { return getPages(ids,null); }

    /**
     * Filters by page type and a list of ids. A null or empty list adds no id filter, so the call
     * matches every page of the type, or every page when the type is empty too. The LinkedHashMap
     * keeps pageType ahead of id in the map's order.
     */
    public List<T> getPages(List<String> ids, String type) {
        LinkedHashMap<String, Object> selectionArgs = new LinkedHashMap<String, Object>();
        if(!TextUtils.isEmpty(type)) {
            selectionArgs.put("pageType", type);
        }

        if(ids != null && !ids.isEmpty()) {
            selectionArgs.put("id", ids);
        }

        return getListSelection(selectionArgs, "pageNum");
    }

    /**
     * Asks for pageNum 1 of each edition in guids, for example the first page of every listed
     * edition.
     */
    public List<T> getFirstPages(List<String> guids, String type) {
        return getPages(guids, type, 1);
    }

    public List<T> getPages(boolean bookmarked) {
        return getPages(null, null, bookmarked);
    }

    /**
     * Unlike the id list above, any non-null guids list is added, even an empty one. A pageNum of
     * 0 or below adds no filter. No "pageNum" argument is passed here, unlike the other list
     * queries.
     */
    public List<T> getPages(List<String> guids,String type, int pageNum) {
        HashMap<String, Object> selectionArgs = new HashMap<String, Object>();
        if(guids != null) {
            selectionArgs.put("editionGuid", guids);
        }

        if(!TextUtils.isEmpty(type)) {
            selectionArgs.put("pageType", type);
        }

        if(pageNum > 0) {
            selectionArgs.put("pageNum", pageNum);
        }

        return getListSelection(selectionArgs);
    }

    public List<T> getDownloadedPages(boolean isDownloaded) {
        return getDownloadedPages(null, isDownloaded);
    }

    /**
     * isDownloaded is always part of the selection, so there is no way through this method to get
     * pages regardless of download state.
     */
    public List<T> getDownloadedPages(String editionGuid, boolean isDownloaded) {
        HashMap<String, Object> selectionArgs = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(editionGuid)) {
            selectionArgs.put("editionGuid", editionGuid);
        }
        selectionArgs.put("isDownloaded", isDownloaded);

        return getListSelection(selectionArgs, "pageNum");
    }

    public List<T> getPages(String editionGuid, String type) {
        HashMap<String, Object> selectionArgs = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(editionGuid)) {
            selectionArgs.put("editionGuid", editionGuid);
        }

        if(!TextUtils.isEmpty(type)) {
            selectionArgs.put("pageType", type);
        }

        return getListSelection(selectionArgs, "pageNum");
    }

    /**
     * isBookmarked is always added, so false returns only pages that are not bookmarked rather
     * than all pages.
     */
    public List<T> getPages(String editionGuid, String type, boolean bookmarked) {
        HashMap<String, Object> selectionArgs = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(editionGuid)) {
            selectionArgs.put("editionGuid", editionGuid);
        }

        if(!TextUtils.isEmpty(type)) {
            selectionArgs.put("pageType", type);
        }

        selectionArgs.put("isBookmarked", bookmarked);

        return getListSelection(selectionArgs, "pageNum");
    }

    /**
     * Goes through getPage(null, id) to the four-argument form with a null guid and type and
     * position -1.
     */
    public T getPage(String id) {
        return getPage(null, id);
    }

    public T getPage(String editionGuid, int pageNum) {
        return getPage(editionGuid, null, pageNum);
    }

    public T getPage(String editionGuid, String id) {
        return getPage(editionGuid, null, id, -1);
    }

    public T getPage(String editionGuid, String type, String id) {
        return getPage(editionGuid, type, id, -1);
    }

    public T getPage(String editionGuid, String type, int position) {
        return getPage(editionGuid, type, null, position);
    }

    /**
     * Builds the fullest single-row selection. The position must be above 0 to filter on pageNum,
     * so the -1 passed by the id-based overloads means any position. With every argument empty the
     * map is empty.
     */
    public T getPage(String guid, String type, String id, int position) {
        HashMap<String, Object> selectionArgs = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(guid)) {
            selectionArgs.put("editionGuid", guid);
        }

        if(!TextUtils.isEmpty(type)) {
            selectionArgs.put("pageType", type);
        }

        if(!TextUtils.isEmpty(id)) {
            selectionArgs.put("id", id);
        }

        if(position > 0) {
            selectionArgs.put("pageNum", position);
        }

        return getSelection(selectionArgs);
    }

    /**
     * Takes a snapshot of the matching pages, then gives each page its own live query by edition,
     * type and id, wrapped in DistinctLiveData. The returned list is fixed at call time: pages
     * added later get no entry, and a removed page keeps its entry.
     */
    @Transaction
    public List<LiveData> getDistinctPages(String guid, String type) {
        final ArrayList<LiveData> _distinctObjs = new ArrayList<LiveData>();

        for (final T listPage:getPages(guid,type)) {
            final String guidFinal = guid;
            final String typeFinal = type;

            DistinctLiveData<T> distinctPage = new DistinctLiveData<T>() {
                @Override
                protected LiveData load() {
                    return getLivePage(guidFinal, typeFinal, listPage.getId());
                }

                @Override
                protected boolean equals(T _dbPage, T _newPage) {
                    if(_dbPage != null) {
                        return(_dbPage.equals(_newPage));
                    }
                    return false;
                }
            };

            _distinctObjs.add(distinctPage.asLiveData());
        }
        return _distinctObjs;
    }

    public LiveData getLivePages(boolean isBookmarked) {
        return getLivePages(null, isBookmarked);
    }

    public LiveData getLivePages(String guid) {
        return getLivePages(guid, null);
    }

    public LiveData getLivePages2(String type, boolean isBookmarked) {
        return getLivePages(null, type, isBookmarked);
    }

    public LiveData getLivePages(String guid, boolean isBookmarked) {
        return getLivePages(guid, null, isBookmarked);
    }

    /**
     * Live counterpart of getPages(editionGuid, type), with the same rules for empty arguments.
     */
    public LiveData getLivePages(String guid, String type) {
        HashMap<String, Object> selectionArgs = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(guid)) {
            selectionArgs.put("editionGuid", guid);
        }

        if(!TextUtils.isEmpty(type)) {
            selectionArgs.put("pageType", type);
        }
        return getLiveListSelection(selectionArgs, "pageNum");
    }

    /**
     * isBookmarked always filters, as in the non-live version.
     */
    public LiveData getLivePages(String guid, String type, boolean isBookmarked) {
        HashMap<String, Object> selectionArgs = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(guid)) {
            selectionArgs.put("editionGuid", guid);
        }

        if(!TextUtils.isEmpty(type)) {
            selectionArgs.put("pageType", type);
        }

        selectionArgs.put("isBookmarked", isBookmarked);

        return getLiveListSelection(selectionArgs, "pageNum");
    }

    public LiveData getLivePage(String id) {
        return getLivePage(null, null, id);
    }

    public LiveData getLivePage(String editionGuid, int position) {
        return getLivePage(editionGuid, null, position);
    }

    /**
     * The null third argument resolves to the String id overload, so this matches by edition and
     * type with no id or position filter.
     */
    public LiveData getLivePage(String editionGuid, String type) {
        return getLivePage(editionGuid, type, null);
    }

    public LiveData getLivePage(String editionGuid, String type, String id) {
        return getLivePage(editionGuid, type, id, -1);
    }

    public LiveData getLivePage(String editionGuid, String type, int position) {
        return getLivePage(editionGuid, type, null, position);
    }

    /**
     * Live counterpart of the four-argument getPage; a position of 0 or below adds no pageNum
     * filter.
     */
    public LiveData getLivePage(String guid, String type, String id, int position) {
        HashMap<String, Object> selectionArgs = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(guid)) {
            selectionArgs.put("editionGuid", guid);
        }

        if(!TextUtils.isEmpty(type)) {
            selectionArgs.put("pageType", type);
        }

        if(!TextUtils.isEmpty(id)) {
            selectionArgs.put("id", id);
        }

        if(position > 0) {
            selectionArgs.put("pageNum", position);
        }

        return getLiveSelection(selectionArgs);
    }


    /**
     * Deletes by the same optional filters, catching and reporting any error. With every argument
     * empty or non-positive, the selection handed to deleteSelection is empty.
     */
    public void deletePages(String guid, String type, String id, int position) {

        try {
            HashMap<String, Object> selectionArgs = new HashMap<String, Object>();
            if(!TextUtils.isEmpty(guid)) {
                selectionArgs.put("editionGuid", guid);
            }

            if(!TextUtils.isEmpty(type)) {
                selectionArgs.put("pageType", type);
            }

            if(!TextUtils.isEmpty(id)) {
                selectionArgs.put("id", id);
            }

            if(position > 0) {
                selectionArgs.put("pageNum", position);
            }
            deleteSelection(getTableName(), selectionArgs);
        } catch (Throwable t) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(t);
            ReaderManager.reportError(exc);
        }

    }
}
