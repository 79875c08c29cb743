package uicomponents.core.repository.local;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;
import uicomponents.model.Asset;
import uicomponents.model.SectionAsset;
import uicomponents.model.SectionAssetAndAssets;

/**
 * Generated DAO implementation for news feed section assets and assets. Delete operations
 * run inside database transactions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsFeedDao_Impl implements NewsFeedDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSectionAssets;

  private final EntityDeletionOrUpdateAdapter<SectionAsset> __deletionAdapterOfSectionAsset;

  private final EntityDeletionOrUpdateAdapter<Asset> __deletionAdapterOfAsset;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAssetByAssetId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAssetsBySectionKey;

  // Returns an empty list because this DAO's statements bind only strings and entities, so no type
  // converters have to be registered for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAllSectionAssets() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSectionAssets.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released only after the transaction ends, so the next caller can
      // reuse it even when the delete throws.
      __preparedStmtOfDeleteAllSectionAssets.release(_stmt);
    }
  }

  @Override
  public void deleteAllWithAssets(final List<SectionAssetAndAssets> sectionAssets) {
    __db.beginTransaction();
    try {
      // Runs the interface's default deletion logic inside this transaction, so if any nested
      // delete throws, every row removed so far is rolled back together.
      NewsFeedDao.super.deleteAllWithAssets(sectionAssets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAssetByAssetId(final String assetId, final String sectionKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAssetByAssetId.acquire();
    // SQLite bind indexes start at 1. A null argument is bound as SQL NULL, and an equality test
    // against NULL never matches, so a null id or key deletes nothing.
    int _argIndex = 1;
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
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
      __preparedStmtOfDeleteAssetByAssetId.release(_stmt);
    }
  }

  @Override
  public void deleteAssets(final List<Asset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAsset.handleMultiple(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAssetsBySectionKey(final String sectionKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAssetsBySectionKey.acquire();
    int _argIndex = 1;
    if (sectionKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sectionKey);
    }
    __db.beginTransaction();
    try {
      // This is the number of rows deleted; it is 0 when no asset has the given section key.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAssetsBySectionKey.release(_stmt);
    }
  }

  @Override
  public void deleteWithAssets(final SectionAsset sectionAsset, final List<Asset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The section asset and its assets are deleted in one transaction, so either both deletions
      // commit or neither does.
      __deletionAdapterOfSectionAsset.handle(sectionAsset);
      __deletionAdapterOfAsset.handleMultiple(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
