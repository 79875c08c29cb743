package com.sollario.reader_sdk.component.threading;

import java.util.concurrent.FutureTask;

/**
 * A task's job as a future; when it is done (run, failed or cancelled) the completion listener is
 * told, so that the thread manager forgets it.
 */
public class FutureITask extends FutureTask<Object> {

    /** Told which task has finished. */
    public interface CompletionListener {
        void completed(ITask task);
    }

    private final ITask mTask;
    private CompletionListener mCompletionListener;

    public FutureITask(ITask task) {
        super(task.getJob(), null);
        mTask = task;
    }

    public void setCompletionListener(CompletionListener listener) {
        mCompletionListener = listener;
    }

    public ITask getTask() {
        return mTask;
    }

    @Override
    protected void done() {
        if (mCompletionListener != null) {
            mCompletionListener.completed(mTask);
        }
    }
}
