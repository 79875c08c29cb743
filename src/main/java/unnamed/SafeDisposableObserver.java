/*
 * Observer wrapper that forwards events to downstream while holding two disposables: the upstream
 * subscription, and a second one stored in this object itself through setDisposable. dispose,
 * onComplete and onError each dispose both before passing any terminal event on. isDisposed checks
 * only the upstream reference.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class SafeDisposableObserver extends AtomicReference implements Observer, Disposable {
    private static final long serialVersionUID = -8612022020200669122L;
    final AtomicReference<Disposable> upstream = new AtomicReference<>();
    final Observer<Object> downstream;

    public SafeDisposableObserver(Observer observer) {
        this.downstream = observer;
    }

    public void setDisposable(Disposable disposable) {
        DisposableUtils.set(this, disposable);
    }

    @Override
    public void dispose() {
        DisposableUtils.dispose(this.upstream);
        DisposableUtils.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.get() == DisposableUtils.DISPOSED;
    }

    @Override
    public void onComplete() {
        dispose();
        this.downstream.onComplete();
    }

    @Override
    public void onError(Throwable th) {
        dispose();
        this.downstream.onError(th);
    }

    @Override
    public void onNext(Object obj) {
        this.downstream.onNext(obj);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // setOnce accepts only the first upstream. Downstream then receives this wrapper as its
        // Disposable, so its dispose reaches both held disposables.
        if (DisposableUtils.setOnce(this.upstream, disposable)) {
            this.downstream.onSubscribe(this);
        }
    }
}
