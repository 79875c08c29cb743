package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

/**
 * Signals the given Throwable to every observer as soon as it subscribes.
 */
public final class ErrorMaybe extends Maybe {
    final Throwable error;

    public ErrorMaybe(Throwable error) {
        this.error = error;
    }

    @Override
    protected void subscribeActual(MaybeObserver maybeObserver) {
        // The observer gets an already disposed handle first, then the error at once, so it never
        // sees a success or completion.
        maybeObserver.onSubscribe(DisposableHelpers.disposed());
        maybeObserver.onError(this.error);
    }
}
