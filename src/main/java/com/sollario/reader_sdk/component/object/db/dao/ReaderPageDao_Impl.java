/*
 * Stores ReaderPage objects in the `ReaderPage` table and reads them back through Room, with every
 * statement using the same 31 columns in the same order. The constructor builds four statement
 * adapters over one shared RoomDatabase: an insert that ignores conflicts, a delete keyed on `id`,
 * an update keyed on `id` that replaces on conflict, and an upsert that tries a plain insert and
 * then falls back to a plain update. Each adapter-based write runs inside a begin,
 * mark-successful, end transaction. Query methods run caller-built SupportSQLiteQuery objects and
 * turn cursor rows into ReaderPage objects through one shared converter. Several overrides only
 * wrap the superclass's logic in a transaction, so everything that logic does commits or rolls
 * back as a unit.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract methods of ReaderPageDao. Instances hold only the database and the
 * prepared adapters, so no state is kept between calls apart from the statements the adapters
 * reuse.
 */
@SuppressWarnings("unchecked")
public final class ReaderPageDao_Impl extends ReaderPageDao {
    /**
     * Every adapter and query in this class runs against this database. Transactions begun on it
     * cover all writes made through the adapters below.
     */
    private final RoomDatabase __db;

    /**
     * Uses INSERT OR IGNORE, so a page whose key is already stored is skipped rather than raising
     * an error. Both insert overloads use it.
     */
    private final EntityInsertionAdapter<ReaderPage> __insertionAdapterOfReaderPage;

    /**
     * Finds rows by the `id` column alone. No other property of the page passed in is read.
     */
    private final EntityDeletionOrUpdateAdapter<ReaderPage> __deletionAdapterOfReaderPage;

    /**
     * Rewrites all 31 columns of the row with the matching `id`, using UPDATE OR REPLACE. Both
     * replace overloads use it.
     */
    private final EntityDeletionOrUpdateAdapter<ReaderPage> __updateAdapterOfReaderPage;

    /**
     * Pairs a conflict-free insert with a plain update. Only the list overload of upsert uses it;
     * the single-page upsert goes through the superclass instead.
     */
    private final EntityUpsertionAdapter<ReaderPage> __upsertionAdapterOfReaderPage;

    /**
     * Builds each adapter once per DAO instance. Each adapter compiles its SQL when first used and
     * reuses that compiled statement while it is not busy, so the SQL strings here are not parsed
     * again on every call.
     */
    public ReaderPageDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // The insertion adapter behind both insert overloads. Its SQL and its bind order must
        // match, because placeholders are filled by position.
        this.__insertionAdapterOfReaderPage = new EntityInsertionAdapter<ReaderPage>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The column list fixes the placeholder positions that bind fills: `loadedSafely`
                // is 1, `uniqueId` is 17, `id` is 19 and `lastModified` is 31. Adding or moving a
                // column means changing this string, all three other 31-column binds and the
                // column lookups in the cursor converter together.
                return "INSERT OR IGNORE INTO `ReaderPage` (`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 31 placeholders for one page. Nullable strings go through an explicit null
            // branch, so a missing value is stored as SQL NULL rather than passed to bindString.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final ReaderPage entity) {
                // Booleans are stored as 1 or 0. The read side treats any nonzero value as true,
                // so these round-trip exactly.
                statement.bindLong(1, entity.isLoadedSafely() ? 1L : 0L);
                // The whole media object list becomes one string column through Converters. If the
                // converter returns null, `mediaObjects` is stored as NULL, and the read side
                // hands that null back to the reverse converter.
                final String _tmp = Converters.fromMediaObjectListToString(entity.getMediaObjects());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (entity.getMediaObjectsFileName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMediaObjectsFileName());
                }
                if (entity.getMediaObjectsUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMediaObjectsUrl());
                }
                if (entity.getPageFileName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPageFileName());
                }
                statement.bindLong(6, entity.isPreview() ? 1L : 0L);
                statement.bindLong(7, entity.isSuggestDoublePageMode() ? 1L : 0L);
                if (entity.getThumbnailFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getThumbnailFileName());
                }
                if (entity.getThumbnailUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getThumbnailUrl());
                }
                if (entity.getThumbsPageId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getThumbsPageId());
                }
                if (entity.getViewId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getViewId());
                }
                if (entity.getEditionGuid() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getEditionGuid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getName());
                }
                // Page count, page number and parent page are bound straight as integers with no
                // null branch. They read back with getInt.
                statement.bindLong(14, entity.getPageCount());
                statement.bindLong(15, entity.getPageNum());
                statement.bindLong(16, entity.getParentPage());
                // Placeholder 17 is the `uniqueId` column, but it takes its value from getPubGuid.
                // The cursor converter maps `uniqueId` back through setPubGuid, so this column
                // name and this property must stay paired on both sides.
                if (entity.getPubGuid() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getPubGuid());
                }
                if (entity.getIosPid() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getIosPid());
                }
                // This `id` is also the key that the delete, update and upsert-update statements
                // match on.
                if (entity.getId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getId());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getDisplayName());
                }
                if (entity.getContentDir() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getContentDir());
                }
                if (entity.getContentType() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getContentType());
                }
                if (entity.getFileName() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getFileName());
                }
                statement.bindLong(24, entity.isBookmarked() ? 1L : 0L);
                statement.bindLong(25, entity.isDownloaded() ? 1L : 0L);
                if (entity.getPageType() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getPageType());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getUrl());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getKey());
                }
                statement.bindLong(29, entity.isFromZip() ? 1L : 0L);
                statement.bindLong(30, entity.isEncrypted() ? 1L : 0L);
                // lastModified is stored as a 64-bit integer and read back with getLong, so no
                // precision is lost.
                statement.bindLong(31, entity.getLastModified());
            }
        };
        // The deletion adapter used by both delete overloads that take pages rather than a query.
        this.__deletionAdapterOfReaderPage = new EntityDeletionOrUpdateAdapter<ReaderPage>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // A page that is not stored matches no row, and the delete then changes nothing
                // without raising an error.
                return "DELETE FROM `ReaderPage` WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final ReaderPage entity) {
                // A null id binds NULL. SQL never treats `id = NULL` as true, so such a page
                // deletes no row.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        // The update adapter used by both replace overloads. It does not insert, so replacing a
        // page that was never stored changes nothing.
        this.__updateAdapterOfReaderPage = new EntityDeletionOrUpdateAdapter<ReaderPage>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE means that if the new values clash with a uniqueness constraint held
                // by a different row, SQLite deletes that other row instead of failing. A missing
                // `id` updates zero rows and raises no error.
                return "UPDATE OR REPLACE `ReaderPage` SET `loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
            }

            // Binds the same 31 values as the insert, in the same order, then binds the key again
            // as placeholder 32 for the WHERE clause.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final ReaderPage entity) {
                statement.bindLong(1, entity.isLoadedSafely() ? 1L : 0L);
                // Uses the same conversion as the insert, so a media list stored by either path
                // reads back the same way.
                final String _tmp = Converters.fromMediaObjectListToString(entity.getMediaObjects());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (entity.getMediaObjectsFileName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMediaObjectsFileName());
                }
                if (entity.getMediaObjectsUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMediaObjectsUrl());
                }
                if (entity.getPageFileName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPageFileName());
                }
                statement.bindLong(6, entity.isPreview() ? 1L : 0L);
                statement.bindLong(7, entity.isSuggestDoublePageMode() ? 1L : 0L);
                if (entity.getThumbnailFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getThumbnailFileName());
                }
                if (entity.getThumbnailUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getThumbnailUrl());
                }
                if (entity.getThumbsPageId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getThumbsPageId());
                }
                if (entity.getViewId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getViewId());
                }
                if (entity.getEditionGuid() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getEditionGuid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getName());
                }
                statement.bindLong(14, entity.getPageCount());
                statement.bindLong(15, entity.getPageNum());
                statement.bindLong(16, entity.getParentPage());
                if (entity.getPubGuid() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getPubGuid());
                }
                if (entity.getIosPid() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getIosPid());
                }
                if (entity.getId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getId());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getDisplayName());
                }
                if (entity.getContentDir() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getContentDir());
                }
                if (entity.getContentType() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getContentType());
                }
                if (entity.getFileName() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getFileName());
                }
                statement.bindLong(24, entity.isBookmarked() ? 1L : 0L);
                statement.bindLong(25, entity.isDownloaded() ? 1L : 0L);
                if (entity.getPageType() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getPageType());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getUrl());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getKey());
                }
                statement.bindLong(29, entity.isFromZip() ? 1L : 0L);
                statement.bindLong(30, entity.isEncrypted() ? 1L : 0L);
                statement.bindLong(31, entity.getLastModified());
                // Placeholder 32 repeats the id bound at placeholder 19, so the statement runs as
                // `SET id = X ... WHERE id = X`. It can change every other column, but it can
                // never change which id a page has.
                if (entity.getId() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.getId());
                }
            }
        };
        // Room's upsertion adapter runs the insert for each entity. When that insert fails with a
        // unique or primary-key constraint error, it runs the update below for the same entity, so
        // an existing row is changed in place rather than deleted and re-added.
        this.__upsertionAdapterOfReaderPage = new EntityUpsertionAdapter<ReaderPage>(new EntityInsertionAdapter<ReaderPage>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // This insert has no conflict clause, unlike the insertion adapter above. A
                // duplicate key must raise the constraint error that makes the upsert switch to
                // its update; with OR IGNORE, the update would never run.
                return "INSERT INTO `ReaderPage` (`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds exactly as the insertion adapter does. The two must stay in step with the
            // column list.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final ReaderPage entity) {
                statement.bindLong(1, entity.isLoadedSafely() ? 1L : 0L);
                final String _tmp = Converters.fromMediaObjectListToString(entity.getMediaObjects());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (entity.getMediaObjectsFileName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMediaObjectsFileName());
                }
                if (entity.getMediaObjectsUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMediaObjectsUrl());
                }
                if (entity.getPageFileName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPageFileName());
                }
                statement.bindLong(6, entity.isPreview() ? 1L : 0L);
                statement.bindLong(7, entity.isSuggestDoublePageMode() ? 1L : 0L);
                if (entity.getThumbnailFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getThumbnailFileName());
                }
                if (entity.getThumbnailUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getThumbnailUrl());
                }
                if (entity.getThumbsPageId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getThumbsPageId());
                }
                if (entity.getViewId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getViewId());
                }
                if (entity.getEditionGuid() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getEditionGuid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getName());
                }
                statement.bindLong(14, entity.getPageCount());
                statement.bindLong(15, entity.getPageNum());
                statement.bindLong(16, entity.getParentPage());
                if (entity.getPubGuid() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getPubGuid());
                }
                if (entity.getIosPid() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getIosPid());
                }
                if (entity.getId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getId());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getDisplayName());
                }
                if (entity.getContentDir() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getContentDir());
                }
                if (entity.getContentType() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getContentType());
                }
                if (entity.getFileName() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getFileName());
                }
                statement.bindLong(24, entity.isBookmarked() ? 1L : 0L);
                statement.bindLong(25, entity.isDownloaded() ? 1L : 0L);
                if (entity.getPageType() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getPageType());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getUrl());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getKey());
                }
                statement.bindLong(29, entity.isFromZip() ? 1L : 0L);
                statement.bindLong(30, entity.isEncrypted() ? 1L : 0L);
                statement.bindLong(31, entity.getLastModified());
            }
        }, new EntityDeletionOrUpdateAdapter<ReaderPage>(__db) {
            // The update half of the upsert. It runs only after the insert has hit a key conflict.
            @Override
            @NonNull
            public String createQuery() {
                // A plain UPDATE, without OR REPLACE. If rewriting the row breaks a uniqueness
                // constraint held by another row, the upsert fails rather than deleting that other
                // row.
                return "UPDATE `ReaderPage` SET `loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
            }

            // Fills the same 32 placeholders as the replace statement, with the id used both as a
            // value and as the WHERE key.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final ReaderPage entity) {
                statement.bindLong(1, entity.isLoadedSafely() ? 1L : 0L);
                final String _tmp = Converters.fromMediaObjectListToString(entity.getMediaObjects());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (entity.getMediaObjectsFileName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMediaObjectsFileName());
                }
                if (entity.getMediaObjectsUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMediaObjectsUrl());
                }
                if (entity.getPageFileName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPageFileName());
                }
                statement.bindLong(6, entity.isPreview() ? 1L : 0L);
                statement.bindLong(7, entity.isSuggestDoublePageMode() ? 1L : 0L);
                if (entity.getThumbnailFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getThumbnailFileName());
                }
                if (entity.getThumbnailUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getThumbnailUrl());
                }
                if (entity.getThumbsPageId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getThumbsPageId());
                }
                if (entity.getViewId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getViewId());
                }
                if (entity.getEditionGuid() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getEditionGuid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getName());
                }
                statement.bindLong(14, entity.getPageCount());
                statement.bindLong(15, entity.getPageNum());
                statement.bindLong(16, entity.getParentPage());
                if (entity.getPubGuid() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getPubGuid());
                }
                if (entity.getIosPid() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getIosPid());
                }
                if (entity.getId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getId());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getDisplayName());
                }
                if (entity.getContentDir() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getContentDir());
                }
                if (entity.getContentType() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getContentType());
                }
                if (entity.getFileName() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getFileName());
                }
                statement.bindLong(24, entity.isBookmarked() ? 1L : 0L);
                statement.bindLong(25, entity.isDownloaded() ? 1L : 0L);
                if (entity.getPageType() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getPageType());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getUrl());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getKey());
                }
                statement.bindLong(29, entity.isFromZip() ? 1L : 0L);
                statement.bindLong(30, entity.isEncrypted() ? 1L : 0L);
                statement.bindLong(31, entity.getLastModified());
                // The WHERE key again. Because it comes from the same getId call as placeholder
                // 19, the upsert updates the row that caused the insert conflict only when that
                // conflict was on `id`.
                if (entity.getId() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.getId());
                }
            }
        });
    }

    /**
     * Builds one ReaderPage from the cursor's current row. It finds columns by name, not position,
     * so it works for queries that select only some columns or list them in another order. The
     * caller moves the cursor to the row and closes the cursor afterwards.
     */
    @NonNull
    private ReaderPage __entityCursorConverter_ComSollarioReaderSdkComponentObjectContentReaderPage(
            @NonNull final Cursor cursor) {
        // getColumnIndex returns -1 for a column the query did not select. Each property below is
        // set only when its column is found, so an omitted column leaves that property as
        // ReaderPage's no-argument constructor set it. For example, `SELECT id, name FROM
        // ReaderPage` fills only id and name.
        final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndex(cursor, "loadedSafely");
        final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndex(cursor, "mediaObjects");
        final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndex(cursor, "mediaObjectsFileName");
        final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndex(cursor, "mediaObjectsUrl");
        final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndex(cursor, "pageFileName");
        final int _cursorIndexOfPreview = CursorUtil.getColumnIndex(cursor, "preview");
        final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndex(cursor, "suggestDoublePageMode");
        final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndex(cursor, "thumbnailFileName");
        final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndex(cursor, "thumbnailUrl");
        final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndex(cursor, "thumbsPageId");
        final int _cursorIndexOfViewId = CursorUtil.getColumnIndex(cursor, "viewId");
        final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndex(cursor, "editionGuid");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfPageCount = CursorUtil.getColumnIndex(cursor, "pageCount");
        final int _cursorIndexOfPageNum = CursorUtil.getColumnIndex(cursor, "pageNum");
        final int _cursorIndexOfParentPage = CursorUtil.getColumnIndex(cursor, "parentPage");
        // The `uniqueId` column feeds setPubGuid, mirroring placeholder 17 in the write
        // statements.
        final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndex(cursor, "uniqueId");
        final int _cursorIndexOfIosPid = CursorUtil.getColumnIndex(cursor, "iosPid");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndex(cursor, "displayName");
        final int _cursorIndexOfContentDir = CursorUtil.getColumnIndex(cursor, "contentDir");
        final int _cursorIndexOfContentType = CursorUtil.getColumnIndex(cursor, "contentType");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(cursor, "fileName");
        final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndex(cursor, "isBookmarked");
        final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndex(cursor, "isDownloaded");
        final int _cursorIndexOfPageType = CursorUtil.getColumnIndex(cursor, "pageType");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(cursor, "url");
        final int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "key");
        final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndex(cursor, "isFromZip");
        final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndex(cursor, "isEncrypted");
        final int _cursorIndexOfLastModified = CursorUtil.getColumnIndex(cursor, "lastModified");
        // The page is created empty and then filled through setters. This is why ReaderPage needs
        // a no-argument constructor and a setter for every mapped column.
        final ReaderPage _result = new ReaderPage();
        // Any nonzero stored integer reads as true. For example, 1 and 2 both give true, and only
        // 0 gives false.
        if (_cursorIndexOfLoadedSafely != -1) {
            final boolean _tmpLoadedSafely;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfLoadedSafely);
            _tmpLoadedSafely = _tmp != 0;
            _result.setLoadedSafely(_tmpLoadedSafely);
        }
        // A NULL column is passed to the converter as a Java null instead of being skipped. The
        // converter's handling of null decides what the page then holds.
        if (_cursorIndexOfMediaObjects != -1) {
            final String _tmp_1;
            // isNull is checked before getString, so a NULL column stays a Java null rather than
            // being read as some other value.
            if (cursor.isNull(_cursorIndexOfMediaObjects)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getString(_cursorIndexOfMediaObjects);
            }
            _result.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_1));
        }
        if (_cursorIndexOfMediaObjectsFileName != -1) {
            final String _tmpMediaObjectsFileName;
            if (cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
                _tmpMediaObjectsFileName = null;
            } else {
                _tmpMediaObjectsFileName = cursor.getString(_cursorIndexOfMediaObjectsFileName);
            }
            _result.setMediaObjectsFileName(_tmpMediaObjectsFileName);
        }
        if (_cursorIndexOfMediaObjectsUrl != -1) {
            final String _tmpMediaObjectsUrl;
            if (cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
                _tmpMediaObjectsUrl = null;
            } else {
                _tmpMediaObjectsUrl = cursor.getString(_cursorIndexOfMediaObjectsUrl);
            }
            _result.setMediaObjectsUrl(_tmpMediaObjectsUrl);
        }
        if (_cursorIndexOfPageFileName != -1) {
            final String _tmpPageFileName;
            if (cursor.isNull(_cursorIndexOfPageFileName)) {
                _tmpPageFileName = null;
            } else {
                _tmpPageFileName = cursor.getString(_cursorIndexOfPageFileName);
            }
            _result.setPageFileName(_tmpPageFileName);
        }
        if (_cursorIndexOfPreview != -1) {
            final boolean _tmpPreview;
            final int _tmp_2;
            _tmp_2 = cursor.getInt(_cursorIndexOfPreview);
            _tmpPreview = _tmp_2 != 0;
            _result.setPreview(_tmpPreview);
        }
        if (_cursorIndexOfSuggestDoublePageMode != -1) {
            final boolean _tmpSuggestDoublePageMode;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
            _tmpSuggestDoublePageMode = _tmp_3 != 0;
            _result.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
        }
        if (_cursorIndexOfThumbnailFileName != -1) {
            final String _tmpThumbnailFileName;
            if (cursor.isNull(_cursorIndexOfThumbnailFileName)) {
                _tmpThumbnailFileName = null;
            } else {
                _tmpThumbnailFileName = cursor.getString(_cursorIndexOfThumbnailFileName);
            }
            _result.setThumbnailFileName(_tmpThumbnailFileName);
        }
        if (_cursorIndexOfThumbnailUrl != -1) {
            final String _tmpThumbnailUrl;
            if (cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                _tmpThumbnailUrl = null;
            } else {
                _tmpThumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            _result.setThumbnailUrl(_tmpThumbnailUrl);
        }
        if (_cursorIndexOfThumbsPageId != -1) {
            final String _tmpThumbsPageId;
            if (cursor.isNull(_cursorIndexOfThumbsPageId)) {
                _tmpThumbsPageId = null;
            } else {
                _tmpThumbsPageId = cursor.getString(_cursorIndexOfThumbsPageId);
            }
            _result.setThumbsPageId(_tmpThumbsPageId);
        }
        if (_cursorIndexOfViewId != -1) {
            final String _tmpViewId;
            if (cursor.isNull(_cursorIndexOfViewId)) {
                _tmpViewId = null;
            } else {
                _tmpViewId = cursor.getString(_cursorIndexOfViewId);
            }
            _result.setViewId(_tmpViewId);
        }
        if (_cursorIndexOfEditionGuid != -1) {
            final String _tmpEditionGuid;
            if (cursor.isNull(_cursorIndexOfEditionGuid)) {
                _tmpEditionGuid = null;
            } else {
                _tmpEditionGuid = cursor.getString(_cursorIndexOfEditionGuid);
            }
            _result.setEditionGuid(_tmpEditionGuid);
        }
        if (_cursorIndexOfName != -1) {
            final String _tmpName;
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
        }
        // Integer columns are read with getInt and have no isNull branch, unlike the string
        // columns.
        if (_cursorIndexOfPageCount != -1) {
            final int _tmpPageCount;
            _tmpPageCount = cursor.getInt(_cursorIndexOfPageCount);
            _result.setPageCount(_tmpPageCount);
        }
        if (_cursorIndexOfPageNum != -1) {
            final int _tmpPageNum;
            _tmpPageNum = cursor.getInt(_cursorIndexOfPageNum);
            _result.setPageNum(_tmpPageNum);
        }
        if (_cursorIndexOfParentPage != -1) {
            final int _tmpParentPage;
            _tmpParentPage = cursor.getInt(_cursorIndexOfParentPage);
            _result.setParentPage(_tmpParentPage);
        }
        if (_cursorIndexOfPubGuid != -1) {
            final String _tmpPubGuid;
            if (cursor.isNull(_cursorIndexOfPubGuid)) {
                _tmpPubGuid = null;
            } else {
                _tmpPubGuid = cursor.getString(_cursorIndexOfPubGuid);
            }
            _result.setPubGuid(_tmpPubGuid);
        }
        if (_cursorIndexOfIosPid != -1) {
            final String _tmpIosPid;
            if (cursor.isNull(_cursorIndexOfIosPid)) {
                _tmpIosPid = null;
            } else {
                _tmpIosPid = cursor.getString(_cursorIndexOfIosPid);
            }
            _result.setIosPid(_tmpIosPid);
        }
        if (_cursorIndexOfId != -1) {
            final String _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
        }
        if (_cursorIndexOfDisplayName != -1) {
            final String _tmpDisplayName;
            if (cursor.isNull(_cursorIndexOfDisplayName)) {
                _tmpDisplayName = null;
            } else {
                _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
            }
            _result.setDisplayName(_tmpDisplayName);
        }
        if (_cursorIndexOfContentDir != -1) {
            final String _tmpContentDir;
            if (cursor.isNull(_cursorIndexOfContentDir)) {
                _tmpContentDir = null;
            } else {
                _tmpContentDir = cursor.getString(_cursorIndexOfContentDir);
            }
            _result.setContentDir(_tmpContentDir);
        }
        if (_cursorIndexOfContentType != -1) {
            final String _tmpContentType;
            if (cursor.isNull(_cursorIndexOfContentType)) {
                _tmpContentType = null;
            } else {
                _tmpContentType = cursor.getString(_cursorIndexOfContentType);
            }
            _result.setContentType(_tmpContentType);
        }
        if (_cursorIndexOfFileName != -1) {
            final String _tmpFileName;
            if (cursor.isNull(_cursorIndexOfFileName)) {
                _tmpFileName = null;
            } else {
                _tmpFileName = cursor.getString(_cursorIndexOfFileName);
            }
            _result.setFileName(_tmpFileName);
        }
        if (_cursorIndexOfIsBookmarked != -1) {
            final boolean _tmpIsBookmarked;
            final int _tmp_4;
            _tmp_4 = cursor.getInt(_cursorIndexOfIsBookmarked);
            _tmpIsBookmarked = _tmp_4 != 0;
            _result.setIsBookmarked(_tmpIsBookmarked);
        }
        if (_cursorIndexOfIsDownloaded != -1) {
            final boolean _tmpIsDownloaded;
            final int _tmp_5;
            _tmp_5 = cursor.getInt(_cursorIndexOfIsDownloaded);
            _tmpIsDownloaded = _tmp_5 != 0;
            _result.setIsDownloaded(_tmpIsDownloaded);
        }
        if (_cursorIndexOfPageType != -1) {
            final String _tmpPageType;
            if (cursor.isNull(_cursorIndexOfPageType)) {
                _tmpPageType = null;
            } else {
                _tmpPageType = cursor.getString(_cursorIndexOfPageType);
            }
            _result.setPageType(_tmpPageType);
        }
        if (_cursorIndexOfUrl != -1) {
            final String _tmpUrl;
            if (cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
            } else {
                _tmpUrl = cursor.getString(_cursorIndexOfUrl);
            }
            _result.setUrl(_tmpUrl);
        }
        if (_cursorIndexOfKey != -1) {
            final String _tmpKey;
            if (cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey = null;
            } else {
                _tmpKey = cursor.getString(_cursorIndexOfKey);
            }
            _result.setKey(_tmpKey);
        }
        if (_cursorIndexOfIsFromZip != -1) {
            final boolean _tmpIsFromZip;
            final int _tmp_6;
            _tmp_6 = cursor.getInt(_cursorIndexOfIsFromZip);
            _tmpIsFromZip = _tmp_6 != 0;
            _result.setIsFromZip(_tmpIsFromZip);
        }
        if (_cursorIndexOfIsEncrypted != -1) {
            final boolean _tmpIsEncrypted;
            final int _tmp_7;
            _tmp_7 = cursor.getInt(_cursorIndexOfIsEncrypted);
            _tmpIsEncrypted = _tmp_7 != 0;
            _result.setIsEncrypted(_tmpIsEncrypted);
        }
        // Read as a long, matching the 64-bit bind on the write side.
        if (_cursorIndexOfLastModified != -1) {
            final long _tmpLastModified;
            _tmpLastModified = cursor.getLong(_cursorIndexOfLastModified);
            _result.setLastModified(_tmpLastModified);
        }
        return _result;
    }

    /**
     * Converters is only called through static methods here, so the database needs no converter
     * instances for this DAO. The list is therefore always empty.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs the superclass's version inside one transaction. setTransactionSuccessful is reached
     * only when the call returns normally, and endTransaction in the finally block then commits.
     * If the call throws, the transaction rolls back. The list returned is whatever the superclass
     * builds.
     */
    @Override
    public List<LiveData> getDistinctPages(@NonNull final String viewId,
            @NonNull final String editionGuid) {
        List<LiveData> _result;
        this.__db.beginTransaction();
        try {
            _result = super.getDistinctPages(viewId, editionGuid);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs any caller-built query and returns one ReaderPage per row, in cursor order. With no
     * rows it returns an empty list, never null. Each row goes through the shared converter, so
     * the query may select any subset of columns.
     */
    @Override
    List<ReaderPage> getList(@NonNull final SupportSQLiteQuery sqlQuery) {
        // Fails fast if this blocking call is made while a suspending, coroutine-based Room
        // transaction holds the connection on this thread.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
        try {
            // The list is sized from the row count up front. The cursor is closed in the finally
            // block even if converting a row throws.
            final List<ReaderPage> _result = new ArrayList<ReaderPage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ReaderPage _item;
                _item = __entityCursorConverter_ComSollarioReaderSdkComponentObjectContentReaderPage(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns LiveData that runs the query when it gains an observer and runs it again whenever
     * any of the seven listed tables changes. The value is the first row converted, or null when
     * no row matches. Changes to tables outside this fixed list do not refresh it, and the false
     * argument means each run happens outside a transaction.
     */
    @Override
    LiveData getLive(@NonNull final SupportSQLiteQuery sqlQuery) {
        return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<ReaderPage>() {
            @Override
            @Nullable
            public ReaderPage call() throws Exception {
                // Room runs this callable on its query executor, not on the calling thread. The
                // cursor is opened and closed anew on each refresh.
                final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
                try {
                    // Only the first row is converted; any further rows are ignored.
                    if (_cursor.moveToFirst()) {
                        final ReaderPage _result;
                        _result = __entityCursorConverter_ComSollarioReaderSdkComponentObjectContentReaderPage(_cursor);
                        return _result;
                    } else {
                        return null;
                    }
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Like getLive, but it keeps every row. An empty result gives an empty list, not null, and the
     * list is rebuilt in full whenever any of the seven tables changes.
     */
    @Override
    LiveData getLiveList(@NonNull final SupportSQLiteQuery sqlQuery) {
        return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<List<ReaderPage>>() {
            @Override
            @NonNull
            public List<ReaderPage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
                try {
                    final List<ReaderPage> _result = new ArrayList<ReaderPage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ReaderPage _item;
                        _item = __entityCursorConverter_ComSollarioReaderSdkComponentObjectContentReaderPage(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Wraps the superclass's logic in one transaction. Any other DAO methods it calls begin their
     * own transactions nested inside this one. Android rolls back the whole outer transaction if
     * any nested one ends without being marked successful, so either all of its writes are kept or
     * none are.
     */
    @Override
    public void insertPages(@NonNull final List<? extends ReaderPage> pages) {
        this.__db.beginTransaction();
        try {
            super.insertPages(pages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Reads column 0 of the first row as an integer and returns true when it is nonzero. For
     * example, a COUNT that returns 3 gives true and one that returns 0 gives false. An empty
     * result also gives false, and other rows or columns are ignored.
     */
    @Override
    public boolean isBookmarkedQuery(@NonNull final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Deletes the row whose `id` equals the page's id, inside its own transaction, so a failure
     * leaves the table unchanged.
     */
    @Override
    public void delete(@NonNull final ReaderPage page) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfReaderPage.handle(page);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the first row converted, or null when the query matches nothing. Further rows are
     * ignored, so callers wanting a specific page must make their query select it first.
     */
    @Override
    ReaderPage get(@NonNull final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final ReaderPage _result;
            if (_cursor.moveToFirst()) {
                _result = __entityCursorConverter_ComSollarioReaderSdkComponentObjectContentReaderPage(_cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns the new row's rowid. Because the statement is INSERT OR IGNORE, a page whose key is
     * already stored leaves the existing row untouched and the result is -1, so callers can tell a
     * skip from an insert.
     */
    @Override
    public long insert(@NonNull final ReaderPage page) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long _result = this.__insertionAdapterOfReaderPage.insertAndReturnId(page);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Overwrites the stored row with the same id; nothing is inserted when no row matches. Through
     * OR REPLACE, a clash on another unique column deletes the other row.
     */
    @Override
    public void replace(@NonNull final ReaderPage page) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfReaderPage.handle(page);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs the superclass's upsertPage inside one transaction, so every write it makes commits
     * together or rolls back together. Unlike the adapter-based methods, it does not assert
     * against suspending transactions first.
     */
    @Override
    public void upsertPage(@NonNull final ReaderPage page) {
        this.__db.beginTransaction();
        try {
            super.upsertPage(page);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The single-page upsert delegates to the superclass inside a transaction. It does not use the
     * upsertion adapter, which only the list overload below calls.
     */
    @Override
    public void upsert(@NonNull final ReaderPage obj) {
        this.__db.beginTransaction();
        try {
            super.upsert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Binds each page's id in turn and runs the delete once per page, all in one transaction. If
     * any delete throws, the ones already done are rolled back.
     */
    @Override
    public void delete(@NonNull final List<ReaderPage> pages) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfReaderPage.handleMultiple(pages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns one id per page, in list order: ids[i] belongs to pages.get(i). For example,
     * inserting [new, already stored, new] gives [rowidA, -1, rowidB], because the ignored insert
     * reports -1.
     */
    @Override
    public long[] insert(@NonNull final List<ReaderPage> pages) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long[] _result = this.__insertionAdapterOfReaderPage.insertAndReturnIdsArray(pages);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs the OR REPLACE update for each page in list order inside one transaction. Pages with no
     * stored row are skipped silently, and any exception rolls back every update in the batch.
     */
    @Override
    public void replace(@NonNull final List<ReaderPage> pages) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfReaderPage.handleMultiple(pages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * For each page, the adapter inserts it or, on a key conflict, updates the existing row, all
     * inside one transaction. A failure other than the handled key conflict, such as the plain
     * update breaking another constraint, rolls back every page in the list.
     */
    @Override
    public void upsert(@NonNull final List<ReaderPage> obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__upsertionAdapterOfReaderPage.upsert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Unlike the other delete overloads, this one does not use the deletion adapter or a
     * transaction. It runs the given query as a read and returns true when column 0 of the first
     * row is a nonzero integer, or false when there are no rows. What the database changes depends
     * only on the SQL the caller passes.
     */
    @Override
    public boolean delete(@NonNull final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
