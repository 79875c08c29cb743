/*
 * Turns a Flowable into a Single that answers true at the first item matching the predicate, and
 * false when the source completes with no match. subscribeActual wraps each downstream observer in
 * an AnySubscriber. That subscriber requests every item, stops the source on the first match or on
 * a predicate error, and uses a done flag so at most one result reaches downstream.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.FuseToFlowable;

import org.reactivestreams.Subscription;

/**
 * Returns a Single that emits a Boolean that indicates whether any item emitted by the
 * source Flowable satisfies a condition.
 *
 */

public final class FlowableAnySingle<T> extends Single<Boolean>
implements FuseToFlowable<Boolean> {

    final Flowable<T> source;

    final Predicate<? super T> predicate;

    public FlowableAnySingle(Flowable<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super Boolean> s) {
        source.subscribe(new AnySubscriber<T>(s, predicate));
    }

    @Override
    public Flowable<Boolean> c() {
        // Gives the Flowable form through ErrorReporter2.wrap, around the flowable.c operator
        // built from the same source and predicate.
        return ErrorReporter2.wrap(new io.reactivex.internal.operators.flowable.c(source, predicate));
    }

    static final class AnySubscriber<T> implements FlowableSubscriber<T>, Disposable {
        final SingleObserver<? super Boolean> downstream;

        final Predicate<? super T> predicate;

        Subscription upstream;

        boolean done;

        AnySubscriber(SingleObserver<? super Boolean> s, Predicate<? super T> predicate) {
            this.downstream = s;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            upstream.cancel();
            // Storing CANCELLED after cancel is what makes isDisposed report true.
            upstream = SubscriptionStates.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionStates.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Upstream is stored and downstream notified only when SubscriptionStates.validate
            // accepts s. The request for Long.MAX_VALUE then asks for items without limit, since
            // any item may be the match.
            if (SubscriptionStates.validate(upstream, s)) {
                upstream = s;

                downstream.onSubscribe(this);

                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);

                // A throwing predicate cancels the source first; onError then sets done and
                // forwards the error downstream.
                upstream.cancel();
                upstream = SubscriptionStates.CANCELLED;

                onError(ex);
                return;
            }

            if (b) {
                done = true;
                upstream.cancel();
                upstream = SubscriptionStates.CANCELLED;

                downstream.onSuccess(true);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // A late error after a result was delivered cannot reach downstream again, so it
                // goes to ErrorReporter2.reportError instead.
                ErrorReporter2.reportError(t);
                return;
            }
            done = true;
            upstream = SubscriptionStates.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            upstream = SubscriptionStates.CANCELLED;
            downstream.onSuccess(false);
        }
    }
}
