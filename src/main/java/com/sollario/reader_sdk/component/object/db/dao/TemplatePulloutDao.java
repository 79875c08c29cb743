/*
 * Room DAO for pullouts whose one query lists the TemplatePullout rows of an edition;
 * TemplatePulloutDao_Impl supplies it and the write methods. A null key matches no rows and gives
 * an empty list.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

import java.util.List;

@Dao
public abstract class TemplatePulloutDao implements BaseDao<TemplatePullout> {

    private final static String TAG = "PS_"+TemplatePulloutDao.class.getSimpleName();

    @Query("SELECT * FROM TemplatePullout WHERE `editionGuid`=:key")
    public abstract List<TemplatePullout> getTemplatePulloutsByEditionGuid(String key);
}
