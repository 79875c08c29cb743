/*
 * Tracks one scheduled task's future in an atomic reference that goes from null to a real future
 * and ends at the FINISHED or DISPOSED marker. setFuture and dispose both update it by
 * compare-and-set, so whichever runs second still sees the other: a future set after disposal is
 * cancelled at once, and disposal cancels a future already set. Cancellation interrupts only when
 * the calling thread is not runner.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.SchedulerRunnableIntrospection;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

abstract class DirectTaskBase extends AtomicReference<Future<?>> implements Disposable, SchedulerRunnableIntrospection {
    private static final long serialVersionUID = 1811839108042568751L;

    // Marker states held instead of a real future.
    protected static final FutureTask<Void> FINISHED;
    protected static final FutureTask<Void> DISPOSED;
    protected final Runnable runnable;
    protected Thread runner;

    static {
        // Two separate instances, so identity checks can tell the finished and disposed states
        // apart.
        Runnable emptyRunnable = RunnableHelpers.EMPTY_RUNNABLE;
        FINISHED = new FutureTask<Void>(emptyRunnable, null);
        DISPOSED = new FutureTask<Void>(emptyRunnable, null);
    }

    DirectTaskBase(Runnable runnable) {
        this.runnable = runnable;
    }

    public final void setFuture(final Future<?> future) {
        Future<?> current;
        do {
            current = (Future<?>) get();
            if (current == FINISHED) {
                return;
            }
            if (current == DISPOSED) {
                // Disposal came first, so the new future is cancelled instead of stored.
                future.cancel(this.runner != Thread.currentThread());
                return;
            }
        } while (!compareAndSet(current, future));
    }

    @Override
    public final void dispose() {
        final Future<?> current = (Future<?>) get();
        // The swap runs before the null test, so disposing before setFuture still records DISPOSED
        // for setFuture to act on.
        if (current != FINISHED && current != DISPOSED && compareAndSet(current, DISPOSED) && current != null) {
            current.cancel(this.runner != Thread.currentThread());
        }
    }

    @Override
    public final boolean isDisposed() {
        final Future<?> current = (Future<?>) get();
        return current == FINISHED || current == DISPOSED;
    }
}
