package com.melvalor.android.internal.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static helpers that keep SDK failures from crashing the host app. Failures are logged, and they
 * are thrown only when throwAsserts is set.
 */
public class SafetyUtil {
    private static final String TAG = "SafetyUtil";

    /**
     * Both are created when the class loads and refer to the main looper, so anything posted to
     * sMainHandler runs on the UI thread.
     */
    public static final Looper sMainLooper = Looper.getMainLooper();
    public static final Handler sMainHandler = new Handler(sMainLooper);

    /**
     * When true, assertFail() will throw an Error. This is how
     * we make unit tests fail without having to pass lambdas/functions to every
     * method.
     */
    static volatile boolean throwAsserts = false;

    /**
     * Shared pool used by runInBackground().
     */
    private static final Executor sThreadPoolExecutor;
    /**
     * Pool threads are named "EVG #1", "EVG #2", and so on. The counter is atomic because the pool
     * may create threads from several submitting threads at once.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "EVG #" + mCount.getAndIncrement());
        }
    };

    /**
     * Logs the failure and, only if throwAsserts is set, throws an Error.
     * <p>
     * In release mode, the SDK needs to be lenient, since often the customer won't notice any problem
     * with just a partial feature. In some cases (like onClick handlers) crashing would be too catastrophic.
     *
     * @param level integer log level
     * @param logMessage The message to both log and include w/ a new Error
     * @param cause An optional source exception
     * @param sendToServer if true, the Error instance is passed along to the logger
     */
    public static void assertFail(
            int level, @NonNull String logMessage, @Nullable Throwable cause, boolean sendToServer) {
        // The Error is built even when it is not thrown, so the logger gets the same instance,
        // with its stack trace and cause.
        Error error = new Error(logMessage, cause);
        Logger.log(level, TAG, sendToServer ? error : null, logMessage);
        // for test
        if (throwAsserts) {
            throw error;
        }
    }

    /* Asserts current thread is main thread.
     */
    public static void assertOnMain() {
        // Loopers are compared by identity. A background thread without a looper gets null and
        // also fails.
        if (Looper.myLooper() != sMainLooper) {
            assertFail(0, "Called on non-main thread", null, false);
        }
    }

    /**
     * Closes a closeable and logs an exception if required and caught.
     */
    public static void closeSafely(Closeable closeable, boolean log) {
        // A null closeable is a no-op. Only IOException is caught; runtime exceptions from close()
        // reach the caller.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            if (log) Logger.log(LogLevel.WARN, TAG, e, "Error closing");
        }
    }

    /**
     * Runable that protects from exceptions and makes sure we never crash. Any exception
     * thrown while running will be logged and/or sent to the server as a custom event. To
     * help provide the most valuable report possible, you can set exceptionLogMessage
     * prior to calling run().
     *
     * WeakSafeRunnable will call the underlying Runnable instance's run() method if still
     * strongly referenced by an owner.
     */
    public abstract static class SafeRunnable implements Runnable {
        /**
         * If a different log message is desired, it should be optionally set to this field
         * before run() or runImpl() is called.
         */
        public volatile String exceptionLogMessage;
        /**
         * The Exception that was caught and logged. May be useful for unit tests.
         */
        volatile Exception exceptionCaught;
        /**
         * === 0 until run() is called.
         */
        volatile long started;
        /**
         * === 0 until run() calls finishedLatch.countDown().
         */
        volatile long finished;
        /**
         * Allows a thread to block until run() calls countDown()
         */
        private final CountDownLatch finishedLatch = new CountDownLatch(1);

        public abstract void runImpl();

        @Override
        public final void run() {
            // Catches Exception but not Error, so an Error from runImpl(), or from assertFail()
            // when throwAsserts is set, still propagates. The finally block counts the latch down
            // in every case, so waiters are never left blocked.
            try {
                started = System.currentTimeMillis();
                runImpl();
            } catch (Exception e) {
                exceptionCaught = e;
                // fall back to a default message
                String msg = exceptionLogMessage;
                if (msg == null || msg.isEmpty()) msg = "SafeRunnable run exception";
                SafetyUtil.assertFail(LogLevel.ERROR, msg, e, true);
            } finally {
                finished = System.currentTimeMillis();
                finishedLatch.countDown();
            }
        }

        /**
         * @param timeoutMilliseconds maximum time to wait
         * @return Returns true if run() finished before timeoutMilliseconds.
         *      run() returns when runImpl() returns, including cases it throws.
         */
        public final boolean waitUntilFinished(long timeoutMilliseconds) {
            // Returns false both on timeout and on interrupt. A timeout of 0 or less only checks
            // whether run() has already finished.
            boolean successfullyAwaited;
            try {
                successfullyAwaited = finishedLatch.await(timeoutMilliseconds, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                successfullyAwaited = false;
            }
            return successfullyAwaited;
        }
    }

    /**
     * SafeRunnable that exposes a constructor to create weak references.
     */
    public static class WeakSafeRunnable extends SafeRunnable {
        /**
         * Held weakly so that a queued or delayed post does not keep the delegate, and whatever it
         * captures, reachable. Once nothing else holds the delegate, the post becomes a logged
         * no-op.
         */
        final WeakReference<SafeRunnable> weakDelegate;

        /**
         * @param safeRunnable Strong-referenced SafeRunnable
         */
        public WeakSafeRunnable(@NonNull SafeRunnable safeRunnable) {
            weakDelegate = new WeakReference<>(safeRunnable);
        }

        @Override
        public void runImpl() {
            SafeRunnable delegateSafeRunnable = weakDelegate.get();
            if (delegateSafeRunnable == null) {
                Logger.log(LogLevel.DEBUG, TAG, null, "WeakSafeRunnable run, instance null");
            } else {
                // Calls run() rather than runImpl(), so the delegate records its own timing,
                // exception and latch. The wrapper's latch is counted down separately by its own
                // run().
                delegateSafeRunnable.run();
            }
        }
    }

    /**
     * Destructively sets a delayed runnable once instantiated. In the case that a runnable
     * needs to start/stop at runtime, an instance can be created then restarted via restartWithDelay()
     * when needed. restartWithDelay() may be called whether stopped or already running.
     */
    public static class Timer {
        /**
         * Needed to support the ability to cancel.
         * Is null when the timer is cancelled or not started.
         */
        private WeakSafeRunnable weakSafeRunnable;
        private final Handler handler;
        /**
         * Strong reference that keeps the delegate reachable for as long as this Timer is. The
         * handler queue only ever holds the WeakSafeRunnable wrapper.
         */
        private final SafeRunnable safeRunnable;

        public Timer(@NonNull Handler handler, @NonNull SafeRunnable safeRunnable) {
            this.handler = handler;
            this.safeRunnable = safeRunnable;
        }

        /**
         * Removing the callback drops a pending post. Clearing the weak reference of a wrapper this
         * Timer created means it can no longer reach the delegate if it still runs. Setting the
         * field to null marks the timer as stopped.
         */
        public void cancel() {
            if (handler != null && weakSafeRunnable != null) {
                handler.removeCallbacks(weakSafeRunnable);
                if (weakSafeRunnable != safeRunnable) weakSafeRunnable.weakDelegate.clear();
                weakSafeRunnable = null;
            }
        }

        /**
         * Stays false after the delayed run has fired; only cancel() or a failed schedule sets the
         * field back to null.
         */
        public boolean isCancelledOrNotStarted() {
            return weakSafeRunnable == null;
        }

        /**
         * If currently running, it will be cancelled, then restarted with the delay.
         * (If cancelled currently, it will simply be started and run with the delay.)
         *
         * @param delayMilliseconds a delay before running
         */
        public void restartWithDelay(long delayMilliseconds) {
            // Cancelling first keeps at most one pending post per Timer, so repeated restarts push
            // the run later instead of stacking runs.
            cancel();
            // wrap the SafeRunnable in a WeakSafeRunnable for restartability
            WeakSafeRunnable underlyingSafeRunnable = (safeRunnable instanceof WeakSafeRunnable) ?
                    (WeakSafeRunnable) safeRunnable : new WeakSafeRunnable(safeRunnable);
            // Leave weakSafeRunnable null if it could not be scheduled
            if (runAfterDelay(delayMilliseconds, handler, underlyingSafeRunnable)) {
                weakSafeRunnable = underlyingSafeRunnable;
            } else {
                weakSafeRunnable = null;
            }
        }
    }

    /**
     * Thrown by factory methods in rare cases when an attempt to create the desired instance fails.
     */
    public static class ConstructionException extends Exception {
        /**
         * If loggingLevel > 0, an Error will be logged.
         * @param loggingLevel pass a Logger level, <= 0 means no logging.
         * @param tag The tag to associate with the log message
         * @param cause An optional source exception
         * @param logMessage The message to both log and include w/ a new Exception
         */
        public ConstructionException(
                int loggingLevel, @NonNull String tag, @Nullable Throwable cause, @NonNull String logMessage) {
            super(logMessage, cause);
            // Logging happens when the exception is constructed, so it is logged even if it is
            // never thrown.
            if (loggingLevel > 0) Logger.log(loggingLevel, tag, cause, logMessage);
        }
    }

    /**
     * EXECUTES ON MAIN THREAD SYNCHRONOUSLY IF CALLING THREAD IS MAIN THREAD,
     * otherwise posts to the main handler.
     *
     * Exceptions thrown by the runnable are not caught here.
     */
    public static boolean runOnMainUNSAFE(@NonNull Runnable commandOrActionCore) {
        // Returns false instead of throwing so callers can carry on; with throwAsserts set,
        // assertFail throws an Error instead.
        if (commandOrActionCore == null) {
            assertFail(LogLevel.WARN, "RunOnMainExternal exception",
                    new NullPointerException("null runnable"), true);
            return false;
        }
        // should we run on gesture threads?
        else if (Looper.myLooper() == sMainLooper) {
            // Runs inline on the main thread, so exceptions from the runnable reach this caller
            // directly. Posted runs throw on the main looper instead.
            commandOrActionCore.run();
        } else {
            // Handler.post returns false when the main looper is quitting.
            if (sMainHandler.post(commandOrActionCore)) {
                // posted to main -- do nothing more
            } else {
                assertFail(LogLevel.ERROR, "RunOnMainExternal exception",
                        new IllegalThreadStateException("post rejected"), true);
                return false;
            }
        }
        return true;
    }

    public static boolean runOnMain(@NonNull SafeRunnable commandOrActionCore) {
        if (commandOrActionCore == null) {
            assertFail(LogLevel.WARN, "RunOnMain exception",
                    new NullPointerException("null safeRunnable"), true);
            return false;
        } else {
            // On the main thread the SafeRunnable finishes before this returns. From any other
            // thread it is queued, and true only means it was accepted.
            if (Looper.myLooper() == sMainLooper) {
                // should we run on gesture threads?
                commandOrActionCore.run();
            } else {
                return runAsyncOnHandler(sMainHandler, commandOrActionCore);
            }
        }
        return true;
    }


    /**
     * Attempt to run a Runnable in a background thread.
     *
     * @param safeRunnable Runnable that does not leak memory
     * @return true if the instance was accepted to be run
     */
    public static boolean runInBackground(@NonNull SafeRunnable safeRunnable) {
        if (safeRunnable == null) {
            assertFail(LogLevel.WARN, "RunInBackground exception",
                    new NullPointerException("null safeRunnable"), true);
            return false;
        }

        try {
            // Rejected when every pool thread is busy and the 128-slot queue is full.
            sThreadPoolExecutor.execute(safeRunnable);
        } catch (RejectedExecutionException e) {
            assertFail(LogLevel.ERROR, "RunInBackground exception", e, true);
            return false;
        }
        return true;
    }

    /**
     * Attempts to execute the runnable on the specified handler if the runnable
     * is not null. It's logged and prevented otherwise.
     * @return true if the command was accepted (and will be executed on the handler)
     */
    public static boolean runAsyncOnHandler(@NonNull Handler handler, @NonNull SafeRunnable commandOrActionCore) {
        if (handler == null) {
            assertFail(LogLevel.ERROR, "RunAsyncOnHandler exception",
                    new NullPointerException("null handler"), true);
            return false;
        } else if (commandOrActionCore == null) {
            assertFail(LogLevel.WARN, "RunAsyncOnHandler exception",
                    new NullPointerException("null safeRunnable"), true);
            return false;
        } else {
            // False means the handler's looper is exiting and the runnable will not run.
            if (handler.post(commandOrActionCore)) {
                // full speed ahead
            } else {
                assertFail(LogLevel.ERROR, "RunAsyncOnHandler exception",
                        new IllegalThreadStateException("post rejected"), true);
                return false;
            }
            return true;
        }
    }

    public static boolean runAfterDelay(long delayMilliseconds, @NonNull Handler handler,
                                         @NonNull WeakSafeRunnable weakSafeRunnable) {
        if (handler == null) {
            assertFail(LogLevel.ERROR, "RunAfterDelay exception",
                    new NullPointerException("null handler"), true);
            return false;
        } else if (weakSafeRunnable == null) {
            assertFail(LogLevel.WARN, "RunAfterDelay exception",
                    new NullPointerException("null weakSafeRunnable"), true);
            return false;
        } else {
            // The delay is measured in uptime, so time the device spends in deep sleep does not
            // count towards it. A delay of 0 or less runs at the next turn of the looper.
            if (handler.postDelayed(weakSafeRunnable, delayMilliseconds)) {
                // full speed ahead
            } else {
                assertFail(LogLevel.ERROR, "RunAfterDelay exception",
                        new IllegalThreadStateException("postDelayed rejected"), true);
                return false;
            }
            return true;
        }
    }

    static {
        // We want to use more threads if we have more to work with, defaulting to
        // 4 min, 9 max.
        int corePoolSize = Math.max(3, Runtime.getRuntime().availableProcessors());
        // Core size is max(3, CPUs) + 1, and the maximum is that times 2 plus 1. With 2 CPUs that
        // gives 4 and 9; with 8 CPUs it gives 9 and 19. Threads beyond the core count start only
        // once the 128-slot queue is full, and idle extra threads end after one second.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize + 1,
                (corePoolSize + 1) * 2 + 1, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128), sThreadFactory);
        sThreadPoolExecutor = threadPoolExecutor;
    }
}
