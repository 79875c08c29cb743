/*
 * Creates plain threads and remembers each one's ID in a set, so a caller can later ask whether a
 * thread came from this factory or drop it from the set; all three methods lock on the factory.
 */
package com.sollario.reader_sdk.component.threading;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.concurrent.ThreadFactory;

public class OwnedThreadFactory implements ThreadFactory
{

    private final HashSet<Long> myThreads = new HashSet<Long>();

    /**
     * Returns false both for an empty set and for a thread this factory never made or already
     * disowned.
     */
    public synchronized boolean disownThread(@NonNull Thread thread)
    {
        if(!myThreads.isEmpty())
        {
            return myThreads.remove(thread.getId());
        }
        return false;
    }

    public synchronized Thread newThread(Runnable r)
    {
        Thread thread = new Thread(r);
        myThreads.add(thread.getId());
        return thread;
    }

    public synchronized boolean ownsThread(@NonNull Thread thread)
    {
        return myThreads.contains(thread.getId());
    }
}
