/*
 * Holds the database it was given and declares, through the empty list, that it needs no type
 * converters.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of {@link EntityDao} for StorifymeDatabase.
 */
public final class ConfigDaoImpl implements EntityDao {
  private final RoomDatabase __db;

  public ConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
