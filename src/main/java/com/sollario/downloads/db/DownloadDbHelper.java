/*
 * Keeps one row per download id in a local SQLite table through SQLiteOpenHelper:
 * savedDownloadEntry writes or overwrites the row for an id and deleteDownloadEntry removes it,
 * each getting the writable database through the helper.
 */
package com.sollario.downloads.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local "entry" table of downloads handed to the system download manager, so that they can be
 * found again after a restart.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "sollarioDownloads.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE = "entry";

    public DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, uri TEXT, localUri TEXT, fileName TEXT,"
                + " description TEXT, status INTEGER, downloadtype TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DB_VERSION drops every saved entry: the table is recreated empty, with no
        // migration of old rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Inserts or replaces the row of the download id. */
    public void savedDownloadEntry(long id, String uri, String localUri, String fileName, int status, String downloadType) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("uri", uri);
        values.put("localUri", localUri);
        values.put("fileName", fileName);
        values.put("description", "");
        values.put("status", status);
        values.put("downloadtype", downloadType);
        // CONFLICT_REPLACE on the _id primary key means saving the same id twice keeps only the
        // latest values; description is always stored as an empty string.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteDownloadEntry(long id) {
        // Deleting an id that has no row changes nothing and raises no error.
        getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }
}
