/*
 * Persists TemplateEdition objects in the TemplateEdition table of a Room database and reads them
 * back, plus a few lookups against the ReaderEdition table. Four statement adapters are built once
 * in the constructor and reused. Each adapter binds the entity's 36 properties to numbered
 * placeholders, and the insert, delete, replace and upsert methods run them inside a transaction.
 * The read methods take a caller-built query, or bind one edition id into a fixed one, and walk
 * the resulting Cursor. Rows are turned back into objects by one shared converter method that
 * fills only the columns the query returned. Text columns map null to SQL NULL; booleans are
 * stored as 1 or 0.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete DAO that fills in the write methods and query hooks declared by TemplateEditionDao. It
 * holds no mutable state beyond the database handle and its prepared-statement adapters, so the
 * same instance serves every call.
 */
@SuppressWarnings("unchecked")
public final class TemplateEditionDao_Impl extends TemplateEditionDao {
  /**
   * Database every statement and query runs against; it owns the transactions and the invalidation
   * tracker that the live queries depend on.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose statement ignores rows that clash with an existing key; insert(entity)
   * and insert(list) use it.
   */
  private final EntityInsertionAdapter<TemplateEdition> __insertionAdapterOfTemplateEdition;

  /**
   * Adapter that deletes by the id column alone; both delete overloads that take entities share
   * it.
   */
  private final EntityDeletionOrUpdateAdapter<TemplateEdition> __deletionAdapterOfTemplateEdition;

  /**
   * Adapter for replace(); it overwrites all 36 columns of the row whose id matches the entity's
   * id.
   */
  private final EntityDeletionOrUpdateAdapter<TemplateEdition> __updateAdapterOfTemplateEdition;

  /**
   * Pairs a plain INSERT with a plain UPDATE; upsert(list) tries the insert first and falls back
   * to the update when the key already exists.
   */
  private final EntityUpsertionAdapter<TemplateEdition> __upsertionAdapterOfTemplateEdition;

  /**
   * Builds every adapter up front. Each adapter keeps its SQL text from createQuery and fills
   * placeholders through bind, so the column order in the SQL and the bind indexes must change
   * together.
   */
  public TemplateEditionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insert SQL lists 36 columns with 36 placeholders. Bind index N fills the Nth column in
    // that list, so index 1 is flow and index 36 is lastModified.
    this.__insertionAdapterOfTemplateEdition = new EntityInsertionAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE makes a row whose key already exists be skipped silently rather than raise an
        // error. The insert methods then report -1 for that row instead of a row id.
        return "INSERT OR IGNORE INTO `TemplateEdition` (`flow`,`image`,`islive`,`datemode`,`articlemode`,`lastprocessed`,`silentpushsent`,`applicationguid`,`finishedprocessing`,`cache`,`epochPubDate`,`editionRules`,`mPageBrowserSections`,`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the statement, in the same order as the column list. A nullable
      // value becomes bindNull; a boolean becomes 1 or 0; a primitive number is bound as a long.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateEdition entity) {
        // A text value goes in as NULL when its getter returns null, because bindString refuses a
        // null argument.
        if (entity.getFlow() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFlow());
        }
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImage());
        }
        // The boolean is stored as an integer: true binds 1 and false binds 0. The cursor
        // converter reads any non-zero value back as true.
        final int _tmp = entity.isLive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getDateMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDateMode());
        }
        if (entity.getArticleMode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getArticleMode());
        }
        // Primitive long properties cannot be null, so they are bound directly with no null check.
        statement.bindLong(6, entity.getLastProcessed());
        final int _tmp_1 = entity.isSilentPushSent() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getApplicationGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getApplicationGuid());
        }
        final int _tmp_2 = entity.isFinishedProcessing() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        if (entity.getCache() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCache());
        }
        statement.bindLong(11, entity.getEpochPubDate());
        // Edition rules are stored as a string produced by Converters. If that conversion yields
        // null, the column gets SQL NULL.
        final String _tmp_3 = Converters.fromEditionRulesToString(entity.getEditionRules());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        // The page-browser sections structure is serialised to text through Converters before
        // binding. It goes into the column named mPageBrowserSections.
        final String _tmp_4 = Converters.fromTemplateEditionSparseArray(entity.getPageBrowserSections());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getName());
        }
        statement.bindLong(20, entity.getPageCount());
        // The sections value is also turned into a string through Converters. The read side passes
        // it back through a matching Converters method.
        final String _tmp_5 = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp_5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_5);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getZipUrl());
        }
        // The entity id is bound at index 24 as an ordinary column. The delete and update
        // statements use that same value in their WHERE clauses.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getFileName());
        }
        final int _tmp_6 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        if (entity.getPageType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getKey());
        }
        final int _tmp_8 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(34, _tmp_8);
        final int _tmp_9 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(35, _tmp_9);
        // Index 36 is the last placeholder. Adding a column means extending the column list, the
        // placeholder count and this bind sequence together, or the insert fails or writes values
        // into the wrong columns.
        statement.bindLong(36, entity.getLastModified());
      }
    };
    // Delete adapter. Only the id is bound, so the entity's other fields play no part in choosing
    // the row.
    this.__deletionAdapterOfTemplateEdition = new EntityDeletionOrUpdateAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes at most the rows whose id equals the bound value. An entity whose id is not
        // stored deletes nothing and raises no error.
        return "DELETE FROM `TemplateEdition` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateEdition entity) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so deleting an entity
        // without an id removes no row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    // Update adapter used by replace(). Its statement has 37 placeholders: 36 SET values followed
    // by one WHERE value.
    this.__updateAdapterOfTemplateEdition = new EntityDeletionOrUpdateAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a uniqueness clash raised by the new values is settled by deleting the
        // clashing row rather than failing. The WHERE clause limits the update to the row matching
        // the entity's id.
        return "UPDATE OR REPLACE `TemplateEdition` SET `flow` = ?,`image` = ?,`islive` = ?,`datemode` = ?,`articlemode` = ?,`lastprocessed` = ?,`silentpushsent` = ?,`applicationguid` = ?,`finishedprocessing` = ?,`cache` = ?,`epochPubDate` = ?,`editionRules` = ?,`mPageBrowserSections` = ?,`lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Indexes 1 to 36 are bound exactly as in the insert adapter. Index 37 then repeats the id
      // for the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateEdition entity) {
        if (entity.getFlow() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFlow());
        }
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImage());
        }
        final int _tmp = entity.isLive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getDateMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDateMode());
        }
        if (entity.getArticleMode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getArticleMode());
        }
        statement.bindLong(6, entity.getLastProcessed());
        final int _tmp_1 = entity.isSilentPushSent() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getApplicationGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getApplicationGuid());
        }
        final int _tmp_2 = entity.isFinishedProcessing() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        if (entity.getCache() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCache());
        }
        statement.bindLong(11, entity.getEpochPubDate());
        final String _tmp_3 = Converters.fromEditionRulesToString(entity.getEditionRules());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplateEditionSparseArray(entity.getPageBrowserSections());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getName());
        }
        statement.bindLong(20, entity.getPageCount());
        final String _tmp_5 = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp_5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_5);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getZipUrl());
        }
        // The id is written back into its own column at index 24. Since the WHERE clause matches
        // on that same id, the row keeps its key.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getFileName());
        }
        final int _tmp_6 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        if (entity.getPageType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getKey());
        }
        final int _tmp_8 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(34, _tmp_8);
        final int _tmp_9 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(35, _tmp_9);
        statement.bindLong(36, entity.getLastModified());
        // Index 37 feeds the WHERE clause. For an entity whose id is a value such as "e1", the row
        // updated is the one whose id column holds "e1"; if none does, nothing changes.
        if (entity.getId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getId());
        }
      }
    };
    // The upsert adapter is built from an insert half and an update half. Room's
    // EntityUpsertionAdapter runs the insert and, if it fails on a unique or primary-key
    // constraint, runs the update for that same entity instead.
    this.__upsertionAdapterOfTemplateEdition = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Plain INSERT with no conflict clause, so an existing key raises a constraint error. That
        // error is what makes the upsert adapter switch to its update half; OR IGNORE here would
        // hide the clash and the row would never be updated.
        return "INSERT INTO `TemplateEdition` (`flow`,`image`,`islive`,`datemode`,`articlemode`,`lastprocessed`,`silentpushsent`,`applicationguid`,`finishedprocessing`,`cache`,`epochPubDate`,`editionRules`,`mPageBrowserSections`,`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 36 values, in the same order, as the insert adapter.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateEdition entity) {
        if (entity.getFlow() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFlow());
        }
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImage());
        }
        final int _tmp = entity.isLive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getDateMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDateMode());
        }
        if (entity.getArticleMode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getArticleMode());
        }
        statement.bindLong(6, entity.getLastProcessed());
        final int _tmp_1 = entity.isSilentPushSent() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getApplicationGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getApplicationGuid());
        }
        final int _tmp_2 = entity.isFinishedProcessing() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        if (entity.getCache() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCache());
        }
        statement.bindLong(11, entity.getEpochPubDate());
        final String _tmp_3 = Converters.fromEditionRulesToString(entity.getEditionRules());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplateEditionSparseArray(entity.getPageBrowserSections());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getName());
        }
        statement.bindLong(20, entity.getPageCount());
        final String _tmp_5 = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp_5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_5);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getZipUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getFileName());
        }
        final int _tmp_6 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        if (entity.getPageType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getKey());
        }
        final int _tmp_8 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(34, _tmp_8);
        final int _tmp_9 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(35, _tmp_9);
        statement.bindLong(36, entity.getLastModified());
      }
    }, new EntityDeletionOrUpdateAdapter<TemplateEdition>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Plain UPDATE keyed on id, with no OR REPLACE. It only runs after the insert half has
        // shown that the id already exists.
        return "UPDATE `TemplateEdition` SET `flow` = ?,`image` = ?,`islive` = ?,`datemode` = ?,`articlemode` = ?,`lastprocessed` = ?,`silentpushsent` = ?,`applicationguid` = ?,`finishedprocessing` = ?,`cache` = ?,`epochPubDate` = ?,`editionRules` = ?,`mPageBrowserSections` = ?,`lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateEdition entity) {
        if (entity.getFlow() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFlow());
        }
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImage());
        }
        final int _tmp = entity.isLive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getDateMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDateMode());
        }
        if (entity.getArticleMode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getArticleMode());
        }
        statement.bindLong(6, entity.getLastProcessed());
        final int _tmp_1 = entity.isSilentPushSent() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getApplicationGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getApplicationGuid());
        }
        final int _tmp_2 = entity.isFinishedProcessing() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        if (entity.getCache() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCache());
        }
        statement.bindLong(11, entity.getEpochPubDate());
        final String _tmp_3 = Converters.fromEditionRulesToString(entity.getEditionRules());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplateEditionSparseArray(entity.getPageBrowserSections());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPublicationName());
        }
        if (entity.getDate() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getName());
        }
        statement.bindLong(20, entity.getPageCount());
        final String _tmp_5 = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp_5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_5);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getZipUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getFileName());
        }
        final int _tmp_6 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        if (entity.getPageType() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getKey());
        }
        final int _tmp_8 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(34, _tmp_8);
        final int _tmp_9 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(35, _tmp_9);
        statement.bindLong(36, entity.getLastModified());
        // As in replace(), index 37 is the id that picks the row to update.
        if (entity.getId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getId());
        }
      }
    });
  }

  /**
   * Inserts one entity and returns SQLite's row id for it. If the key already exists, OR IGNORE
   * skips the row and the result is -1.
   */
  @Override
  public long insert(@NonNull final TemplateEdition templateEdition) {
    // Room throws here if the current thread is inside a suspending (coroutine) transaction, where
    // a blocking call like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    // The write runs inside its own transaction, or joins one the caller already opened on this
    // thread.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTemplateEdition.insertAndReturnId(templateEdition);
      // Reached only when the insert did not throw. Without this call, endTransaction rolls the
      // write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs in finally, so an exception still closes the transaction, rolling it
      // back, before it reaches the caller.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id matches the entity. Missing ids are a no-op, and the affected-row
   * count returned by handle is discarded.
   */
  @Override
  public void delete(@NonNull final TemplateEdition templateEdition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id into the shared delete statement and executes it once.
      __deletionAdapterOfTemplateEdition.handle(templateEdition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the stored row that has the entity's id. Unlike upsert, it never
   * creates a row; if the id is absent, nothing is written.
   */
  @Override
  public void replace(@NonNull final TemplateEdition templateEdition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE OR REPLACE statement for this entity. The number of rows changed is
      // discarded, so callers cannot tell whether a row matched.
      __updateAdapterOfTemplateEdition.handle(templateEdition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the parent class's upsert logic in a transaction, so its writes commit together or are
   * all rolled back if it throws.
   */
  @Override
  public void upsert(@NonNull final TemplateEdition templateEdition) {
    __db.beginTransaction();
    try {
      // Delegates to the TemplateEditionDao implementation for a single entity; the list overload
      // below goes through the upsertion adapter directly.
      super.upsert(templateEdition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity in the list by id in one transaction. If any delete throws, all of them
   * are rolled back.
   */
  @Override
  public void delete(@NonNull final List<TemplateEdition> templateEditions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple rebinds and executes the same compiled delete statement for each entity in
      // turn. An empty list performs no statements.
      __deletionAdapterOfTemplateEdition.handleMultiple(templateEditions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts each entity and returns their row ids in list order. Each entity skipped by OR IGNORE
   * gets -1 in its slot, and an empty list gives an empty array.
   */
  @Override
  public long[] insert(@NonNull final List<TemplateEdition> templateEditions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All inserts share one transaction. A failure part-way through rolls back the rows already
      // inserted by this call.
      final long[] _result = __insertionAdapterOfTemplateEdition.insertAndReturnIdsArray(templateEditions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the UPDATE OR REPLACE statement to each entity in turn, all inside one transaction.
   */
  @Override
  public void replace(@NonNull final List<TemplateEdition> templateEditions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entities whose id has no stored row are passed over silently; the others are overwritten
      // completely.
      __updateAdapterOfTemplateEdition.handleMultiple(templateEditions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * For each entity, inserts it if its id is new and otherwise updates the existing row. The whole
   * list commits or rolls back together.
   */
  @Override
  public void upsert(@NonNull final List<TemplateEdition> templateEditions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For example, with a list of two entities where only the first id is stored, the first
      // insert fails on the key, so that entity is updated, and the second is inserted.
      __upsertionAdapterOfTemplateEdition.upsert(templateEditions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs a caller-built query and maps only its first row. It returns null when there are no rows,
   * and any further rows are ignored.
   */
  @Override
  TemplateEdition get(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false, so the live cursor is used directly rather than copied into memory, and
    // no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final TemplateEdition _result;
      // moveToFirst is false for an empty result, which is the only case that yields null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed in finally, so it is released even if mapping a row throws.
      _cursor.close();
    }
  }

  /**
   * Maps every row of a caller-built query into its own TemplateEdition, keeping the cursor's row
   * order. No rows gives an empty list, never null.
   */
  @Override
  List<TemplateEdition> getList(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized from the cursor's row count, so it does not grow while rows are added.
      final List<TemplateEdition> _result = new ArrayList<TemplateEdition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateEdition _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns LiveData holding the first row of the query, or null. Room re-runs the query whenever
   * any of the seven listed tables is changed, for as long as the LiveData has active observers.
   */
  @Override
  LiveData<TemplateEdition> getLive(final SupportSQLiteQuery _internalQuery) {
    // The table list determines what triggers a refresh. A query that reads a table missing from
    // this list would not refresh when that table changes. The false argument means the query is
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<TemplateEdition>() {
      @Override
      public TemplateEdition call() throws Exception {
        // Runs on Room's background query executor each time the data is refreshed; the mapping
        // logic matches get().
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final TemplateEdition _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * List form of getLive. It watches the same seven tables and emits a freshly mapped list on each
   * change, or an empty list when no rows match.
   */
  @Override
  LiveData<List<TemplateEdition>> getLiveList(final SupportSQLiteQuery _internalQuery) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<List<TemplateEdition>>() {
      @Override
      public List<TemplateEdition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // Each refresh builds a new list, so an observer never receives a list that a later
          // refresh modifies.
          final List<TemplateEdition> _result = new ArrayList<TemplateEdition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateEdition _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(_cursor);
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
   * Runs a caller-built query and treats the first column of the first row as a flag. Any non-zero
   * integer there is true, and a result with no rows is false.
   */
  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // Only column 0 of the first row is inspected. For example, a value of 1 gives true and 0
      // gives false, whatever the query selects after it.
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
   * Looks up an edition's popup list URL by id in the ReaderEdition table, not TemplateEdition. It
   * returns null both when no row matches and when the stored value is NULL.
   */
  @Override
  public String getPopupListUrlForEditionGuid(final String editionGuid) {
    // Selects a single column, so the cursor value is read at index 0.
    final String _sql = "SELECT popupListUrl FROM ReaderEdition WHERE id=?";
    // Takes a statement with one argument slot from Room's shared pool. It must be released when
    // the call ends, as the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null edition id is bound as NULL. Because `id=NULL` never matches in SQL, the lookup then
    // returns null.
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // A row can exist with a NULL popupListUrl. That case is mapped to null explicitly rather
        // than read with getString.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled statement after the cursor is closed; it must not be used again after
      // this call.
      _statement.release();
    }
  }

  /**
   * Returns the publicationId stored in ReaderEdition for the given edition id. No matching row, a
   * null argument, or a NULL column value all give null.
   */
  @Override
  public String getPubGuidForEditionGuid(final String editionGuid) {
    // Reads from the same table and with the same binding as the popup-URL lookup; only the
    // selected column differs.
    final String _sql = "SELECT publicationId FROM ReaderEdition WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Executes a caller-built statement through the query path and reports a flag from its result.
   * The boolean is true only when the first column of the first row is non-zero, and false when
   * nothing comes back.
   */
  @Override
  public boolean delete(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // The statement's result rows determine the return value; for example, a first row whose
      // column 0 holds 0 gives false.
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
   * Builds one TemplateEdition from the cursor's current row. Callers must position the cursor
   * first, as moveToFirst or moveToNext do in the query methods. Properties whose column is absent
   * from the result keep whatever the no-argument constructor gives them.
   */
  private TemplateEdition __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(
      @NonNull final Cursor cursor) {
    // Column positions are looked up by name on every call, so a query may select any subset of
    // columns in any order. getColumnIndex returns -1 for a column the result does not contain.
    final int _cursorIndexOfFlow = CursorUtil.getColumnIndex(cursor, "flow");
    final int _cursorIndexOfImage = CursorUtil.getColumnIndex(cursor, "image");
    final int _cursorIndexOfIsLive = CursorUtil.getColumnIndex(cursor, "islive");
    final int _cursorIndexOfDateMode = CursorUtil.getColumnIndex(cursor, "datemode");
    final int _cursorIndexOfArticleMode = CursorUtil.getColumnIndex(cursor, "articlemode");
    final int _cursorIndexOfLastProcessed = CursorUtil.getColumnIndex(cursor, "lastprocessed");
    final int _cursorIndexOfSilentPushSent = CursorUtil.getColumnIndex(cursor, "silentpushsent");
    final int _cursorIndexOfApplicationGuid = CursorUtil.getColumnIndex(cursor, "applicationguid");
    final int _cursorIndexOfFinishedProcessing = CursorUtil.getColumnIndex(cursor, "finishedprocessing");
    final int _cursorIndexOfCache = CursorUtil.getColumnIndex(cursor, "cache");
    final int _cursorIndexOfEpochPubDate = CursorUtil.getColumnIndex(cursor, "epochPubDate");
    final int _cursorIndexOfEditionRules = CursorUtil.getColumnIndex(cursor, "editionRules");
    final int _cursorIndexOfPageBrowserSections = CursorUtil.getColumnIndex(cursor, "mPageBrowserSections");
    final int _cursorIndexOfLastModifiedString = CursorUtil.getColumnIndex(cursor, "lastModifiedString");
    final int _cursorIndexOfPopupListFileName = CursorUtil.getColumnIndex(cursor, "popupListFileName");
    final int _cursorIndexOfPopupListUrl = CursorUtil.getColumnIndex(cursor, "popupListUrl");
    final int _cursorIndexOfPublicationName = CursorUtil.getColumnIndex(cursor, "publicationName");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndex(cursor, "pageCount");
    final int _cursorIndexOfSections = CursorUtil.getColumnIndex(cursor, "sections");
    final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndex(cursor, "publicationId");
    final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndex(cursor, "zipUrl");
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
    final TemplateEdition _item;
    // A fresh object per row, so each row of a list result maps to its own independent instance.
    _item = new TemplateEdition();
    // Each property is set only when its column exists. A partial SELECT such as one naming only
    // id and name leaves every other field at its default.
    if (_cursorIndexOfFlow != -1) {
      final String _tmpFlow;
      if (cursor.isNull(_cursorIndexOfFlow)) {
        _tmpFlow = null;
      } else {
        _tmpFlow = cursor.getString(_cursorIndexOfFlow);
      }
      _item.setFlow(_tmpFlow);
    }
    if (_cursorIndexOfImage != -1) {
      final String _tmpImage;
      if (cursor.isNull(_cursorIndexOfImage)) {
        _tmpImage = null;
      } else {
        _tmpImage = cursor.getString(_cursorIndexOfImage);
      }
      _item.setImage(_tmpImage);
    }
    // Booleans are read back as integers: a stored 1 becomes true and 0 becomes false, matching
    // how bind wrote them.
    if (_cursorIndexOfIsLive != -1) {
      final boolean _tmpIsLive;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsLive);
      _tmpIsLive = _tmp != 0;
      _item.setLive(_tmpIsLive);
    }
    if (_cursorIndexOfDateMode != -1) {
      final String _tmpDateMode;
      if (cursor.isNull(_cursorIndexOfDateMode)) {
        _tmpDateMode = null;
      } else {
        _tmpDateMode = cursor.getString(_cursorIndexOfDateMode);
      }
      _item.setDateMode(_tmpDateMode);
    }
    if (_cursorIndexOfArticleMode != -1) {
      final String _tmpArticleMode;
      if (cursor.isNull(_cursorIndexOfArticleMode)) {
        _tmpArticleMode = null;
      } else {
        _tmpArticleMode = cursor.getString(_cursorIndexOfArticleMode);
      }
      _item.setArticleMode(_tmpArticleMode);
    }
    // Long and int columns are read without an isNull check, because their target properties are
    // primitives that cannot hold null.
    if (_cursorIndexOfLastProcessed != -1) {
      final long _tmpLastProcessed;
      _tmpLastProcessed = cursor.getLong(_cursorIndexOfLastProcessed);
      _item.setLastProcessed(_tmpLastProcessed);
    }
    if (_cursorIndexOfSilentPushSent != -1) {
      final boolean _tmpIsSilentPushSent;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfSilentPushSent);
      _tmpIsSilentPushSent = _tmp_1 != 0;
      _item.setSilentPushSent(_tmpIsSilentPushSent);
    }
    if (_cursorIndexOfApplicationGuid != -1) {
      final String _tmpApplicationGuid;
      if (cursor.isNull(_cursorIndexOfApplicationGuid)) {
        _tmpApplicationGuid = null;
      } else {
        _tmpApplicationGuid = cursor.getString(_cursorIndexOfApplicationGuid);
      }
      _item.setApplicationGuid(_tmpApplicationGuid);
    }
    if (_cursorIndexOfFinishedProcessing != -1) {
      final boolean _tmpIsFinishedProcessing;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfFinishedProcessing);
      _tmpIsFinishedProcessing = _tmp_2 != 0;
      _item.setFinishedProcessing(_tmpIsFinishedProcessing);
    }
    if (_cursorIndexOfCache != -1) {
      final String _tmpCache;
      if (cursor.isNull(_cursorIndexOfCache)) {
        _tmpCache = null;
      } else {
        _tmpCache = cursor.getString(_cursorIndexOfCache);
      }
      _item.setCache(_tmpCache);
    }
    if (_cursorIndexOfEpochPubDate != -1) {
      final long _tmpEpochPubDate;
      _tmpEpochPubDate = cursor.getLong(_cursorIndexOfEpochPubDate);
      _item.setEpochPubDate(_tmpEpochPubDate);
    }
    if (_cursorIndexOfEditionRules != -1) {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfEditionRules)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfEditionRules);
      }
      // The stored text, or null, is handed to Converters to rebuild the edition rules. This is
      // the reverse of the conversion applied in bind.
      _item.setEditionRules(Converters.fromStringToEditionRules(_tmp_3));
    }
    if (_cursorIndexOfPageBrowserSections != -1) {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfPageBrowserSections)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfPageBrowserSections);
      }
      // Rebuilds the page-browser sections from the mPageBrowserSections column text through
      // Converters.
      _item.setPageBrowserSections(Converters.fromStringToTemplateEditionSparseArray(_tmp_4));
    }
    if (_cursorIndexOfLastModifiedString != -1) {
      final String _tmpLastModifiedString;
      if (cursor.isNull(_cursorIndexOfLastModifiedString)) {
        _tmpLastModifiedString = null;
      } else {
        _tmpLastModifiedString = cursor.getString(_cursorIndexOfLastModifiedString);
      }
      _item.setLastModifiedString(_tmpLastModifiedString);
    }
    if (_cursorIndexOfPopupListFileName != -1) {
      final String _tmpPopupListFileName;
      if (cursor.isNull(_cursorIndexOfPopupListFileName)) {
        _tmpPopupListFileName = null;
      } else {
        _tmpPopupListFileName = cursor.getString(_cursorIndexOfPopupListFileName);
      }
      _item.setPopupListFileName(_tmpPopupListFileName);
    }
    if (_cursorIndexOfPopupListUrl != -1) {
      final String _tmpPopupListUrl;
      if (cursor.isNull(_cursorIndexOfPopupListUrl)) {
        _tmpPopupListUrl = null;
      } else {
        _tmpPopupListUrl = cursor.getString(_cursorIndexOfPopupListUrl);
      }
      _item.setPopupListUrl(_tmpPopupListUrl);
    }
    if (_cursorIndexOfPublicationName != -1) {
      final String _tmpPublicationName;
      if (cursor.isNull(_cursorIndexOfPublicationName)) {
        _tmpPublicationName = null;
      } else {
        _tmpPublicationName = cursor.getString(_cursorIndexOfPublicationName);
      }
      _item.setPublicationName(_tmpPublicationName);
    }
    if (_cursorIndexOfDate != -1) {
      final String _tmpDate;
      if (cursor.isNull(_cursorIndexOfDate)) {
        _tmpDate = null;
      } else {
        _tmpDate = cursor.getString(_cursorIndexOfDate);
      }
      _item.setDate(_tmpDate);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _item.setName(_tmpName);
    }
    if (_cursorIndexOfPageCount != -1) {
      final int _tmpPageCount;
      _tmpPageCount = cursor.getInt(_cursorIndexOfPageCount);
      _item.setPageCount(_tmpPageCount);
    }
    if (_cursorIndexOfSections != -1) {
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfSections)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfSections);
      }
      // The sections text is passed through Converters before being set, undoing the conversion
      // bind applied when the row was written.
      _item.setSections(Converters.fromReaderSectionListToString(_tmp_5));
    }
    if (_cursorIndexOfPublicationId != -1) {
      final String _tmpPublicationId;
      if (cursor.isNull(_cursorIndexOfPublicationId)) {
        _tmpPublicationId = null;
      } else {
        _tmpPublicationId = cursor.getString(_cursorIndexOfPublicationId);
      }
      _item.setPublicationId(_tmpPublicationId);
    }
    if (_cursorIndexOfZipUrl != -1) {
      final String _tmpZipUrl;
      if (cursor.isNull(_cursorIndexOfZipUrl)) {
        _tmpZipUrl = null;
      } else {
        _tmpZipUrl = cursor.getString(_cursorIndexOfZipUrl);
      }
      _item.setZipUrl(_tmpZipUrl);
    }
    // The id column is mapped like any other text column; a NULL id yields an entity with a null
    // id.
    if (_cursorIndexOfId != -1) {
      final String _tmpId;
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (cursor.isNull(_cursorIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
      }
      _item.setDisplayName(_tmpDisplayName);
    }
    if (_cursorIndexOfContentDir != -1) {
      final String _tmpContentDir;
      if (cursor.isNull(_cursorIndexOfContentDir)) {
        _tmpContentDir = null;
      } else {
        _tmpContentDir = cursor.getString(_cursorIndexOfContentDir);
      }
      _item.setContentDir(_tmpContentDir);
    }
    if (_cursorIndexOfContentType != -1) {
      final String _tmpContentType;
      if (cursor.isNull(_cursorIndexOfContentType)) {
        _tmpContentType = null;
      } else {
        _tmpContentType = cursor.getString(_cursorIndexOfContentType);
      }
      _item.setContentType(_tmpContentType);
    }
    if (_cursorIndexOfFileName != -1) {
      final String _tmpFileName;
      if (cursor.isNull(_cursorIndexOfFileName)) {
        _tmpFileName = null;
      } else {
        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
      }
      _item.setFileName(_tmpFileName);
    }
    if (_cursorIndexOfIsBookmarked != -1) {
      final boolean _tmpIsBookmarked;
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfIsBookmarked);
      _tmpIsBookmarked = _tmp_6 != 0;
      _item.setIsBookmarked(_tmpIsBookmarked);
    }
    if (_cursorIndexOfIsDownloaded != -1) {
      final boolean _tmpIsDownloaded;
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfIsDownloaded);
      _tmpIsDownloaded = _tmp_7 != 0;
      _item.setIsDownloaded(_tmpIsDownloaded);
    }
    if (_cursorIndexOfPageType != -1) {
      final String _tmpPageType;
      if (cursor.isNull(_cursorIndexOfPageType)) {
        _tmpPageType = null;
      } else {
        _tmpPageType = cursor.getString(_cursorIndexOfPageType);
      }
      _item.setPageType(_tmpPageType);
    }
    if (_cursorIndexOfUrl != -1) {
      final String _tmpUrl;
      if (cursor.isNull(_cursorIndexOfUrl)) {
        _tmpUrl = null;
      } else {
        _tmpUrl = cursor.getString(_cursorIndexOfUrl);
      }
      _item.setUrl(_tmpUrl);
    }
    if (_cursorIndexOfKey != -1) {
      final String _tmpKey;
      if (cursor.isNull(_cursorIndexOfKey)) {
        _tmpKey = null;
      } else {
        _tmpKey = cursor.getString(_cursorIndexOfKey);
      }
      _item.setKey(_tmpKey);
    }
    if (_cursorIndexOfIsFromZip != -1) {
      final boolean _tmpIsFromZip;
      final int _tmp_8;
      _tmp_8 = cursor.getInt(_cursorIndexOfIsFromZip);
      _tmpIsFromZip = _tmp_8 != 0;
      _item.setIsFromZip(_tmpIsFromZip);
    }
    if (_cursorIndexOfIsEncrypted != -1) {
      final boolean _tmpIsEncrypted;
      final int _tmp_9;
      _tmp_9 = cursor.getInt(_cursorIndexOfIsEncrypted);
      _tmpIsEncrypted = _tmp_9 != 0;
      _item.setIsEncrypted(_tmpIsEncrypted);
    }
    if (_cursorIndexOfLastModified != -1) {
      final long _tmpLastModified;
      _tmpLastModified = cursor.getLong(_cursorIndexOfLastModified);
      _item.setLastModified(_tmpLastModified);
    }
    // Fields are applied in column-list order, but each setter receives an independent value, so
    // that order does not affect the result.
    return _item;
  }

  /**
   * Returns an empty list, meaning the database builder need not be given any converter instances
   * for this DAO. Converters methods are called statically where they are needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
