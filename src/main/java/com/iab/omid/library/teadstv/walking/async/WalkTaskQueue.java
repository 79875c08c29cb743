/*
 * Runs walk tasks strictly one after another. enqueue registers the queue as each task's finish
 * listener and starts a task only if none is running. Each completion clears the running task and
 * starts the next pending one. currentTask is the only flag telling whether work is in flight, and
 * a one-thread executor runs the background parts.
 */
package com.iab.omid.library.teadstv.walking.async;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WalkTaskQueue implements WalkTask.WalkTaskFinishListener {
    private WalkTask currentTask = null;
    private final ThreadPoolExecutor executor;
    private final BlockingQueue workQueue = new LinkedBlockingQueue();
    private final ArrayDeque pendingTasks = new ArrayDeque();

    public WalkTaskQueue() {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, this.workQueue);
        this.executor = threadPoolExecutor;
    }

    private void runNext() {
        // poll returns null on an empty deque, which clears currentTask so the next enqueue starts
        // its task at once.
        WalkTask walkTask = (WalkTask) this.pendingTasks.poll();
        this.currentTask = walkTask;
        if (walkTask != null) {
            walkTask.executeOn(this.executor);
        }
    }

    public void enqueue(WalkTask walkTask) {
        walkTask.setFinishListener(this);
        this.pendingTasks.add(walkTask);
        if (this.currentTask == null) {
            runNext();
        }
    }

    @Override
    public void onWalkFinished(WalkTask walkTask) {
        this.currentTask = null;
        runNext();
    }
}
