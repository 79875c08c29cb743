/*
 * Inserts one PresentationEntity inside a database transaction when called, and returns
 * Unit2.INSTANCE on success.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class EntityInsertCallable implements Callable {
   public final PresentationDao database;
   public final PresentationEntity entity;

   public EntityInsertCallable(PresentationDao this$0, PresentationEntity presentationEntity) {
      this.database = this$0;
      this.entity = presentationEntity;
   }

   @Override
   public final Object call() {
      this.database.db.beginTransaction();
      try {
         this.database.insertionAdapter.insert(this.entity);
         // Marks success only after the insert returns, so an exception leaves the transaction
         // unmarked and endTransaction rolls it back.
         this.database.db.setTransactionSuccessful();
         return Unit2.INSTANCE;
      } finally {
         // Runs on every path, so a failed insert never leaves the transaction open.
         this.database.db.endTransaction();
      }
   }
}
