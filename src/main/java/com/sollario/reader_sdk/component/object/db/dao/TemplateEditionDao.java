/*
 * Specialises the edition DAO for TemplateEdition, and takes the table name from that entity's
 * simple class name, so renaming the class changes it.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

@Dao
public abstract class TemplateEditionDao extends PageCollectionDao<TemplateEdition> {

    private static final String TAG = "PS_" + TemplateEditionDao.class.getSimpleName();

    /**
     * Only delegates to PageCollectionDao.getLiveEdition, so live lookups behave exactly as they
     * do in the parent.
     */
    @Override
    public LiveData getLiveEdition(String editionGuid) {
        return super.getLiveEdition(editionGuid);
    }

    @Override
    protected String getTableName() {
        return TemplateEdition.class.getSimpleName();
    }
}
