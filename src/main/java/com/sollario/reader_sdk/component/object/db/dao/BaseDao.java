/*
 * Declares the Room write operations shared by DAOs of any entity type, each in single-object and
 * list form.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;
import androidx.room.Upsert;

import java.util.List;

/**
 * Base DAO interface, contains generic functions that are shared across all dao objects.
 */
@Dao
public interface BaseDao<T> {
    /**
     * IGNORE leaves an existing row untouched and returns -1 for it, which BaseContentDao.upsert
     * uses to detect a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(T obj);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insert(List<T> obj);

    /**
     * Updates the rows matched by primary key. REPLACE resolves any constraint conflict the update
     * runs into.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void replace(T obj);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void replace(List<T> obj);

    @Upsert
    void upsert(T obj);

    @Upsert
    void upsert(List<T> obj);

    @Delete
    void delete(T obj);

    @Delete
    void delete(List<T> obj);
}
