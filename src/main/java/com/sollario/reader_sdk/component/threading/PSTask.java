package com.sollario.reader_sdk.component.threading;

/**
 * A job for the thread manager; it goes to the shared pool unless given another type.
 */
public class PSTask implements ITask {

    private Runnable mJob;
    private String mName;
    private Type mType = Type.DEFAULT;

    @Override
    public Runnable getJob() {
        return mJob;
    }

    @Override
    public void setJob(Runnable job) {
        mJob = job;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(String name) {
        mName = name;
    }

    @Override
    public Type getType() {
        return mType;
    }

    @Override
    public void setType(Type type) {
        mType = type != null ? type : Type.DEFAULT;
    }
}
