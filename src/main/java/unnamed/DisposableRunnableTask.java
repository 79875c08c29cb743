/*
 * Runs a Runnable as a disposable task whose whole lifecycle is kept in three atomic array slots
 * changed only by compare-and-set. run() records its thread and sends any throwable to
 * RxErrorReporter. Afterwards it marks the parent slot and the future slot FINISHED and hands
 * itself to the container's b method. dispose() moves the future slot to a cancel marker,
 * cancelling any future already stored, then marks the parent slot DISPOSED and calls b. setFuture
 * may arrive before or after either path and follows whatever state it finds.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

// Slots: 0 = parent container, 1 = future, 2 = thread currently running the task.
public final class DisposableRunnableTask extends AtomicReferenceArray implements Runnable, Callable, Disposable {

    private static final long serialVersionUID = -6120223772001106981L;

    final Runnable actual;

    /**
     * Sentinel markers stored in the slots; they are compared by identity only.
     */
    static final Object DISPOSED = new Object();
    static final Object CANCEL_NO_INTERRUPT = new Object();
    static final Object CANCEL_INTERRUPT = new Object();
    static final Object FINISHED = new Object();

    public DisposableRunnableTask(Runnable actual, DisposableContainer parent) {
        super(3);
        this.actual = actual;
        this.lazySet(0, parent);
    }

    public void setFuture(Future f) {
        for (;;) {
            // Retries until the future is stored or a terminal marker is seen; a future set after
            // dispose is cancelled at once with the interrupt choice dispose recorded.
            Object o = this.get(1);
            if (o == FINISHED) {
                return;
            }
            if (o == CANCEL_NO_INTERRUPT) {
                f.cancel(false);
                return;
            }
            if (o == CANCEL_INTERRUPT) {
                f.cancel(true);
                return;
            }
            if (compareAndSet(1, o, f)) {
                return;
            }
        }
    }

    @Override
    public Object call() {
        // Lets the task be submitted as a Callable; any failure is already reported inside run, so
        // the result is always null.
        this.run();
        return null;
    }

    @Override
    public void dispose() {
        for (;;) {
            Object o = this.get(1);
            // A finished or already-cancelled future slot ends this loop, but the parent slot
            // below is still processed.
            if (o == FINISHED || o == CANCEL_NO_INTERRUPT || o == CANCEL_INTERRUPT) {
                break;
            }

            Object next;

            // Interrupt only when disposed from a thread other than the one running the task.
            boolean interrupt = get(2) != Thread.currentThread();

            if (interrupt) {
                next = CANCEL_INTERRUPT;
            } else {
                next = CANCEL_NO_INTERRUPT;
            }

            if (compareAndSet(1, o, next)) {
                // o is null when no future has been set yet; setFuture will then see the cancel
                // marker and cancel the future when it arrives.
                if (o != null) {
                    Future f = (Future)o;
                    f.cancel(interrupt);
                }
                break;
            }
        }

        for (;;) {
            Object o = get(0);
            // A null parent means no container was given, so b is never called.
            if (o == FINISHED || o == DISPOSED || o == null) {
                return;
            }
            // Only one of dispose and run can win this swap, so the container's b is called with
            // this task at most once.
            if (compareAndSet(0, o, DISPOSED)) {
                DisposableContainer dc = (DisposableContainer) o;
                dc.b(this);
                return;
            }
        }
    }

    @Override
    public boolean isDisposed() {
        Object o = get(0);
        // Reports true after a normal completion as well as after dispose.
        return o == DISPOSED || o == FINISHED;
    }

    @Override
    public void run() {
        lazySet(2, Thread.currentThread());
        try {
            actual.run();
        } catch (Throwable ex) {
            RxErrorReporter.onError(ex);
        } finally {

            // With the thread slot cleared, a later dispose from any thread compares null to its
            // own thread and so chooses to interrupt.
            lazySet(2, null);
            Object o = get(0);
            if (o != DISPOSED) {
                // If dispose already stored DISPOSED, it has already called b, so this branch is
                // skipped to avoid a second call.
                if (compareAndSet(0, o, FINISHED) && o != null) {
                    DisposableContainer dc = (DisposableContainer) o;
                    dc.b(this);
                }
            }

            for (;;) {
                o = get(1);
                // A cancel marker already stored is kept; otherwise the future or null is replaced
                // with FINISHED, so a later setFuture returns without storing or cancelling.
                if (o == CANCEL_NO_INTERRUPT || o == CANCEL_INTERRUPT || compareAndSet(1, o, FINISHED)) {
                    break;
                }
            }

        }
    }

}
