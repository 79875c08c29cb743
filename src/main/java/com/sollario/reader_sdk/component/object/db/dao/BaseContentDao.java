/*
 * Provides a generic Room DAO base whose raw queries are built at run time from a column-to-value
 * map. getSelectionKeys turns the map into a WHERE string, getSelectionVals supplies the bound
 * arguments, and the build*Query methods assemble delete, select and bookmark-check statements for
 * the abstract @RawQuery methods to run. Subclasses supply the table through getTableName, which
 * the select and bookmark builders read. upsert adds an insert-or-merge policy on top of BaseDao's
 * insert and replace, calling mergeContent when the incoming object has no content of its own.
 * Failures while merging or upserting are reported through ReaderManager rather than thrown.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import androidx.sqlite.db.SimpleSQLiteQuery;

@Dao
public abstract class BaseContentDao<T extends BaseContent> implements BaseDao<T>{

    private final static String TAG = "PS_"+BaseContentDao.class.getSimpleName();
    
    /**
     * These fragments are joined by getSelectionKeys. The ? inside IN_SQL is replaced with literal
     * text and is never bound as an argument.
     */
    protected static final String PLACEHOLDER = " = ?";
    protected static final String SINGLEQUOTE = "'";
    protected static final String DOUBLEQUOTE = "\"";
    protected static final String COMMA = ",";
    protected static final String IN_SQL = " IN (?)";
    protected static final String AND_SQL = " AND ";

    public BaseContentDao() {
    }

    /**
     * Table name to target
     */
    protected String getTableName() {
        // Returns null here and is meant to be overridden, because buildGetQuery and
        // buildIsBookmarkedQuery pass the result as the FROM table.
        return null;
    }

    /**
     * Append clause for the provided portion of a script query
     */
    private static void appendClause(StringBuilder query, String clause, String builder) {
        // TextUtils.isEmpty is true for both null and empty text, so a missing selection leaves
        // the statement without a WHERE clause.
        if(!TextUtils.isEmpty(builder)) {
            query.append(clause);
            query.append(builder);
        }
    }

    /**
     * Convert the provided map to SQL selection
     */
    protected String getSelectionKeys(HashMap<String, Object> selection) {
        // Keys are copied to an array first because list-valued entries are removed from the map
        // inside the loop. For example, {id: ["a","b"], editionGuid: "E1"} yields "id IN ('a','b')
        // AND editionGuid = ?", with key order following the HashMap, and afterwards the map holds
        // only editionGuid.
        StringBuilder selectionBuilder = new StringBuilder();
        if (selection != null) {
            String[] keys = selection.keySet().toArray(new String[selection.size()]);
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                selectionBuilder.append(key);

                Object value = selection.get(key);
                if (value instanceof List) {
                    List array = (List) value;

                    StringBuilder builder = new StringBuilder();
                    int count = array.size();
                    for (int x = 0; x < count; x++) {
                        Object obj = array.get(x);
                        // Items in a list that are not strings are dropped. A comma is only
                        // written between items that are kept.
                        if (obj instanceof String) {
                            if (builder.length() > 0) {
                                builder.append(COMMA);
                            }
                            // Escape quotes so the literal cannot break out of the SQL string
                            builder.append(SINGLEQUOTE).append(((String) obj).replace(SINGLEQUOTE, "''")).append(SINGLEQUOTE);
                        }
                    }
                    // Removing the entry changes the caller's map, so a later getSelectionVals
                    // call returns only the scalar values that fill the " = ?" placeholders. The
                    // list values are already inlined as quoted literals.
                    selection.remove(key); //Remove entry and append IN_SQL to script
                    selectionBuilder.append(IN_SQL.replace("?", builder.toString()));
                } else {
                    selectionBuilder.append(PLACEHOLDER);
                }

                if (i < keys.length-1) {
                    selectionBuilder.append(AND_SQL);
                }
            }
        }

        return selectionBuilder.toString();
    }

    /**
     * Convert the provided map to SQL values
     */
    protected Object[] getSelectionVals(Collection<Object> values) {
        // Values come back in the map's iteration order. The placeholders written by
        // getSelectionKeys rely on this order to line up with their arguments.
        return values.toArray(new Object[values.size()]);
    }

    /**
     * Build delete - Delete query for the specified table and map
     */
    protected SupportSQLiteQuery buildDeleteQuery(String table, HashMap<String, Object> selection) {
        String selectionKeys = null;
        Object[] selectionVals = null;
        // Keys must be built before values, because getSelectionKeys removes list entries and only
        // the remaining scalars may become arguments. A null or empty map gives null keys and
        // arguments, so every row of the table is deleted.
        if(selection != null && !selection.isEmpty()) {
            selectionKeys = getSelectionKeys(selection);
            selectionVals = getSelectionVals(selection.values());
        }

        StringBuilder query = new StringBuilder(120);
        query.append("DELETE ");
        query.append(" FROM ");
        // The delete takes its table from the caller rather than from getTableName.
        query.append(table);

        appendClause(query, " WHERE ", selectionKeys);

        return new SimpleSQLiteQuery(query.toString(), selectionVals);
    }

    /**
     * Build get - Returns list for the specified table and map
     */
    protected SupportSQLiteQuery buildGetQuery(HashMap<String, Object> selection, String sort) {
        String selectionKeys = null;
        Object[] selectionVals = null;
        if(selection != null && !selection.isEmpty()) {
            selectionKeys = getSelectionKeys(selection);
            selectionVals = getSelectionVals(selection.values());
        }

        // A null or empty sort leaves out the ORDER BY clause, and a null selection leaves out
        // WHERE.
        return SupportSQLiteQueryBuilder.builder(getTableName())
                .selection(selectionKeys, selectionVals)
                .orderBy(sort)
                .create();
    }

    /**
     * Build isBookmark - Returns exists for the specified table and map
     */
    protected SupportSQLiteQuery buildIsBookmarkedQuery(HashMap<String, Object> selection) {
        String selectionKeys = null;
        Object[] selectionVals = null;
        if(selection != null && !selection.isEmpty()) {
            selectionKeys = getSelectionKeys(selection);
            selectionVals = getSelectionVals(selection.values());
        }

        // Only the isBookmarked column is selected, and isBookmarkedQuery maps the query result to
        // a boolean.
        String[] columns = { "isBookmarked" };

        return SupportSQLiteQueryBuilder.builder(getTableName())
                .columns(columns)
                .selection(selectionKeys, selectionVals)
                .create();
    }

    @RawQuery
    public abstract boolean delete(SupportSQLiteQuery query);

    public boolean deleteSelection(String table, HashMap<String, Object> selection) {
        return delete(buildDeleteQuery(table, selection));
    }

    @RawQuery
    abstract T get(SupportSQLiteQuery query);

    public T getSelection(HashMap<String, Object> selection) {
        return getSelection(selection, null);
    }

    public T getSelection(HashMap<String, Object> selection, String sort) {
        return get(buildGetQuery(selection, sort));
    }

    /**
     * A raw query does not reveal which tables it reads, so listing these entities makes the
     * LiveData re-run whenever any of their tables change.
     */
    @RawQuery(observedEntities = {ReaderEdition.class, ReaderPage.class, PopupPage.class, TemplatePage.class, TemplateEdition.class, TemplateSection.class, TemplatePullout.class})
    abstract LiveData getLive(SupportSQLiteQuery query);

    public LiveData getLiveSelection(HashMap<String, Object> selection) {
        return getLiveSelection(selection, null);
    }

    public LiveData getLiveSelection(HashMap<String, Object> selection, String sort) {
        return getLive(buildGetQuery(selection, sort));
    }

    @RawQuery
    abstract List<T> getList(SupportSQLiteQuery query);

    public List<T> getListSelection(HashMap<String, Object> selection) {
        return getListSelection(selection, null);
    }

    public List<T> getListSelection(HashMap<String, Object> selection, String sort) {
        return getList(buildGetQuery(selection, sort));
    }

    /**
     * The same as getLive, for a list of rows.
     */
    @RawQuery(observedEntities = {ReaderEdition.class, ReaderPage.class, PopupPage.class, TemplatePage.class, TemplateEdition.class, TemplateSection.class, TemplatePullout.class})
    abstract LiveData getLiveList(SupportSQLiteQuery query);

    public LiveData getLiveListSelection(HashMap<String, Object> selection) {
        return getLiveListSelection(selection, null);
    }

    public LiveData getLiveListSelection(HashMap<String, Object> selection, String sort) {
        return getLiveList(buildGetQuery(selection, sort));
    }

    @RawQuery
    public abstract boolean isBookmarkedQuery(SupportSQLiteQuery query);

    public boolean isBookmarked(String id, int pageNum, String editionId) {
        HashMap<String, Object> selection = new HashMap<>();
        // Each filter is added only when it is given: empty strings are skipped and pageNum counts
        // only above zero. Passing nothing therefore produces a query with no WHERE clause.
        if(!TextUtils.isEmpty(editionId)) {
            //Scope against the edition at hand
            selection.put("editionGuid", editionId);
        }
        if(!TextUtils.isEmpty(id)) {
            selection.put("id", id);
        }
        if(pageNum > 0) {
            selection.put("pageNum", pageNum);
        }
        return isBookmarkedSelection(selection);
    }

    public boolean isBookmarkedSelection(HashMap<String, Object> selection) {
        return isBookmarkedQuery(buildIsBookmarkedQuery(selection));
    }

    /**
     * Returns the stored row merged with content when the two differ, and null when nothing is
     * stored or the two are equal. It returns content itself when content is null or the lookup
     * throws. upsert writes any non-null result and skips the write on null.
     */
    protected T mergeContent(T content) {
        if(content != null) {
            try {
                HashMap<String, Object> selection = new HashMap<>(1);
                // The lookup goes through getSelection, so it matches on id alone in the table
                // named by getTableName.
                selection.put("id", content.getId());
                T existing = getSelection(selection);
                if (existing != null && !existing.equals(content)) {
                    //Content exists, and differs - merge into the stored one
                    existing.mergeWith(content);
                    return existing;
                }
                //Nothing stored or nothing changed - no update needed
                return null;
            } catch (Throwable e){
                // After the error is reported, execution falls through to return content, so
                // upsert then replaces the row with the unmerged object.
                ContentException exception =  new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }
        }
        return content;
    }

    @Override
    @Transaction
    public void upsert(T obj) {
        try {
            String method = "insert";
            // insert uses IGNORE, so -1 means a row with the same key already exists. An object
            // with content replaces that row as it is, an object without content is merged first,
            // and a null merge result means nothing is written.
            if (insert(obj) == -1) {
                Object merged = obj;
                String summary = "not updating";
                String mergeTest = "";
                if(!obj.hasContent()) {
                    //No content of its own, attempt merge with the stored row
                    merged = mergeContent(obj);
                    mergeTest = " attemptMerge";
                }

                if (merged != null) {
                    //Replace existing row
                    replace((T) merged);
                    summary = "updating";
                }
                if (PSUtils.isDebug()) {
                    Log.d(TAG, summary + mergeTest);
                }
                method = "update";
            }
            if (PSUtils.isDebug()) {
                Log.d(TAG, "Upsert-" + method + ": " +obj.getContentDir()+ ", " + obj.getId());
            }
        }catch (Throwable e){
            // Failures are reported through ReaderManager and are not rethrown, so the method
            // returns normally in every case.
            ContentException exception =  new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }
}
