/*
 * Specialises the edition DAO for ReaderEdition, and takes the table name from that entity's
 * simple class name, so renaming the class changes the name it reports.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;

@Dao
public abstract class ReaderEditionDao extends PageCollectionDao<ReaderEdition> {

    private static final String TAG = "PS_" + ReaderEditionDao.class.getSimpleName();

    @Override
    protected String getTableName() {
        return ReaderEdition.class.getSimpleName();
    }
}
