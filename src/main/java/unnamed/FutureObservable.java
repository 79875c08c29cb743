/*
 * Turns a Future into an Observable that blocks the subscribing thread until the future completes.
 * Subscription first hands the observer a ScalarResultDisposable and then waits on the future,
 * with a timeout when a unit is given. A result is delivered through the disposable, and a failure
 * reaches onError unless the subscriber has already disposed.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureObservable extends Observable {
   final Future future;
   final TimeUnit unit;
   final long timeout;

   public FutureObservable(Future future, long timeout, TimeUnit unit) {
      this.future = future;
      this.timeout = timeout;
      this.unit = unit;
   }

   @Override
   public void subscribeActual(final Observer observer) {
      final ScalarResultDisposable disposable = new ScalarResultDisposable(observer);
      observer.onSubscribe(disposable);
      // Skips the blocking get entirely if the observer disposed during onSubscribe.
      if (!disposable.isDisposed()) {
         Object value;
         try {
            // A null unit means an untimed get. A null result is turned into an error with the
            // given message.
            value = NullChecks.requireNonNull(this.unit != null ? future.get(this.timeout, this.unit) : future.get(), "Future returned null");
         } catch (Throwable error) {
            // Fatal errors are rethrown here instead of being sent to the observer.
            FatalErrors.throwIfFatal(error);
            if (!disposable.isDisposed()) {
               observer.onError(error);
            }

            return;
         }

         disposable.complete(value);
      }

   }
}
