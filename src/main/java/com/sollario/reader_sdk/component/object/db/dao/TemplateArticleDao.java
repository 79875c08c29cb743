/*
 * Reads and deletes TemplateArticle rows by guid, and returns requested articles in the caller's
 * order rather than the order the database gives.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Dao
public abstract class TemplateArticleDao implements BaseDao<TemplateArticle> {

    private static final String TAG = "PS_" + TemplateArticleDao.class.getSimpleName();

    @Query("SELECT * FROM TemplateArticle")
    public abstract List<TemplateArticle> getAllArticlesUnordered();

    @Query("SELECT * FROM TemplateArticle WHERE `articleGuid` in (:keys)")
    public abstract List<TemplateArticle> getArticlesUnordered(List<String> keys);

    public List<TemplateArticle> getArticles(List<String> articleGuids) {
        // A null or empty guid list means all articles, and a null result is replaced with an
        // empty list.
        if(articleGuids == null || articleGuids.isEmpty()) {
            List<TemplateArticle> returnList = getAllArticlesUnordered();
            return returnList != null ? returnList : new ArrayList<>();
        } else {
            // The IN query returns rows in database order, and they are then sorted by each guid's
            // position in the request. For example, request [b, a] with rows [a, b] gives [b, a].
            // A guid repeated in the request ranks by its first position, and each indexOf call
            // scans the whole request list.
            List<TemplateArticle> returnList = getArticlesUnordered(articleGuids);

            //Sort list into the order of the requested guids
            Collections.sort(returnList, Comparator.comparing(s -> articleGuids.indexOf(s.getArticleGuid())));
            return returnList;
        }
    }

    @Query("DELETE FROM TemplateArticle WHERE `articleGuid` in (:keys)")
    public abstract void deleteByGuid(List<String> keys);
}
