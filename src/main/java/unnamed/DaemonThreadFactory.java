/*
 * Creates daemon threads named by a fixed prefix followed by a counter held in the inherited
 * AtomicLong, so threads from one factory get distinct names and never keep the JVM running.
 * NO_THREADS instead fails every request.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class DaemonThreadFactory extends AtomicLong implements ThreadFactory {
    public static final ThreadFactory NO_THREADS = new ThreadFactory() {
        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(Runnable runnable) {
            throw new AssertionError("No threads allowed.");
        }
    };
    final String prefix;

    public DaemonThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        // incrementAndGet starts from 1, so with prefix "worker-" the threads are named
        // "worker-1", "worker-2" and so on, even when called from several threads at once.
        Thread thread = new Thread(runnable, this.prefix + incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
