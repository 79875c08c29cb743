/*
 * Maps PopupPage objects to rows of the `PopupPage` table and back, for the abstract PopupPageDao
 * it extends. The constructor builds adapters that all bind the same 34 columns in the same order.
 * insert, replace, delete and the list upsert send entities through those adapters inside a
 * transaction on the shared RoomDatabase. The entity reads (getList, get, getLive, getLiveList)
 * pass each row through one private converter, which copies only the columns the query actually
 * returned. Several overrides (getDistinctPages, insertPages, upsertPage and the single upsert)
 * only wrap the base class's own logic in a transaction, so every DAO call that logic makes
 * commits or rolls back together.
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

import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's data access for the `PopupPage` table (articles), written as the Room processor writes
 * it for {@link PopupPageDao}: the `ReaderPage` columns with the article's three own columns first.
 */
@SuppressWarnings("unchecked")
public final class PopupPageDao_Impl extends PopupPageDao {
    /**
     * The shared database handle. Every method opens its transactions and cursors on it, and each
     * adapter below is constructed against it, so all reads and writes go through the same
     * connection pool and invalidation tracker.
     */
    private final RoomDatabase __db;

    /**
     * Writes whole rows with INSERT OR IGNORE. Inserting a page that collides with an existing row
     * on a unique or primary key leaves the stored row untouched instead of throwing. Both insert
     * overloads use it.
     */
    private final EntityInsertionAdapter<PopupPage> __insertionAdapterOfPopupPage;

    /**
     * Deletes by the `id` column alone. No other field of the passed page affects which row is
     * removed.
     */
    private final EntityDeletionOrUpdateAdapter<PopupPage> __deletionAdapterOfPopupPage;

    /**
     * Rewrites all 34 columns of the row whose `id` equals the page's id. Both replace overloads
     * use it.
     */
    private final EntityDeletionOrUpdateAdapter<PopupPage> __updateAdapterOfPopupPage;

    /**
     * Pairs a plain INSERT with a plain UPDATE. Room's upsertion adapter tries the insert first
     * and runs the update when the insert fails on a uniqueness conflict. Only upsert(List) uses
     * this field.
     */
    private final EntityUpsertionAdapter<PopupPage> __upsertionAdapterOfPopupPage;

    /**
     * Builds every adapter up front. Each adapter supplies its SQL through createQuery and fills
     * the placeholders through bind, so within one adapter the column list in the SQL and the
     * order of bind calls must match exactly. Adding or reordering a column means editing all five
     * SQL strings, all five bind methods and the cursor converter together.
     */
    public PopupPageDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPopupPage = new EntityInsertionAdapter<PopupPage>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholder n of this statement is the n-th column named in the list. For
                // example `author` is placeholder 2, `uniqueId` is 20, `id` is 22 and
                // `lastModified` is 34. With OR IGNORE, a conflicting row turns the statement into
                // a no-op rather than an error.
                return "INSERT OR IGNORE INTO `PopupPage` (`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 34 placeholders from the page's getters in column order. Each string
            // getter is checked for null first because bindString rejects a null value; a null
            // field is written with bindNull instead.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final PopupPage entity) {
                // Placeholders 1 to 3 carry customUniqueId, author and customArticleId. From
                // placeholder 4 on, the order follows the remaining columns of the INSERT list.
                if (entity.getCustomUniqueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCustomUniqueId());
                }
                if (entity.getAuthor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAuthor());
                }
                if (entity.getCustomArticleId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCustomArticleId());
                }
                // Booleans are stored as 1 or 0. The cursor converter reads any nonzero integer
                // back as true, so a stored 1 round-trips to true and a stored 0 to false.
                statement.bindLong(4, entity.isLoadedSafely() ? 1L : 0L);
                // The media object list is flattened into one string by Converters. If the
                // converter returns null, the column is stored as NULL rather than as text.
                final String _tmp = Converters.fromMediaObjectListToString(entity.getMediaObjects());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                if (entity.getMediaObjectsFileName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMediaObjectsFileName());
                }
                if (entity.getMediaObjectsUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMediaObjectsUrl());
                }
                if (entity.getPageFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPageFileName());
                }
                statement.bindLong(9, entity.isPreview() ? 1L : 0L);
                statement.bindLong(10, entity.isSuggestDoublePageMode() ? 1L : 0L);
                if (entity.getThumbnailFileName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getThumbnailFileName());
                }
                if (entity.getThumbnailUrl() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getThumbnailUrl());
                }
                if (entity.getThumbsPageId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getThumbsPageId());
                }
                if (entity.getViewId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getViewId());
                }
                if (entity.getEditionGuid() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getEditionGuid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getName());
                }
                // pageCount, pageNum and parentPage are bound as integers with no null check, so
                // these three columns always receive a number on insert.
                statement.bindLong(17, entity.getPageCount());
                statement.bindLong(18, entity.getPageNum());
                statement.bindLong(19, entity.getParentPage());
                // The `uniqueId` column is filled from getPubGuid. Queries filtering on `uniqueId`
                // therefore compare against the page's pubGuid value, and the converter reads the
                // column back into setPubGuid.
                if (entity.getPubGuid() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getPubGuid());
                }
                if (entity.getIosPid() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getIosPid());
                }
                // Here id is only one of the inserted values, at placeholder 22. If id is the
                // conflicting key, OR IGNORE makes the insert skip the page.
                if (entity.getId() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getId());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getDisplayName());
                }
                if (entity.getContentDir() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getContentDir());
                }
                if (entity.getContentType() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getContentType());
                }
                if (entity.getFileName() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getFileName());
                }
                statement.bindLong(27, entity.isBookmarked() ? 1L : 0L);
                statement.bindLong(28, entity.isDownloaded() ? 1L : 0L);
                if (entity.getPageType() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getPageType());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getUrl());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getKey());
                }
                statement.bindLong(32, entity.isFromZip() ? 1L : 0L);
                statement.bindLong(33, entity.isEncrypted() ? 1L : 0L);
                // lastModified is bound as a 64-bit integer and fills the last of the 34
                // placeholders, matching the column count of the INSERT list.
                statement.bindLong(34, entity.getLastModified());
            }
        };
        // The delete statement depends on the id alone. A page built with only its id set removes
        // the same row as a fully loaded copy.
        this.__deletionAdapterOfPopupPage = new EntityDeletionOrUpdateAdapter<PopupPage>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // A page with a null id binds NULL here. In SQL `id` = NULL is never true, so such
                // a page deletes nothing and raises no error.
                return "DELETE FROM `PopupPage` WHERE `id` = ?";
            }

            // Binds only the single value that the WHERE clause needs.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final PopupPage entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        // The UPDATE uses OR REPLACE. If the new values of one row collide on a unique constraint
        // with another row, SQLite deletes that other row and does not fail the update.
        this.__updateAdapterOfPopupPage = new EntityDeletionOrUpdateAdapter<PopupPage>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The id appears twice. It is placeholder 22 in the SET list and placeholder 35 in
                // the WHERE clause, and both are taken from getId.
                return "UPDATE OR REPLACE `PopupPage` SET `customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
            }

            // Binds the same 34 values in the same order as the insert adapter, then the WHERE id
            // as placeholder 35.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final PopupPage entity) {
                if (entity.getCustomUniqueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCustomUniqueId());
                }
                if (entity.getAuthor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAuthor());
                }
                if (entity.getCustomArticleId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCustomArticleId());
                }
                statement.bindLong(4, entity.isLoadedSafely() ? 1L : 0L);
                // The media list is converted again for each update, with the same null-to-NULL
                // rule as on insert.
                final String _tmp = Converters.fromMediaObjectListToString(entity.getMediaObjects());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                if (entity.getMediaObjectsFileName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMediaObjectsFileName());
                }
                if (entity.getMediaObjectsUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMediaObjectsUrl());
                }
                if (entity.getPageFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPageFileName());
                }
                statement.bindLong(9, entity.isPreview() ? 1L : 0L);
                statement.bindLong(10, entity.isSuggestDoublePageMode() ? 1L : 0L);
                if (entity.getThumbnailFileName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getThumbnailFileName());
                }
                if (entity.getThumbnailUrl() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getThumbnailUrl());
                }
                if (entity.getThumbsPageId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getThumbsPageId());
                }
                if (entity.getViewId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getViewId());
                }
                if (entity.getEditionGuid() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getEditionGuid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getName());
                }
                statement.bindLong(17, entity.getPageCount());
                statement.bindLong(18, entity.getPageNum());
                statement.bindLong(19, entity.getParentPage());
                // As on insert, the `uniqueId` column takes getPubGuid, so an update overwrites it
                // with whatever pubGuid the page currently holds.
                if (entity.getPubGuid() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getPubGuid());
                }
                if (entity.getIosPid() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getIosPid());
                }
                if (entity.getId() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getId());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getDisplayName());
                }
                if (entity.getContentDir() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getContentDir());
                }
                if (entity.getContentType() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getContentType());
                }
                if (entity.getFileName() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getFileName());
                }
                statement.bindLong(27, entity.isBookmarked() ? 1L : 0L);
                statement.bindLong(28, entity.isDownloaded() ? 1L : 0L);
                if (entity.getPageType() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getPageType());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getUrl());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getKey());
                }
                statement.bindLong(32, entity.isFromZip() ? 1L : 0L);
                statement.bindLong(33, entity.isEncrypted() ? 1L : 0L);
                statement.bindLong(34, entity.getLastModified());
                // Placeholder 35 selects the row using the same getId value already written at 22.
                // For a page with id "a1" the statement sets `id` = 'a1' WHERE `id` = 'a1'. A
                // stored row therefore cannot be renamed through replace, and a page with a null
                // id matches no row.
                if (entity.getId() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getId());
                }
            }
        };
        // The first inner adapter is the insert half of the upsert. Its INSERT has no OR IGNORE,
        // unlike the insertion adapter above, so a key conflict raises the exception that makes
        // the upsertion adapter fall back to the update half.
        this.__upsertionAdapterOfPopupPage = new EntityUpsertionAdapter<PopupPage>(new EntityInsertionAdapter<PopupPage>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Same 34-column list as the insert adapter, minus the conflict clause. Its
                // placeholders must line up with the bind method that follows.
                return "INSERT INTO `PopupPage` (`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds exactly like the insert adapter. A column added to the table has to be added
            // here as well, or the upsert path would write a different set of values than insert.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final PopupPage entity) {
                if (entity.getCustomUniqueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCustomUniqueId());
                }
                if (entity.getAuthor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAuthor());
                }
                if (entity.getCustomArticleId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCustomArticleId());
                }
                statement.bindLong(4, entity.isLoadedSafely() ? 1L : 0L);
                final String _tmp = Converters.fromMediaObjectListToString(entity.getMediaObjects());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                if (entity.getMediaObjectsFileName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMediaObjectsFileName());
                }
                if (entity.getMediaObjectsUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMediaObjectsUrl());
                }
                if (entity.getPageFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPageFileName());
                }
                statement.bindLong(9, entity.isPreview() ? 1L : 0L);
                statement.bindLong(10, entity.isSuggestDoublePageMode() ? 1L : 0L);
                if (entity.getThumbnailFileName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getThumbnailFileName());
                }
                if (entity.getThumbnailUrl() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getThumbnailUrl());
                }
                if (entity.getThumbsPageId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getThumbsPageId());
                }
                if (entity.getViewId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getViewId());
                }
                if (entity.getEditionGuid() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getEditionGuid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getName());
                }
                statement.bindLong(17, entity.getPageCount());
                statement.bindLong(18, entity.getPageNum());
                statement.bindLong(19, entity.getParentPage());
                // The `uniqueId` placeholder again takes getPubGuid, keeping the upsert's insert
                // half consistent with the other writers.
                if (entity.getPubGuid() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getPubGuid());
                }
                if (entity.getIosPid() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getIosPid());
                }
                if (entity.getId() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getId());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getDisplayName());
                }
                if (entity.getContentDir() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getContentDir());
                }
                if (entity.getContentType() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getContentType());
                }
                if (entity.getFileName() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getFileName());
                }
                statement.bindLong(27, entity.isBookmarked() ? 1L : 0L);
                statement.bindLong(28, entity.isDownloaded() ? 1L : 0L);
                if (entity.getPageType() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getPageType());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getUrl());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getKey());
                }
                statement.bindLong(32, entity.isFromZip() ? 1L : 0L);
                statement.bindLong(33, entity.isEncrypted() ? 1L : 0L);
                statement.bindLong(34, entity.getLastModified());
            }
        }, new EntityDeletionOrUpdateAdapter<PopupPage>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The update half uses plain UPDATE, not UPDATE OR REPLACE. A collision on some
                // other unique column therefore fails the upsert instead of deleting the other row
                // as replace would.
                return "UPDATE `PopupPage` SET `customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
            }

            // Binds the 34 values and then the WHERE id as placeholder 35, the same sequence as
            // the replace adapter.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final PopupPage entity) {
                if (entity.getCustomUniqueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCustomUniqueId());
                }
                if (entity.getAuthor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAuthor());
                }
                if (entity.getCustomArticleId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCustomArticleId());
                }
                statement.bindLong(4, entity.isLoadedSafely() ? 1L : 0L);
                final String _tmp = Converters.fromMediaObjectListToString(entity.getMediaObjects());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                if (entity.getMediaObjectsFileName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMediaObjectsFileName());
                }
                if (entity.getMediaObjectsUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMediaObjectsUrl());
                }
                if (entity.getPageFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPageFileName());
                }
                statement.bindLong(9, entity.isPreview() ? 1L : 0L);
                statement.bindLong(10, entity.isSuggestDoublePageMode() ? 1L : 0L);
                if (entity.getThumbnailFileName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getThumbnailFileName());
                }
                if (entity.getThumbnailUrl() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getThumbnailUrl());
                }
                if (entity.getThumbsPageId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getThumbsPageId());
                }
                if (entity.getViewId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getViewId());
                }
                if (entity.getEditionGuid() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getEditionGuid());
                }
                if (entity.getName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getName());
                }
                statement.bindLong(17, entity.getPageCount());
                statement.bindLong(18, entity.getPageNum());
                statement.bindLong(19, entity.getParentPage());
                if (entity.getPubGuid() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getPubGuid());
                }
                if (entity.getIosPid() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getIosPid());
                }
                if (entity.getId() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getId());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getDisplayName());
                }
                if (entity.getContentDir() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getContentDir());
                }
                if (entity.getContentType() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getContentType());
                }
                if (entity.getFileName() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getFileName());
                }
                statement.bindLong(27, entity.isBookmarked() ? 1L : 0L);
                statement.bindLong(28, entity.isDownloaded() ? 1L : 0L);
                if (entity.getPageType() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getPageType());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getUrl());
                }
                if (entity.getKey() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getKey());
                }
                statement.bindLong(32, entity.isFromZip() ? 1L : 0L);
                statement.bindLong(33, entity.isEncrypted() ? 1L : 0L);
                statement.bindLong(34, entity.getLastModified());
                // As in replace, the WHERE id repeats the SET id, so the update half can only
                // rewrite the row that already carries this page's id.
                if (entity.getId() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getId());
                }
            }
        });
    }

        /**
         * Builds one PopupPage from the cursor's current row without moving the cursor. Each
         * column index is looked up by name, and CursorUtil.getColumnIndex yields -1 for a column
         * the query did not select. A query projecting only `id` and `name` therefore fills just
         * those two fields and leaves the rest at whatever new PopupPage() sets.
         */
        @NonNull
    private PopupPage __entityCursorConverter_ComSollarioReaderSdkComponentObjectContentReaderPage(
            @NonNull final Cursor cursor) {
        // These index lookups run again on every call. Callers call this once per row, so a list
        // of n rows repeats the name lookups n times.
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
        // The `uniqueId` column feeds setPubGuid, mirroring the bind methods that take that column
        // from getPubGuid.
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
        // The result object is created before the first three columns are looked up. Those three
        // indices are fetched just before their use instead of in the block above.
        final PopupPage _result = new PopupPage();
        final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndex(cursor, "customUniqueId");
        // For customUniqueId, author and customArticleId, a NULL column is skipped entirely, so
        // the field keeps the value the constructor gave it. The later string columns instead
        // overwrite their field with null when the column is NULL.
        if (_cursorIndexOfCustomUniqueId != -1 && !cursor.isNull(_cursorIndexOfCustomUniqueId)) {
            _result.setCustomUniqueId(cursor.getString(_cursorIndexOfCustomUniqueId));
        }
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(cursor, "author");
        if (_cursorIndexOfAuthor != -1 && !cursor.isNull(_cursorIndexOfAuthor)) {
            _result.setAuthor(cursor.getString(_cursorIndexOfAuthor));
        }
        final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndex(cursor, "customArticleId");
        if (_cursorIndexOfCustomArticleId != -1 && !cursor.isNull(_cursorIndexOfCustomArticleId)) {
            _result.setCustomArticleId(cursor.getString(_cursorIndexOfCustomArticleId));
        }
        // Boolean columns are read with getInt and compared with zero. A stored 0 gives false, and
        // 1 or any other nonzero value such as 2 gives true.
        if (_cursorIndexOfLoadedSafely != -1) {
            final boolean _tmpLoadedSafely;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfLoadedSafely);
            _tmpLoadedSafely = _tmp != 0;
            _result.setLoadedSafely(_tmpLoadedSafely);
        }
        // The media list column is only converted when the query selected it. Otherwise
        // setMediaObjects is never called.
        if (_cursorIndexOfMediaObjects != -1) {
            final String _tmp_1;
            if (cursor.isNull(_cursorIndexOfMediaObjects)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getString(_cursorIndexOfMediaObjects);
            }
            // The raw text, or null for a NULL column, goes to Converters to rebuild the list.
            // Whatever the converter returns, including for null, is stored on the page as is.
            _result.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_1));
        }
        // The remaining string columns all follow one pattern. A selected NULL column sets null,
        // selected text sets that text, and a column the query did not select leaves the field
        // alone.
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
        // Integer columns are read with getInt without a NULL check. The bind methods always write
        // numbers into pageCount, pageNum and parentPage.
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
        // pubGuid comes from the `uniqueId` column looked up earlier, so renaming either side
        // alone would break the round trip.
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
        // A NULL id yields a page whose id is null. Passing that page to delete or replace would
        // then match no stored row.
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
        // isBookmarked and isDownloaded use the same nonzero rule as the other booleans, so a page
        // stored with 1 reads back as bookmarked or downloaded.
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
        // lastModified is read with getLong, so values outside the int range survive the round
        // trip from bindLong.
        if (_cursorIndexOfLastModified != -1) {
            final long _tmpLastModified;
            _tmpLastModified = cursor.getLong(_cursorIndexOfLastModified);
            _result.setLastModified(_tmpLastModified);
        }
        // Only the current row is read. Callers decide whether to loop over all rows or take just
        // the first.
        return _result;
    }

        /**
         * Returns an empty list of converter classes. Converters is used here only through static
         * calls, so no converter instance has to be handed to the database when it is built.
         */
        @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

        /**
         * Runs the base class's getDistinctPages inside one transaction, so all the queries it
         * issues see the same database state. If the base method throws, setTransactionSuccessful
         * is skipped and endTransaction rolls the transaction back. The return inside try still
         * runs the finally block before the caller receives the list.
         */
        @Override
    public List<LiveData> getDistinctPages(@NonNull final String viewId,
            @NonNull final String editionGuid) {
        List<LiveData> _result;
        this.__db.beginTransaction();
        try {
            _result = super.getDistinctPages(viewId, editionGuid);
            // Marking the transaction successful before returning is what lets endTransaction
            // commit rather than roll back.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

        /**
         * Runs the caller's query synchronously on the calling thread and turns every row into a
         * PopupPage. A query with no rows yields an empty list, never null, and the cursor is
         * closed in finally even when conversion throws.
         */
        @Override
    List<PopupPage> getList(@NonNull final SupportSQLiteQuery sqlQuery) {
        // Room's check that this blocking call is not made from inside a coroutine-based
        // transaction, where it could run on the wrong connection.
        this.__db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the cursor into memory first, and the null
        // means the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
        try {
            // getCount presizes the list to the number of rows, so a 50-row result allocates
            // capacity 50 once.
            final List<PopupPage> _result = new ArrayList<PopupPage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PopupPage _item;
                _item = __entityCursorConverter_ComSollarioReaderSdkComponentObjectContentReaderPage(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

        /**
         * Returns LiveData that reruns the query whenever any of the seven listed tables changes.
         * Each run emits the first row as a PopupPage, or null when the query returns no rows.
         * Because the table list reaches beyond PopupPage, a write to ReaderEdition or
         * TemplatePage also triggers a re-query and a new emission.
         */
        @Override
    LiveData getLive(@NonNull final SupportSQLiteQuery sqlQuery) {
        // The false flag runs each re-query outside a transaction. The table names are what the
        // invalidation tracker watches, so a table missing from this list would never refresh the
        // LiveData.
        return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<PopupPage>() {
            @Override
            @Nullable
            public PopupPage call() throws Exception {
                // Every emission opens a fresh cursor on the captured query. The
                // SupportSQLiteQuery passed in is therefore reused for as long as the LiveData is
                // observed.
                final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
                try {
                    if (_cursor.moveToFirst()) {
                        final PopupPage _result;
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
         * Same invalidation as getLive, but each emission is the full result list. A query with no
         * rows emits an empty list rather than null.
         */
        @Override
    LiveData getLiveList(@NonNull final SupportSQLiteQuery sqlQuery) {
        return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<List<PopupPage>>() {
            @Override
            @NonNull
            public List<PopupPage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
                try {
                    // The list is rebuilt from scratch on every invalidation, so observers receive
                    // a new list instance each time rather than an updated one.
                    final List<PopupPage> _result = new ArrayList<PopupPage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PopupPage _item;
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
         * Wraps the base class's insertPages in one transaction. A batch either commits as a whole
         * or, if any call inside throws, rolls back entirely.
         */
        @Override
    public void insertPages(@NonNull final List<? extends PopupPage> pages) {
        this.__db.beginTransaction();
        try {
            super.insertPages(pages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

        /**
         * Reads the first column of the first row as an integer and returns true only when it is
         * nonzero. A query returning a row holding 1 gives true, one holding 0 gives false, and a
         * query with no rows gives false. No transaction is opened.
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
         * Deletes the row whose id equals page.getId() inside a transaction. The count of deleted
         * rows from handle is discarded, so deleting a page that is not stored is silent.
         */
        @Override
    public void delete(@NonNull final PopupPage page) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfPopupPage.handle(page);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

        /**
         * Returns the first row of the query as a PopupPage, or null when there are no rows. Any
         * further rows are ignored, so a query matching three pages yields only the one the query
         * orders first.
         */
        @Override
    PopupPage get(@NonNull final SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            final PopupPage _result;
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
         * Returns the row id that Room reports for the insert. Because the statement uses OR
         * IGNORE, a page that conflicts with an existing row is not written, and Room reports -1
         * for it instead of throwing.
         */
        @Override
    public long insert(@NonNull final PopupPage page) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long _result = this.__insertionAdapterOfPopupPage.insertAndReturnId(page);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

        /**
         * Updates the stored row matching the page's id with all 34 values. A page with no
         * matching row changes nothing and raises no error.
         */
        @Override
    public void replace(@NonNull final PopupPage page) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfPopupPage.handle(page);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

        /**
         * Delegates to the base class's upsertPage within one transaction. This path does not use
         * the upsertion adapter directly; whatever the base method does commits or rolls back as a
         * unit.
         */
        @Override
    public void upsertPage(@NonNull final PopupPage page) {
        this.__db.beginTransaction();
        try {
            super.upsertPage(page);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

        /**
         * Same transactional wrapper around the base class's single-object upsert. upsert(List)
         * below uses the upsertion adapter directly instead.
         */
        @Override
    public void upsert(@NonNull final PopupPage obj) {
        this.__db.beginTransaction();
        try {
            super.upsert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

        /**
         * Deletes each page by id in one transaction, so either all matching rows are removed or,
         * if a statement throws, none are. Pages with a null id or no stored row are passed over
         * silently.
         */
        @Override
    public void delete(@NonNull final List<PopupPage> pages) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfPopupPage.handleMultiple(pages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

        /**
         * Returns one id per page in list order. For three pages where only the second conflicts
         * with a stored row, the array holds a row id, then -1, then a row id.
         */
        @Override
    public long[] insert(@NonNull final List<PopupPage> pages) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long[] _result = this.__insertionAdapterOfPopupPage.insertAndReturnIdsArray(pages);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

        /**
         * Runs the UPDATE OR REPLACE statement once per page inside one transaction. Pages without
         * a matching id are skipped without error.
         */
        @Override
    public void replace(@NonNull final List<PopupPage> pages) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfPopupPage.handleMultiple(pages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

        /**
         * For each page, the upsertion adapter tries the plain INSERT and, on a uniqueness
         * conflict, the plain UPDATE by id. All pages share the one transaction, so a failure that
         * is not a uniqueness conflict rolls back the whole list.
         */
        @Override
    public void upsert(@NonNull final List<PopupPage> obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__upsertionAdapterOfPopupPage.upsert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

        /**
         * Executes the given query with DBUtil.query and returns the first column of the first row
         * as a boolean. A nonzero value gives true, and a query with no rows gives false. Like
         * isBookmarkedQuery, it opens no transaction.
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
