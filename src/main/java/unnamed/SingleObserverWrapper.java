/*
 * Passes success values and errors straight to the downstream observer. The upstream Disposable
 * from onSubscribe goes to DisposableHelper together with the shared AtomicReference, so the
 * downstream's own onSubscribe is never called from here.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserverWrapper implements SingleObserver {
    final AtomicReference disposableRef;
    final SingleObserver downstream;

    public SingleObserverWrapper(AtomicReference atomicReference, SingleObserver singleObserver) {
        this.disposableRef = atomicReference;
        this.downstream = singleObserver;
    }

    @Override // io.reactivex.SingleObserver
    public void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override // io.reactivex.SingleObserver
    public void onSubscribe(Disposable disposable) {
        DisposableHelper.d(this.disposableRef, disposable);
    }

    @Override // io.reactivex.SingleObserver
    public void onSuccess(Object obj) {
        this.downstream.onSuccess(obj);
    }
}
