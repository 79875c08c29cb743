/*
 * Wraps the Room database it is handed and reports that it needs no type converters.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of {@link CacheDao} for StorifymeDatabase.
 */
public final class SeenDaoImpl implements CacheDao {
  private final RoomDatabase __db;

  public SeenDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * The empty list means no converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
