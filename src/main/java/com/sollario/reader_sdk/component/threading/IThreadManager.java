/*
 * Queues ITask jobs or plain runnables as Futures, and cancels or removes queued tasks.
 */
package com.sollario.reader_sdk.component.threading;

import java.util.concurrent.Future;

public interface IThreadManager {
    Future<?> addToQueue(ITask task);
    void cancelTask(ITask task);
    void removeTask(ITask task);
    Future<?> submit(Runnable runnable);
}
