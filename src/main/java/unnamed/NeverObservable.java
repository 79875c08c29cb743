/*
 * Singleton Observable that only hands each observer NoOpDisposable.NEVER and then emits no item,
 * error or completion.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class NeverObservable extends Observable {
    public static final Observable INSTANCE = new NeverObservable();

    private NeverObservable() {
    }

    @Override
    protected void subscribeActual(Observer observer) {
        observer.onSubscribe(NoOpDisposable.NEVER);
    }
}
