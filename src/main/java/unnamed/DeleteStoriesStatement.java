/*
 * Room shared statement that deletes every row of the stories table, reusing its compiled
 * statement across executions.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStoriesStatement extends SharedSQLiteStatement {
   public DeleteStoriesStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM stories";
   }
}
