/*
 * Keeps the RoomDatabase handed to it for a TopicDao implementation; getRequiredConverters returns
 * an empty list, so no type converters are required.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of {@link TopicDao} for StorifymeDatabase.
 */
public final class BaseTemplateDaoImpl implements TopicDao {
  private final RoomDatabase __db;

  public BaseTemplateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
