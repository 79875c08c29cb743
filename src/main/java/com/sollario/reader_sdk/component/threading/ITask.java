package com.sollario.reader_sdk.component.threading;

/**
 * A job for the thread manager: what runs, its name and which queue it goes to.
 */
public interface ITask {

    /** The queue: the UI thread, page processing (delayed), one-at-a-time, or the shared pool. */
    enum Type {
        DEFAULT,
        UI,
        PAGE,
        SINGLE
    }

    Runnable getJob();

    void setJob(Runnable job);

    String getName();

    void setName(String name);

    Type getType();

    void setType(Type type);
}
