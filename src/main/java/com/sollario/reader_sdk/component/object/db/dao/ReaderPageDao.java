/*
 * Specialises the shared reader-page DAO for ReaderPage, and takes the table name from that
 * entity's simple class name, so renaming the class changes it.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.ReaderPage;

@Dao
public abstract class ReaderPageDao extends BaseReaderPageDao<ReaderPage>{
    private static final String TAG = "PS_" + ReaderPageDao.class.getSimpleName();

    @Override
    protected String getTableName() {
        return ReaderPage.class.getSimpleName();
    }
}
