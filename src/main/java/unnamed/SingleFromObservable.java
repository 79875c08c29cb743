/*
 * Counts the items an observable source emits and delivers the total as a Single once the source
 * completes, or passes on the error instead. Each subscription wraps the downstream observer in a
 * new CountingObserver, so counts are never shared between subscribers. fuseToObservable gives the
 * same count as an ObservableCount over the same source.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.FuseToObservable;

public final class SingleFromObservable extends Single<Long>
		implements FuseToObservable {
	final ObservableSource source;

	public SingleFromObservable (ObservableSource observableSource) {
		this.source = observableSource;
	}

	@Override
	public Observable fuseToObservable() {
		return RxPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableCount(this.source));
	}

	@Override
	public void subscribeActual(SingleObserver singleObserver) {
		this.source.subscribe(new CountingObserver(singleObserver));
	}

	static final class CountingObserver implements Observer, Disposable {

		final SingleObserver downstream;


		Disposable upstream;

		long count;


		@Override
		public void dispose() {
			this.upstream.dispose();
			this.upstream = DisposableHelper.DISPOSED;
		}

		@Override
		public boolean isDisposed() {
			return this.upstream.isDisposed();
		}

		CountingObserver (SingleObserver singleObserver) {
			super();
			this.downstream = singleObserver;
		}

		@Override
		public void onComplete() {
			// The upstream is swapped for the DISPOSED marker before notifying, so any later
			// dispose or isDisposed call acts on the marker.
			this.upstream = DisposableHelper.DISPOSED;
			this.downstream.onSuccess(this.count);
		}

		@Override
		public void onError(Throwable throwable) {
			this.upstream = DisposableHelper.DISPOSED;
			this.downstream.onError(throwable);
		}

		@Override
		public void onNext(Object object) {
			// Only the number of items matters: three onNext calls followed by onComplete deliver
			// 3, and a source that completes at once delivers 0.
			++this.count;
		}

		@Override
		public void onSubscribe(Disposable disposable) {
			if (DisposableHelper.validate(this.upstream, disposable)) {
				this.upstream = disposable;
				this.downstream.onSubscribe(this);
			}
		}
	}
}
