/*
 * Wraps a Lock so that waiting to acquire it can be abandoned. lock() retries a 50 ms timed
 * tryLock and runs the cancellation check after each failed attempt. An interrupt is passed to the
 * supplied handler rather than thrown. The two-argument constructor supplies a new ReentrantLock.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

public final class CancellableLock extends LockDelegate {

    private final Runnable checkCancelled;
    private final Function1 interruptedExceptionHandler;

    public CancellableLock(Lock lock, Runnable checkCancelled, Function1 interruptedExceptionHandler) {
        super(lock);
        NullSafety.checkParameter(lock, "lock");
        NullSafety.checkParameter(checkCancelled, "checkCancelled");
        NullSafety.checkParameter(interruptedExceptionHandler, "interruptedExceptionHandler");
        this.checkCancelled = checkCancelled;
        this.interruptedExceptionHandler = interruptedExceptionHandler;
    }

    public CancellableLock(Runnable checkCancelled, Function1 interruptedExceptionHandler) {
        this(new ReentrantLock(), checkCancelled, interruptedExceptionHandler);
        NullSafety.checkParameter(checkCancelled, "checkCancelled");
        NullSafety.checkParameter(interruptedExceptionHandler, "interruptedExceptionHandler");
    }

    @Override
    public void lock() {
        // Poll the lock so cancellation can be checked between attempts.
        try {
            // If checkCancelled throws, the exception leaves lock() without the lock held; if it
            // returns normally, polling goes on with no overall time limit.
            while (!getDelegate().tryLock(50, TimeUnit.MILLISECONDS)) {
                this.checkCancelled.run();
            }
        } catch (InterruptedException e) {
            // The lock is not held here, and lock() returns normally unless the handler throws, so
            // callers must not assume ownership after an interrupt.
            this.interruptedExceptionHandler.invoke(e);
        }
    }
}
