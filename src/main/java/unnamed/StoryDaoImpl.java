/*
 * Keeps the Room database that the generated StorifymeDatabase passes in, and tells Room that this
 * DAO needs no type converters.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of {@link StoryDao} for StorifymeDatabase.
 */
public final class StoryDaoImpl implements StoryDao {
  private final RoomDatabase __db;

  public StoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * The list is empty because this DAO converts no column types.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
