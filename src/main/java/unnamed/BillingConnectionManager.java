/*
 * Ties a Connectable's connection to lifecycle events. On resume it subscribes to the Flowable
 * returned by connect() and keeps the Disposable; on pause it disposes that subscription. The
 * paused flag, set through setPaused, blocks both steps: while it is true, resume starts nothing
 * and pause disposes nothing.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvivo.rxbilling.lifecycle.Connectable;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class BillingConnectionManager implements LifecycleObserver {
    private Disposable disposable;
    private boolean paused;
    private final Connectable connectable;

    public BillingConnectionManager(Connectable connectable) {
        Intrinsics.checkNotNullParameter(connectable, "connectable");
        this.connectable = connectable;
    }

    private static final Unit ignoreResult(Object obj) {
        return Unit.INSTANCE;
    }

    private static final void invokeOnNext(Function1 function, Object obj) {
        function.invoke(obj);
    }

    private static final Unit logError(Throwable it) {
        Timber.e(it);
        return Unit.INSTANCE;
    }

    private static final void invokeOnError(Function1 function, Object obj) {
        function.invoke(obj);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void connect() {
        if (!this.paused) {
            Flowable flowable = this.connectable.connect();
            // Emitted items are ignored. Errors are logged through ErrorReporting by the error consumer
            // below.
            Function1 onNext = obj -> ignoreResult(obj);
            Consumer consumer = obj -> invokeOnNext(onNext, obj);
            // The error handler passes the Throwable to Timber.e and returns Unit.
            Function1 onError = obj -> logError((Throwable) obj);
            // Each unpaused resume overwrites this field, so disconnect only reaches the latest
            // subscription.
            this.disposable = flowable.subscribe(consumer, obj -> invokeOnError(onError, obj));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void disconnect() {
        Disposable disposable;
        if (this.paused || (disposable = this.disposable) == null) {
            return;
        }
        // The field keeps its reference after dispose; the next resume replaces it.
        disposable.dispose();
    }

    public final void setPaused(boolean z) {
        this.paused = z;
    }
}
