/*
 * Stores and reads TemplatePage rows in the TemplatePage table on behalf of the abstract
 * TemplatePageDao, using one RoomDatabase. The constructor builds four write adapters:
 * insert-or-ignore, delete by id, update-or-replace, and an insert-then-update pair for upserts.
 * All of them bind the same 49 columns in one fixed order. Reads either run fixed SQL that maps
 * every row column by column, or take a caller-built query and pass each row through one shared
 * cursor-to-entity mapper. Writes and the inherited compound operations run between
 * beginTransaction and endTransaction, so an exception thrown before setTransactionSuccessful
 * rolls everything back.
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
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete, final subclass of TemplatePageDao. Besides the public DAO methods, it implements the
 * package-private hooks get, getList, getLive and getLiveList, which accept any SupportSQLiteQuery
 * and so depend on the tolerant mapper at the end of the class. The unchecked suppression covers
 * the whole class, including the raw LiveData element type in the list returned by
 * getDistinctPages.
 */
@SuppressWarnings("unchecked")
public final class TemplatePageDao_Impl extends TemplatePageDao {
  /**
   * The one database handle behind every statement and transaction in this class. Adapters are
   * built against it in the constructor, and each public method begins, marks successful and ends
   * its transaction on it. A transaction begun here nests inside any transaction the calling
   * thread already holds, so a failure inside it also fails the outer one.
   */
  private final RoomDatabase __db;

  /**
   * Write path for insert(TemplatePage) and insert(List). Its SQL uses OR IGNORE, so a row that
   * clashes with an existing key is skipped rather than raising an error, and the call then
   * reports -1 for that row.
   */
  private final EntityInsertionAdapter<TemplatePage> __insertionAdapterOfTemplatePage;

  /**
   * Shared by both delete overloads. It matches rows on the id column only, so every other value
   * on the passed entity is ignored when deleting.
   */
  private final EntityDeletionOrUpdateAdapter<TemplatePage> __deletionAdapterOfTemplatePage;

  /**
   * Shared by both replace overloads. It rewrites all 49 columns of the row whose id matches, with
   * OR REPLACE conflict handling.
   */
  private final EntityDeletionOrUpdateAdapter<TemplatePage> __updateAdapterOfTemplatePage;

  /**
   * Backs only upsert(List). It pairs a plain INSERT with a plain UPDATE so a key clash on insert
   * can be detected and turned into an update. The single-entity upsert goes through the inherited
   * method instead.
   */
  private final EntityUpsertionAdapter<TemplatePage> __upsertionAdapterOfTemplatePage;

  /**
   * Builds the four adapters eagerly, but none of them touches the database here. Each one
   * prepares its statement from createQuery when first used and reuses it where it can, so the SQL
   * text and bind order fixed below hold for the lifetime of this object.
   */
  public TemplatePageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous insertion adapter. Its createQuery and bind must agree exactly: placeholder n in
    // the SQL receives the value bound at index n.
    this.__insertionAdapterOfTemplatePage = new EntityInsertionAdapter<TemplatePage>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Lists 49 columns and 49 placeholders in the same order, and bind follows that order.
        // Adding a column means changing this list, the placeholder count and every bind index
        // after the insertion point together. OR IGNORE makes SQLite drop the whole row silently
        // on a key or unique conflict, and it does not update the existing row.
        return "INSERT OR IGNORE INTO `TemplatePage` (`level`,`section`,`articles`,`mAdverts`,`isFullPage`,`platformId`,`originalTemplateName`,`templateName`,`sectionColour`,`orderBy`,`isSectionPage`,`mPuzzles`,`mHyperlinks`,`appendToUrl`,`pullout`,`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Writes one entity into the prepared statement, position by position. Nullable strings
      // become SQL NULL when absent. Booleans become 1 or 0. Primitive numbers are bound as longs.
      // List and enum fields are first turned into strings by the static Converters methods.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplatePage entity) {
        // The pattern for every nullable String column. bindString cannot take null, so a missing
        // value is bound with bindNull instead, and the column stores NULL rather than an empty
        // string.
        if (entity.getLevel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLevel());
        }
        if (entity.getSection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSection());
        }
        // The articles list is stored as one text column. Whatever
        // fromTemplateArticleStubsListToString returns is written as is, and a null result is
        // stored as NULL. Reading back through fromStringToTemplateArticleStubsList restores the
        // list only as faithfully as that converter pair round-trips.
        final String _tmp = Converters.fromTemplateArticleStubsListToString(entity.getArticles());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // Adverts go through their own converter into the column named mAdverts. The column name
        // differs from the getter name, so searching the SQL for "adverts" alone misses it.
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(entity.getAdverts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. For example, a
        // full-page entity binds 1 at index 5. The readers treat any nonzero value as true.
        final int _tmp_2 = entity.isFullPage() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        // platformId is a primitive int, so there is no null branch. The int widens to long for
        // bindLong, and a page without a platform stores whatever default the entity holds.
        statement.bindLong(6, entity.getPlatformId());
        if (entity.getOriginalTemplateName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriginalTemplateName());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTemplateName());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSectionColour());
        }
        // orderBy is bound as a plain number at index 10, matching the tenth column, orderBy.
        // Queries that sort or filter on it compare these integers directly.
        statement.bindLong(10, entity.getOrderBy());
        // The section-page flag is an enum-like value kept as text via fromSectionEnumToString,
        // not as 1/0. This is why getIsSectionPage is not treated like the boolean columns.
        final String _tmp_3 = Converters.fromSectionEnumToString(entity.getIsSectionPage());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        // Puzzles are serialized into the column named mPuzzles. A null from the converter leaves
        // the column NULL, and reading it back hands null to fromStringToTemplatePuzzleList.
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(entity.getPuzzles());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        // Hyperlinks use the generic fromListToString converter and are stored in mHyperlinks. The
        // readers decode them with the matching fromStringToList.
        final String _tmp_5 = Converters.fromListToString(entity.getHyperlinks());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        if (entity.getAppendToUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAppendToUrl());
        }
        final int _tmp_6 = entity.isPullout() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCustomArticleId());
        }
        // loadedSafely follows the same 1/0 scheme as the other booleans and takes index 19 among
        // the 49 parameters.
        final int _tmp_7 = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(19, _tmp_7);
        // Media objects are serialized into the mediaObjects column. The file name and URL that
        // accompany them are separate plain text columns bound at indexes 21 and 22.
        final String _tmp_8 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_8 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_8);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getPageFileName());
        }
        final int _tmp_9 = entity.isPreview() ? 1 : 0;
        statement.bindLong(24, _tmp_9);
        final int _tmp_10 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(25, _tmp_10);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getName());
        }
        // The three page counters are primitive ints with no null case. pageNum is also the sort
        // key of every fixed SELECT in this class, so its stored value decides result order.
        statement.bindLong(32, entity.getPageCount());
        statement.bindLong(33, entity.getPageNum());
        statement.bindLong(34, entity.getParentPage());
        // Index 35 corresponds to the column `uniqueId` in the SQL list, yet it receives
        // getPubGuid. Every reader in this class maps `uniqueId` back through setPubGuid, so the
        // value round-trips. Renaming either side alone would break that pairing.
        if (entity.getPubGuid() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getIosPid());
        }
        // The id is stored at index 37. It is also the key the delete and update statements match
        // on, so an entity saved with a null id cannot later be found by those statements.
        if (entity.getId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getFileName());
        }
        // isBookmarked is stored as 1 or 0. The bookmark queries in this class select rows where
        // it equals 1, so pages written here with true are exactly the ones they return.
        final int _tmp_11 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(42, _tmp_11);
        final int _tmp_12 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(43, _tmp_12);
        if (entity.getPageType() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getKey());
        }
        final int _tmp_13 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(47, _tmp_13);
        final int _tmp_14 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(48, _tmp_14);
        // lastModified is a long and is bound at full 64-bit width at the final index, 49,
        // completing the parameter list.
        statement.bindLong(49, entity.getLastModified());
      }
    };
    // Deletion adapter. Only the id is bound, so two entity objects with equal ids delete the same
    // row regardless of their other fields.
    this.__deletionAdapterOfTemplatePage = new EntityDeletionOrUpdateAdapter<TemplatePage>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row whose id equals the bound value. A null id binds NULL, and because `id
        // = NULL` is never true in SQL, nothing is deleted in that case.
        return "DELETE FROM `TemplatePage` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplatePage entity) {
        // The single parameter is the id, using the same null handling as the insert path.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    // Update adapter used by both replace overloads. It sets every column of the matched row from
    // the entity.
    this.__updateAdapterOfTemplatePage = new EntityDeletionOrUpdateAdapter<TemplatePage>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Fifty parameters: indexes 1 to 49 set the columns in the insert order, and index 50 is
        // the id in the WHERE clause. OR REPLACE means that if the new values clash with a unique
        // constraint held by another row, SQLite deletes that other row so the update can succeed.
        // A missing id updates nothing and raises no error.
        return "UPDATE OR REPLACE `TemplatePage` SET `level` = ?,`section` = ?,`articles` = ?,`mAdverts` = ?,`isFullPage` = ?,`platformId` = ?,`originalTemplateName` = ?,`templateName` = ?,`sectionColour` = ?,`orderBy` = ?,`isSectionPage` = ?,`mPuzzles` = ?,`mHyperlinks` = ?,`appendToUrl` = ?,`pullout` = ?,`customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Binds the same 49 values, in the same order, as the insertion adapter, then the WHERE key
      // at 50. Keeping these three bind bodies identical is what lets insert, replace and upsert
      // treat an entity the same way.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplatePage entity) {
        if (entity.getLevel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLevel());
        }
        if (entity.getSection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSection());
        }
        // Articles are re-serialized on every replace, so the stored text always reflects the
        // entity's current list rather than being merged with what was there before.
        final String _tmp = Converters.fromTemplateArticleStubsListToString(entity.getArticles());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(entity.getAdverts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final int _tmp_2 = entity.isFullPage() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.getPlatformId());
        if (entity.getOriginalTemplateName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriginalTemplateName());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTemplateName());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSectionColour());
        }
        statement.bindLong(10, entity.getOrderBy());
        // The enum text is rewritten here as well. A converter returning null for the current
        // value clears the column to NULL.
        final String _tmp_3 = Converters.fromSectionEnumToString(entity.getIsSectionPage());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(entity.getPuzzles());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListToString(entity.getHyperlinks());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        if (entity.getAppendToUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAppendToUrl());
        }
        final int _tmp_6 = entity.isPullout() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCustomArticleId());
        }
        final int _tmp_7 = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(19, _tmp_7);
        final String _tmp_8 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_8 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_8);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getPageFileName());
        }
        final int _tmp_9 = entity.isPreview() ? 1 : 0;
        statement.bindLong(24, _tmp_9);
        final int _tmp_10 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(25, _tmp_10);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getName());
        }
        statement.bindLong(32, entity.getPageCount());
        statement.bindLong(33, entity.getPageNum());
        // parentPage is overwritten like every other numeric column. replace does not skip fields
        // that still hold their defaults.
        statement.bindLong(34, entity.getParentPage());
        // getPubGuid again fills the `uniqueId` column, at index 35, keeping replace consistent
        // with insert.
        if (entity.getPubGuid() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getIosPid());
        }
        // Index 37 sets id to the entity's own id, and index 50 selects the row by that same
        // value. The row therefore keeps its id, and this path cannot move a row to a new id.
        if (entity.getId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getFileName());
        }
        final int _tmp_11 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(42, _tmp_11);
        final int _tmp_12 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(43, _tmp_12);
        if (entity.getPageType() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getKey());
        }
        final int _tmp_13 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(47, _tmp_13);
        final int _tmp_14 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(48, _tmp_14);
        // lastModified is written from the entity. Nothing in this statement stamps the time
        // itself, so callers decide what ends up here.
        statement.bindLong(49, entity.getLastModified());
        // The WHERE key. A null id binds NULL here, so no row matches and handle reports zero
        // affected rows.
        if (entity.getId() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getId());
        }
      }
    };
    // Builds the upsert helper from a fresh insert adapter and a fresh update adapter. For each
    // entity, EntityUpsertionAdapter tries the insert. If that fails on a unique constraint, it
    // runs the update for that entity. Other failures propagate to the caller.
    this.__upsertionAdapterOfTemplatePage = new EntityUpsertionAdapter<TemplatePage>(new EntityInsertionAdapter<TemplatePage>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Plain INSERT without OR IGNORE, so a key clash throws instead of being skipped. The
        // upsert helper depends on that exception to decide to update. Switching this to OR IGNORE
        // would make clashing rows vanish silently instead of being updated.
        return "INSERT INTO `TemplatePage` (`level`,`section`,`articles`,`mAdverts`,`isFullPage`,`platformId`,`originalTemplateName`,`templateName`,`sectionColour`,`orderBy`,`isSectionPage`,`mPuzzles`,`mHyperlinks`,`appendToUrl`,`pullout`,`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Same 49-value bind order as the other writers, so a row inserted by upsert is
      // indistinguishable from one inserted by insert.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplatePage entity) {
        // The first nullable string column. Null becomes SQL NULL here too, so an upserted entity
        // without a level stores NULL.
        if (entity.getLevel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLevel());
        }
        if (entity.getSection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSection());
        }
        final String _tmp = Converters.fromTemplateArticleStubsListToString(entity.getArticles());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(entity.getAdverts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        // The boolean columns are stored as 1 or 0 in the upsert insert as well, matching what the
        // readers expect.
        final int _tmp_2 = entity.isFullPage() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.getPlatformId());
        if (entity.getOriginalTemplateName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriginalTemplateName());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTemplateName());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSectionColour());
        }
        statement.bindLong(10, entity.getOrderBy());
        final String _tmp_3 = Converters.fromSectionEnumToString(entity.getIsSectionPage());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(entity.getPuzzles());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListToString(entity.getHyperlinks());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        if (entity.getAppendToUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAppendToUrl());
        }
        final int _tmp_6 = entity.isPullout() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCustomArticleId());
        }
        final int _tmp_7 = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(19, _tmp_7);
        final String _tmp_8 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_8 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_8);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getPageFileName());
        }
        final int _tmp_9 = entity.isPreview() ? 1 : 0;
        statement.bindLong(24, _tmp_9);
        final int _tmp_10 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(25, _tmp_10);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getName());
        }
        statement.bindLong(32, entity.getPageCount());
        statement.bindLong(33, entity.getPageNum());
        statement.bindLong(34, entity.getParentPage());
        // index 35, `uniqueId`, takes getPubGuid here too, so an upsert round-trips that value
        // like the other writers.
        if (entity.getPubGuid() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getFileName());
        }
        final int _tmp_11 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(42, _tmp_11);
        final int _tmp_12 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(43, _tmp_12);
        if (entity.getPageType() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getKey());
        }
        final int _tmp_13 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(47, _tmp_13);
        final int _tmp_14 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(48, _tmp_14);
        // Last column bound for the insert half. The statement then executes with exactly 49
        // values.
        statement.bindLong(49, entity.getLastModified());
      }
    }, new EntityDeletionOrUpdateAdapter<TemplatePage>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Plain UPDATE with no conflict clause. Unlike replace, a unique clash during this update
        // fails the statement instead of deleting the other row.
        return "UPDATE `TemplatePage` SET `level` = ?,`section` = ?,`articles` = ?,`mAdverts` = ?,`isFullPage` = ?,`platformId` = ?,`originalTemplateName` = ?,`templateName` = ?,`sectionColour` = ?,`orderBy` = ?,`isSectionPage` = ?,`mPuzzles` = ?,`mHyperlinks` = ?,`appendToUrl` = ?,`pullout` = ?,`customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Binds indexes 1 to 49 exactly as the insert half does, plus the id key at 50.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplatePage entity) {
        if (entity.getLevel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLevel());
        }
        if (entity.getSection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSection());
        }
        final String _tmp = Converters.fromTemplateArticleStubsListToString(entity.getArticles());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(entity.getAdverts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final int _tmp_2 = entity.isFullPage() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.getPlatformId());
        if (entity.getOriginalTemplateName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriginalTemplateName());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTemplateName());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSectionColour());
        }
        statement.bindLong(10, entity.getOrderBy());
        // The section flag goes through fromSectionEnumToString, as in every other writer.
        final String _tmp_3 = Converters.fromSectionEnumToString(entity.getIsSectionPage());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(entity.getPuzzles());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListToString(entity.getHyperlinks());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        if (entity.getAppendToUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAppendToUrl());
        }
        final int _tmp_6 = entity.isPullout() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCustomArticleId());
        }
        final int _tmp_7 = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(19, _tmp_7);
        final String _tmp_8 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_8 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_8);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getPageFileName());
        }
        final int _tmp_9 = entity.isPreview() ? 1 : 0;
        statement.bindLong(24, _tmp_9);
        final int _tmp_10 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(25, _tmp_10);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getName());
        }
        statement.bindLong(32, entity.getPageCount());
        statement.bindLong(33, entity.getPageNum());
        statement.bindLong(34, entity.getParentPage());
        // The pubGuid value lands in `uniqueId` at index 35, matching the insert half.
        if (entity.getPubGuid() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getFileName());
        }
        final int _tmp_11 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(42, _tmp_11);
        final int _tmp_12 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(43, _tmp_12);
        if (entity.getPageType() == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getKey());
        }
        final int _tmp_13 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(47, _tmp_13);
        final int _tmp_14 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(48, _tmp_14);
        // lastModified is taken from the entity unchanged on update as well.
        statement.bindLong(49, entity.getLastModified());
        // WHERE id = ?. When the insert half failed on the id, this locates the existing row with
        // that id. If the clash came from some other unique column, the row located by id may not
        // exist.
        if (entity.getId() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getId());
        }
      }
    });
  }

  /**
   * Runs the inherited deletePages inside one transaction, so every statement it issues commits
   * together or not at all. Unlike the adapter-backed writers, it does not call
   * assertNotSuspendingTransaction first.
   */
  @Override
  public void deletePages(final String editionGuid, final String section,
      final String orderByTemplateName, final int orderBy) {
    __db.beginTransaction();
    try {
      // The inherited logic does the actual work. DAO calls it makes on this object open nested
      // transactions that join this one.
      super.deletePages(editionGuid, section, orderByTemplateName, orderBy);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when the inherited call throws. Without a prior setTransactionSuccessful, ending
      // the transaction rolls back every change made since beginTransaction.
      __db.endTransaction();
    }
  }

  /**
   * Inserts one page and returns its SQLite row id, or -1 when OR IGNORE skipped it because the
   * key already existed.
   */
  @Override
  public long insert(final TemplatePage templatePage) {
    // Fails fast if called from inside one of Room's suspending transactions, where a blocking
    // call like this is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity, runs the INSERT and returns the row id from
      // executeInsert. For example, inserting a page whose id already exists returns -1 and leaves
      // the stored row unchanged.
      final long _result = __insertionAdapterOfTemplatePage.insertAndReturnId(templatePage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals the entity's id, and does nothing when no row matches.
   */
  @Override
  public void delete(final TemplatePage templatePage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which this method ignores. Callers cannot tell
      // whether anything was deleted.
      __deletionAdapterOfTemplatePage.handle(templatePage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that has the same id with every field of the given entity.
   */
  @Override
  public void replace(final TemplatePage templatePage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the UPDATE OR REPLACE statement. An entity whose id is not stored is not inserted;
      // the call just changes nothing.
      __updateAdapterOfTemplatePage.handle(templatePage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the inherited upsertPage in one transaction so its reads and writes form a single unit.
   * Like the other wrappers around inherited methods, it skips the suspending-transaction
   * assertion.
   */
  @Override
  public void upsertPage(final TemplatePage templatePage) {
    __db.beginTransaction();
    try {
      super.upsertPage(templatePage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-entity upsert. It delegates to the inherited method under a transaction rather than to
   * __upsertionAdapterOfTemplatePage, which only the list overload uses.
   */
  @Override
  public void upsert(final TemplatePage templatePage) {
    __db.beginTransaction();
    try {
      super.upsert(templatePage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed page by id inside one transaction. If any delete throws, the earlier
   * deletes in the same call are rolled back. An empty list commits an empty transaction.
   */
  @SuppressWarnings("KotlinInternalInJava")
  @Override
  public void delete(final List<TemplatePage> value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple reuses one prepared statement, binding each entity's id in turn.
      __deletionAdapterOfTemplatePage.handleMultiple(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every page in one transaction. The returned array lines up with the list's iteration
   * order, and -1 marks each page skipped by OR IGNORE. For example, three new pages and one
   * duplicate give three row ids and one -1 at the duplicate's position.
   */
  @Override
  public long[] insert(final List<TemplatePage> templatePages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One statement is bound and executed per element. Duplicates within the list itself are
      // also skipped after the first one succeeds.
      final long[] _result = __insertionAdapterOfTemplatePage.insertAndReturnIdsArray(templatePages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces each listed page by id in one transaction. Elements with no matching stored row are
   * left out silently, and one failure undoes the whole batch.
   */
  @SuppressWarnings("KotlinInternalInJava")
  @Override
  public void replace(final List<TemplatePage> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses OR REPLACE for each element, so any row deleted to resolve a conflict is also
      // restored if the transaction later rolls back.
      __updateAdapterOfTemplatePage.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Batch upsert. Each element is inserted, or updated if its insert hits a unique constraint, and
   * the whole list commits or rolls back as one transaction.
   */
  @Override
  public void upsert(final List<TemplatePage> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Elements are processed in list order, so if the same id appears twice, the later element's
      // values win.
      __upsertionAdapterOfTemplatePage.upsert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs a caller-supplied query and reads the first column of the first row as a boolean. The
   * name says delete, but the result comes only from what the query selects. There is no
   * transaction here, so the query runs on its own.
   */
  @Override
  public boolean delete(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      // An empty result yields false. Otherwise any nonzero integer yields true, for example a
      // count of 3 gives true and 0 gives false.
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
   * Runs a caller-supplied query and maps its first row, or returns null when there are no rows.
   * Rows after the first are ignored.
   */
  @Override
  TemplatePage get(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final TemplatePage _result;
      if (_cursor.moveToFirst()) {
        // The shared mapper looks up column positions by name and skips any that are absent, so a
        // query selecting only some columns still produces an entity, with the other fields left
        // at their defaults.
        _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Maps every row of a caller-supplied query to a TemplatePage. No rows give an empty list, never
   * null.
   */
  @Override
  List<TemplatePage> getList(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list up front. The loop then adds exactly one entity per row, in the
      // order the query returned them.
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplatePage _item;
        _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Observable form of get. The query runs when the LiveData has active observers and runs again
   * whenever a watched table changes. Each run emits the first row or null.
   */
  @Override
  LiveData<TemplatePage> getLive(@NonNull final SupportSQLiteQuery internalQuery) {
    // Seven tables are watched, not just TemplatePage, so writes to any of the other six also
    // re-run this query and re-emit a value. The false flag means each run is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<TemplatePage>() {
      @Override
      @Nullable
      public TemplatePage call() throws Exception {
        // Each re-run reuses the same query object and reads a fresh cursor. The cursor is closed
        // after every run, and the query is not released because the caller owns it.
        final Cursor _cursor = DBUtil.query(__db, internalQuery, false, null);
        try {
          final TemplatePage _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(_cursor);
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
   * Runs the inherited getPages inside a transaction, so the reads it performs see one consistent
   * state of the database.
   */
  @Override
  public List<TemplatePage> getPages(final String editionGuid, final String section,
      final boolean isSectionPage) {
    __db.beginTransaction();
    try {
      final List<TemplatePage> _result = super.getPages(editionGuid, section, isSectionPage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the lowest-numbered page of an edition whose original template is not one of the five
   * excluded names, or null when there is none.
   */
  @Override
  public TemplatePage getFirstNonAdvertPage(final String editionGuid) {
    // The != tests also exclude rows whose originalTemplateName is NULL, because comparing NULL
    // yields NULL, not true. ORDER BY pageNum LIMIT 1 picks the smallest page number. For example,
    // pages 1 and 2 being adverts and page 3 a normal template returns page 3. Ties on pageNum
    // come back in no defined order.
    final String _sql = "SELECT * FROM TemplatePage WHERE `editionGuid` == ? AND `originalTemplateName` != 'advert_html'AND `originalTemplateName` != 'advert'AND `originalTemplateName` != 'jpeg'AND `originalTemplateName` != 'pdf' AND `originalTemplateName` != 'advert_pdf' ORDER BY pageNum LIMIT 1";
    // Takes a pooled query object sized for one argument. It must be released in the finally block
    // below so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null editionGuid binds NULL, which no row's `editionGuid == NULL` test matches, so the
    // method returns null.
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    // Guards against running this blocking read inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails immediately if the result lacks a column. Because the query
      // selects *, every mapped column must exist in the table.
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
      final int _cursorIndexOfMAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "mAdverts");
      final int _cursorIndexOfIsFullPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullPage");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTemplateName");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBy");
      final int _cursorIndexOfIsSectionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSectionPage");
      final int _cursorIndexOfMPuzzles = CursorUtil.getColumnIndexOrThrow(_cursor, "mPuzzles");
      final int _cursorIndexOfMHyperlinks = CursorUtil.getColumnIndexOrThrow(_cursor, "mHyperlinks");
      final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appendToUrl");
      final int _cursorIndexOfPullout = CursorUtil.getColumnIndexOrThrow(_cursor, "pullout");
      final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "customUniqueId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "customArticleId");
      final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedSafely");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsFileName");
      final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsUrl");
      final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFileName");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestDoublePageMode");
      final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFileName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbsPageId");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfParentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPage");
      // The `uniqueId` column is read into a variable named for pubGuid and later passed to
      // setPubGuid, mirroring how the writers store getPubGuid into `uniqueId`.
      final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfIosPid = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfContentDir = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDir");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final TemplatePage _result;
      // Reads only the first row. LIMIT 1 means there is at most one, and an empty result gives
      // null.
      if (_cursor.moveToFirst()) {
        // The entity is built with its no-argument constructor and filled through setters, so
        // every setter used below must stay available on TemplatePage.
        _result = new TemplatePage();
        // Each column is copied only when its index is not -1. The same structure appears in the
        // tolerant mapper, where missing columns really occur.
        if (_cursorIndexOfLevel != -1) {
          final String _tmpLevel;
          if (_cursor.isNull(_cursorIndexOfLevel)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
          }
          _result.setLevel(_tmpLevel);
        }
        if (_cursorIndexOfSection != -1) {
          final String _tmpSection;
          if (_cursor.isNull(_cursorIndexOfSection)) {
            _tmpSection = null;
          } else {
            _tmpSection = _cursor.getString(_cursorIndexOfSection);
          }
          _result.setSection(_tmpSection);
        }
        // Raw text from the articles column goes straight to fromStringToTemplateArticleStubsList,
        // including null for a NULL column. How null is turned into a list is left to that
        // converter.
        if (_cursorIndexOfArticles != -1) {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfArticles)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfArticles);
          }
          _result.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmp));
        }
        if (_cursorIndexOfMAdverts != -1) {
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfMAdverts)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMAdverts);
          }
          _result.setAdverts(Converters.fromStringToTemplateAdvertList(_tmp_1));
        }
        // Stored integers become booleans by comparing with zero: 1 becomes true, 0 becomes false,
        // and any other nonzero value also becomes true.
        if (_cursorIndexOfIsFullPage != -1) {
          final boolean _tmpIsFullPage;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFullPage);
          _tmpIsFullPage = _tmp_2 != 0;
          _result.setFullPage(_tmpIsFullPage);
        }
        // Numeric columns are read with getInt and have no null check. A NULL in platformId
        // reaches the entity as whatever getInt returns for NULL rather than as a missing value.
        if (_cursorIndexOfPlatformId != -1) {
          final int _tmpPlatformId;
          _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
          _result.setPlatformId(_tmpPlatformId);
        }
        if (_cursorIndexOfOriginalTemplateName != -1) {
          final String _tmpOriginalTemplateName;
          if (_cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
            _tmpOriginalTemplateName = null;
          } else {
            _tmpOriginalTemplateName = _cursor.getString(_cursorIndexOfOriginalTemplateName);
          }
          _result.setOriginalTemplateName(_tmpOriginalTemplateName);
        }
        if (_cursorIndexOfTemplateName != -1) {
          final String _tmpTemplateName;
          if (_cursor.isNull(_cursorIndexOfTemplateName)) {
            _tmpTemplateName = null;
          } else {
            _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
          }
          _result.setTemplateName(_tmpTemplateName);
        }
        if (_cursorIndexOfSectionColour != -1) {
          final String _tmpSectionColour;
          if (_cursor.isNull(_cursorIndexOfSectionColour)) {
            _tmpSectionColour = null;
          } else {
            _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
          }
          _result.setSectionColour(_tmpSectionColour);
        }
        if (_cursorIndexOfOrderBy != -1) {
          final int _tmpOrderBy;
          _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
          _result.setOrderBy(_tmpOrderBy);
        }
        if (_cursorIndexOfIsSectionPage != -1) {
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfIsSectionPage)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfIsSectionPage);
          }
          // The enum field is rebuilt from its stored text by fromStringToSectionEnum, mirroring
          // fromSectionEnumToString on the write side.
          _result.setIsSectionPage(Converters.fromStringToSectionEnum(_tmp_3));
        }
        if (_cursorIndexOfMPuzzles != -1) {
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfMPuzzles)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfMPuzzles);
          }
          _result.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_4));
        }
        if (_cursorIndexOfMHyperlinks != -1) {
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfMHyperlinks)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfMHyperlinks);
          }
          _result.setHyperlinks(Converters.fromStringToList(_tmp_5));
        }
        if (_cursorIndexOfAppendToUrl != -1) {
          final String _tmpAppendToUrl;
          if (_cursor.isNull(_cursorIndexOfAppendToUrl)) {
            _tmpAppendToUrl = null;
          } else {
            _tmpAppendToUrl = _cursor.getString(_cursorIndexOfAppendToUrl);
          }
          _result.setAppendToUrl(_tmpAppendToUrl);
        }
        if (_cursorIndexOfPullout != -1) {
          final boolean _tmpPullout;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfPullout);
          _tmpPullout = _tmp_6 != 0;
          _result.setPullout(_tmpPullout);
        }
        if (_cursorIndexOfCustomUniqueId != -1) {
          final String _tmpCustomUniqueId;
          if (_cursor.isNull(_cursorIndexOfCustomUniqueId)) {
            _tmpCustomUniqueId = null;
          } else {
            _tmpCustomUniqueId = _cursor.getString(_cursorIndexOfCustomUniqueId);
          }
          _result.setCustomUniqueId(_tmpCustomUniqueId);
        }
        if (_cursorIndexOfAuthor != -1) {
          final String _tmpAuthor;
          if (_cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
          }
          _result.setAuthor(_tmpAuthor);
        }
        if (_cursorIndexOfCustomArticleId != -1) {
          final String _tmpCustomArticleId;
          if (_cursor.isNull(_cursorIndexOfCustomArticleId)) {
            _tmpCustomArticleId = null;
          } else {
            _tmpCustomArticleId = _cursor.getString(_cursorIndexOfCustomArticleId);
          }
          _result.setCustomArticleId(_tmpCustomArticleId);
        }
        if (_cursorIndexOfLoadedSafely != -1) {
          final boolean _tmpLoadedSafely;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfLoadedSafely);
          _tmpLoadedSafely = _tmp_7 != 0;
          _result.setLoadedSafely(_tmpLoadedSafely);
        }
        if (_cursorIndexOfMediaObjects != -1) {
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfMediaObjects);
          }
          _result.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_8));
        }
        if (_cursorIndexOfMediaObjectsFileName != -1) {
          final String _tmpMediaObjectsFileName;
          if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
            _tmpMediaObjectsFileName = null;
          } else {
            _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
          }
          _result.setMediaObjectsFileName(_tmpMediaObjectsFileName);
        }
        if (_cursorIndexOfMediaObjectsUrl != -1) {
          final String _tmpMediaObjectsUrl;
          if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
            _tmpMediaObjectsUrl = null;
          } else {
            _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
          }
          _result.setMediaObjectsUrl(_tmpMediaObjectsUrl);
        }
        if (_cursorIndexOfPageFileName != -1) {
          final String _tmpPageFileName;
          if (_cursor.isNull(_cursorIndexOfPageFileName)) {
            _tmpPageFileName = null;
          } else {
            _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
          }
          _result.setPageFileName(_tmpPageFileName);
        }
        if (_cursorIndexOfPreview != -1) {
          final boolean _tmpPreview;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfPreview);
          _tmpPreview = _tmp_9 != 0;
          _result.setPreview(_tmpPreview);
        }
        if (_cursorIndexOfSuggestDoublePageMode != -1) {
          final boolean _tmpSuggestDoublePageMode;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
          _tmpSuggestDoublePageMode = _tmp_10 != 0;
          _result.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
        }
        if (_cursorIndexOfThumbnailFileName != -1) {
          final String _tmpThumbnailFileName;
          if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
            _tmpThumbnailFileName = null;
          } else {
            _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
          }
          _result.setThumbnailFileName(_tmpThumbnailFileName);
        }
        if (_cursorIndexOfThumbnailUrl != -1) {
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          _result.setThumbnailUrl(_tmpThumbnailUrl);
        }
        if (_cursorIndexOfThumbsPageId != -1) {
          final String _tmpThumbsPageId;
          if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
            _tmpThumbsPageId = null;
          } else {
            _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
          }
          _result.setThumbsPageId(_tmpThumbsPageId);
        }
        if (_cursorIndexOfViewId != -1) {
          final String _tmpViewId;
          if (_cursor.isNull(_cursorIndexOfViewId)) {
            _tmpViewId = null;
          } else {
            _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
          }
          _result.setViewId(_tmpViewId);
        }
        if (_cursorIndexOfEditionGuid != -1) {
          final String _tmpEditionGuid;
          if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
            _tmpEditionGuid = null;
          } else {
            _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
          }
          _result.setEditionGuid(_tmpEditionGuid);
        }
        if (_cursorIndexOfName != -1) {
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _result.setName(_tmpName);
        }
        if (_cursorIndexOfPageCount != -1) {
          final int _tmpPageCount;
          _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
          _result.setPageCount(_tmpPageCount);
        }
        if (_cursorIndexOfPageNum != -1) {
          final int _tmpPageNum;
          _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
          _result.setPageNum(_tmpPageNum);
        }
        if (_cursorIndexOfParentPage != -1) {
          final int _tmpParentPage;
          _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
          _result.setParentPage(_tmpParentPage);
        }
        // Sets pubGuid from the `uniqueId` column. A NULL there leaves pubGuid null on the entity.
        if (_cursorIndexOfPubGuid != -1) {
          final String _tmpPubGuid;
          if (_cursor.isNull(_cursorIndexOfPubGuid)) {
            _tmpPubGuid = null;
          } else {
            _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
          }
          _result.setPubGuid(_tmpPubGuid);
        }
        if (_cursorIndexOfIosPid != -1) {
          final String _tmpIosPid;
          if (_cursor.isNull(_cursorIndexOfIosPid)) {
            _tmpIosPid = null;
          } else {
            _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
          }
          _result.setIosPid(_tmpIosPid);
        }
        if (_cursorIndexOfId != -1) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          _result.setId(_tmpId);
        }
        if (_cursorIndexOfDisplayName != -1) {
          final String _tmpDisplayName;
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          }
          _result.setDisplayName(_tmpDisplayName);
        }
        if (_cursorIndexOfContentDir != -1) {
          final String _tmpContentDir;
          if (_cursor.isNull(_cursorIndexOfContentDir)) {
            _tmpContentDir = null;
          } else {
            _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
          }
          _result.setContentDir(_tmpContentDir);
        }
        if (_cursorIndexOfContentType != -1) {
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          _result.setContentType(_tmpContentType);
        }
        if (_cursorIndexOfFileName != -1) {
          final String _tmpFileName;
          if (_cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          _result.setFileName(_tmpFileName);
        }
        if (_cursorIndexOfIsBookmarked != -1) {
          final boolean _tmpIsBookmarked;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsBookmarked);
          _tmpIsBookmarked = _tmp_11 != 0;
          _result.setIsBookmarked(_tmpIsBookmarked);
        }
        if (_cursorIndexOfIsDownloaded != -1) {
          final boolean _tmpIsDownloaded;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsDownloaded);
          _tmpIsDownloaded = _tmp_12 != 0;
          _result.setIsDownloaded(_tmpIsDownloaded);
        }
        if (_cursorIndexOfPageType != -1) {
          final String _tmpPageType;
          if (_cursor.isNull(_cursorIndexOfPageType)) {
            _tmpPageType = null;
          } else {
            _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
          }
          _result.setPageType(_tmpPageType);
        }
        if (_cursorIndexOfUrl != -1) {
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          _result.setUrl(_tmpUrl);
        }
        if (_cursorIndexOfKey != -1) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _result.setKey(_tmpKey);
        }
        if (_cursorIndexOfIsFromZip != -1) {
          final boolean _tmpIsFromZip;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsFromZip);
          _tmpIsFromZip = _tmp_13 != 0;
          _result.setIsFromZip(_tmpIsFromZip);
        }
        if (_cursorIndexOfIsEncrypted != -1) {
          final boolean _tmpIsEncrypted;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsEncrypted);
          _tmpIsEncrypted = _tmp_14 != 0;
          _result.setIsEncrypted(_tmpIsEncrypted);
        }
        // lastModified is read with getLong so values beyond the int range survive, matching the
        // long written by the adapters.
        if (_cursorIndexOfLastModified != -1) {
          final long _tmpLastModified;
          _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
          _result.setLastModified(_tmpLastModified);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both happen on every path,
      // including when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the inherited insertPages inside one transaction, so a batch of pages either lands
   * completely or not at all.
   */
  @Override
  public void insertPages(final List<? extends TemplatePage> pages) {
    __db.beginTransaction();
    try {
      super.insertPages(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same first-row, first-column boolean read as delete(SupportSQLiteQuery). It returns false for
   * an empty result and true for any nonzero value, with no transaction.
   */
  @Override
  public boolean isBookmarkedQuery(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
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
   * Runs the inherited getPage under a transaction so the lookups it makes read one consistent
   * snapshot.
   */
  @Override
  public TemplatePage getPage(final String pid, final String section,
      final String orderByTemplateName) {
    __db.beginTransaction();
    try {
      final TemplatePage _result = super.getPage(pid, section, orderByTemplateName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Observable list form of getList. It re-runs the caller's query whenever one of the seven
   * watched tables changes and emits the full mapped list each time.
   */
  @Override
  LiveData<List<TemplatePage>> getLiveList(@NonNull final SupportSQLiteQuery internalQuery) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReaderEdition","ReaderPage","PopupPage","TemplatePage","TemplateEdition","TemplateSection","TemplatePullout"}, false, new Callable<List<TemplatePage>>() {
      @Override
      @NonNull
      public List<TemplatePage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, internalQuery, false, null);
        try {
          // Each emission is a new list. An empty result emits an empty list rather than null, as
          // the @NonNull on call promises.
          final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplatePage _item;
            _item = __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(_cursor);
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
   * Runs the inherited getDistinctPages inside a transaction. The raw LiveData element type is
   * passed through unchanged from the inherited method.
   */
  @Override
  public List<LiveData> getDistinctPages(final String section, final String orderByTemplateName) {
    __db.beginTransaction();
    try {
      final List<LiveData> _result = super.getDistinctPages(section, orderByTemplateName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every page of one edition sorted by page number, or an empty list when the edition has
   * none or editionGuid is null.
   */
  @Override
  public List<TemplatePage> getTemplatePagesByEditionGuid(final String editionGuid) {
    // `editionGuid`=? uses ordinary equality, so NULL never matches. ORDER BY pageNum returns
    // pages ascending, with ties in no defined order.
    final String _sql = "SELECT * FROM TemplatePage WHERE `editionGuid`=? ORDER BY pageNum";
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
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
      final int _cursorIndexOfMAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "mAdverts");
      final int _cursorIndexOfIsFullPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullPage");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTemplateName");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBy");
      final int _cursorIndexOfIsSectionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSectionPage");
      final int _cursorIndexOfMPuzzles = CursorUtil.getColumnIndexOrThrow(_cursor, "mPuzzles");
      final int _cursorIndexOfMHyperlinks = CursorUtil.getColumnIndexOrThrow(_cursor, "mHyperlinks");
      final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appendToUrl");
      final int _cursorIndexOfPullout = CursorUtil.getColumnIndexOrThrow(_cursor, "pullout");
      final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "customUniqueId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "customArticleId");
      final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedSafely");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsFileName");
      final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsUrl");
      final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFileName");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestDoublePageMode");
      final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFileName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbsPageId");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfParentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPage");
      final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfIosPid = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfContentDir = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDir");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      // The list is sized from the cursor's row count, and rows are appended in query order, so
      // the result stays sorted by pageNum.
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row exactly once and
      // simply does not run on an empty result.
      while (_cursor.moveToNext()) {
        final TemplatePage _item;
        _item = new TemplatePage();
        if (_cursorIndexOfLevel != -1) {
          final String _tmpLevel;
          if (_cursor.isNull(_cursorIndexOfLevel)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
          }
          _item.setLevel(_tmpLevel);
        }
        if (_cursorIndexOfSection != -1) {
          final String _tmpSection;
          if (_cursor.isNull(_cursorIndexOfSection)) {
            _tmpSection = null;
          } else {
            _tmpSection = _cursor.getString(_cursorIndexOfSection);
          }
          _item.setSection(_tmpSection);
        }
        // Articles are decoded from text for every row. This conversion runs once per page, so
        // large serialized lists make this query noticeably heavier than the plain columns.
        if (_cursorIndexOfArticles != -1) {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfArticles)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfArticles);
          }
          _item.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmp));
        }
        if (_cursorIndexOfMAdverts != -1) {
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfMAdverts)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMAdverts);
          }
          _item.setAdverts(Converters.fromStringToTemplateAdvertList(_tmp_1));
        }
        // Stored 1/0 becomes the fullPage boolean through a comparison with zero.
        if (_cursorIndexOfIsFullPage != -1) {
          final boolean _tmpIsFullPage;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFullPage);
          _tmpIsFullPage = _tmp_2 != 0;
          _item.setFullPage(_tmpIsFullPage);
        }
        if (_cursorIndexOfPlatformId != -1) {
          final int _tmpPlatformId;
          _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
          _item.setPlatformId(_tmpPlatformId);
        }
        if (_cursorIndexOfOriginalTemplateName != -1) {
          final String _tmpOriginalTemplateName;
          if (_cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
            _tmpOriginalTemplateName = null;
          } else {
            _tmpOriginalTemplateName = _cursor.getString(_cursorIndexOfOriginalTemplateName);
          }
          _item.setOriginalTemplateName(_tmpOriginalTemplateName);
        }
        if (_cursorIndexOfTemplateName != -1) {
          final String _tmpTemplateName;
          if (_cursor.isNull(_cursorIndexOfTemplateName)) {
            _tmpTemplateName = null;
          } else {
            _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
          }
          _item.setTemplateName(_tmpTemplateName);
        }
        if (_cursorIndexOfSectionColour != -1) {
          final String _tmpSectionColour;
          if (_cursor.isNull(_cursorIndexOfSectionColour)) {
            _tmpSectionColour = null;
          } else {
            _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
          }
          _item.setSectionColour(_tmpSectionColour);
        }
        if (_cursorIndexOfOrderBy != -1) {
          final int _tmpOrderBy;
          _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
          _item.setOrderBy(_tmpOrderBy);
        }
        // The section flag comes back through fromStringToSectionEnum, and a NULL column passes
        // null to it.
        if (_cursorIndexOfIsSectionPage != -1) {
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfIsSectionPage)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfIsSectionPage);
          }
          _item.setIsSectionPage(Converters.fromStringToSectionEnum(_tmp_3));
        }
        if (_cursorIndexOfMPuzzles != -1) {
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfMPuzzles)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfMPuzzles);
          }
          _item.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_4));
        }
        if (_cursorIndexOfMHyperlinks != -1) {
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfMHyperlinks)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfMHyperlinks);
          }
          _item.setHyperlinks(Converters.fromStringToList(_tmp_5));
        }
        if (_cursorIndexOfAppendToUrl != -1) {
          final String _tmpAppendToUrl;
          if (_cursor.isNull(_cursorIndexOfAppendToUrl)) {
            _tmpAppendToUrl = null;
          } else {
            _tmpAppendToUrl = _cursor.getString(_cursorIndexOfAppendToUrl);
          }
          _item.setAppendToUrl(_tmpAppendToUrl);
        }
        if (_cursorIndexOfPullout != -1) {
          final boolean _tmpPullout;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfPullout);
          _tmpPullout = _tmp_6 != 0;
          _item.setPullout(_tmpPullout);
        }
        if (_cursorIndexOfCustomUniqueId != -1) {
          final String _tmpCustomUniqueId;
          if (_cursor.isNull(_cursorIndexOfCustomUniqueId)) {
            _tmpCustomUniqueId = null;
          } else {
            _tmpCustomUniqueId = _cursor.getString(_cursorIndexOfCustomUniqueId);
          }
          _item.setCustomUniqueId(_tmpCustomUniqueId);
        }
        if (_cursorIndexOfAuthor != -1) {
          final String _tmpAuthor;
          if (_cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
          }
          _item.setAuthor(_tmpAuthor);
        }
        if (_cursorIndexOfCustomArticleId != -1) {
          final String _tmpCustomArticleId;
          if (_cursor.isNull(_cursorIndexOfCustomArticleId)) {
            _tmpCustomArticleId = null;
          } else {
            _tmpCustomArticleId = _cursor.getString(_cursorIndexOfCustomArticleId);
          }
          _item.setCustomArticleId(_tmpCustomArticleId);
        }
        if (_cursorIndexOfLoadedSafely != -1) {
          final boolean _tmpLoadedSafely;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfLoadedSafely);
          _tmpLoadedSafely = _tmp_7 != 0;
          _item.setLoadedSafely(_tmpLoadedSafely);
        }
        if (_cursorIndexOfMediaObjects != -1) {
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfMediaObjects);
          }
          _item.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_8));
        }
        if (_cursorIndexOfMediaObjectsFileName != -1) {
          final String _tmpMediaObjectsFileName;
          if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
            _tmpMediaObjectsFileName = null;
          } else {
            _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
          }
          _item.setMediaObjectsFileName(_tmpMediaObjectsFileName);
        }
        if (_cursorIndexOfMediaObjectsUrl != -1) {
          final String _tmpMediaObjectsUrl;
          if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
            _tmpMediaObjectsUrl = null;
          } else {
            _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
          }
          _item.setMediaObjectsUrl(_tmpMediaObjectsUrl);
        }
        if (_cursorIndexOfPageFileName != -1) {
          final String _tmpPageFileName;
          if (_cursor.isNull(_cursorIndexOfPageFileName)) {
            _tmpPageFileName = null;
          } else {
            _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
          }
          _item.setPageFileName(_tmpPageFileName);
        }
        if (_cursorIndexOfPreview != -1) {
          final boolean _tmpPreview;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfPreview);
          _tmpPreview = _tmp_9 != 0;
          _item.setPreview(_tmpPreview);
        }
        if (_cursorIndexOfSuggestDoublePageMode != -1) {
          final boolean _tmpSuggestDoublePageMode;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
          _tmpSuggestDoublePageMode = _tmp_10 != 0;
          _item.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
        }
        if (_cursorIndexOfThumbnailFileName != -1) {
          final String _tmpThumbnailFileName;
          if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
            _tmpThumbnailFileName = null;
          } else {
            _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
          }
          _item.setThumbnailFileName(_tmpThumbnailFileName);
        }
        if (_cursorIndexOfThumbnailUrl != -1) {
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          _item.setThumbnailUrl(_tmpThumbnailUrl);
        }
        if (_cursorIndexOfThumbsPageId != -1) {
          final String _tmpThumbsPageId;
          if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
            _tmpThumbsPageId = null;
          } else {
            _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
          }
          _item.setThumbsPageId(_tmpThumbsPageId);
        }
        if (_cursorIndexOfViewId != -1) {
          final String _tmpViewId;
          if (_cursor.isNull(_cursorIndexOfViewId)) {
            _tmpViewId = null;
          } else {
            _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
          }
          _item.setViewId(_tmpViewId);
        }
        if (_cursorIndexOfEditionGuid != -1) {
          final String _tmpEditionGuid;
          if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
            _tmpEditionGuid = null;
          } else {
            _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
          }
          _item.setEditionGuid(_tmpEditionGuid);
        }
        if (_cursorIndexOfName != -1) {
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item.setName(_tmpName);
        }
        if (_cursorIndexOfPageCount != -1) {
          final int _tmpPageCount;
          _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
          _item.setPageCount(_tmpPageCount);
        }
        if (_cursorIndexOfPageNum != -1) {
          final int _tmpPageNum;
          _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
          _item.setPageNum(_tmpPageNum);
        }
        if (_cursorIndexOfParentPage != -1) {
          final int _tmpParentPage;
          _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
          _item.setParentPage(_tmpParentPage);
        }
        // `uniqueId` feeds setPubGuid, keeping the pairing used throughout the class.
        if (_cursorIndexOfPubGuid != -1) {
          final String _tmpPubGuid;
          if (_cursor.isNull(_cursorIndexOfPubGuid)) {
            _tmpPubGuid = null;
          } else {
            _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
          }
          _item.setPubGuid(_tmpPubGuid);
        }
        if (_cursorIndexOfIosPid != -1) {
          final String _tmpIosPid;
          if (_cursor.isNull(_cursorIndexOfIosPid)) {
            _tmpIosPid = null;
          } else {
            _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
          }
          _item.setIosPid(_tmpIosPid);
        }
        if (_cursorIndexOfId != -1) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
        }
        if (_cursorIndexOfDisplayName != -1) {
          final String _tmpDisplayName;
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
        }
        if (_cursorIndexOfContentDir != -1) {
          final String _tmpContentDir;
          if (_cursor.isNull(_cursorIndexOfContentDir)) {
            _tmpContentDir = null;
          } else {
            _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
          }
          _item.setContentDir(_tmpContentDir);
        }
        if (_cursorIndexOfContentType != -1) {
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          _item.setContentType(_tmpContentType);
        }
        if (_cursorIndexOfFileName != -1) {
          final String _tmpFileName;
          if (_cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
        }
        if (_cursorIndexOfIsBookmarked != -1) {
          final boolean _tmpIsBookmarked;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsBookmarked);
          _tmpIsBookmarked = _tmp_11 != 0;
          _item.setIsBookmarked(_tmpIsBookmarked);
        }
        if (_cursorIndexOfIsDownloaded != -1) {
          final boolean _tmpIsDownloaded;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsDownloaded);
          _tmpIsDownloaded = _tmp_12 != 0;
          _item.setIsDownloaded(_tmpIsDownloaded);
        }
        if (_cursorIndexOfPageType != -1) {
          final String _tmpPageType;
          if (_cursor.isNull(_cursorIndexOfPageType)) {
            _tmpPageType = null;
          } else {
            _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
          }
          _item.setPageType(_tmpPageType);
        }
        if (_cursorIndexOfUrl != -1) {
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
        }
        if (_cursorIndexOfKey != -1) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
        }
        if (_cursorIndexOfIsFromZip != -1) {
          final boolean _tmpIsFromZip;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsFromZip);
          _tmpIsFromZip = _tmp_13 != 0;
          _item.setIsFromZip(_tmpIsFromZip);
        }
        if (_cursorIndexOfIsEncrypted != -1) {
          final boolean _tmpIsEncrypted;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsEncrypted);
          _tmpIsEncrypted = _tmp_14 != 0;
          _item.setIsEncrypted(_tmpIsEncrypted);
        }
        // The 64-bit lastModified is copied as stored.
        if (_cursorIndexOfLastModified != -1) {
          final long _tmpLastModified;
          _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
          _item.setLastModified(_tmpLastModified);
        }
        // Each fully populated entity is appended before the cursor advances, so nothing from one
        // row leaks into the next.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the bookmarked pages of one edition in page order. Pages not marked, or an edition
   * with no bookmarks, give an empty list.
   */
  @Override
  public List<TemplatePage> getBookmarksForEdition(final String editionGuid) {
    // Selects rows whose isBookmarked is exactly 1. The writers in this class store only 1 or 0,
    // so every page saved with true is included.
    final String _sql = "SELECT * FROM TemplatePage WHERE `editionGuid`=? AND `isBookmarked`== 1 ORDER BY pageNum";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null edition binds NULL, which no `editionGuid`=? test matches, so the result is empty.
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
      final int _cursorIndexOfMAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "mAdverts");
      final int _cursorIndexOfIsFullPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullPage");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTemplateName");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBy");
      final int _cursorIndexOfIsSectionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSectionPage");
      final int _cursorIndexOfMPuzzles = CursorUtil.getColumnIndexOrThrow(_cursor, "mPuzzles");
      final int _cursorIndexOfMHyperlinks = CursorUtil.getColumnIndexOrThrow(_cursor, "mHyperlinks");
      final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appendToUrl");
      final int _cursorIndexOfPullout = CursorUtil.getColumnIndexOrThrow(_cursor, "pullout");
      final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "customUniqueId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "customArticleId");
      final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedSafely");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsFileName");
      final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsUrl");
      final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFileName");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestDoublePageMode");
      final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFileName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbsPageId");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfParentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPage");
      final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfIosPid = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfContentDir = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDir");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplatePage _item;
        _item = new TemplatePage();
        if (_cursorIndexOfLevel != -1) {
          final String _tmpLevel;
          if (_cursor.isNull(_cursorIndexOfLevel)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
          }
          _item.setLevel(_tmpLevel);
        }
        if (_cursorIndexOfSection != -1) {
          final String _tmpSection;
          if (_cursor.isNull(_cursorIndexOfSection)) {
            _tmpSection = null;
          } else {
            _tmpSection = _cursor.getString(_cursorIndexOfSection);
          }
          _item.setSection(_tmpSection);
        }
        // Articles are rebuilt from text for every bookmarked page.
        if (_cursorIndexOfArticles != -1) {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfArticles)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfArticles);
          }
          _item.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmp));
        }
        if (_cursorIndexOfMAdverts != -1) {
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfMAdverts)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMAdverts);
          }
          _item.setAdverts(Converters.fromStringToTemplateAdvertList(_tmp_1));
        }
        if (_cursorIndexOfIsFullPage != -1) {
          final boolean _tmpIsFullPage;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFullPage);
          _tmpIsFullPage = _tmp_2 != 0;
          _item.setFullPage(_tmpIsFullPage);
        }
        if (_cursorIndexOfPlatformId != -1) {
          final int _tmpPlatformId;
          _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
          _item.setPlatformId(_tmpPlatformId);
        }
        if (_cursorIndexOfOriginalTemplateName != -1) {
          final String _tmpOriginalTemplateName;
          if (_cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
            _tmpOriginalTemplateName = null;
          } else {
            _tmpOriginalTemplateName = _cursor.getString(_cursorIndexOfOriginalTemplateName);
          }
          _item.setOriginalTemplateName(_tmpOriginalTemplateName);
        }
        if (_cursorIndexOfTemplateName != -1) {
          final String _tmpTemplateName;
          if (_cursor.isNull(_cursorIndexOfTemplateName)) {
            _tmpTemplateName = null;
          } else {
            _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
          }
          _item.setTemplateName(_tmpTemplateName);
        }
        if (_cursorIndexOfSectionColour != -1) {
          final String _tmpSectionColour;
          if (_cursor.isNull(_cursorIndexOfSectionColour)) {
            _tmpSectionColour = null;
          } else {
            _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
          }
          _item.setSectionColour(_tmpSectionColour);
        }
        if (_cursorIndexOfOrderBy != -1) {
          final int _tmpOrderBy;
          _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
          _item.setOrderBy(_tmpOrderBy);
        }
        // The enum text is decoded per row, as in the other readers.
        if (_cursorIndexOfIsSectionPage != -1) {
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfIsSectionPage)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfIsSectionPage);
          }
          _item.setIsSectionPage(Converters.fromStringToSectionEnum(_tmp_3));
        }
        if (_cursorIndexOfMPuzzles != -1) {
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfMPuzzles)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfMPuzzles);
          }
          _item.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_4));
        }
        if (_cursorIndexOfMHyperlinks != -1) {
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfMHyperlinks)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfMHyperlinks);
          }
          _item.setHyperlinks(Converters.fromStringToList(_tmp_5));
        }
        if (_cursorIndexOfAppendToUrl != -1) {
          final String _tmpAppendToUrl;
          if (_cursor.isNull(_cursorIndexOfAppendToUrl)) {
            _tmpAppendToUrl = null;
          } else {
            _tmpAppendToUrl = _cursor.getString(_cursorIndexOfAppendToUrl);
          }
          _item.setAppendToUrl(_tmpAppendToUrl);
        }
        if (_cursorIndexOfPullout != -1) {
          final boolean _tmpPullout;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfPullout);
          _tmpPullout = _tmp_6 != 0;
          _item.setPullout(_tmpPullout);
        }
        if (_cursorIndexOfCustomUniqueId != -1) {
          final String _tmpCustomUniqueId;
          if (_cursor.isNull(_cursorIndexOfCustomUniqueId)) {
            _tmpCustomUniqueId = null;
          } else {
            _tmpCustomUniqueId = _cursor.getString(_cursorIndexOfCustomUniqueId);
          }
          _item.setCustomUniqueId(_tmpCustomUniqueId);
        }
        if (_cursorIndexOfAuthor != -1) {
          final String _tmpAuthor;
          if (_cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
          }
          _item.setAuthor(_tmpAuthor);
        }
        if (_cursorIndexOfCustomArticleId != -1) {
          final String _tmpCustomArticleId;
          if (_cursor.isNull(_cursorIndexOfCustomArticleId)) {
            _tmpCustomArticleId = null;
          } else {
            _tmpCustomArticleId = _cursor.getString(_cursorIndexOfCustomArticleId);
          }
          _item.setCustomArticleId(_tmpCustomArticleId);
        }
        if (_cursorIndexOfLoadedSafely != -1) {
          final boolean _tmpLoadedSafely;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfLoadedSafely);
          _tmpLoadedSafely = _tmp_7 != 0;
          _item.setLoadedSafely(_tmpLoadedSafely);
        }
        if (_cursorIndexOfMediaObjects != -1) {
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfMediaObjects);
          }
          _item.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_8));
        }
        if (_cursorIndexOfMediaObjectsFileName != -1) {
          final String _tmpMediaObjectsFileName;
          if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
            _tmpMediaObjectsFileName = null;
          } else {
            _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
          }
          _item.setMediaObjectsFileName(_tmpMediaObjectsFileName);
        }
        if (_cursorIndexOfMediaObjectsUrl != -1) {
          final String _tmpMediaObjectsUrl;
          if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
            _tmpMediaObjectsUrl = null;
          } else {
            _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
          }
          _item.setMediaObjectsUrl(_tmpMediaObjectsUrl);
        }
        if (_cursorIndexOfPageFileName != -1) {
          final String _tmpPageFileName;
          if (_cursor.isNull(_cursorIndexOfPageFileName)) {
            _tmpPageFileName = null;
          } else {
            _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
          }
          _item.setPageFileName(_tmpPageFileName);
        }
        if (_cursorIndexOfPreview != -1) {
          final boolean _tmpPreview;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfPreview);
          _tmpPreview = _tmp_9 != 0;
          _item.setPreview(_tmpPreview);
        }
        if (_cursorIndexOfSuggestDoublePageMode != -1) {
          final boolean _tmpSuggestDoublePageMode;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
          _tmpSuggestDoublePageMode = _tmp_10 != 0;
          _item.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
        }
        if (_cursorIndexOfThumbnailFileName != -1) {
          final String _tmpThumbnailFileName;
          if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
            _tmpThumbnailFileName = null;
          } else {
            _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
          }
          _item.setThumbnailFileName(_tmpThumbnailFileName);
        }
        if (_cursorIndexOfThumbnailUrl != -1) {
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          _item.setThumbnailUrl(_tmpThumbnailUrl);
        }
        if (_cursorIndexOfThumbsPageId != -1) {
          final String _tmpThumbsPageId;
          if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
            _tmpThumbsPageId = null;
          } else {
            _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
          }
          _item.setThumbsPageId(_tmpThumbsPageId);
        }
        if (_cursorIndexOfViewId != -1) {
          final String _tmpViewId;
          if (_cursor.isNull(_cursorIndexOfViewId)) {
            _tmpViewId = null;
          } else {
            _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
          }
          _item.setViewId(_tmpViewId);
        }
        if (_cursorIndexOfEditionGuid != -1) {
          final String _tmpEditionGuid;
          if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
            _tmpEditionGuid = null;
          } else {
            _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
          }
          _item.setEditionGuid(_tmpEditionGuid);
        }
        if (_cursorIndexOfName != -1) {
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item.setName(_tmpName);
        }
        if (_cursorIndexOfPageCount != -1) {
          final int _tmpPageCount;
          _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
          _item.setPageCount(_tmpPageCount);
        }
        if (_cursorIndexOfPageNum != -1) {
          final int _tmpPageNum;
          _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
          _item.setPageNum(_tmpPageNum);
        }
        if (_cursorIndexOfParentPage != -1) {
          final int _tmpParentPage;
          _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
          _item.setParentPage(_tmpParentPage);
        }
        if (_cursorIndexOfPubGuid != -1) {
          final String _tmpPubGuid;
          if (_cursor.isNull(_cursorIndexOfPubGuid)) {
            _tmpPubGuid = null;
          } else {
            _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
          }
          _item.setPubGuid(_tmpPubGuid);
        }
        if (_cursorIndexOfIosPid != -1) {
          final String _tmpIosPid;
          if (_cursor.isNull(_cursorIndexOfIosPid)) {
            _tmpIosPid = null;
          } else {
            _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
          }
          _item.setIosPid(_tmpIosPid);
        }
        if (_cursorIndexOfId != -1) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
        }
        if (_cursorIndexOfDisplayName != -1) {
          final String _tmpDisplayName;
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
        }
        if (_cursorIndexOfContentDir != -1) {
          final String _tmpContentDir;
          if (_cursor.isNull(_cursorIndexOfContentDir)) {
            _tmpContentDir = null;
          } else {
            _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
          }
          _item.setContentDir(_tmpContentDir);
        }
        if (_cursorIndexOfContentType != -1) {
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          _item.setContentType(_tmpContentType);
        }
        if (_cursorIndexOfFileName != -1) {
          final String _tmpFileName;
          if (_cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
        }
        // Every row here passed the isBookmarked == 1 filter, so this always sets true.
        if (_cursorIndexOfIsBookmarked != -1) {
          final boolean _tmpIsBookmarked;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsBookmarked);
          _tmpIsBookmarked = _tmp_11 != 0;
          _item.setIsBookmarked(_tmpIsBookmarked);
        }
        if (_cursorIndexOfIsDownloaded != -1) {
          final boolean _tmpIsDownloaded;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsDownloaded);
          _tmpIsDownloaded = _tmp_12 != 0;
          _item.setIsDownloaded(_tmpIsDownloaded);
        }
        if (_cursorIndexOfPageType != -1) {
          final String _tmpPageType;
          if (_cursor.isNull(_cursorIndexOfPageType)) {
            _tmpPageType = null;
          } else {
            _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
          }
          _item.setPageType(_tmpPageType);
        }
        if (_cursorIndexOfUrl != -1) {
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
        }
        if (_cursorIndexOfKey != -1) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
        }
        if (_cursorIndexOfIsFromZip != -1) {
          final boolean _tmpIsFromZip;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsFromZip);
          _tmpIsFromZip = _tmp_13 != 0;
          _item.setIsFromZip(_tmpIsFromZip);
        }
        if (_cursorIndexOfIsEncrypted != -1) {
          final boolean _tmpIsEncrypted;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsEncrypted);
          _tmpIsEncrypted = _tmp_14 != 0;
          _item.setIsEncrypted(_tmpIsEncrypted);
        }
        // lastModified is read as a long.
        if (_cursorIndexOfLastModified != -1) {
          final long _tmpLastModified;
          _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
          _item.setLastModified(_tmpLastModified);
        }
        // The list keeps the pageNum order from the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns bookmarked pages across every edition, ordered only by pageNum. Pages from different
   * editions with the same page number therefore interleave in no defined order.
   */
  @Override
  public List<TemplatePage> getAllBookmarks() {
    final String _sql = "SELECT * FROM TemplatePage WHERE `isBookmarked`== 1 ORDER BY pageNum";
    // The query has no placeholders, so the pooled object is taken with zero arguments. It still
    // has to be released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
      final int _cursorIndexOfMAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "mAdverts");
      final int _cursorIndexOfIsFullPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullPage");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTemplateName");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "orderBy");
      final int _cursorIndexOfIsSectionPage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSectionPage");
      final int _cursorIndexOfMPuzzles = CursorUtil.getColumnIndexOrThrow(_cursor, "mPuzzles");
      final int _cursorIndexOfMHyperlinks = CursorUtil.getColumnIndexOrThrow(_cursor, "mHyperlinks");
      final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "appendToUrl");
      final int _cursorIndexOfPullout = CursorUtil.getColumnIndexOrThrow(_cursor, "pullout");
      final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "customUniqueId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "customArticleId");
      final int _cursorIndexOfLoadedSafely = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedSafely");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfMediaObjectsFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsFileName");
      final int _cursorIndexOfMediaObjectsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjectsUrl");
      final int _cursorIndexOfPageFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFileName");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfSuggestDoublePageMode = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestDoublePageMode");
      final int _cursorIndexOfThumbnailFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailFileName");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfThumbsPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbsPageId");
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNum");
      final int _cursorIndexOfParentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPage");
      final int _cursorIndexOfPubGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfIosPid = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfContentDir = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDir");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIsFromZip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromZip");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEncrypted");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final List<TemplatePage> _result = new ArrayList<TemplatePage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplatePage _item;
        _item = new TemplatePage();
        if (_cursorIndexOfLevel != -1) {
          final String _tmpLevel;
          if (_cursor.isNull(_cursorIndexOfLevel)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
          }
          _item.setLevel(_tmpLevel);
        }
        if (_cursorIndexOfSection != -1) {
          final String _tmpSection;
          if (_cursor.isNull(_cursorIndexOfSection)) {
            _tmpSection = null;
          } else {
            _tmpSection = _cursor.getString(_cursorIndexOfSection);
          }
          _item.setSection(_tmpSection);
        }
        // Serialized articles are turned back into a list for each bookmarked page.
        if (_cursorIndexOfArticles != -1) {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfArticles)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfArticles);
          }
          _item.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmp));
        }
        if (_cursorIndexOfMAdverts != -1) {
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfMAdverts)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMAdverts);
          }
          _item.setAdverts(Converters.fromStringToTemplateAdvertList(_tmp_1));
        }
        if (_cursorIndexOfIsFullPage != -1) {
          final boolean _tmpIsFullPage;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFullPage);
          _tmpIsFullPage = _tmp_2 != 0;
          _item.setFullPage(_tmpIsFullPage);
        }
        if (_cursorIndexOfPlatformId != -1) {
          final int _tmpPlatformId;
          _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
          _item.setPlatformId(_tmpPlatformId);
        }
        if (_cursorIndexOfOriginalTemplateName != -1) {
          final String _tmpOriginalTemplateName;
          if (_cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
            _tmpOriginalTemplateName = null;
          } else {
            _tmpOriginalTemplateName = _cursor.getString(_cursorIndexOfOriginalTemplateName);
          }
          _item.setOriginalTemplateName(_tmpOriginalTemplateName);
        }
        if (_cursorIndexOfTemplateName != -1) {
          final String _tmpTemplateName;
          if (_cursor.isNull(_cursorIndexOfTemplateName)) {
            _tmpTemplateName = null;
          } else {
            _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
          }
          _item.setTemplateName(_tmpTemplateName);
        }
        if (_cursorIndexOfSectionColour != -1) {
          final String _tmpSectionColour;
          if (_cursor.isNull(_cursorIndexOfSectionColour)) {
            _tmpSectionColour = null;
          } else {
            _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
          }
          _item.setSectionColour(_tmpSectionColour);
        }
        if (_cursorIndexOfOrderBy != -1) {
          final int _tmpOrderBy;
          _tmpOrderBy = _cursor.getInt(_cursorIndexOfOrderBy);
          _item.setOrderBy(_tmpOrderBy);
        }
        if (_cursorIndexOfIsSectionPage != -1) {
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfIsSectionPage)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfIsSectionPage);
          }
          _item.setIsSectionPage(Converters.fromStringToSectionEnum(_tmp_3));
        }
        if (_cursorIndexOfMPuzzles != -1) {
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfMPuzzles)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfMPuzzles);
          }
          _item.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_4));
        }
        if (_cursorIndexOfMHyperlinks != -1) {
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfMHyperlinks)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfMHyperlinks);
          }
          _item.setHyperlinks(Converters.fromStringToList(_tmp_5));
        }
        if (_cursorIndexOfAppendToUrl != -1) {
          final String _tmpAppendToUrl;
          if (_cursor.isNull(_cursorIndexOfAppendToUrl)) {
            _tmpAppendToUrl = null;
          } else {
            _tmpAppendToUrl = _cursor.getString(_cursorIndexOfAppendToUrl);
          }
          _item.setAppendToUrl(_tmpAppendToUrl);
        }
        if (_cursorIndexOfPullout != -1) {
          final boolean _tmpPullout;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfPullout);
          _tmpPullout = _tmp_6 != 0;
          _item.setPullout(_tmpPullout);
        }
        if (_cursorIndexOfCustomUniqueId != -1) {
          final String _tmpCustomUniqueId;
          if (_cursor.isNull(_cursorIndexOfCustomUniqueId)) {
            _tmpCustomUniqueId = null;
          } else {
            _tmpCustomUniqueId = _cursor.getString(_cursorIndexOfCustomUniqueId);
          }
          _item.setCustomUniqueId(_tmpCustomUniqueId);
        }
        if (_cursorIndexOfAuthor != -1) {
          final String _tmpAuthor;
          if (_cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
          }
          _item.setAuthor(_tmpAuthor);
        }
        if (_cursorIndexOfCustomArticleId != -1) {
          final String _tmpCustomArticleId;
          if (_cursor.isNull(_cursorIndexOfCustomArticleId)) {
            _tmpCustomArticleId = null;
          } else {
            _tmpCustomArticleId = _cursor.getString(_cursorIndexOfCustomArticleId);
          }
          _item.setCustomArticleId(_tmpCustomArticleId);
        }
        if (_cursorIndexOfLoadedSafely != -1) {
          final boolean _tmpLoadedSafely;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfLoadedSafely);
          _tmpLoadedSafely = _tmp_7 != 0;
          _item.setLoadedSafely(_tmpLoadedSafely);
        }
        // Media objects are decoded from their stored text via fromStringToMediaObjectList.
        if (_cursorIndexOfMediaObjects != -1) {
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfMediaObjects);
          }
          _item.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_8));
        }
        if (_cursorIndexOfMediaObjectsFileName != -1) {
          final String _tmpMediaObjectsFileName;
          if (_cursor.isNull(_cursorIndexOfMediaObjectsFileName)) {
            _tmpMediaObjectsFileName = null;
          } else {
            _tmpMediaObjectsFileName = _cursor.getString(_cursorIndexOfMediaObjectsFileName);
          }
          _item.setMediaObjectsFileName(_tmpMediaObjectsFileName);
        }
        if (_cursorIndexOfMediaObjectsUrl != -1) {
          final String _tmpMediaObjectsUrl;
          if (_cursor.isNull(_cursorIndexOfMediaObjectsUrl)) {
            _tmpMediaObjectsUrl = null;
          } else {
            _tmpMediaObjectsUrl = _cursor.getString(_cursorIndexOfMediaObjectsUrl);
          }
          _item.setMediaObjectsUrl(_tmpMediaObjectsUrl);
        }
        if (_cursorIndexOfPageFileName != -1) {
          final String _tmpPageFileName;
          if (_cursor.isNull(_cursorIndexOfPageFileName)) {
            _tmpPageFileName = null;
          } else {
            _tmpPageFileName = _cursor.getString(_cursorIndexOfPageFileName);
          }
          _item.setPageFileName(_tmpPageFileName);
        }
        if (_cursorIndexOfPreview != -1) {
          final boolean _tmpPreview;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfPreview);
          _tmpPreview = _tmp_9 != 0;
          _item.setPreview(_tmpPreview);
        }
        if (_cursorIndexOfSuggestDoublePageMode != -1) {
          final boolean _tmpSuggestDoublePageMode;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
          _tmpSuggestDoublePageMode = _tmp_10 != 0;
          _item.setSuggestDoublePageMode(_tmpSuggestDoublePageMode);
        }
        if (_cursorIndexOfThumbnailFileName != -1) {
          final String _tmpThumbnailFileName;
          if (_cursor.isNull(_cursorIndexOfThumbnailFileName)) {
            _tmpThumbnailFileName = null;
          } else {
            _tmpThumbnailFileName = _cursor.getString(_cursorIndexOfThumbnailFileName);
          }
          _item.setThumbnailFileName(_tmpThumbnailFileName);
        }
        if (_cursorIndexOfThumbnailUrl != -1) {
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          _item.setThumbnailUrl(_tmpThumbnailUrl);
        }
        if (_cursorIndexOfThumbsPageId != -1) {
          final String _tmpThumbsPageId;
          if (_cursor.isNull(_cursorIndexOfThumbsPageId)) {
            _tmpThumbsPageId = null;
          } else {
            _tmpThumbsPageId = _cursor.getString(_cursorIndexOfThumbsPageId);
          }
          _item.setThumbsPageId(_tmpThumbsPageId);
        }
        if (_cursorIndexOfViewId != -1) {
          final String _tmpViewId;
          if (_cursor.isNull(_cursorIndexOfViewId)) {
            _tmpViewId = null;
          } else {
            _tmpViewId = _cursor.getString(_cursorIndexOfViewId);
          }
          _item.setViewId(_tmpViewId);
        }
        if (_cursorIndexOfEditionGuid != -1) {
          final String _tmpEditionGuid;
          if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
            _tmpEditionGuid = null;
          } else {
            _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
          }
          _item.setEditionGuid(_tmpEditionGuid);
        }
        if (_cursorIndexOfName != -1) {
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item.setName(_tmpName);
        }
        if (_cursorIndexOfPageCount != -1) {
          final int _tmpPageCount;
          _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
          _item.setPageCount(_tmpPageCount);
        }
        if (_cursorIndexOfPageNum != -1) {
          final int _tmpPageNum;
          _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
          _item.setPageNum(_tmpPageNum);
        }
        if (_cursorIndexOfParentPage != -1) {
          final int _tmpParentPage;
          _tmpParentPage = _cursor.getInt(_cursorIndexOfParentPage);
          _item.setParentPage(_tmpParentPage);
        }
        if (_cursorIndexOfPubGuid != -1) {
          final String _tmpPubGuid;
          if (_cursor.isNull(_cursorIndexOfPubGuid)) {
            _tmpPubGuid = null;
          } else {
            _tmpPubGuid = _cursor.getString(_cursorIndexOfPubGuid);
          }
          _item.setPubGuid(_tmpPubGuid);
        }
        if (_cursorIndexOfIosPid != -1) {
          final String _tmpIosPid;
          if (_cursor.isNull(_cursorIndexOfIosPid)) {
            _tmpIosPid = null;
          } else {
            _tmpIosPid = _cursor.getString(_cursorIndexOfIosPid);
          }
          _item.setIosPid(_tmpIosPid);
        }
        if (_cursorIndexOfId != -1) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
        }
        if (_cursorIndexOfDisplayName != -1) {
          final String _tmpDisplayName;
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
        }
        if (_cursorIndexOfContentDir != -1) {
          final String _tmpContentDir;
          if (_cursor.isNull(_cursorIndexOfContentDir)) {
            _tmpContentDir = null;
          } else {
            _tmpContentDir = _cursor.getString(_cursorIndexOfContentDir);
          }
          _item.setContentDir(_tmpContentDir);
        }
        if (_cursorIndexOfContentType != -1) {
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          _item.setContentType(_tmpContentType);
        }
        if (_cursorIndexOfFileName != -1) {
          final String _tmpFileName;
          if (_cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
        }
        // Always true here, since the SQL selected only rows whose isBookmarked is 1.
        if (_cursorIndexOfIsBookmarked != -1) {
          final boolean _tmpIsBookmarked;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsBookmarked);
          _tmpIsBookmarked = _tmp_11 != 0;
          _item.setIsBookmarked(_tmpIsBookmarked);
        }
        if (_cursorIndexOfIsDownloaded != -1) {
          final boolean _tmpIsDownloaded;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsDownloaded);
          _tmpIsDownloaded = _tmp_12 != 0;
          _item.setIsDownloaded(_tmpIsDownloaded);
        }
        if (_cursorIndexOfPageType != -1) {
          final String _tmpPageType;
          if (_cursor.isNull(_cursorIndexOfPageType)) {
            _tmpPageType = null;
          } else {
            _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
          }
          _item.setPageType(_tmpPageType);
        }
        if (_cursorIndexOfUrl != -1) {
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
        }
        if (_cursorIndexOfKey != -1) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
        }
        if (_cursorIndexOfIsFromZip != -1) {
          final boolean _tmpIsFromZip;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsFromZip);
          _tmpIsFromZip = _tmp_13 != 0;
          _item.setIsFromZip(_tmpIsFromZip);
        }
        if (_cursorIndexOfIsEncrypted != -1) {
          final boolean _tmpIsEncrypted;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsEncrypted);
          _tmpIsEncrypted = _tmp_14 != 0;
          _item.setIsEncrypted(_tmpIsEncrypted);
        }
        // Copies the stored lastModified unchanged.
        if (_cursorIndexOfLastModified != -1) {
          final long _tmpLastModified;
          _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
          _item.setLastModified(_tmpLastModified);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen together, and run even if a
      // converter throws partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so no converter instance has to be supplied when the database is built.
   * Every Converters call in this class is a static method.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps the row the cursor is currently on to a new TemplatePage. It does not move the cursor, so
   * callers position it first with moveToFirst or moveToNext. Used by every caller-supplied query
   * path.
   */
  private TemplatePage __entityCursorConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(
      @NonNull final Cursor cursor) {
    // Uses getColumnIndex, not the throwing variant, so a column missing from a custom projection
    // yields -1 and is skipped. For example, a query selecting only id and name gives an entity
    // with just those two fields set.
    final int _cursorIndexOfLevel = CursorUtil.getColumnIndex(cursor, "level");
    final int _cursorIndexOfSection = CursorUtil.getColumnIndex(cursor, "section");
    final int _cursorIndexOfArticles = CursorUtil.getColumnIndex(cursor, "articles");
    final int _cursorIndexOfMAdverts = CursorUtil.getColumnIndex(cursor, "mAdverts");
    final int _cursorIndexOfIsFullPage = CursorUtil.getColumnIndex(cursor, "isFullPage");
    final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndex(cursor, "platformId");
    final int _cursorIndexOfOriginalTemplateName = CursorUtil.getColumnIndex(cursor, "originalTemplateName");
    final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndex(cursor, "templateName");
    final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndex(cursor, "sectionColour");
    final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndex(cursor, "orderBy");
    final int _cursorIndexOfIsSectionPage = CursorUtil.getColumnIndex(cursor, "isSectionPage");
    final int _cursorIndexOfMPuzzles = CursorUtil.getColumnIndex(cursor, "mPuzzles");
    final int _cursorIndexOfMHyperlinks = CursorUtil.getColumnIndex(cursor, "mHyperlinks");
    final int _cursorIndexOfAppendToUrl = CursorUtil.getColumnIndex(cursor, "appendToUrl");
    final int _cursorIndexOfPullout = CursorUtil.getColumnIndex(cursor, "pullout");
    final int _cursorIndexOfCustomUniqueId = CursorUtil.getColumnIndex(cursor, "customUniqueId");
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(cursor, "author");
    final int _cursorIndexOfCustomArticleId = CursorUtil.getColumnIndex(cursor, "customArticleId");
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
    // The entity starts from its no-argument defaults, and only columns present in the cursor
    // overwrite them.
    final TemplatePage _result = new TemplatePage();
    if (_cursorIndexOfLevel != -1) {
      final String _tmpLevel;
      if (cursor.isNull(_cursorIndexOfLevel)) {
        _tmpLevel = null;
      } else {
        _tmpLevel = cursor.getString(_cursorIndexOfLevel);
      }
      _result.setLevel(_tmpLevel);
    }
    if (_cursorIndexOfSection != -1) {
      final String _tmpSection;
      if (cursor.isNull(_cursorIndexOfSection)) {
        _tmpSection = null;
      } else {
        _tmpSection = cursor.getString(_cursorIndexOfSection);
      }
      _result.setSection(_tmpSection);
    }
    if (_cursorIndexOfArticles != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfArticles)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfArticles);
      }
      // Articles are decoded only when the projection includes that column.
      _result.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmp));
    }
    if (_cursorIndexOfMAdverts != -1) {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfMAdverts)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfMAdverts);
      }
      _result.setAdverts(Converters.fromStringToTemplateAdvertList(_tmp_1));
    }
    if (_cursorIndexOfIsFullPage != -1) {
      final boolean _tmpIsFullPage;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsFullPage);
      _tmpIsFullPage = _tmp_2 != 0;
      // Any nonzero stored value becomes true, matching the other readers.
      _result.setFullPage(_tmpIsFullPage);
    }
    if (_cursorIndexOfPlatformId != -1) {
      final int _tmpPlatformId;
      _tmpPlatformId = cursor.getInt(_cursorIndexOfPlatformId);
      _result.setPlatformId(_tmpPlatformId);
    }
    if (_cursorIndexOfOriginalTemplateName != -1) {
      final String _tmpOriginalTemplateName;
      if (cursor.isNull(_cursorIndexOfOriginalTemplateName)) {
        _tmpOriginalTemplateName = null;
      } else {
        _tmpOriginalTemplateName = cursor.getString(_cursorIndexOfOriginalTemplateName);
      }
      _result.setOriginalTemplateName(_tmpOriginalTemplateName);
    }
    if (_cursorIndexOfTemplateName != -1) {
      final String _tmpTemplateName;
      if (cursor.isNull(_cursorIndexOfTemplateName)) {
        _tmpTemplateName = null;
      } else {
        _tmpTemplateName = cursor.getString(_cursorIndexOfTemplateName);
      }
      _result.setTemplateName(_tmpTemplateName);
    }
    if (_cursorIndexOfSectionColour != -1) {
      final String _tmpSectionColour;
      if (cursor.isNull(_cursorIndexOfSectionColour)) {
        _tmpSectionColour = null;
      } else {
        _tmpSectionColour = cursor.getString(_cursorIndexOfSectionColour);
      }
      _result.setSectionColour(_tmpSectionColour);
    }
    if (_cursorIndexOfOrderBy != -1) {
      final int _tmpOrderBy;
      _tmpOrderBy = cursor.getInt(_cursorIndexOfOrderBy);
      _result.setOrderBy(_tmpOrderBy);
    }
    if (_cursorIndexOfIsSectionPage != -1) {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfIsSectionPage)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfIsSectionPage);
      }
      _result.setIsSectionPage(Converters.fromStringToSectionEnum(_tmp_3));
    }
    if (_cursorIndexOfMPuzzles != -1) {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfMPuzzles)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfMPuzzles);
      }
      _result.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_4));
    }
    if (_cursorIndexOfMHyperlinks != -1) {
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfMHyperlinks)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfMHyperlinks);
      }
      _result.setHyperlinks(Converters.fromStringToList(_tmp_5));
    }
    if (_cursorIndexOfAppendToUrl != -1) {
      final String _tmpAppendToUrl;
      if (cursor.isNull(_cursorIndexOfAppendToUrl)) {
        _tmpAppendToUrl = null;
      } else {
        _tmpAppendToUrl = cursor.getString(_cursorIndexOfAppendToUrl);
      }
      _result.setAppendToUrl(_tmpAppendToUrl);
    }
    if (_cursorIndexOfPullout != -1) {
      final boolean _tmpPullout;
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfPullout);
      _tmpPullout = _tmp_6 != 0;
      _result.setPullout(_tmpPullout);
    }
    if (_cursorIndexOfCustomUniqueId != -1) {
      final String _tmpCustomUniqueId;
      if (cursor.isNull(_cursorIndexOfCustomUniqueId)) {
        _tmpCustomUniqueId = null;
      } else {
        _tmpCustomUniqueId = cursor.getString(_cursorIndexOfCustomUniqueId);
      }
      _result.setCustomUniqueId(_tmpCustomUniqueId);
    }
    if (_cursorIndexOfAuthor != -1) {
      final String _tmpAuthor;
      if (cursor.isNull(_cursorIndexOfAuthor)) {
        _tmpAuthor = null;
      } else {
        _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
      }
      _result.setAuthor(_tmpAuthor);
    }
    if (_cursorIndexOfCustomArticleId != -1) {
      final String _tmpCustomArticleId;
      if (cursor.isNull(_cursorIndexOfCustomArticleId)) {
        _tmpCustomArticleId = null;
      } else {
        _tmpCustomArticleId = cursor.getString(_cursorIndexOfCustomArticleId);
      }
      _result.setCustomArticleId(_tmpCustomArticleId);
    }
    if (_cursorIndexOfLoadedSafely != -1) {
      final boolean _tmpLoadedSafely;
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfLoadedSafely);
      _tmpLoadedSafely = _tmp_7 != 0;
      _result.setLoadedSafely(_tmpLoadedSafely);
    }
    if (_cursorIndexOfMediaObjects != -1) {
      final String _tmp_8;
      if (cursor.isNull(_cursorIndexOfMediaObjects)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getString(_cursorIndexOfMediaObjects);
      }
      _result.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_8));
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
      final int _tmp_9;
      _tmp_9 = cursor.getInt(_cursorIndexOfPreview);
      _tmpPreview = _tmp_9 != 0;
      _result.setPreview(_tmpPreview);
    }
    if (_cursorIndexOfSuggestDoublePageMode != -1) {
      final boolean _tmpSuggestDoublePageMode;
      final int _tmp_10;
      _tmp_10 = cursor.getInt(_cursorIndexOfSuggestDoublePageMode);
      _tmpSuggestDoublePageMode = _tmp_10 != 0;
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
      // A present `uniqueId` column fills pubGuid, the same pairing the fixed queries use.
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
      final int _tmp_11;
      _tmp_11 = cursor.getInt(_cursorIndexOfIsBookmarked);
      _tmpIsBookmarked = _tmp_11 != 0;
      _result.setIsBookmarked(_tmpIsBookmarked);
    }
    if (_cursorIndexOfIsDownloaded != -1) {
      final boolean _tmpIsDownloaded;
      final int _tmp_12;
      _tmp_12 = cursor.getInt(_cursorIndexOfIsDownloaded);
      _tmpIsDownloaded = _tmp_12 != 0;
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
      final int _tmp_13;
      _tmp_13 = cursor.getInt(_cursorIndexOfIsFromZip);
      _tmpIsFromZip = _tmp_13 != 0;
      _result.setIsFromZip(_tmpIsFromZip);
    }
    if (_cursorIndexOfIsEncrypted != -1) {
      final boolean _tmpIsEncrypted;
      final int _tmp_14;
      _tmp_14 = cursor.getInt(_cursorIndexOfIsEncrypted);
      _tmpIsEncrypted = _tmp_14 != 0;
      _result.setIsEncrypted(_tmpIsEncrypted);
    }
    if (_cursorIndexOfLastModified != -1) {
      final long _tmpLastModified;
      _tmpLastModified = cursor.getLong(_cursorIndexOfLastModified);
      _result.setLastModified(_tmpLastModified);
    }
    // Column positions are looked up again for every row, because the same method serves queries
    // with different projections.
    return _result;
  }
}
