package uicomponents.core.repository.local;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import uicomponents.model.Config;
import uicomponents.model.DisplayConfiguration;
import uicomponents.model.HeadingOptions;
import uicomponents.model.Layout;
import uicomponents.model.Link;
import uicomponents.model.PageInfo;
import uicomponents.model.SectionAsset;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsFeedDao_Impl implements NewsFeedDao {
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();
  private final RoomDatabase __db;

  @Override
  public SectionAsset findSectionAssetByHeadLink(final String link) {
    final String _sql = "SELECT * FROM section_asset WHERE `config_headingLink`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null link binds NULL, and `=` never matches NULL in SQL, so a null argument always returns
    // null instead of rows whose heading link is NULL.
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    // This throws if called inside a transaction started by a suspending function, because
    // blocking reads are not allowed there.
    __db.assertNotSuspendingTransaction();
    // The cursor is not wrapped in a CancellationSignal and no copy is made. All reads must finish
    // before the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query. If the table schema renames any of
      // these columns, this throws instead of reading the wrong data.
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCount");
      final int _cursorIndexOfSectionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionGroup");
      final int _cursorIndexOfSectionOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionOrder");
      final int _cursorIndexOfContentUnitGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUnitGroupName");
      final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "endCursor");
      final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNextPage");
      final int _cursorIndexOfHeadingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingOptions");
      final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "config_heading");
      final int _cursorIndexOfHeadingLink = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingLink");
      final int _cursorIndexOfSponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "config_sponsor");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "config_links");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "config_label");
      final int _cursorIndexOfMaxCount_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "config_maxCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
      final SectionAsset _result;
      // Only the first row is read. A cursor with no rows gives a null result rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        final PageInfo _tmpPageInfo;
        // PageInfo is null only when both endCursor and hasNextPage are NULL. If endCursor is
        // present but hasNextPage is NULL, getInt yields 0 and hasNextPage reads as false.
        if (_cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage)) {
          _tmpPageInfo = null;
        } else {
          final String _tmpEndCursor;
          if (_cursor.isNull(_cursorIndexOfEndCursor)) {
            _tmpEndCursor = null;
          } else {
            _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
          }
          final boolean _tmpHasNextPage;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHasNextPage);
          // Booleans are stored as integers, so any nonzero value counts as true. For example, 1
          // gives true and 0 gives false.
          _tmpHasNextPage = _tmp != 0;
          _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
        }
        final Config _tmpConfig;
        // Config comes back null only when all eight config_ columns are NULL. A single non-null
        // column, even just a link list, yields a Config whose other fields are null.
        if (_cursor.isNull(_cursorIndexOfHeadingOptions) && _cursor.isNull(_cursorIndexOfHeading) && _cursor.isNull(_cursorIndexOfHeadingLink) && _cursor.isNull(_cursorIndexOfSponsor) && _cursor.isNull(_cursorIndexOfLinks) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfMaxCount_1) && _cursor.isNull(_cursorIndexOfName)) {
          _tmpConfig = null;
        } else {
          final HeadingOptions _tmpHeadingOptions;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfHeadingOptions)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfHeadingOptions);
          }
          // Heading options are kept as a single text column. A null column value is still passed
          // to the converter, so the converter decides what a missing value becomes.
          _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
          final String _tmpHeading;
          if (_cursor.isNull(_cursorIndexOfHeading)) {
            _tmpHeading = null;
          } else {
            _tmpHeading = _cursor.getString(_cursorIndexOfHeading);
          }
          final String _tmpHeadingLink;
          if (_cursor.isNull(_cursorIndexOfHeadingLink)) {
            _tmpHeadingLink = null;
          } else {
            _tmpHeadingLink = _cursor.getString(_cursorIndexOfHeadingLink);
          }
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          final List<Link> _tmpLinks;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLinks)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfLinks);
          }
          // The link list is also stored as serialized text and rebuilt by the converter. A NULL
          // column is passed through as null.
          _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
          final DisplayConfiguration _tmpDisplayConfiguration;
          if (_cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfMaxCount_1) && _cursor.isNull(_cursorIndexOfName)) {
            _tmpDisplayConfiguration = null;
          } else {
            final Layout _tmpLayout;
            // This repeats the check just above, so inside this branch it is always false and a
            // Layout is always built. DisplayConfiguration is therefore never created with a null
            // Layout here.
            if (_cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfMaxCount_1) && _cursor.isNull(_cursorIndexOfName)) {
              _tmpLayout = null;
            } else {
              final String _tmpLabel;
              if (_cursor.isNull(_cursorIndexOfLabel)) {
                _tmpLabel = null;
              } else {
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
              }
              final int _tmpMaxCount;
              // getInt on a NULL config_maxCount returns 0 under SQLite's conversion rules. A
              // Layout with only a label or name set therefore gets maxCount 0, not a missing
              // value.
              _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount_1);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
            }
            _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
          }
          // The second Config argument is always null because no column in section_asset supplies
          // it, so that value does not survive a save and reload.
          _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
        }
        _result = new SectionAsset();
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final int _tmpMaxCount_1;
        // This is the top-level maxCount column, separate from config_maxCount. A NULL here reads
        // as 0.
        _tmpMaxCount_1 = _cursor.getInt(_cursorIndexOfMaxCount);
        _result.setMaxCount(_tmpMaxCount_1);
        final String _tmpSectionGroup;
        if (_cursor.isNull(_cursorIndexOfSectionGroup)) {
          _tmpSectionGroup = null;
        } else {
          _tmpSectionGroup = _cursor.getString(_cursorIndexOfSectionGroup);
        }
        _result.setSectionGroup(_tmpSectionGroup);
        final int _tmpSectionOrder;
        // A NULL sectionOrder also reads as 0, so it sorts together with rows that really store 0.
        _tmpSectionOrder = _cursor.getInt(_cursorIndexOfSectionOrder);
        _result.setSectionOrder(_tmpSectionOrder);
        final String _tmpContentUnitGroupName;
        if (_cursor.isNull(_cursorIndexOfContentUnitGroupName)) {
          _tmpContentUnitGroupName = null;
        } else {
          _tmpContentUnitGroupName = _cursor.getString(_cursorIndexOfContentUnitGroupName);
        }
        _result.setContentUnitGroupName(_tmpContentUnitGroupName);
        _result.setPageInfo(_tmpPageInfo);
        _result.setConfig(_tmpConfig);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Release returns the statement to
      // Room's shared pool, so it must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SectionAsset> findSectionAssetsBySectionKey(final String sectionKey) {
    final String _sql = "SELECT * FROM section_asset WHERE `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sectionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCount");
      final int _cursorIndexOfSectionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionGroup");
      final int _cursorIndexOfSectionOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionOrder");
      final int _cursorIndexOfContentUnitGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUnitGroupName");
      final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "endCursor");
      final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNextPage");
      final int _cursorIndexOfHeadingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingOptions");
      final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "config_heading");
      final int _cursorIndexOfHeadingLink = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingLink");
      final int _cursorIndexOfSponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "config_sponsor");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "config_links");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "config_label");
      final int _cursorIndexOfMaxCount_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "config_maxCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
      // The list is sized to the row count up front. For example, 3 matching rows give capacity 3
      // with no growth while it is filled.
      final List<SectionAsset> _result = new ArrayList<SectionAsset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SectionAsset _item;
        final PageInfo _tmpPageInfo;
        if (_cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage)) {
          _tmpPageInfo = null;
        } else {
          final String _tmpEndCursor;
          if (_cursor.isNull(_cursorIndexOfEndCursor)) {
            _tmpEndCursor = null;
          } else {
            _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
          }
          final boolean _tmpHasNextPage;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHasNextPage);
          _tmpHasNextPage = _tmp != 0;
          _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
        }
        final Config _tmpConfig;
        // The same all-NULL rule as the single-row lookup applies per row, so some items in the
        // list may have a null Config while others do not.
        if (_cursor.isNull(_cursorIndexOfHeadingOptions) && _cursor.isNull(_cursorIndexOfHeading) && _cursor.isNull(_cursorIndexOfHeadingLink) && _cursor.isNull(_cursorIndexOfSponsor) && _cursor.isNull(_cursorIndexOfLinks) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfMaxCount_1) && _cursor.isNull(_cursorIndexOfName)) {
          _tmpConfig = null;
        } else {
          final HeadingOptions _tmpHeadingOptions;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfHeadingOptions)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfHeadingOptions);
          }
          _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
          final String _tmpHeading;
          if (_cursor.isNull(_cursorIndexOfHeading)) {
            _tmpHeading = null;
          } else {
            _tmpHeading = _cursor.getString(_cursorIndexOfHeading);
          }
          final String _tmpHeadingLink;
          if (_cursor.isNull(_cursorIndexOfHeadingLink)) {
            _tmpHeadingLink = null;
          } else {
            _tmpHeadingLink = _cursor.getString(_cursorIndexOfHeadingLink);
          }
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          final List<Link> _tmpLinks;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLinks)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfLinks);
          }
          _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
          final DisplayConfiguration _tmpDisplayConfiguration;
          if (_cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfMaxCount_1) && _cursor.isNull(_cursorIndexOfName)) {
            _tmpDisplayConfiguration = null;
          } else {
            final Layout _tmpLayout;
            if (_cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfMaxCount_1) && _cursor.isNull(_cursorIndexOfName)) {
              _tmpLayout = null;
            } else {
              final String _tmpLabel;
              if (_cursor.isNull(_cursorIndexOfLabel)) {
                _tmpLabel = null;
              } else {
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
              }
              final int _tmpMaxCount;
              _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount_1);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
            }
            _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
          }
          // As in the single-row lookup, the second Config argument is always null because it is
          // not stored in this table.
          _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
        }
        _item = new SectionAsset();
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final int _tmpMaxCount_1;
        _tmpMaxCount_1 = _cursor.getInt(_cursorIndexOfMaxCount);
        _item.setMaxCount(_tmpMaxCount_1);
        final String _tmpSectionGroup;
        if (_cursor.isNull(_cursorIndexOfSectionGroup)) {
          _tmpSectionGroup = null;
        } else {
          _tmpSectionGroup = _cursor.getString(_cursorIndexOfSectionGroup);
        }
        _item.setSectionGroup(_tmpSectionGroup);
        final int _tmpSectionOrder;
        _tmpSectionOrder = _cursor.getInt(_cursorIndexOfSectionOrder);
        _item.setSectionOrder(_tmpSectionOrder);
        final String _tmpContentUnitGroupName;
        if (_cursor.isNull(_cursorIndexOfContentUnitGroupName)) {
          _tmpContentUnitGroupName = null;
        } else {
          _tmpContentUnitGroupName = _cursor.getString(_cursorIndexOfContentUnitGroupName);
        }
        _item.setContentUnitGroupName(_tmpContentUnitGroupName);
        _item.setPageInfo(_tmpPageInfo);
        _item.setConfig(_tmpConfig);
        _result.add(_item);
      }
      // The list belongs to the caller. The cursor and statement are released before the caller
      // sees it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
