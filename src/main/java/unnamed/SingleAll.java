/*
 * Implements an "all" check: AllObserver subscribes to the source and emits one Boolean. It emits
 * false and disposes the upstream at the first element that fails the predicate. It emits true if
 * the source completes with every element passing, which includes an empty source. A predicate
 * exception disposes the upstream and becomes the error, and fuseToObservable offers the same test
 * as an Observable.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.FuseToObservable;

public final class SingleAll extends Single implements FuseToObservable {
    static final class AllObserver implements Observer, Disposable {
        final SingleObserver downstream;
        /**
         * Once the result is decided, later onNext and onComplete calls are ignored and a late
         * onError goes to the global handler instead of downstream.
         */
        boolean done;
        final Predicate predicate;
        Disposable upstream;

        AllObserver(SingleObserver downstream, Predicate predicate) {
            super();
            this.downstream = downstream;
            this.predicate = predicate;
        }

        public void dispose() {
            this.upstream.dispose();
        }

        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        public void onComplete() {
            // Reaching completion means no element failed, so an empty source also yields true.
            if(this.done) {
                return;
            }

            this.done = true;
            this.downstream.onSuccess(Boolean.valueOf(true));
        }

        public void onError(Throwable error) {
            if(this.done) {
                Companion.onError(error);
                return;
            }

            this.done = true;
            this.downstream.onError(error);
        }

        public void onNext(Object value) {
            if(this.done) {
                return;
            }

            boolean matches;
            try {
                matches = this.predicate.test(value);
            }
            catch(Throwable error) {
                // Fatal errors are rethrown. Other errors dispose the upstream and then go through
                // onError, which still sends them downstream because done is false at this point.
                ErrorUtils.throwIfFatal(error);
                this.upstream.dispose();
                this.onError(error);
                return;
            }

            // The first element failing the predicate decides the result
            if(!matches) {
                this.done = true;
                this.upstream.dispose();
                this.downstream.onSuccess(Boolean.valueOf(false));
            }
        }

        public void onSubscribe(Disposable disposable) {
            // Accepts only the first Disposable. upstream must be set before dispose or isDisposed
            // is called, because both dereference it.
            if(DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(((Disposable)this));
            }
        }
    }

    final ObservableSource source;
    final Predicate predicate;

    public SingleAll(ObservableSource source, Predicate predicate) {
        super();
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Observable fuseToObservable() {
        return Companion.onAssembly(new io.reactivex.internal.operators.observable.b(this.source, this.predicate));
    }

    protected void subscribeActual(SingleObserver observer) {
        this.source.subscribe(((Observer)new AllObserver(observer, this.predicate)));
    }
}
