/*
 * Stores and loads TemplateSection records in the `TemplateSection` table of a Room database,
 * converting the adverts field to and from a single string column through Converters. The
 * constructor builds four statement adapters once, for insert, delete, update and upsert. Each
 * write method runs one adapter call inside its own transaction. The one read method maps the rows
 * for an edition back into TemplateSection objects through their setters. Deletes and updates find
 * rows by `sectionGuid`, and each public method first asserts that no suspending transaction is
 * active before it touches the database.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateSectionDao_Impl extends TemplateSectionDao {
  // Database that every adapter and query runs against; each write method begins and ends its
  // transaction on it.
  private final RoomDatabase __db;

  // Uses INSERT OR IGNORE, so a row that clashes with an existing key or unique constraint is
  // silently skipped instead of raising an error.
  private final EntityInsertionAdapter<TemplateSection> __insertionAdapterOfTemplateSection;

  // Matches rows by `sectionGuid` alone; every other field of the passed entity is ignored when
  // deleting.
  private final EntityDeletionOrUpdateAdapter<TemplateSection> __deletionAdapterOfTemplateSection;

  // Uses UPDATE OR REPLACE, so if the new values clash with a unique constraint held by a
  // different row, SQLite removes that other row so the update can go through.
  private final EntityDeletionOrUpdateAdapter<TemplateSection> __updateAdapterOfTemplateSection;

  // Pairs a plain INSERT with a plain UPDATE: the insert is tried first, and on a
  // unique-constraint failure the update is run for the same entity instead.
  private final EntityUpsertionAdapter<TemplateSection> __upsertionAdapterOfTemplateSection;

  public TemplateSectionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateSection = new EntityInsertionAdapter<TemplateSection>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR IGNORE INTO `TemplateSection` (`name`,`editionGuid`,`colour`,`logoUrl`,`sectionGuid`,`adverts`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateSection entity) {
        // Bind positions follow the column order in the INSERT text above. A null field binds SQL
        // NULL because bindString does not accept null.
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEditionGuid());
        }
        if (entity.getColour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColour());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLogoUrl());
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionGuid());
        }
        // Adverts are stored as the string that Converters produces; if it returns null, the
        // column is stored as NULL.
        final String _tmp = Converters.fromTemplateAdvertsToString(entity.getAdverts());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfTemplateSection = new EntityDeletionOrUpdateAdapter<TemplateSection>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `TemplateSection` WHERE `sectionGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateSection entity) {
        // With a null `sectionGuid` the statement becomes `= NULL`, which never matches in SQL, so
        // nothing is deleted.
        if (entity.getSectionGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSectionGuid());
        }
      }
    };
    this.__updateAdapterOfTemplateSection = new EntityDeletionOrUpdateAdapter<TemplateSection>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // `sectionGuid` is written as parameter 5 and also used as the WHERE key in parameter 7,
        // both from the same getter, so this update never changes a row's key.
        return "UPDATE OR REPLACE `TemplateSection` SET `name` = ?,`editionGuid` = ?,`colour` = ?,`logoUrl` = ?,`sectionGuid` = ?,`adverts` = ? WHERE `sectionGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateSection entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEditionGuid());
        }
        if (entity.getColour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColour());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLogoUrl());
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionGuid());
        }
        final String _tmp = Converters.fromTemplateAdvertsToString(entity.getAdverts());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        // Parameter 7 is the WHERE key; a null `sectionGuid` matches no row, so the call updates
        // nothing.
        if (entity.getSectionGuid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSectionGuid());
        }
      }
    };
    // First argument is the insert half of the upsert.
    this.__upsertionAdapterOfTemplateSection = new EntityUpsertionAdapter<TemplateSection>(new EntityInsertionAdapter<TemplateSection>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no conflict clause, so a key clash raises a constraint exception; the upsertion
        // adapter relies on that exception to fall back to the update below.
        return "INSERT INTO `TemplateSection` (`name`,`editionGuid`,`colour`,`logoUrl`,`sectionGuid`,`adverts`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateSection entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEditionGuid());
        }
        if (entity.getColour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColour());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLogoUrl());
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionGuid());
        }
        final String _tmp = Converters.fromTemplateAdvertsToString(entity.getAdverts());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<TemplateSection>(__db) {
      // Update half of the upsert. It is a plain UPDATE, so unlike replace() it never deletes
      // another row on a constraint clash.
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE `TemplateSection` SET `name` = ?,`editionGuid` = ?,`colour` = ?,`logoUrl` = ?,`sectionGuid` = ?,`adverts` = ? WHERE `sectionGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TemplateSection entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEditionGuid());
        }
        if (entity.getColour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColour());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLogoUrl());
        }
        if (entity.getSectionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionGuid());
        }
        final String _tmp = Converters.fromTemplateAdvertsToString(entity.getAdverts());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        // Same WHERE binding as the replace adapter: a null `sectionGuid` updates nothing.
        if (entity.getSectionGuid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSectionGuid());
        }
      }
    });
  }

  // Converters is called through static methods, so no converter instance has to be supplied to
  // the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<TemplateSection> getTemplateSectionsByEditionGuid(final String editionGuid) {
    // Filters by exact equality on `editionGuid`.
    final String _sql = "SELECT * FROM TemplateSection WHERE `editionGuid`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL; `= NULL` matches nothing, so a null editionGuid always yields an
    // empty list.
    if (editionGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, editionGuid);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory first and no cancellation signal is passed, so the
    // cursor must be closed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop, so the column order returned
      // by SELECT * does not matter. A missing column makes the lookup throw.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEditionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "editionGuid");
      final int _cursorIndexOfColour = CursorUtil.getColumnIndexOrThrow(_cursor, "colour");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfSectionGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionGuid");
      final int _cursorIndexOfAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "adverts");
      // Sized to the row count. When no rows match, the loop never runs and an empty list is
      // returned, not null.
      final List<TemplateSection> _result = new ArrayList<TemplateSection>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateSection _item;
        // Each row builds a new object with the no-argument constructor and then fills every
        // column through its setter.
        _item = new TemplateSection();
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpEditionGuid;
        if (_cursor.isNull(_cursorIndexOfEditionGuid)) {
          _tmpEditionGuid = null;
        } else {
          _tmpEditionGuid = _cursor.getString(_cursorIndexOfEditionGuid);
        }
        _item.setEditionGuid(_tmpEditionGuid);
        final String _tmpColour;
        if (_cursor.isNull(_cursorIndexOfColour)) {
          _tmpColour = null;
        } else {
          _tmpColour = _cursor.getString(_cursorIndexOfColour);
        }
        _item.setColour(_tmpColour);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        _item.setLogoUrl(_tmpLogoUrl);
        final String _tmpSectionGuid;
        if (_cursor.isNull(_cursorIndexOfSectionGuid)) {
          _tmpSectionGuid = null;
        } else {
          _tmpSectionGuid = _cursor.getString(_cursorIndexOfSectionGuid);
        }
        _item.setSectionGuid(_tmpSectionGuid);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAdverts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAdverts);
        }
        // A NULL adverts column passes null into the converter; the resulting value is whatever
        // Converters returns for null.
        _item.setAdverts(Converters.fromStringToTemplateAdverts(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled statement on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final TemplateSection templateSection) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the work
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTemplateSection.handle(templateSection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final TemplateSection templateSection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's rowid. A row skipped by OR IGNORE reports -1 instead of throwing.
      final long _result = __insertionAdapterOfTemplateSection.insertAndReturnId(templateSection);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(final TemplateSection templateSection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only changes a row whose `sectionGuid` already exists; when none matches, nothing is
      // inserted.
      __updateAdapterOfTemplateSection.handle(templateSection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final TemplateSection templateSection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Tries the insert first and updates by `sectionGuid` when the insert hits a constraint
      // clash, all within this transaction.
      __upsertionAdapterOfTemplateSection.upsert(templateSection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<TemplateSection> templateSections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All the deletes share one transaction, so a failure partway through rolls back the deletes
      // that came before it.
      __deletionAdapterOfTemplateSection.handleMultiple(templateSections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<TemplateSection> templateSections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The IDs come back in list order, with -1 at each position whose row was ignored. For
      // example, for three entities where only the second clashes, the result looks like [id, -1,
      // id].
      final long[] _result = __insertionAdapterOfTemplateSection.insertAndReturnIdsArray(templateSections);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(final List<TemplateSection> templateSections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs every update in one transaction; an entity whose `sectionGuid` matches no row is
      // passed over without error.
      __updateAdapterOfTemplateSection.handleMultiple(templateSections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<TemplateSection> templateSection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is inserted or updated in turn, all inside one transaction, so a failure
      // leaves none of the list applied.
      __upsertionAdapterOfTemplateSection.upsert(templateSection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
