/*
 * Stores TemplateArticle objects in the SQLite table `TemplateArticle` and reads them back through
 * Room, using `articleGuid` as the key for every delete and update. Writes go through four
 * statement adapters built once in the constructor. Each public write method opens a transaction
 * on the shared RoomDatabase, hands its entity or list to one adapter, and commits. Reads build a
 * SELECT, look up each column's index once, and copy every row into a new TemplateArticle through
 * its setters. The images and videos lists pass through Converters as strings, and
 * dropcapsDisabled is stored as 0 or 1.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every write method uses the same pattern: assert, begin a transaction, call one adapter, mark
 * success, end the transaction. An exception thrown before setTransactionSuccessful makes
 * endTransaction roll back, so a failed call leaves the table unchanged.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateArticleDao_Impl extends TemplateArticleDao {
  // The database shared by all four adapters and both queries. Every transaction opened here is
  // begun and ended on this object.
  private final RoomDatabase __db;

  // Backs both insert overloads. Its statement ignores rows whose key already exists instead of
  // failing.
  private final EntityInsertionAdapter<TemplateArticle> __insertionAdapterOfTemplateArticle;

  // Backs both delete overloads. It binds only the key, so the other fields of the passed entity
  // play no part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<TemplateArticle> __deletionAdapterOfTemplateArticle;

  // Backs both replace overloads. It rewrites all 24 columns of the row whose `articleGuid`
  // matches the entity's.
  private final EntityDeletionOrUpdateAdapter<TemplateArticle> __updateAdapterOfTemplateArticle;

  // Backs both upsert overloads. It pairs a plain INSERT adapter with a plain UPDATE adapter, both
  // built in the constructor.
  private final EntityUpsertionAdapter<TemplateArticle> __upsertionAdapterOfTemplateArticle;

  // Only builds the adapters and keeps the database reference; no SQL is executed here.
  public TemplateArticleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateArticle = new EntityInsertionAdapter<TemplateArticle>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list and the bind positions below must stay in the same order: position 1 is
        // `byline`, 2 is `images`, and so on up to 24 for `articleGuid`. With OR IGNORE, inserting
        // a row whose key already exists leaves the stored row as it is and raises no error.
        return "INSERT OR IGNORE INTO `TemplateArticle` (`byline`,`images`,`videos`,`headline`,`uniqueId`,`shareLink`,`dateCreated`,`description`,`shortDescription`,`subHeadline`,`label`,`shortHeadline`,`articleTemplate`,`textDescription`,`descriptionNoScript`,`editionGuid`,`sectionColour`,`orderInSection`,`publishDatetime`,`author`,`authoremail`,`dropcapsDisabled`,`sectionName`,`articleGuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplateArticle entity) {
        // Each nullable String column follows the same rule: a null getter result is bound as SQL
        // NULL, anything else as text at its fixed position.
        if (entity.getByline() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getByline());
        }
        // The image list is stored as a single text value produced by Converters. A null from the
        // converter becomes SQL NULL in column 2.
        final String _tmp = Converters.fromTemplateImageListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // Videos take the same path as images, stored as text in column 3.
        final String _tmp_1 = Converters.fromTemplateVideoListToString(entity.getVideos());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHeadline());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUniqueId());
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getShareLink());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDateCreated());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShortDescription());
        }
        if (entity.getSubHeadline() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSubHeadline());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLabel());
        }
        if (entity.getShortHeadline() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getShortHeadline());
        }
        if (entity.getArticleTemplate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getArticleTemplate());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTextDescription());
        }
        if (entity.getDescriptionNoScript() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDescriptionNoScript());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getEditionGuid());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSectionColour());
        }
        // orderInSection is bound with bindLong and has no null branch, so the getter's value
        // always lands in column 18.
        statement.bindLong(18, entity.getOrderInSection());
        if (entity.getPublishDatetime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getPublishDatetime());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAuthor());
        }
        if (entity.getAuthoremail() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAuthoremail());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0 in column 22.
        final int _tmp_2 = entity.isDropcapsDisabled() ? 1 : 0;
        statement.bindLong(22, _tmp_2);
        if (entity.getSectionName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getSectionName());
        }
        // The key is bound last, at position 24. A null key is stored as NULL.
        if (entity.getArticleGuid() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getArticleGuid());
        }
      }
    };
    this.__deletionAdapterOfTemplateArticle = new EntityDeletionOrUpdateAdapter<TemplateArticle>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the key is matched. In SQL, `articleGuid = NULL` is never true, so an entity whose
        // guid is null deletes nothing.
        return "DELETE FROM `TemplateArticle` WHERE `articleGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplateArticle entity) {
        // Position 1 is the only placeholder in the DELETE, so only the guid is read from the
        // entity.
        if (entity.getArticleGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getArticleGuid());
        }
      }
    };
    this.__updateAdapterOfTemplateArticle = new EntityDeletionOrUpdateAdapter<TemplateArticle>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a unique constraint on another row,
        // SQLite deletes that other row and the update goes ahead instead of failing. The 25th
        // placeholder is the WHERE key, not a column value.
        return "UPDATE OR REPLACE `TemplateArticle` SET `byline` = ?,`images` = ?,`videos` = ?,`headline` = ?,`uniqueId` = ?,`shareLink` = ?,`dateCreated` = ?,`description` = ?,`shortDescription` = ?,`subHeadline` = ?,`label` = ?,`shortHeadline` = ?,`articleTemplate` = ?,`textDescription` = ?,`descriptionNoScript` = ?,`editionGuid` = ?,`sectionColour` = ?,`orderInSection` = ?,`publishDatetime` = ?,`author` = ?,`authoremail` = ?,`dropcapsDisabled` = ?,`sectionName` = ?,`articleGuid` = ? WHERE `articleGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplateArticle entity) {
        // Positions 1 to 24 repeat the insert binding exactly, so any column added to the SET list
        // must be bound in the same order here.
        if (entity.getByline() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getByline());
        }
        final String _tmp = Converters.fromTemplateImageListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateVideoListToString(entity.getVideos());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHeadline());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUniqueId());
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getShareLink());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDateCreated());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShortDescription());
        }
        if (entity.getSubHeadline() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSubHeadline());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLabel());
        }
        if (entity.getShortHeadline() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getShortHeadline());
        }
        if (entity.getArticleTemplate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getArticleTemplate());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTextDescription());
        }
        if (entity.getDescriptionNoScript() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDescriptionNoScript());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getEditionGuid());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSectionColour());
        }
        statement.bindLong(18, entity.getOrderInSection());
        if (entity.getPublishDatetime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getPublishDatetime());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAuthor());
        }
        if (entity.getAuthoremail() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAuthoremail());
        }
        final int _tmp_2 = entity.isDropcapsDisabled() ? 1 : 0;
        statement.bindLong(22, _tmp_2);
        if (entity.getSectionName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getSectionName());
        }
        // Position 24 sets `articleGuid` to the entity's own guid.
        if (entity.getArticleGuid() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getArticleGuid());
        }
        // Position 25 binds the same guid into the WHERE clause. Because positions 24 and 25 hold
        // the same value, the key column keeps its value. For example, guid "a" gives SET
        // articleGuid = "a" WHERE articleGuid = "a". A null guid matches no row, so nothing is
        // updated.
        if (entity.getArticleGuid() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getArticleGuid());
        }
      }
    };
    // Room's upsertion adapter runs the insert first. If that insert fails on a unique-key
    // conflict, it runs the update below with the same entity. The result is one row per key,
    // holding the latest values.
    this.__upsertionAdapterOfTemplateArticle = new EntityUpsertionAdapter<TemplateArticle>(new EntityInsertionAdapter<TemplateArticle>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the plain insert adapter, this INSERT has no OR IGNORE. A duplicate key must
        // raise a constraint error, because that error is what makes the upsertion adapter fall
        // back to the update.
        return "INSERT INTO `TemplateArticle` (`byline`,`images`,`videos`,`headline`,`uniqueId`,`shareLink`,`dateCreated`,`description`,`shortDescription`,`subHeadline`,`label`,`shortHeadline`,`articleTemplate`,`textDescription`,`descriptionNoScript`,`editionGuid`,`sectionColour`,`orderInSection`,`publishDatetime`,`author`,`authoremail`,`dropcapsDisabled`,`sectionName`,`articleGuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplateArticle entity) {
        // These bindings match the plain insert adapter position for position, because both write
        // the same 24 columns.
        if (entity.getByline() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getByline());
        }
        final String _tmp = Converters.fromTemplateImageListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateVideoListToString(entity.getVideos());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHeadline());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUniqueId());
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getShareLink());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDateCreated());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShortDescription());
        }
        if (entity.getSubHeadline() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSubHeadline());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLabel());
        }
        if (entity.getShortHeadline() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getShortHeadline());
        }
        if (entity.getArticleTemplate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getArticleTemplate());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTextDescription());
        }
        if (entity.getDescriptionNoScript() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDescriptionNoScript());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getEditionGuid());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSectionColour());
        }
        statement.bindLong(18, entity.getOrderInSection());
        if (entity.getPublishDatetime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getPublishDatetime());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAuthor());
        }
        if (entity.getAuthoremail() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAuthoremail());
        }
        final int _tmp_2 = entity.isDropcapsDisabled() ? 1 : 0;
        statement.bindLong(22, _tmp_2);
        if (entity.getSectionName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getSectionName());
        }
        if (entity.getArticleGuid() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getArticleGuid());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<TemplateArticle>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A plain UPDATE with no conflict clause. It only runs after the insert has hit a
        // conflict, so a row with this key is expected to exist.
        return "UPDATE `TemplateArticle` SET `byline` = ?,`images` = ?,`videos` = ?,`headline` = ?,`uniqueId` = ?,`shareLink` = ?,`dateCreated` = ?,`description` = ?,`shortDescription` = ?,`subHeadline` = ?,`label` = ?,`shortHeadline` = ?,`articleTemplate` = ?,`textDescription` = ?,`descriptionNoScript` = ?,`editionGuid` = ?,`sectionColour` = ?,`orderInSection` = ?,`publishDatetime` = ?,`author` = ?,`authoremail` = ?,`dropcapsDisabled` = ?,`sectionName` = ?,`articleGuid` = ? WHERE `articleGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final TemplateArticle entity) {
        // These bindings match the replace adapter, with the key bound at both 24 and 25.
        if (entity.getByline() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getByline());
        }
        final String _tmp = Converters.fromTemplateImageListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateVideoListToString(entity.getVideos());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHeadline());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUniqueId());
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getShareLink());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDateCreated());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShortDescription());
        }
        if (entity.getSubHeadline() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSubHeadline());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLabel());
        }
        if (entity.getShortHeadline() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getShortHeadline());
        }
        if (entity.getArticleTemplate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getArticleTemplate());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTextDescription());
        }
        if (entity.getDescriptionNoScript() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDescriptionNoScript());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getEditionGuid());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSectionColour());
        }
        statement.bindLong(18, entity.getOrderInSection());
        if (entity.getPublishDatetime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getPublishDatetime());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getAuthor());
        }
        if (entity.getAuthoremail() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAuthoremail());
        }
        final int _tmp_2 = entity.isDropcapsDisabled() ? 1 : 0;
        statement.bindLong(22, _tmp_2);
        if (entity.getSectionName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getSectionName());
        }
        if (entity.getArticleGuid() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getArticleGuid());
        }
        // The WHERE binding: the update touches the row whose key equals this entity's guid.
        if (entity.getArticleGuid() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getArticleGuid());
        }
      }
    });
  }

  // Returns an empty list because the Converters methods are called directly as static methods in
  // this class, so the database needs no converter instances for this table.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Deletes every row whose guid appears in the list, in one statement inside one transaction. The
  // SQL is built per call, since the number of placeholders depends on the list size. Duplicate
  // guids in the list delete the same row only once, and a null entry matches nothing. An empty
  // list gives `in ()`, which SQLite evaluates as false, so no row is deleted.
  @Override
  public void deleteByGuid(final List<String> guids) {
    // Fails fast if this blocking call is made inside a coroutine-based Room transaction.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM TemplateArticle WHERE `articleGuid` in (");
    final int _inputSize = guids.size();
    // Adds one comma-separated `?` per guid. For 3 guids the SQL ends `in (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled from the freshly built SQL rather than taken from an adapter,
    // because its text changes with the list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite bind indexes start at 1, so the first guid goes to index 1 and the third to index 3.
    int _argIndex = 1;
    for (String _item : guids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction opens. Only the execution is inside it, so the delete
    // commits as a single unit.
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned here but not passed back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the whole table into a list, one TemplateArticle per row. Without ORDER BY, the row
  // order is whatever SQLite returns, so callers must not rely on it.
  @Override
  public List<TemplateArticle> getAllArticlesUnordered() {
    final String _sql = "SELECT * FROM TemplateArticle";
    // The query has no parameters, so the pooled query object is acquired with 0 arguments. It is
    // returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No copy of the cursor is made and no cancellation signal is passed, so the rows are read
    // straight from this cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name before the loop rather than per row. Each lookup
      // throws if the table lacks that column, so a schema mismatch fails before any row is read.
      final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfSubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "subHeadline");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfShortHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "shortHeadline");
      final int _cursorIndexOfArticleTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTemplate");
      final int _cursorIndexOfTextDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "textDescription");
      final int _cursorIndexOfDescriptionNoScript = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionNoScript");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderInSection = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInSection");
      final int _cursorIndexOfPublishDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDatetime");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthoremail = CursorUtil.getColumnIndexOrThrow(_cursor, "authoremail");
      final int _cursorIndexOfDropcapsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "dropcapsDisabled");
      final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
      final int _cursorIndexOfArticleGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "articleGuid");
      // The list starts at the cursor's row count, so it holds every row without resizing. An
      // empty table gives an empty list, never null.
      final List<TemplateArticle> _result = new ArrayList<TemplateArticle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateArticle _item;
        // A fresh entity per row, filled field by field through setters. This relies on
        // TemplateArticle having a no-argument constructor.
        _item = new TemplateArticle();
        final String _tmpByline;
        // Each nullable text column is checked with isNull first, so a stored NULL comes back as a
        // null field and not as a string.
        if (_cursor.isNull(_cursorIndexOfByline)) {
          _tmpByline = null;
        } else {
          _tmpByline = _cursor.getString(_cursorIndexOfByline);
        }
        _item.setByline(_tmpByline);
        final String _tmpImages;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmpImages = null;
        } else {
          _tmpImages = _cursor.getString(_cursorIndexOfImages);
        }
        // The stored text is turned back into a list by Converters. A NULL column passes null into
        // the converter.
        _item.setImages(Converters.fromStringToTemplateImageList(_tmpImages));
        final String _tmpVideos;
        if (_cursor.isNull(_cursorIndexOfVideos)) {
          _tmpVideos = null;
        } else {
          _tmpVideos = _cursor.getString(_cursorIndexOfVideos);
        }
        _item.setVideos(Converters.fromStringToTemplateVideoList(_tmpVideos));
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        _item.setHeadline(_tmpHeadline);
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpShareLink;
        if (_cursor.isNull(_cursorIndexOfShareLink)) {
          _tmpShareLink = null;
        } else {
          _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        }
        _item.setShareLink(_tmpShareLink);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        _item.setShortDescription(_tmpShortDescription);
        final String _tmpSubHeadline;
        if (_cursor.isNull(_cursorIndexOfSubHeadline)) {
          _tmpSubHeadline = null;
        } else {
          _tmpSubHeadline = _cursor.getString(_cursorIndexOfSubHeadline);
        }
        _item.setSubHeadline(_tmpSubHeadline);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final String _tmpShortHeadline;
        if (_cursor.isNull(_cursorIndexOfShortHeadline)) {
          _tmpShortHeadline = null;
        } else {
          _tmpShortHeadline = _cursor.getString(_cursorIndexOfShortHeadline);
        }
        _item.setShortHeadline(_tmpShortHeadline);
        final String _tmpArticleTemplate;
        if (_cursor.isNull(_cursorIndexOfArticleTemplate)) {
          _tmpArticleTemplate = null;
        } else {
          _tmpArticleTemplate = _cursor.getString(_cursorIndexOfArticleTemplate);
        }
        _item.setArticleTemplate(_tmpArticleTemplate);
        final String _tmpTextDescription;
        if (_cursor.isNull(_cursorIndexOfTextDescription)) {
          _tmpTextDescription = null;
        } else {
          _tmpTextDescription = _cursor.getString(_cursorIndexOfTextDescription);
        }
        _item.setTextDescription(_tmpTextDescription);
        final String _tmpDescriptionNoScript;
        if (_cursor.isNull(_cursorIndexOfDescriptionNoScript)) {
          _tmpDescriptionNoScript = null;
        } else {
          _tmpDescriptionNoScript = _cursor.getString(_cursorIndexOfDescriptionNoScript);
        }
        _item.setDescriptionNoScript(_tmpDescriptionNoScript);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        final String _tmpSectionColour;
        if (_cursor.isNull(_cursorIndexOfSectionColour)) {
          _tmpSectionColour = null;
        } else {
          _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
        }
        _item.setSectionColour(_tmpSectionColour);
        final int _tmpOrderInSection;
        // orderInSection is read with getInt and has no isNull check, unlike the text columns.
        _tmpOrderInSection = _cursor.getInt(_cursorIndexOfOrderInSection);
        _item.setOrderInSection(_tmpOrderInSection);
        final String _tmpPublishDatetime;
        if (_cursor.isNull(_cursorIndexOfPublishDatetime)) {
          _tmpPublishDatetime = null;
        } else {
          _tmpPublishDatetime = _cursor.getString(_cursorIndexOfPublishDatetime);
        }
        _item.setPublishDatetime(_tmpPublishDatetime);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.setAuthor(_tmpAuthor);
        final String _tmpAuthoremail;
        if (_cursor.isNull(_cursorIndexOfAuthoremail)) {
          _tmpAuthoremail = null;
        } else {
          _tmpAuthoremail = _cursor.getString(_cursorIndexOfAuthoremail);
        }
        _item.setAuthoremail(_tmpAuthoremail);
        final boolean _tmpDropcapsDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDropcapsDisabled);
        // Any nonzero stored value reads as true. So 1 gives true and 0 gives false, which undoes
        // the 1/0 written by the adapters.
        _tmpDropcapsDisabled = _tmp != 0;
        _item.setDropcapsDisabled(_tmpDropcapsDisabled);
        final String _tmpSectionName;
        if (_cursor.isNull(_cursorIndexOfSectionName)) {
          _tmpSectionName = null;
        } else {
          _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
        }
        _item.setSectionName(_tmpSectionName);
        final String _tmpArticleGuid;
        if (_cursor.isNull(_cursorIndexOfArticleGuid)) {
          _tmpArticleGuid = null;
        } else {
          _tmpArticleGuid = _cursor.getString(_cursorIndexOfArticleGuid);
        }
        _item.setArticleGuid(_tmpArticleGuid);
        _result.add(_item);
      }
      // The list is returned from inside try, but the finally block still runs before the caller
      // receives it.
      return _result;
    } finally {
      // Closing the cursor and releasing the query object happen even when a column lookup or
      // converter throws. Release hands the query back to Room's pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the stored articles whose guid is in the list, with no defined order. A guid with no
  // row is skipped silently. Duplicate guids return the row once. A null guid matches nothing. So
  // the result can be shorter than the input.
  @Override
  public List<TemplateArticle> getArticlesUnordered(final List<String> guids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM TemplateArticle WHERE `articleGuid` in (");
    final int _inputSize = guids.size();
    // One placeholder per guid. For example, ["x","y"] gives `in (?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pooled query object is sized to the number of placeholders, so every index from 1 to
    // that count can be bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Guids are bound in list order, starting at index 1, matching the placeholders just added.
    for (String _item : guids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The check runs after binding but before the query executes, so a misuse inside a suspending
    // transaction fails before any database work is done.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookup and row mapping as the full-table read, so both methods return
      // identical field values for the same row.
      final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfSubHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "subHeadline");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfShortHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "shortHeadline");
      final int _cursorIndexOfArticleTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTemplate");
      final int _cursorIndexOfTextDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "textDescription");
      final int _cursorIndexOfDescriptionNoScript = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionNoScript");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfSectionColour = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionColour");
      final int _cursorIndexOfOrderInSection = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInSection");
      final int _cursorIndexOfPublishDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDatetime");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthoremail = CursorUtil.getColumnIndexOrThrow(_cursor, "authoremail");
      final int _cursorIndexOfDropcapsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "dropcapsDisabled");
      final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
      final int _cursorIndexOfArticleGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "articleGuid");
      final List<TemplateArticle> _result = new ArrayList<TemplateArticle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The loop variable is named `_item_1` because `_item` is already taken by the binding
        // loop above.
        final TemplateArticle _item_1;
        _item_1 = new TemplateArticle();
        final String _tmpByline;
        if (_cursor.isNull(_cursorIndexOfByline)) {
          _tmpByline = null;
        } else {
          _tmpByline = _cursor.getString(_cursorIndexOfByline);
        }
        _item_1.setByline(_tmpByline);
        final String _tmpImages;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmpImages = null;
        } else {
          _tmpImages = _cursor.getString(_cursorIndexOfImages);
        }
        _item_1.setImages(Converters.fromStringToTemplateImageList(_tmpImages));
        final String _tmpVideos;
        if (_cursor.isNull(_cursorIndexOfVideos)) {
          _tmpVideos = null;
        } else {
          _tmpVideos = _cursor.getString(_cursorIndexOfVideos);
        }
        _item_1.setVideos(Converters.fromStringToTemplateVideoList(_tmpVideos));
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        _item_1.setHeadline(_tmpHeadline);
        final String _tmpUniqueId;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUniqueId = null;
        } else {
          _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        }
        _item_1.setUniqueId(_tmpUniqueId);
        final String _tmpShareLink;
        if (_cursor.isNull(_cursorIndexOfShareLink)) {
          _tmpShareLink = null;
        } else {
          _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        }
        _item_1.setShareLink(_tmpShareLink);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item_1.setDateCreated(_tmpDateCreated);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setDescription(_tmpDescription);
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        _item_1.setShortDescription(_tmpShortDescription);
        final String _tmpSubHeadline;
        if (_cursor.isNull(_cursorIndexOfSubHeadline)) {
          _tmpSubHeadline = null;
        } else {
          _tmpSubHeadline = _cursor.getString(_cursorIndexOfSubHeadline);
        }
        _item_1.setSubHeadline(_tmpSubHeadline);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item_1.setLabel(_tmpLabel);
        final String _tmpShortHeadline;
        if (_cursor.isNull(_cursorIndexOfShortHeadline)) {
          _tmpShortHeadline = null;
        } else {
          _tmpShortHeadline = _cursor.getString(_cursorIndexOfShortHeadline);
        }
        _item_1.setShortHeadline(_tmpShortHeadline);
        final String _tmpArticleTemplate;
        if (_cursor.isNull(_cursorIndexOfArticleTemplate)) {
          _tmpArticleTemplate = null;
        } else {
          _tmpArticleTemplate = _cursor.getString(_cursorIndexOfArticleTemplate);
        }
        _item_1.setArticleTemplate(_tmpArticleTemplate);
        final String _tmpTextDescription;
        if (_cursor.isNull(_cursorIndexOfTextDescription)) {
          _tmpTextDescription = null;
        } else {
          _tmpTextDescription = _cursor.getString(_cursorIndexOfTextDescription);
        }
        _item_1.setTextDescription(_tmpTextDescription);
        final String _tmpDescriptionNoScript;
        if (_cursor.isNull(_cursorIndexOfDescriptionNoScript)) {
          _tmpDescriptionNoScript = null;
        } else {
          _tmpDescriptionNoScript = _cursor.getString(_cursorIndexOfDescriptionNoScript);
        }
        _item_1.setDescriptionNoScript(_tmpDescriptionNoScript);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item_1.setEditionGuid(_tmpEditionGuid);
        final String _tmpSectionColour;
        if (_cursor.isNull(_cursorIndexOfSectionColour)) {
          _tmpSectionColour = null;
        } else {
          _tmpSectionColour = _cursor.getString(_cursorIndexOfSectionColour);
        }
        _item_1.setSectionColour(_tmpSectionColour);
        final int _tmpOrderInSection;
        _tmpOrderInSection = _cursor.getInt(_cursorIndexOfOrderInSection);
        _item_1.setOrderInSection(_tmpOrderInSection);
        final String _tmpPublishDatetime;
        if (_cursor.isNull(_cursorIndexOfPublishDatetime)) {
          _tmpPublishDatetime = null;
        } else {
          _tmpPublishDatetime = _cursor.getString(_cursorIndexOfPublishDatetime);
        }
        _item_1.setPublishDatetime(_tmpPublishDatetime);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item_1.setAuthor(_tmpAuthor);
        final String _tmpAuthoremail;
        if (_cursor.isNull(_cursorIndexOfAuthoremail)) {
          _tmpAuthoremail = null;
        } else {
          _tmpAuthoremail = _cursor.getString(_cursorIndexOfAuthoremail);
        }
        _item_1.setAuthoremail(_tmpAuthoremail);
        final boolean _tmpDropcapsDisabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDropcapsDisabled);
        _tmpDropcapsDisabled = _tmp_1 != 0;
        _item_1.setDropcapsDisabled(_tmpDropcapsDisabled);
        final String _tmpSectionName;
        if (_cursor.isNull(_cursorIndexOfSectionName)) {
          _tmpSectionName = null;
        } else {
          _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
        }
        _item_1.setSectionName(_tmpSectionName);
        final String _tmpArticleGuid;
        if (_cursor.isNull(_cursorIndexOfArticleGuid)) {
          _tmpArticleGuid = null;
        } else {
          _tmpArticleGuid = _cursor.getString(_cursorIndexOfArticleGuid);
        }
        _item_1.setArticleGuid(_tmpArticleGuid);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Removes the one row whose key matches the entity's guid. If no row matches, the call changes
  // nothing and raises no error.
  @Override
  public void delete(final TemplateArticle item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the guid into the DELETE and runs it. The affected-row count it returns is
      // discarded.
      __deletionAdapterOfTemplateArticle.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the new row id, or -1 when OR IGNORE skipped the row because its guid was already
  // stored. Callers can use -1 to detect a duplicate.
  @Override
  public long insert(final TemplateArticle item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is taken before the commit, but the caller only receives it after the finally
      // block ends the transaction.
      final long _result = __insertionAdapterOfTemplateArticle.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the stored row that has the same guid. It inserts nothing when no
  // row matches.
  @Override
  public void replace(final TemplateArticle item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // UPDATE OR REPLACE applies here, so a unique clash with some other row removes that other
      // row.
      __updateAdapterOfTemplateArticle.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the article or, if its guid is already stored, updates that row, all inside one
  // transaction.
  @Override
  public void upsert(final TemplateArticle item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfTemplateArticle.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each item by its guid, running the same compiled statement once per item. One
  // transaction covers the whole list, so an exception part-way through rolls back the earlier
  // deletes.
  @Override
  public void delete(final List<TemplateArticle> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTemplateArticle.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one id per input item, in input order. An item skipped by OR IGNORE gives -1 in its
  // slot. For example, inserting [new, duplicate] returns [id, -1].
  @Override
  public long[] insert(final List<TemplateArticle> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfTemplateArticle.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each item by guid in a single transaction. If the third of five throws, the first two
  // are rolled back as well.
  @Override
  public void replace(final List<TemplateArticle> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplateArticle.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the insert-then-update fallback for each item in turn, all under one transaction. Two
  // items with the same guid therefore leave the values of the later one.
  @Override
  public void upsert(final List<TemplateArticle> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfTemplateArticle.upsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
