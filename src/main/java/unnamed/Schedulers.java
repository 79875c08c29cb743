package unnamed;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The Schedulers factory class.
 */
public abstract class Schedulers {

    static final Scheduler single;
    static final Scheduler computation;
    static final Scheduler io;
    static final Scheduler trampoline;
    static final Scheduler newThread;

    static {
        single = RxPlugins.initSingleScheduler(new SingleSupplier());
        computation = RxPlugins.initComputationScheduler(new ComputationSupplier());
        io = RxPlugins.initIoScheduler(new IoSupplier());
        trampoline = TrampolineSupplier.instance();
        newThread = RxPlugins.initNewThreadScheduler(new NewThreadSupplier());
    }

    /**
     * @return an instance of a default Scheduler intended for computational work
     */
    public static Scheduler computation() {
        // The hook runs on every call, so a handler installed later still changes what callers
        // get.
        return RxPlugins.onComputationScheduler(computation);
    }

    /**
     * @param executor the source of Threads
     * @return a Scheduler wrapping an {@link Executor}.
     */
    public static Scheduler from(Executor executor) {
        // Returns a new, unshared scheduler on every call. It is not cached and not passed through
        // any RxPlugins hook.
        return new ExecutorScheduler(executor, false);
    }

    /**
     * @return an instance of a default Scheduler intended for IO-bound work
     */
    public static Scheduler io() {
        return RxPlugins.onIoScheduler(io);
    }

    /**
     * @return an instance of a default new Scheduler that executes each submitted task on a new thread
     */
    public static Scheduler newThread() {
        return RxPlugins.onNewThreadScheduler(newThread);
    }

    /**
     * @return an instance of a default single-thread Scheduler that respects task ordering
     */
    public static Scheduler single() {
        return RxPlugins.onSingleScheduler(single);
    }

    /**
     * @return the default trampoline Scheduler
     */
    public static Scheduler trampoline() {
        // Unlike the other getters, this goes through no RxPlugins hook, so it always returns the
        // same instance.
        return trampoline;
    }

    /**
     * The instance of this class is used for the computation scheduler.
     */
    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            // Reading the holder field is what first loads ComputationHolder. The scheduler is
            // built only if an init hook actually calls this supplier.
            return ComputationHolder.scheduler;
        }
    }

    /**
     * The instance of this class is used for the I/O scheduler.
     */
    static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return IoHolder.scheduler;
        }
    }

    /**
     * The instance of this class is used for the single scheduler.
     */
    static final class SingleSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SingleHolder.scheduler;
        }
    }

    /**
     * The instance of this class is used for the new thread scheduler.
     */
    static final class NewThreadSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return NewThreadHolder.scheduler;
        }
    }

    /**
     * Allows separating the object construction in a holder class.
     */
    abstract static class ComputationHolder {
        /**
         * Created on first access to this holder class. Java class initialization makes that
         * creation happen once and be thread-safe.
         */
        static final Scheduler scheduler = new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    /**
     * Allows separating the object construction in a holder class.
     */
    abstract static class IoHolder {
        static final Scheduler scheduler = new IoScheduler();
    }

    /**
     * Allows separating the object construction in a holder class.
     */
    abstract static class SingleHolder {
        static final Scheduler scheduler = new SingleScheduler();
    }

    /**
     * Allows separating the object construction in a holder class.
     */
    abstract static class NewThreadHolder {
        static final Scheduler scheduler = new NewThreadScheduler();
    }
}
