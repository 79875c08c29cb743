package uicomponents.core.repository.local;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import uicomponents.model.Asset;
import uicomponents.model.Config;
import uicomponents.model.DisplayConfiguration;
import uicomponents.model.Layout;
import uicomponents.model.PageInfo;
import uicomponents.model.SectionAsset;
import uicomponents.model.article.ArticleStatus;

import unnamed.Unit2;

public final class ArticleActivityDao_Impl extends ArticleActivityDao {

  private final RoomDatabase __db;

  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  private final EntityInsertionAdapter<SectionAsset> __insertionAdapterOfSectionAsset;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSectionAsset;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAsset;

  public ArticleActivityDao_Impl(@NonNull final Database __db) {
    super(__db);
    this.__db = __db;
    // One adapter is built per DAO and maps a SectionAsset onto the 16 placeholders of the insert
    // below.
    this.__insertionAdapterOfSectionAsset = new EntityInsertionAdapter<SectionAsset>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // REPLACE means an insert whose key collides with an existing row overwrites that row
        // rather than failing. The column order here fixes the bind indexes 1 to 16 used in
        // bind().
        return "INSERT OR REPLACE INTO `section_asset` (`description`,`key`,`maxCount`,`sectionGroup`,`sectionOrder`,`contentUnitGroupName`,`endCursor`,`hasNextPage`,`config_headingOptions`,`config_heading`,`config_headingLink`,`config_sponsor`,`config_links`,`config_label`,`config_maxCount`,`config_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final SectionAsset value) {
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        stmt.bindLong(3, value.getMaxCount());
        if (value.getSectionGroup() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSectionGroup());
        }
        stmt.bindLong(5, value.getSectionOrder());
        if (value.getContentUnitGroupName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentUnitGroupName());
        }
        final PageInfo _tmpPageInfo = value.getPageInfo();
        if (_tmpPageInfo != null) {
          if (_tmpPageInfo.getEndCursor() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpPageInfo.getEndCursor());
          }
          final int _tmp = _tmpPageInfo.getHasNextPage() ? 1 : 0;
          stmt.bindLong(8, _tmp);
        } else {
          // With no PageInfo, both endCursor and hasNextPage are stored as NULL. Otherwise
          // hasNextPage is stored as 1 or 0.
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        final Config _tmpConfig = value.getConfig();
        if (_tmpConfig != null) {
          // The converter turns the heading options into a single string column. A null result is
          // stored as NULL.
          final String _tmp_1 = __dataTypeConverter.fromHeadingOptions(_tmpConfig.getHeadingOptions());
          if (_tmp_1 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_1);
          }
          if (_tmpConfig.getHeading() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpConfig.getHeading());
          }
          if (_tmpConfig.getHeadingLink() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpConfig.getHeadingLink());
          }
          if (_tmpConfig.getSponsor() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpConfig.getSponsor());
          }
          // Links are flattened to one string by the same converter, and a null result is stored
          // as NULL.
          final String _tmp_2 = __dataTypeConverter.fromAssetLinks(_tmpConfig.getLinks());
          if (_tmp_2 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_2);
          }
          final DisplayConfiguration _tmpDisplayConfiguration = _tmpConfig.getDisplayConfiguration();
          if (_tmpDisplayConfiguration != null) {
            final Layout _tmpLayout = _tmpDisplayConfiguration.getLayout();
            if (_tmpLayout != null) {
              if (_tmpLayout.getLabel() == null) {
                stmt.bindNull(14);
              } else {
                stmt.bindString(14, _tmpLayout.getLabel());
              }
              stmt.bindLong(15, _tmpLayout.getMaxCount());
              if (_tmpLayout.getName() == null) {
                stmt.bindNull(16);
              } else {
                stmt.bindString(16, _tmpLayout.getName());
              }
            } else {
              stmt.bindNull(14);
              stmt.bindNull(15);
              stmt.bindNull(16);
            }
          } else {
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          // With no Config, all eight config_ columns (indexes 9 to 16) get NULL, so every
          // placeholder is still bound on this path.
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
      }
    };
    this.__preparedStmtOfDeleteSectionAsset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM section_asset WHERE `key`=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAsset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM asset WHERE assetId=? AND sectionKey=?";
        return _query;
      }
    };
  }

  /**
   * This DAO declares no extra type converters. The empty list is the required answer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object cacheRecentlyReadArticles(final SectionAsset sectionAsset, final List<Asset> assets,
      final List<ArticleStatus> articleStatusList,
      final Continuation<? super Unit2> $completion) {
    __db.beginTransaction();
    final Object _result;
    try {
      // The inherited body runs inside one transaction. Success is marked only if it returns
      // without throwing, and otherwise endTransaction rolls back every write it made.
      _result = super.cacheRecentlyReadArticles(sectionAsset, assets, articleStatusList, $completion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public Object cacheSavedArticles(final SectionAsset sectionAsset, final List<Asset> assets,
      final List<ArticleStatus> articleStatusList, final Continuation<? super Unit2> $completion) {
    __db.beginTransaction();
    final Object _result;
    try {
      _result = super.cacheSavedArticles(sectionAsset, assets, articleStatusList, $completion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public void clearAllSavedArticles() {
    __db.beginTransaction();
    try {
      // All deletes done by the inherited body commit together or not at all.
      super.clearAllSavedArticles();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAsset(final String assetId, final String sectionKey) {
    // This blocking call must not run inside a suspending transaction, and the check fails fast if
    // it does.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAsset.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL. Since "assetId = NULL" never matches, the delete then removes no
    // rows.
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    // The same rule applies to sectionKey. Both values must match for a row to be removed.
    if (sectionKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sectionKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement goes back for reuse even when the delete throws. Skipping this would
      // leave it held.
      __preparedStmtOfDeleteAsset.release(_stmt);
    }
  }

  @Override
  public void deleteSectionAsset(final String key) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSectionAsset.acquire();
    int _argIndex = 1;
    // A null key matches no row, so nothing is deleted.
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released on every path, including failure, so later calls can acquire it.
      __preparedStmtOfDeleteSectionAsset.release(_stmt);
    }
  }
}
