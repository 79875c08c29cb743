/*
 * Specialises the shared reader-page DAO for PopupPage, and takes the table name from that
 * entity's simple class name, so renaming the class changes it.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.PopupPage;

@Dao
public abstract class PopupPageDao extends BaseReaderPageDao<PopupPage>{
    private static final String TAG = "PS_" + PopupPageDao.class.getSimpleName();

    @Override
    protected String getTableName() {
        return PopupPage.class.getSimpleName();
    }
}
