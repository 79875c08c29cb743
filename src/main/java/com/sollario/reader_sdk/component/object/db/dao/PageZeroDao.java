/*
 * Specialises the shared reader-page DAO for PageZero, and takes the table name from that entity's
 * simple class name, so renaming the class changes it.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.PageZero;

@Dao
public abstract class PageZeroDao extends BaseReaderPageDao<PageZero>{
    private static final String TAG = "PS_" + PageZeroDao.class.getSimpleName();

    @Override
    protected String getTableName() {
        return PageZero.class.getSimpleName();
    }
}
