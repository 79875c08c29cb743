/*
 * Room DAO whose one query returns the TemplateSection rows with the given editionGuid, in no
 * specified order; a null key matches no rows and yields an empty list.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplateSection;

import java.util.List;

@Dao
public abstract class TemplateSectionDao implements BaseDao<TemplateSection> {

    private final static String TAG = "PS_"+TemplateSectionDao.class.getSimpleName();

    @Query("SELECT * FROM TemplateSection WHERE `editionGuid`=:key")
    public abstract List<TemplateSection> getTemplateSectionsByEditionGuid(String key);
}
